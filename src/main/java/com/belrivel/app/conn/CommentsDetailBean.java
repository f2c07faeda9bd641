/*
 * Holds a comment-detail reply as nested plain objects: data carries the circle (only its title),
 * the comment being replied to and the new reply, both of the CommentBean shape with the author's
 * nick_name and avatar nested in user_info. Every class has only private fields and getters, so
 * nothing in this code sets them, and any level may be null, so a caller walking
 * getData().getNew_comment().getUser_info() must check each step.
 */
package com.belrivel.app.conn;

/**
 * 评论详情
 */
public class CommentsDetailBean {
    /**
     * Null until filled; each nested getter below returns null the same way for a field that was
     * never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CircleBean circle;
        private CommentBean to_comment;
        private CommentBean new_comment;

        public CircleBean getCircle() {
            return circle;
        }

        public CommentBean getTo_comment() {
            return to_comment;
        }

        public CommentBean getNew_comment() {
            return new_comment;
        }

        public static class CircleBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        /**
         * to_comment (被回复的评论) and new_comment (回复) share this shape
         */
        public static class CommentBean {
            private String user_id;
            private String content;
            /**
             * create_time is kept as a string; nothing here parses it or checks its format.
             */
            private String create_time;
            private UserInfoBean user_info;

            public String getUser_id() {
                return user_id;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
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
}
