/*
 * Result of a 关注 toggle: code tells which way it went, and data carries a collect value as text.
 */
package com.belrivel.app.bean;

/**
 * 关注/取消关注: code "200" 已关注, "201" 已取消
 */
public class CollectBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String collect;

        public String getCollect() {
            return collect;
        }
    }
}
