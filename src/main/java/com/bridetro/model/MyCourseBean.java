/*
 * Holds a list of course entries, each with an id, title, description, teacher name and
 * description, class hour text and cover image, all read only through getters.
 */
package com.bridetro.model;

import java.util.List;

public class MyCourseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String description;
        private String title;
        private String teacherName;
        private String teacherDesc;
        /**
         * classHour is kept as a String, not a number, so any arithmetic on it needs parsing by
         * the caller.
         */
        private String classHour;
        private String coverImg;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public String getClassHour() {
            return classHour;
        }

        public String getCoverImg() {
            return coverImg;
        }
    }
}
