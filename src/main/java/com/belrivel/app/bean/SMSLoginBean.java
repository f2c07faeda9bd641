/*
 * Wraps one data object holding only a user_id string, the same shape as LoginBean.
 */
package com.belrivel.app.bean;

/**
 * 短信验证码登录
 */
public class SMSLoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
