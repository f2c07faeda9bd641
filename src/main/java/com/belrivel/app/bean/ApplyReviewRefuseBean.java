/*
 * Wraps a list of refusal reasons, each row carrying one message string; the list is null if
 * absent.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 拒绝理由
 */
public class ApplyReviewRefuseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
