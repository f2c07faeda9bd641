/*
 * Read-only list of rows, each giving an id, the circle's id and name, and a create_time string;
 * the time is not parsed here, so its format is whatever was stored.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 评论回复列表
 */
public class RemarkReviewBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String circle_id;
        private String circle_name;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
