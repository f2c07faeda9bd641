/*
 * Two-level category tree: each DataBean is a named group whose child list holds the selectable
 * entries, each with an id and a name. Only the group name has a setter. The ids used for
 * selection live in ChildBean.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 分类列表
 */
public class CategoryListsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Null when a group arrives without children, so check it before iterating.
         */
        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
