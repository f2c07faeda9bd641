/*
 * Group details: one DataBean with the notice text, the admin_id and a list of members carrying
 * just user_id and avatar. Whether a member is the admin can be found by comparing their user_id
 * with admin_id as Strings.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 群组信息
 */
public class GroupGetInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String notice;
        private String admin_id;
        /**
         * Null when absent; check it before iterating.
         */
        private List<PeoplesBean> peoples;

        public String getNotice() {
            return notice;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public List<PeoplesBean> getPeoples() {
            return peoples;
        }

        public static class PeoplesBean {
            private String user_id;
            private String avatar;

            public String getUser_id() {
                return user_id;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
