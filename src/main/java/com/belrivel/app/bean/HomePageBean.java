/*
 * Home screen data in one DataBean: a default search title, an isNewCirclesPush string, the
 * category list and the poster list. Each poster carries a type plus pic_url, content, circle_id,
 * title and link. This class leaves it to the caller to read whichever of those fields the type
 * needs.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 首页
 */
public class HomePageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String default_search_title;
        /**
         * Held as text like every other field here.
         */
        private String isNewCirclesPush;
        private List<CategoriesBean> categories;
        /**
         * Null when absent; check it before iterating.
         */
        private List<PostersBean> posters;

        public String getDefault_search_title() {
            return default_search_title;
        }

        public String getIsNewCirclesPush() {
            return isNewCirclesPush;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<PostersBean> getPosters() {
            return posters;
        }

        /**
         * Category id and name, both as Strings.
         */
        public static class CategoriesBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * type: 1 网页, 2 业务圈, 3 视频, 4 外部链接
         */
        public static class PostersBean {
            private String id;
            /**
             * type is a String, so "2" must be compared as text; a value outside 1 to 4 is not
             * rejected here.
             */
            private String type;
            private String pic_url;
            private String content;
            private String circle_id;
            private String title;
            private String link;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getContent() {
                return content;
            }

            public String getCircle_id() {
                return circle_id;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
