/*
 * Read-only holder of contact details nested under a data object: phone, QQ, QQ group and email,
 * all strings that stay null until filled.
 */
package com.belrivel.app.bean;

/**
 * 联系我们
 */
public class AboutConnectBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tel;
        private String qq;
        private String qq_group;
        private String email;

        public String getTel() {
            return tel;
        }

        public String getQq() {
            return qq;
        }

        public String getQq_group() {
            return qq_group;
        }

        public String getEmail() {
            return email;
        }
    }
}
