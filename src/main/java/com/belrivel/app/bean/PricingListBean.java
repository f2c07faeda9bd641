/*
 * Holds a reply code and message plus a list of price plans, each with id, title, price and days
 * strings.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * VIP价格列表
 */
public class PricingListBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        /**
         * Price and days stay strings; parse them before sums or comparisons, allowing for null.
         */
        private String price;
        private String days;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getDays() {
            return days;
        }
    }
}
