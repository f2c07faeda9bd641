/*
 * Carries a reply code string and one data object holding a praise string, both returned as stored
 * with no parsing.
 */
package com.belrivel.app.bean;

/**
 * 点赞/取消点赞: code "200" 已点赞, "201" 已取消
 */
public class PraiseBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String praise;

        public String getPraise() {
            return praise;
        }
    }
}
