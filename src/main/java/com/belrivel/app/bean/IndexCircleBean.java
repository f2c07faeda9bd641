package com.belrivel.app.bean;

import java.util.List;

/**
 * 首页业务圈
 */
public class IndexCircleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The same circle row as a search result. */
    public static class DataBean extends CommonItemBean.DataBean {
    }
}
