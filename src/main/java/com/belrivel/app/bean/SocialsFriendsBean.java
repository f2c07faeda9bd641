/*
 * Holds one relation check: a relations string and a friends object giving that user's id, nick
 * name and avatar.
 */
package com.belrivel.app.bean;

/**
 * 是否好友; relations 1 好友, 4 已拉黑
 */
public class SocialsFriendsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text; nothing here rejects a value outside the codes listed above, so callers
         * must handle other values themselves.
         */
        private String relations;
        private FriendsBean friends;

        public String getRelations() {
            return relations;
        }

        public FriendsBean getFriends() {
            return friends;
        }

        public static class FriendsBean {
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
}
