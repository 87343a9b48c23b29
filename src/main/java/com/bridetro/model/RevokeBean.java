/*
 * Holds a list of rows shaped like RevokeBackBean's but without id and bagId, adding a clinch
 * price, a clinch time and an int clinch status beside the commission price.
 */
package com.bridetro.model;

import java.util.List;

public class RevokeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int clinchType;
        private String createTime;
        private String stockName;
        private String stockNumber;
        private double commissionPrice;
        /**
         * commissionPrice and clinchPrice are separate doubles, so one row carries both prices at
         * once; each reads 0.0 when unset.
         */
        private double clinchPrice;
        private int clinchNum;
        private String clinchTime;
        /**
         * The status is a bare int code; this class defines no meaning for its values.
         */
        private int clinchStatus;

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

        public double getClinchPrice() {
            return clinchPrice;
        }

        public int getClinchNum() {
            return clinchNum;
        }

        public String getClinchTime() {
            return clinchTime;
        }

        public int getClinchStatus() {
            return clinchStatus;
        }
    }
}
