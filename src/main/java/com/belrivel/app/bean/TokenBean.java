/*
 * Holds a code, a userId and a token string at the top level, with no nested data object.
 */
package com.belrivel.app.bean;

/**
 * 融云token
 */
public class TokenBean {
    private String code;
    private String userId;
    private String token;

    public String getCode() {
        return code;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
