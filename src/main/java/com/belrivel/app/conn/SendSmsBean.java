/*
 * Holds the send-code reply's code and message strings, readable only through getters.
 */
package com.belrivel.app.conn;

/**
 * 发送验证码
 */
public class SendSmsBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
