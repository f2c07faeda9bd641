/*
 * Read-only holder for a list of rows that each carry one region name string; getters return the
 * fields as stored.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 热门城市
 */
public class HotCityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String region_name;

        public String getRegion_name() {
            return region_name;
        }
    }
}
