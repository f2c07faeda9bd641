/*
 * Wraps a page of circle rows: total, per_page and current_page are ints, and the rows reuse the
 * search-result row with an extra circle_id.
 */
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
        /**
         * Ints default to 0, so a reply missing these numbers reads as zero total, zero per page
         * and page 0.
         */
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

        /** The same circle row as a search result. */
        public static class DataBean extends CommonItemBean.DataBean {
            private String circle_id;

            public String getCircle_id() {
                return circle_id;
            }
        }
    }
}
