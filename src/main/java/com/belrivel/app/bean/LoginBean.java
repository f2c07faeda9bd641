/*
 * Wraps one data object whose only value is a user_id string, the same shape as SMSLoginBean.
 */
package com.belrivel.app.bean;

/**
 * 登录
 */
public class LoginBean {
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
