/*
 * Wraps a single DataBean holding a double cost and a stock number and name as Strings.
 */
package com.bridetro.model;

public class JinNangFindBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double cost;
        /**
         * stockNumber is a String, so leading zeros are kept.
         */
        private String stockNumber;
        private String stockName;

        public double getCost() {
            return cost;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public String getStockName() {
            return stockName;
        }
    }
}
