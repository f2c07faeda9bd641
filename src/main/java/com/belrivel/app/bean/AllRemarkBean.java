/*
 * Holds the full comment list of one 业务圈 as plain data. The outer object wraps a list of DataBean
 * rows, and each row nests a UserInfoBean for the poster's name and avatar and a UserBean carrying
 * only role_id. Unlike most beans here, DataBean has setters, so client code can fill or change a
 * row after it is read. reviewType is the one field kept only on the client. Every value except
 * reviewType is a String, so ids and times are compared or parsed by the caller.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 业务圈全部评论
 */
public class AllRemarkBean {
    /**
     * Null until filled, so callers must check it before iterating; a missing list and an empty
     * list are different cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One comment row. Fields left out of the reply stay null, and reviewType stays 0, which is
     * neither 1 nor 2, until client code sets it.
     */
    public static class DataBean {
        private String id;
        private String circle_id;
        private String user_id;
        private String content;
        private String create_time;
        private String first;
        private String to;
        /**
         * Name and avatar come from this nested object, while the role comes from user below;
         * either can be null on its own.
         */
        private UserInfoBean userInfo;
        private UserBean user;

        /**
         * 1 评论, 2 回复: set by the client when it orders the list, not sent by the server.
         */
        public int reviewType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCircle_id(String circle_id) {
            this.circle_id = circle_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Has its own user_id beside the row's user_id field; the two are separate values and
         * nothing here keeps them equal.
         */
        public static class UserInfoBean {
            private String user_id;
            private String nick_name;
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Carries only the poster's role_id, as text.
         */
        public static class UserBean {
            private String role_id;

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }
        }
    }
}
