/*
 * Holds the same three fields as CircleGetNameCoverBean's row (circle_id, title and cover) but as
 * a list, one row per circle. The types are separate, so rows cannot be passed between them.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 用户所在业务圈的名称和封面
 */
public class GetUserNameCoverBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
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
