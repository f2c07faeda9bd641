/*
 * One user's user_id, nick_name and avatar in a single DataBean; getData is null if the reply had
 * no data object, so check it first.
 */
package com.belrivel.app.bean;

/**
 * 用户昵称和头像
 */
public class GetNicknameAvatarBean {
    private DataBean data;

    public DataBean getData() {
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
