/*
 * Holds a list of DataBean asks, each with user name and face, askdate and askbodys strings, an id
 * and a type code.
 */
package com.bridetro.model;

import java.util.List;

public class AskQuestionBean {
    /**
     * Null until filled; getData returns it as is.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Of its fields only type has a setter, so it is the one value callers can change after the
     * entry is built.
     */
    public static class DataBean {
        private int type;
        private String userFace;
        private String userName;
        private String askdate;
        private String askbodys;
        private int id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getUserName() {
            return userName;
        }

        public String getAskdate() {
            return askdate;
        }

        public String getAskbodys() {
            return askbodys;
        }

        public int getId() {
            return id;
        }
    }
}
