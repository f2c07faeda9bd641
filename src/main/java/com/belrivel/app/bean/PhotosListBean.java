/*
 * Read-only list of photos, each an id and a picture URL, plus a public isChecked flag that starts
 * false and is read and written directly, not through accessors.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 相册
 */
public class PhotosListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String pic_url;

        /**
         * 编辑模式下是否选中: client-side only.
         */
        public boolean isChecked;

        public String getId() {
            return id;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
