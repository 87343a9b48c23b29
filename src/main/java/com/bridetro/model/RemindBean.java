/*
 * Holds a code string plus a list of entries, each with a create time and a body, both readable
 * only through getters.
 */
package com.bridetro.model;

import java.util.List;

public class RemindBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createTime;
        private String body;

        public String getCreateTime() {
            return createTime;
        }

        public String getBody() {
            return body;
        }
    }
}
