/*
 * Lists entries, each with an id, a name, a description, a publishTime, a restNum, a status and
 * three double rates.
 */
package com.bridetro.model;

import java.util.List;

public class JinNangSendBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int restNum;
        /**
         * Compared with HomeJinNangBean.DataBean, this keeps only the double rates, not the String
         * returns, and adds status, so the two types cannot be used interchangeably.
         */
        private double targetReturnRate;
        private String name;
        private String description;
        private double highestReturnRate;
        private double todayReturnRate;
        private String publishTime;
        /**
         * status is an int and reads 0 when unset; no values for it are defined here.
         */
        private int status;

        public int getId() {
            return id;
        }

        public int getRestNum() {
            return restNum;
        }

        public double getTargetReturnRate() {
            return targetReturnRate;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public double getHighestReturnRate() {
            return highestReturnRate;
        }

        public double getTodayReturnRate() {
            return todayReturnRate;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
