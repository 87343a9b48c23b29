/*
 * Holds a list of id and typename pairs, each readable only through its getters.
 */
package com.bridetro.model;

import java.util.List;

public class StatusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String typename;
        private int id;

        public String getTypename() {
            return typename;
        }

        public int getId() {
            return id;
        }
    }
}
