/*
 * Holds a withdrawal answer. Its data carries an int amount, a settlement amount as text and a
 * list of records, each with two string fields, whthdrawDate and outmoney. There are only getters,
 * so values can come only from reflective parsing.
 */
package com.bridetro.Activity;

import java.util.List;

public class WithdrawBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int amount;
        private String settlementAmount;
        /**
         * Null when the answer has no such list, so callers must check before iterating.
         */
        private List<TixianListVosBean> tixianListVos;

        public int getAmount() {
            return amount;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public List<TixianListVosBean> getTixianListVos() {
            return tixianListVos;
        }

        public static class TixianListVosBean {
            private String whthdrawDate;
            private String outmoney;

            public String getWhthdrawDate() {
                return whthdrawDate;
            }

            public String getOutmoney() {
                return outmoney;
            }
        }
    }
}
