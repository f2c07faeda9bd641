/*
 * Friend list as rows of user_id, nick_name, avatar, letter, province, city and role_id, all
 * Strings with getters only. letter arrives with each row, so grouping by initial can use it
 * without working it out from the name.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 联系人（好友）列表
 */
public class ContactsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nick_name;
        private String avatar;
        private String letter;
        private String province;
        private String city;
        private String role_id;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLetter() {
            return letter;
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
    }
}
