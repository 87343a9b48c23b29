/*
 * Lists held stock rows, each a stockName with seven doubles: profitLossPrice, position,
 * costPrice, marketValue, profitLossPriceProportion, available and nowPrice.
 */
package com.bridetro.model;

import java.util.List;

public class HoldStockBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String stockName;
        /**
         * Each figure is stored, not derived. Nothing here computes marketValue or the profit
         * values from costPrice, nowPrice or position, so they can disagree with each other.
         */
        private double profitLossPrice;
        private double position;
        private double costPrice;
        private double marketValue;
        private double profitLossPriceProportion;
        /**
         * available and position are doubles rather than ints, so fractional amounts are kept.
         */
        private double available;
        private double nowPrice;

        public String getStockName() {
            return stockName;
        }

        public double getProfitLossPrice() {
            return profitLossPrice;
        }

        public double getPosition() {
            return position;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public double getMarketValue() {
            return marketValue;
        }

        public double getProfitLossPriceProportion() {
            return profitLossPriceProportion;
        }

        public double getAvailable() {
            return available;
        }

        public double getNowPrice() {
            return nowPrice;
        }
    }
}
