/*
 * Read-only list of circle rows, each with its own id, an owner user_id, title and cover, count
 * and flag strings, and a nested owner holding nick name and avatar. It mirrors
 * MyFocusBusinessBean's row but has user_id and is_collect where that one has is_in.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 我加入的业务圈
 */
public class MyInCircleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_id;
        private String title;
        private String cover;
        /**
         * The four counts stay strings, so any sum or comparison needs a parse and a plan for null
         * or bad text.
         */
        private String collect;
        private String praise;
        private String people;
        private String top_people;
        private String status;
        /**
         * Flags are strings too; compare them as text, not as booleans.
         */
        private String is_collect;
        private String is_praise;
        /**
         * Null when the row came without an owner object; guard before calling its getters.
         */
        private UserInfoBean user_info;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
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

        public String getPraise() {
            return praise;
        }

        public String getPeople() {
            return people;
        }

        public String getTop_people() {
            return top_people;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {
            private String nick_name;
            private String avatar;

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
