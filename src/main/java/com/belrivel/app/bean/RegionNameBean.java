/*
 * Wraps one data object whose only value is a region_id string, returned unchanged by its getter.
 */
package com.belrivel.app.bean;

/**
 * 地区名称转换成ID
 */
public class RegionNameBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String region_id;

        public String getRegion_id() {
            return region_id;
        }
    }
}
