/*
 * Holds a list of teacher rows with an id, headface, nickname, targetName, an int type and
 * receiveBills kept as a String.
 */
package com.bridetro.model;

import java.util.List;

public class TeacherList {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String headface;
        private String nickname;
        private String targetName;
        private int type;
        private String receiveBills;

        public int getId() {
            return id;
        }

        public String getHeadface() {
            return headface;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTargetName() {
            return targetName;
        }

        public int getType() {
            return type;
        }

        /**
         * type is the only field with a setter, so a caller can change it on a row in place;
         * anyone holding the same row object sees the new value.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getReceiveBills() {
            return receiveBills;
        }
    }
}
