package com.belrivel.app.bean;

import java.util.List;

/**
 * 我创建的业务圈
 */
public class MyCreateBusinessGroupBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The same circle row as a search result. */
    public static class DataBean extends CommonItemBean.DataBean {
    }
}
