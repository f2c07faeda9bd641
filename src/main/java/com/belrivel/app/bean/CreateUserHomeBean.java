/*
 * One user's home page in a single DataBean: profile text, contact fields, privacy and friendship
 * values, plus a circle list. Every value is a String, including level, sex and the flags, so
 * callers compare or parse them as text. Each CircleBean is a shorter circle summary than
 * CommonItemBean's row: it has comments_num but no collect, is_in, status or creator object.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 个人主页
 */
public class CreateUserHomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nick_name;
        private String avatar;
        private String sex;
        private String role_id;
        private String level;
        private String intro;
        private String self_sign;
        private String province;
        private String city;
        /**
         * privacy arrives beside phone and email, but this class does not hide either based on it,
         * so any such rule lives with the caller.
         */
        private String phone;
        private String email;
        private String privacy;
        /**
         * friends_status and is_friends are two separate Strings, and nothing here keeps them
         * consistent.
         */
        private String friends_status;
        private String is_friends;
        /**
         * Null when absent; check it before iterating.
         */
        private List<CircleBean> circle;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getLevel() {
            return level;
        }

        public String getIntro() {
            return intro;
        }

        public String getSelf_sign() {
            return self_sign;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getPrivacy() {
            return privacy;
        }

        public String getFriends_status() {
            return friends_status;
        }

        public String getIs_friends() {
            return is_friends;
        }

        public List<CircleBean> getCircle() {
            return circle;
        }

        /**
         * Summary row per circle; people, praise, comments_num and is_praise all stay as text.
         */
        public static class CircleBean {
            private String id;
            private String title;
            private String cover;
            private String create_time;
            private String people;
            private String top_people;
            private String comments_num;
            private String praise;
            private String is_praise;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getPeople() {
                return people;
            }

            public String getTop_people() {
                return top_people;
            }

            public String getComments_num() {
                return comments_num;
            }

            public String getPraise() {
                return praise;
            }

            public String getIs_praise() {
                return is_praise;
            }
        }
    }
}
