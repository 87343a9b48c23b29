/*
 * Read-only list of bankname and id pairs; getData returns the list uncopied, and it is null until
 * set.
 */
package com.bridetro.model;

import java.util.List;

public class BankCodeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bankname;
        private int id;

        public String getBankname() {
            return bankname;
        }

        public int getId() {
            return id;
        }
    }
}
