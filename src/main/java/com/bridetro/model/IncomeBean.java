/*
 * Holds a response envelope of code, msg and one nested DataBean of seven double figures, each
 * read and written through its own getter and setter with no conversion or checking.
 */
package com.bridetro.model;

public class IncomeBean {

    /**
     * Null until setData runs, so getData().getMonthRate() on an unfilled envelope throws
     * NullPointerException.
     */
    private DataBean data;
    private String msg;
    private String code;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The rate fields store whatever scale the caller supplies; nothing here decides whether
         * 0.05 or 5 stands for the same rate, so producers and readers must agree on it.
         */
        private double totleIncomeRate;
        private double monthRate;
        private double weekRate;
        private double tongqiHS300;
        /**
         * position, totalAssets and accountMarketValue are set independently; no method keeps any
         * sum or ratio between them in step.
         */
        private double position;
        private double totalAssets;
        private double accountMarketValue;

        public double getTotleIncomeRate() {
            return totleIncomeRate;
        }

        public void setTotleIncomeRate(double totleIncomeRate) {
            this.totleIncomeRate = totleIncomeRate;
        }

        public double getMonthRate() {
            return monthRate;
        }

        public void setMonthRate(double monthRate) {
            this.monthRate = monthRate;
        }

        public double getWeekRate() {
            return weekRate;
        }

        public void setWeekRate(double weekRate) {
            this.weekRate = weekRate;
        }

        public double getTongqiHS300() {
            return tongqiHS300;
        }

        public void setTongqiHS300(double tongqiHS300) {
            this.tongqiHS300 = tongqiHS300;
        }

        public double getPosition() {
            return position;
        }

        public void setPosition(double position) {
            this.position = position;
        }

        public double getTotalAssets() {
            return totalAssets;
        }

        public void setTotalAssets(double totalAssets) {
            this.totalAssets = totalAssets;
        }

        public double getAccountMarketValue() {
            return accountMarketValue;
        }

        public void setAccountMarketValue(double accountMarketValue) {
            this.accountMarketValue = accountMarketValue;
        }
    }
}
