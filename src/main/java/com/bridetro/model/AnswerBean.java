/*
 * Wraps a list of DataBean entries, each a record of one ask with user and teacher names and
 * faces, an askdate, askbodys text, an askstate code and an id. No setter or constructor assigns
 * any field, so values can only arrive by reflection; otherwise they keep Java defaults.
 */
package com.bridetro.model;

import java.util.List;

public class AnswerBean {
    /**
     * Null until filled. getData returns this same reference without copying, so callers share the
     * list and can change it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so it can be built without an enclosing AnswerBean.
     */
    public static class DataBean {
        private String userFace;
        private String userName;
        private String askdate;
        private String askbodys;
        private String teacherName;
        private int askstate;
        private int id;
        private String teacherFace;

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

        public String getTeacherName() {
            return teacherName;
        }

        public int getAskstate() {
            return askstate;
        }

        public int getId() {
            return id;
        }

        public String getTeacherFace() {
            return teacherFace;
        }
    }
}
