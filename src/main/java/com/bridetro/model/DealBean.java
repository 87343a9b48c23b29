/*
 * Holds a response envelope of a code string, a msg string and a list of nested DataBean records,
 * each carrying clinch, price and quantity values. Every accessor simply stores or returns its
 * field, with no checks or copying, so fields can be filled in any order and anything unset stays
 * null, 0 or 0.0.
 */
package com.bridetro.model;

import java.util.List;

public class DealBean {

    private String msg;
    private String code;
    /**
     * setData keeps the caller's list itself, so later additions or removals on that list are
     * visible through getData; it stays null until set.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int clinchType;
        private int clinchNum;
        /**
         * Kept as raw text; no format is parsed or checked here.
         */
        private String clinchTime;
        private double clinchPrice;
        private double turnover;
        /**
         * Unlike clinchPrice, this is an int, so it holds only whole numbers; a caller passing
         * (int) 12.7 stores 12.
         */
        private int price;
        private int restNumber;
        private String stockNumber;
        private double warehouseLocation;

        public int getClinchType() {
            return clinchType;
        }

        public void setClinchType(int clinchType) {
            this.clinchType = clinchType;
        }

        public String getStockNumber() {
            return stockNumber;
        }

        public void setStockNumber(String stockNumber) {
            this.stockNumber = stockNumber;
        }

        public double getWarehouseLocation() {
            return warehouseLocation;
        }

        public void setWarehouseLocation(double warehouseLocation) {
            this.warehouseLocation = warehouseLocation;
        }

        public int getClinchNum() {
            return clinchNum;
        }

        public void setClinchNum(int clinchNum) {
            this.clinchNum = clinchNum;
        }

        public double getClinchPrice() {
            return clinchPrice;
        }

        public void setClinchPrice(double clinchPrice) {
            this.clinchPrice = clinchPrice;
        }

        public double getTurnover() {
            return turnover;
        }

        public void setTurnover(double turnover) {
            this.turnover = turnover;
        }

        public String getClinchTime() {
            return clinchTime;
        }

        public void setClinchTime(String clinchTime) {
            this.clinchTime = clinchTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getRestNumber() {
            return restNumber;
        }

        public void setRestNumber(int restNumber) {
            this.restNumber = restNumber;
        }
    }
}
