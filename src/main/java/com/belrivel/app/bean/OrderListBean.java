/*
 * Read-only list of sort options, each pairing an order_id string with a title; the getters return
 * them unchanged.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 业务圈排序方式
 */
public class OrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String title;

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
