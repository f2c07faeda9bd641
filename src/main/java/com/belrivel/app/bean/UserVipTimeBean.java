/*
 * Wraps one data object whose day string is returned as stored; parse it before any arithmetic.
 */
package com.belrivel.app.bean;

/**
 * VIP剩余天数
 */
public class UserVipTimeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String day;

        public String getDay() {
            return day;
        }
    }
}
