/*
 * Holds a list of type rows with id, isdel, sortid and typename, exposed only through getters.
 */
package com.bridetro.model;

import java.util.List;

public class TeacherTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int isdel;
        /**
         * sortid is a plain int; this class does no sorting, so any ordering by it happens in the
         * caller.
         */
        private int sortid;
        private String typename;

        public int getId() {
            return id;
        }

        public int getIsdel() {
            return isdel;
        }

        public int getSortid() {
            return sortid;
        }

        public String getTypename() {
            return typename;
        }
    }
}
