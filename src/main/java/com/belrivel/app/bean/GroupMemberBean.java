/*
 * Group members: data is a wrapper holding admin_id and the member list, so rows are read as
 * getData().getData(). Each row has profile fields plus remark_name, the only server field with a
 * setter. isChecked is a client flag that starts false on every row.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 群成员
 */
public class GroupMemberBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String admin_id;
        /**
         * Null when absent; check it before iterating.
         */
        private List<DataBean> data;

        public String getAdmin_id() {
            return admin_id;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * admin_id lives on the wrapper, not here; compare user_id with it to tell which row is
         * the admin.
         */
        public static class DataBean {
            private String user_id;
            private String nick_name;
            private String avatar;
            private String province;
            private String city;
            private String role_id;
            /**
             * Can be set in place, so a row can show a new remark without building a new object.
             */
            private String remark_name;

            /**
             * 删除模式下是否选中: client-side only.
             */
            public boolean isChecked;

            public String getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getRemark_name() {
                return remark_name;
            }

            public void setRemark_name(String remark_name) {
                this.remark_name = remark_name;
            }
        }
    }
}
