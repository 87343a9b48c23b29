/*
 * Wraps a single DataBean, not a list, carrying an id, a nickname, five monthly price ints and an
 * ownBills int.
 */
package com.bridetro.model;

public class AttentionPrice {
    /**
     * getData returns null until this is filled, and nothing here guards against that.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String nickname;
        /**
         * Each price is an int, so no fractional part is stored, and an unset price reads as 0,
         * which looks the same as a real 0.
         */
        private int liveMonthPrice;
        private int logMonthPrice;
        private int askMonthPrice;
        private int vipMonthPrice;
        private int textLiveMonthPrice;
        private int ownBills;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getLiveMonthPrice() {
            return liveMonthPrice;
        }

        public int getLogMonthPrice() {
            return logMonthPrice;
        }

        public int getAskMonthPrice() {
            return askMonthPrice;
        }

        public int getVipMonthPrice() {
            return vipMonthPrice;
        }

        public int getTextLiveMonthPrice() {
            return textLiveMonthPrice;
        }

        public int getOwnBills() {
            return ownBills;
        }
    }
}
