/*
 * Holds the circle fields used when editing it: title, description, cover, region and location, a
 * nested category, and lists of images and links. The image and link types are empty subclasses of
 * CircleInfoBean's nested types, so both beans share one shape and one set of getters for those
 * items.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 编辑业务圈时的业务圈信息
 */
public class CircleViewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String description;
        private String cover;
        /**
         * region_id is held apart from the province and city names; CityListCache uses the same
         * region_id numbers for its ids and parentids.
         */
        private String region_id;
        private String province;
        private String city;
        /**
         * Category id and name travel together; category itself is null when the reply has no
         * category object.
         */
        private CategoryBean category;
        private List<ImagesBean> images;
        /**
         * The key here is circleUrl, while CircleInfoBean uses circle_url. The element type is
         * shared, but the field names are not.
         */
        private List<CircleUrlBean> circleUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public List<CircleUrlBean> getCircleUrl() {
            return circleUrl;
        }

        public static class CategoryBean {
            private String category_id;
            private String category_name;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }
        }

        /** The same picture as in the circle's info. */
        public static class ImagesBean extends CircleInfoBean.DataBean.ImagesBean {
        }

        /** The same link as in the circle's info. */
        public static class CircleUrlBean extends CircleInfoBean.DataBean.CircleUrlBean {
        }
    }
}
