/*
 * Lists course summaries, each with an id, a title, a coverImg, the teacher name and desc,
 * learnNumber, classHour, freeInteger, price, a description and a buy flag.
 */
package com.bridetro.model;

import java.util.List;

public class CourseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String coverImg;
        private String teacherName;
        private String teacherDesc;
        private int learnNumber;
        /**
         * classHour is a String here but an int in CourseDetilsBean, so moving a value between the
         * two needs a conversion.
         */
        private String classHour;
        /**
         * freeInteger and price are ints that read 0 when unset, and nothing here relates them to
         * each other or to buy.
         */
        private int freeInteger;
        private boolean buy;
        private int price;
        private String description;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public int getLearnNumber() {
            return learnNumber;
        }

        public String getClassHour() {
            return classHour;
        }

        public int getFreeInteger() {
            return freeInteger;
        }

        public boolean isBuy() {
            return buy;
        }

        public int getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }
    }
}
