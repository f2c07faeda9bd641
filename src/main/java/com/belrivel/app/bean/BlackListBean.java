/*
 * Blocked users as a list of rows, each with user_id, nick_name and avatar. There are getters
 * only, so rows are not changed through this class, and a missing list comes back null.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nick_name;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
