/*
 * Holds just a code and a message string, the same shape as RegistBean.
 */
package com.belrivel.app.bean;

/**
 * 重置密码
 */
public class ResetPassBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
