/*
 * Holds a response envelope of code, msg and one nested DataBean whose fields mix amounts, rates,
 * counts, texts and flags. Each setter stores its argument as given and each getter returns it
 * unchanged, so no field is derived from another. An amount and its matching rate field, such as
 * highestReturn and highestReturnRate, stay in step only if whoever sets them keeps them so. Unset
 * references read as null, numbers as 0 and flags as false.
 */
package com.bridetro.model;

public class KitTopDetailsBean {

    /**
     * Stays null until setData runs, so reads through getData() need a null check on an envelope
     * that was never filled.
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be created alone with new KitTopDetailsBean.DataBean() and attached
     * later through setData.
     */
    public static class DataBean {

        /**
         * attention and purch are primitive booleans, so an unset flag reads false and cannot be
         * told apart from one set to false.
         */
        private boolean attention;
        /**
         * Amount and rate pairs like closeLine and closeLineRate are separate doubles; setting one
         * never updates the other, so a caller that changes closeLine to 9.5 must also set
         * closeLineRate itself.
         */
        private double closeLine;
        private double closeLineRate;
        private String description;
        /**
         * startTime, endTime and publishTime are plain strings; no parsing, and no check that
         * start comes before end, happens here.
         */
        private String endTime;
        private int fans;
        private double highestReturn;
        private double highestReturnRate;
        private double investmentFunds;
        /**
         * Held as an int rather than a boolean, so any int value is accepted and stored.
         */
        private int isV;
        private double maximumWithdrawal;
        private double maximumWithdrawalRate;
        private String name;
        private double price;
        private String publishTime;
        private boolean purch;
        /**
         * restNum and totleNum are independent ints; nothing enforces restNum being at most
         * totleNum or either being non-negative.
         */
        private int restNum;
        private String startTime;
        private String style;
        private double targetReturn;
        private double targetReturnRate;
        private int teacherId;
        private String teacherImg;
        private String teacherName;
        /**
         * Unlike todayReturnRate, this is an int, so it keeps whole numbers only; a caller storing
         * (int) 12.7 gets 12 back from getTodayReturn.
         */
        private int todayReturn;
        private double todayReturnRate;
        private int totleNum;
        /**
         * currentIncome and currentIncomeRate, like tqhs300 and tqhs300Rate below, follow the same
         * amount-and-rate pairing with no link kept between the two.
         */
        private double currentIncome;
        private double currentIncomeRate;
        private double tqhs300;
        private double tqhs300Rate;

        public double getCurrentIncome() {
            return currentIncome;
        }

        public void setCurrentIncome(double currentIncome) {
            this.currentIncome = currentIncome;
        }

        public double getCurrentIncomeRate() {
            return currentIncomeRate;
        }

        public void setCurrentIncomeRate(double currentIncomeRate) {
            this.currentIncomeRate = currentIncomeRate;
        }

        public boolean isAttention() {
            return attention;
        }

        public void setAttention(boolean attention) {
            this.attention = attention;
        }

        public double getCloseLine() {
            return closeLine;
        }

        public void setCloseLine(double closeLine) {
            this.closeLine = closeLine;
        }

        public double getCloseLineRate() {
            return closeLineRate;
        }

        public void setCloseLineRate(double closeLineRate) {
            this.closeLineRate = closeLineRate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public double getHighestReturn() {
            return highestReturn;
        }

        public void setHighestReturn(double highestReturn) {
            this.highestReturn = highestReturn;
        }

        public double getHighestReturnRate() {
            return highestReturnRate;
        }

        public void setHighestReturnRate(double highestReturnRate) {
            this.highestReturnRate = highestReturnRate;
        }

        public double getInvestmentFunds() {
            return investmentFunds;
        }

        public void setInvestmentFunds(double investmentFunds) {
            this.investmentFunds = investmentFunds;
        }

        /**
         * Returns the stored int as is; callers that treat it as a flag must pick their own rule
         * for values other than 0 and 1.
         */
        public int getIsV() {
            return isV;
        }

        public void setIsV(int isV) {
            this.isV = isV;
        }

        public double getMaximumWithdrawal() {
            return maximumWithdrawal;
        }

        public void setMaximumWithdrawal(double maximumWithdrawal) {
            this.maximumWithdrawal = maximumWithdrawal;
        }

        public double getMaximumWithdrawalRate() {
            return maximumWithdrawalRate;
        }

        public void setMaximumWithdrawalRate(double maximumWithdrawalRate) {
            this.maximumWithdrawalRate = maximumWithdrawalRate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        /**
         * Returns false for a DataBean that never had setPurch called.
         */
        public boolean isPurch() {
            return purch;
        }

        public void setPurch(boolean purch) {
            this.purch = purch;
        }

        public int getRestNum() {
            return restNum;
        }

        public void setRestNum(int restNum) {
            this.restNum = restNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public double getTargetReturn() {
            return targetReturn;
        }

        public void setTargetReturn(double targetReturn) {
            this.targetReturn = targetReturn;
        }

        public double getTargetReturnRate() {
            return targetReturnRate;
        }

        public void setTargetReturnRate(double targetReturnRate) {
            this.targetReturnRate = targetReturnRate;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        /**
         * Returns an int, so any fractional part was already dropped before the value was set.
         */
        public int getTodayReturn() {
            return todayReturn;
        }

        public void setTodayReturn(int todayReturn) {
            this.todayReturn = todayReturn;
        }

        public double getTodayReturnRate() {
            return todayReturnRate;
        }

        public void setTodayReturnRate(double todayReturnRate) {
            this.todayReturnRate = todayReturnRate;
        }

        public int getTotleNum() {
            return totleNum;
        }

        public void setTotleNum(int totleNum) {
            this.totleNum = totleNum;
        }

        /**
         * Returns the stored double unchanged; it is not recomputed from any other field.
         */
        public double getTqhs300() {
            return tqhs300;
        }

        public void setTqhs300(double tqhs300) {
            this.tqhs300 = tqhs300;
        }

        public double getTqhs300Rate() {
            return tqhs300Rate;
        }

        public void setTqhs300Rate(double tqhs300Rate) {
            this.tqhs300Rate = tqhs300Rate;
        }
    }
}
