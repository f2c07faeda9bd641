package com.belrivel.app.bean;

import java.util.List;

/**
 * 我创建的业务圈
 */
public class MyCreateBusinessGroupBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        private String collect;
        private String praise;
        private String people;
        private String top_people;
        private String is_collect;
        private String is_praise;
        private String create_time;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getPeople() {
            return people;
        }

        public String getTop_people() {
            return top_people;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStatus() {
            return status;
        }
    }
}
