/*
 * Read-only list of join requests, each naming a circle by id and title and carrying a status and
 * a sake string; status stays a string, so a caller compares it as text rather than as a number.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 我的加入申请; status 0 等待, 1 已同意, 2 已拒绝
 */
public class JoinListsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String circle_id;
        private String circle_title;
        private String status;
        private String sake;

        public String getId() {
            return id;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_title() {
            return circle_title;
        }

        public String getStatus() {
            return status;
        }

        public String getSake() {
            return sake;
        }
    }
}
