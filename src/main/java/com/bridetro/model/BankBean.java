/*
 * Lists bank entries, each with an id, a bankId, a bankname, a bankusertruename and a bankcode,
 * all read-only.
 */
package com.bridetro.model;

import java.util.List;

public class BankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and bankId are separate fields, and nothing here links one to the other.
         */
        private int id;
        private String bankname;
        private String bankusertruename;
        private int bankId;
        /**
         * bankcode is a String, so leading zeros or letters are kept exactly as given.
         */
        private String bankcode;

        public int getId() {
            return id;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBankusertruename() {
            return bankusertruename;
        }

        public int getBankId() {
            return bankId;
        }

        public String getBankcode() {
            return bankcode;
        }
    }
}
