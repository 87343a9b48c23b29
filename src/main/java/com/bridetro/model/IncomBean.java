/*
 * Lists income rows, each with a remark, an insertdate and a detailmoney, all Strings.
 */
package com.bridetro.model;

import java.util.List;

public class IncomBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String insertdate;
        /**
         * detailmoney is text, so summing it needs parsing and handling of malformed values.
         */
        private String detailmoney;

        public String getRemark() {
            return remark;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public String getDetailmoney() {
            return detailmoney;
        }
    }
}
