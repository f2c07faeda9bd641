/*
 * One circle's circle_id, title and cover, wrapped in a single DataBean; getData returns null if
 * the reply had no data object, so check it before reading the fields.
 */
package com.belrivel.app.bean;

/**
 * 业务圈名称和封面
 */
public class CircleGetNameCoverBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String circle_id;
        private String title;
        private String cover;

        public String getCircle_id() {
            return circle_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
