/*
 * Holds one user's profile: ids, names, avatar, level, place, contact and personal text strings, a
 * role and a token, plus nested notice and privacy settings. Every value is a string returned as
 * stored.
 */
package com.belrivel.app.bean;

/**
 * 用户信息
 */
public class UserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String nick_name;
        private String avatar;
        private String level;
        private String province;
        private String city;
        private String self_sign;
        private String phone;
        private String email;
        private String sex;
        private String intro;
        private String role_id;
        private String token;
        /**
         * This nested InformBean has only takein and voice, unlike the top-level InformBean, which
         * also has shake; the two types are distinct and not interchangeable.
         */
        private InformBean inform;
        /**
         * Phone and email privacy values are strings; nothing here maps them to the three choices
         * named on PrivacyBean.
         */
        private PrivacyBean privacy;

        public String getUser_id() {
            return user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getSelf_sign() {
            return self_sign;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getSex() {
            return sex;
        }

        public String getIntro() {
            return intro;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getToken() {
            return token;
        }

        public InformBean getInform() {
            return inform;
        }

        public PrivacyBean getPrivacy() {
            return privacy;
        }

        public static class InformBean {
            private String takein;
            private String voice;

            public String getTakein() {
                return takein;
            }

            public String getVoice() {
                return voice;
            }
        }

        /**
         * 对所有人公开 / 对朋友公开 / 只对自己
         */
        public static class PrivacyBean {
            private String phone;
            private String email;

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }
        }
    }
}
