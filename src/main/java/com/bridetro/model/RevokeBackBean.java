/*
 * Holds a list of rows, each with an id, a bagId, a clinch type, a create time, a stock name and
 * number, a commission price and a clinch count.
 */
package com.bridetro.model;

import java.util.List;

public class RevokeBackBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int bagId;
        private int clinchType;
        private String createTime;
        private String stockName;
        private String stockNumber;
        /**
         * The price is a double, so values such as 0.1 are not exact; round before showing or
         * comparing it.
         */
        private double commissionPrice;
        private int clinchNum;

        public int getId() {
            return id;
        }

        public int getBagId() {
            return bagId;
        }

        public int getClinchType() {
            return clinchType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public double getCommissionPrice() {
            return commissionPrice;
        }

        public int getClinchNum() {
            return clinchNum;
        }
    }
}
