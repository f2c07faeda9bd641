/*
 * Read-only list of help entries, each an id and a title string returned unchanged by the getters.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 帮助中心
 */
public class SupportListsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
