/*
 * Lists comment entries, each with an id, userName, userFace, insertdate and bodys, all
 * getter-only.
 */
package com.bridetro.model;

import java.util.List;

public class Comment {
    /**
     * getData returns this reference directly, so it is null until set and shared with callers
     * once set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String userName;
        private String userFace;
        private String insertdate;
        private String bodys;

        public int getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public String getBodys() {
            return bodys;
        }
    }
}
