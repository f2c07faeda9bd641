/*
 * Read-only list of user rows, each with an id, a role_id string and a nested object holding
 * avatar and nick name.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 搜索到的用户
 */
public class SearchUserBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String role_id;
        /**
         * Null when the row came without this object, so guard before reading avatar or nick name.
         */
        private UserInfoBean userInfo;

        public String getId() {
            return id;
        }

        public String getRole_id() {
            return role_id;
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
