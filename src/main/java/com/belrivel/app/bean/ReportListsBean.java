/*
 * Read-only list of report rows with id, type, target name and create time; type stays a string,
 * so telling the two kinds apart means comparing it as text.
 */
package com.belrivel.app.bean;

import java.util.List;

/**
 * 我的举报; type 1 业务圈, 0 用户
 */
public class ReportListsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String target_name;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTarget_name() {
            return target_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
