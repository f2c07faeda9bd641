package com.belrivel.app.bean;

import java.util.List;

/**
 * 推送到本地区的新业务圈（分页）
 */
public class UnreadCircleBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int total;
        private int per_page;
        private int current_page;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String circle_id;
            private String create_time;
            private String title;
            private String cover;
            private String collect;
            private String praise;
            private String people;
            private String top_people;
            private String status;
            private String is_in;
            private String is_collect;
            private String is_praise;
            private UserInfoBean userInfo;

            public String getCircle_id() {
                return circle_id;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getCollect() {
                return collect;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getPeople() {
                return people;
            }

            public String getTop_people() {
                return top_people;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_in() {
                return is_in;
            }

            public String getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(String is_collect) {
                this.is_collect = is_collect;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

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
        }
    }
}
