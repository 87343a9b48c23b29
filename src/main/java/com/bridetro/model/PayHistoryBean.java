/*
 * Holds a list of history rows, each with a remark, an insert date, an int type code and an amount
 * kept as a String in detailmoney.
 */
package com.bridetro.model;

import java.util.List;

public class PayHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String insertdate;
        private int type;
        /**
         * Kept as text, so any sum over rows needs parsing first.
         */
        private String detailmoney;

        public String getRemark() {
            return remark;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public int getType() {
            return type;
        }

        public String getDetailmoney() {
            return detailmoney;
        }
    }
}
