/*
 * List of friends' user_id, nick_name and avatar, each row also carrying a status string; there
 * are getters only.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 好友昵称和头像列表; status "4" 已拉黑
 */
public class GetFriendsNicknameBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nick_name;
        private String avatar;
        /**
         * Held as text, so check it with equals rather than by parsing.
         */
        private String status;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }
    }
}
