/*
 * Full detail of one 业务圈 in a single DataBean: the circle's text and values as Strings, lists of
 * images, links and comments, and two objects describing the circle's user. That user's role and
 * create_time sit in UserBean, and the name and avatar sit in UserInfoBean. Each comment reuses
 * the same UserInfoBean type for its author. setData is the one setter, so a caller can swap in a
 * whole DataBean but cannot change single fields through this class.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 业务圈详情
 */
public class CircleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole detail at once; passing null makes getData return null afterwards.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_id;
        private String title;
        private String description;
        private String cover;
        private String create_time;
        /**
         * collect, praise and people are kept as text, so parse them before any arithmetic and
         * expect null if absent.
         */
        private String collect;
        private String praise;
        private String people;
        /**
         * is_praise, is_in, is_collect and join_status are Strings, so compare them as text rather
         * than as booleans.
         */
        private String is_praise;
        private String is_in;
        private String is_collect;
        private String join_status;
        /**
         * images, circle_url and comments may each be null or empty; check them before use.
         */
        private List<ImagesBean> images;
        private List<CircleUrlBean> circle_url;
        private UserBean user;
        private UserInfoBean user_info;
        private List<CommentsBean> comments;

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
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

        public String getIs_praise() {
            return is_praise;
        }

        public String getIs_in() {
            return is_in;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public String getJoin_status() {
            return join_status;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public List<CircleUrlBean> getCircle_url() {
            return circle_url;
        }

        public UserBean getUser() {
            return user;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /**
         * One picture URL. CircleViewBean's ImagesBean extends this class, so a change here
         * reaches both beans.
         */
        public static class ImagesBean {
            private String pic_url;

            public String getPic_url() {
                return pic_url;
            }
        }

        /**
         * A link with its intro text; CircleViewBean's CircleUrlBean extends it as well.
         */
        public static class CircleUrlBean {
            private String intro;
            private String url;

            public String getIntro() {
                return intro;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * role_id and create_time of the circle's user account, separate from the circle's own
         * create_time above.
         */
        public static class UserBean {
            private String role_id;
            private String create_time;

            public String getRole_id() {
                return role_id;
            }

            public String getCreate_time() {
                return create_time;
            }
        }

        /**
         * Used both for the circle's user_info and for every comment's user_info, because
         * CommentsBean refers to this same nested type.
         */
        public static class UserInfoBean {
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

        /**
         * A comment carries its own role_id directly, unlike the circle, whose role sits in
         * UserBean.
         */
        public static class CommentsBean {
            private String content;
            private String create_time;
            private String role_id;
            private UserInfoBean user_info;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getRole_id() {
                return role_id;
            }

            public UserInfoBean getUser_info() {
                return user_info;
            }
        }
    }
}
