/*
 * Holds one response envelope made of a code string, a msg string and a single nested DataBean
 * with a long set of price, count, time and flag fields. Each setter stores its argument as given
 * and each getter returns the stored value or reference, with no validation, conversion or
 * copying. No method calls another, so fields can be set in any order, and anything never set
 * keeps its Java default: null for references and 0 for numbers.
 */
package com.bridetro.model;

public class BuyStockBean {

    /**
     * Holds one nested record, not a list, and stays null until setData runs, so a read like
     * getData().getPrice() on an unfilled envelope throws NullPointerException.
     */
    private DataBean data;
    private String msg;
    /**
     * Kept as a String rather than a number, so callers must compare it by content with equals;
     * for example "0" and "00" are different values here.
     */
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

    /**
     * Returns the same DataBean that was stored, not a copy, so changes made through the returned
     * object also show up in this envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own with new BuyStockBean.DataBean() and attached
     * later through setData.
     */
    public static class DataBean {

        private int id;
        private String code;
        private int buyUnit;
        private double changeNum;
        private double changePct;
        /**
         * The flag fields here and below, such as collectFlag, favorite and the is-prefixed ones,
         * are Strings, not booleans: nothing in this class reads or limits their content, and an
         * unset flag reads back as null rather than false.
         */
        private String collectFlag;
        private int digits;
        private String exchange;
        private String favorite;
        /**
         * Price fields are doubles holding binary approximations; for example 0.1 + 0.2 computed
         * before setHighPrice is stored as 0.30000000000000004, which matters to callers that
         * compare prices with ==.
         */
        private double highPrice;
        private String isBond;
        private String isBuy;
        private String isFinancing;
        private String isFree;
        private String isTodaySettle;
        private String isTrade;
        private String isUsed;
        private String kind;
        private double lastPrice;
        private String listStatus;
        private double lowPrice;
        /**
         * Held as a long, so values above 2147483647 still fit; an int field would wrap such a
         * value to a negative number.
         */
        private long modifyTime;
        private String name;
        private double openPrice;
        private double preClosePrice;
        private double price;
        private String py;
        /**
         * Like buyUnit, this int defaults to 0 when never set, so code that divides a quantity by
         * it must check for zero first.
         */
        private int saleUnit;
        private String shortName;
        private String srcName;
        private String subKind;
        private String transCurr;
        private int volume;



        /**
         * Returns the raw String with no parsing, so callers decide what counts as yes; null means
         * setIsBuy was never called or was given null.
         */
        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public String getIsFinancing() {
            return isFinancing;
        }

        public void setIsFinancing(String isFinancing) {
            this.isFinancing = isFinancing;
        }

        public String getSrcName() {
            return srcName;
        }

        public void setSrcName(String srcName) {
            this.srcName = srcName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCollectFlag() {
            return collectFlag;
        }

        public void setCollectFlag(String collectFlag) {
            this.collectFlag = collectFlag;
        }

        public String getListStatus() {
            return listStatus;
        }

        public void setListStatus(String listStatus) {
            this.listStatus = listStatus;
        }

        public String getPy() {
            return py;
        }

        public void setPy(String py) {
            this.py = py;
        }

        public double getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public double getChangeNum() {
            return changeNum;
        }

        public void setChangeNum(double changeNum) {
            this.changeNum = changeNum;
        }

        public int getSaleUnit() {
            return saleUnit;
        }

        public void setSaleUnit(int saleUnit) {
            this.saleUnit = saleUnit;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getTransCurr() {
            return transCurr;
        }

        public void setTransCurr(String transCurr) {
            this.transCurr = transCurr;
        }

        public double getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(double lowPrice) {
            this.lowPrice = lowPrice;
        }

        /**
         * Returns 0.0 when never set, which cannot be told apart from a real zero price stored by
         * setPrice(0).
         */
        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getIsTodaySettle() {
            return isTodaySettle;
        }

        public void setIsTodaySettle(String isTodaySettle) {
            this.isTodaySettle = isTodaySettle;
        }

        public double getHighPrice() {
            return highPrice;
        }

        public void setHighPrice(double highPrice) {
            this.highPrice = highPrice;
        }

        public String getIsTrade() {
            return isTrade;
        }

        public void setIsTrade(String isTrade) {
            this.isTrade = isTrade;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getSubKind() {
            return subKind;
        }

        public void setSubKind(String subKind) {
            this.subKind = subKind;
        }

        public String getIsBond() {
            return isBond;
        }

        public void setIsBond(String isBond) {
            this.isBond = isBond;
        }

        /**
         * Stored independently of changeNum and the price fields; nothing recomputes it when price
         * or preClosePrice changes, so whoever sets these keeps them consistent.
         */
        public double getChangePct() {
            return changePct;
        }

        public void setChangePct(double changePct) {
            this.changePct = changePct;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(String isUsed) {
            this.isUsed = isUsed;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getBuyUnit() {
            return buyUnit;
        }

        public void setBuyUnit(int buyUnit) {
            this.buyUnit = buyUnit;
        }

        public double getPreClosePrice() {
            return preClosePrice;
        }

        public void setPreClosePrice(double preClosePrice) {
            this.preClosePrice = preClosePrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public int getDigits() {
            return digits;
        }

        public void setDigits(int digits) {
            this.digits = digits;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }
    }
}
