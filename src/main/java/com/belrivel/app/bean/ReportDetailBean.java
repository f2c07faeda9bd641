/*
 * Holds one report with create and handle times, content, a reback string, and a list of images
 * that each carry only a picture URL.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 举报详情
 */
public class ReportDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String content;
        private String reback;
        private String handle_time;
        private List<ImagesBean> images;

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getReback() {
            return reback;
        }

        public String getHandle_time() {
            return handle_time;
        }

        /**
         * Returns the list field itself, so a caller that changes it changes this bean; it is null
         * if never set.
         */
        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }
    }
}
