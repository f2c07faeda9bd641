/*
 * Group notice text with an is_in string beside it, wrapped in one DataBean; both fields are
 * read-only here.
 */
package com.belrivel.app.bean;

/**
 * 群公告
 */
public class GroupGetNoticeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String notice;
        private String is_in;

        public String getNotice() {
            return notice;
        }

        public String getIs_in() {
            return is_in;
        }
    }
}
