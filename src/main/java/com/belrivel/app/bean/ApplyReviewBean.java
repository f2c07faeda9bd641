/*
 * Read-only view of the join requests a circle owner has received, as a list of DataBean rows.
 * Each row names the circle by id and title and the applicant by user_id, keeps info, status and
 * create_time as text, and nests the applicant's nick_name in a UserInfoBean. There are no
 * setters, so a row is not changed through this class once read.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 加入业务圈的申请（圈主收到的）
 */
public class ApplyReviewBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String circle_id;
        private String circle_title;
        private String user_id;
        private String info;
        /**
         * Kept as a String; callers compare it as text.
         */
        private String status;
        private String create_time;
        private UserInfoBean userInfo;

        public String getId() {
            return id;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getCircle_title() {
            return circle_title;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getInfo() {
            return info;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Holds only the applicant's nickname; user_id sits on the row itself.
         */
        public static class UserInfoBean {
            private String nick_name;

            public String getNick_name() {
                return nick_name;
            }
        }
    }
}
