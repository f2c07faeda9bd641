/*
 * Read-only list of friend-request rows, each with ids, a status string, sake and info strings,
 * and the sender's avatar and nick name in a nested object.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 新的朋友
 */
public class NewFriendsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String user_id;
        private String status;
        private String sake;
        private String info;
        private UserInfoBean userInfo;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * The only setter in the row, so a caller can change a row's status in place without
         * building a new list; every other field stays as loaded.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getSake() {
            return sake;
        }

        public String getInfo() {
            return info;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String avatar;
            private String nick_name;

            public String getAvatar() {
                return avatar;
            }

            public String getNick_name() {
                return nick_name;
            }
        }
    }
}
