/*
 * Lists answer-feed entries with the same user, teacher, date, body, askstate and id fields as
 * AnswerBean.DataBean, plus fkTearchid and minus teacherFace. They are separate types, so
 * converting one to the other needs a field-by-field copy.
 */
package com.bridetro.model;

import java.util.List;

public class HomeNewAnswer {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userFace;
        /**
         * fkTearchid is an int and reads 0 when unset.
         */
        private int fkTearchid;
        private int askstate;
        private String userName;
        private String askdate;
        private String teacherName;
        private String askbodys;
        private int id;

        public String getUserFace() {
            return userFace;
        }

        public int getFkTearchid() {
            return fkTearchid;
        }

        public int getAskstate() {
            return askstate;
        }

        public String getUserName() {
            return userName;
        }

        public String getAskdate() {
            return askdate;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getAskbodys() {
            return askbodys;
        }

        public int getId() {
            return id;
        }
    }
}
