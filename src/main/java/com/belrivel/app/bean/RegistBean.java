/*
 * Holds just a code and a message string, the same shape as ResetPassBean.
 */
package com.belrivel.app.bean;

/**
 * 注册
 */
public class RegistBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
