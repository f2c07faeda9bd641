/*
 * Read-only list of rows that each carry one keywords string, returned unchanged by its getter.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 热门搜索
 */
public class SearchHotBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
