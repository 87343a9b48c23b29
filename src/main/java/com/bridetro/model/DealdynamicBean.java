/*
 * Holds a response envelope of code, msg and a list of DataBean records with the same field set as
 * DealBean's records, except that price is a double. Setters store arguments unchanged and getters
 * return them directly, so a list passed to setData is shared, not copied.
 */
package com.bridetro.model;

import java.util.List;

public class DealdynamicBean {
    private String msg;
    private String code;
    /**
     * Null until setData is called; callers iterating getData() on an unfilled envelope must check
     * for null first.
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
        private String clinchTime;
        private double clinchPrice;
        private double turnover;
        /**
         * Stored as a primitive double but exposed through boxed Double accessors, so the value is
         * converted on every get and set.
         */
        private double price;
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

        /**
         * Autoboxes the stored value, so it never returns null; an unset price comes back as
         * Double 0.0 and a stored 12.5 as Double 12.5.
         */
        public Double getPrice() {
            return price;
        }

        /**
         * The argument is unboxed on assignment, so passing null throws NullPointerException
         * instead of clearing the price.
         */
        public void setPrice(Double price) {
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
