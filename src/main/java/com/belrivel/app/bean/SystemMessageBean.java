/*
 * Read-only list of messages, each with id, title, create time and a picture URL; all are strings,
 * and the time is not parsed here.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String create_time;
        private String pic_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
