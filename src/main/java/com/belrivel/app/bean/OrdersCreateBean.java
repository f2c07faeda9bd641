/*
 * Holds a reply with a code and a message string plus one data object of order_id, title and
 * price; price is kept as text, so any amount math needs a parse first.
 */
package com.belrivel.app.bean;

/**
 * 创建订单
 */
public class OrdersCreateBean {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String title;
        private String price;

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
