/*
 * Wraps a single DataBean holding availableNum, numberOfTransactions, priceLimit, stopPrice and
 * availableFunds, plus two lists of price-and-volume levels, sales and buys.
 */
package com.bridetro.model;

import java.util.List;

public class GuPiaoDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int availableNum;
        private int numberOfTransactions;
        /**
         * Prices and funds are doubles, so a value such as 0.1 is only approximated and sums can
         * carry rounding error.
         */
        private double priceLimit;
        private double stopPrice;
        /**
         * SalesBean and BuysBean have the same fields but are distinct types, so a list of one
         * cannot be passed where a list of the other is expected.
         */
        private List<SalesBean> sales;
        private List<BuysBean> buys;
        private double availableFunds;

        public int getAvailableNum() {
            return availableNum;
        }

        public int getNumberOfTransactions() {
            return numberOfTransactions;
        }

        public double getPriceLimit() {
            return priceLimit;
        }

        public double getStopPrice() {
            return stopPrice;
        }

        public List<SalesBean> getSales() {
            return sales;
        }

        public List<BuysBean> getBuys() {
            return buys;
        }

        public double getAvailableFunds() {
            return availableFunds;
        }

        public static class SalesBean {
            private double price;
            /**
             * volume is a String while price is a double, so volume has to be parsed before any
             * arithmetic.
             */
            private String volume;

            public double getPrice() {
                return price;
            }

            public String getVolume() {
                return volume;
            }
        }

        public static class BuysBean {
            private double price;
            private String volume;

            public double getPrice() {
                return price;
            }

            public String getVolume() {
                return volume;
            }
        }
    }
}
