/*
 * Echo of a newly posted comment: one DataBean with the comment's id, circle, author, content and
 * time, plus first, to and role_id, all as Strings. It matches the fields of
 * AllRemarkBean.DataBean except that role_id sits on the row instead of in a nested user object,
 * so the two types are not interchangeable.
 */
package com.belrivel.app.bean;

/**
 * 发表评论
 */
public class CommentCommitBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String circle_id;
        private String user_id;
        private String content;
        private String create_time;
        private String first;
        private String to;
        private String role_id;

        public String getId() {
            return id;
        }

        public String getCircle_id() {
            return circle_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFirst() {
            return first;
        }

        public String getTo() {
            return to;
        }

        public String getRole_id() {
            return role_id;
        }
    }
}
