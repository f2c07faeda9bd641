/*
 * Read-only pair of code and message strings; both stay null until filled.
 */
package com.belrivel.app.bean;

/**
 * 版本信息（关于业务圈）
 */
public class AboutVersionBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
