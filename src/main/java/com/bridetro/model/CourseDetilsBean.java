/*
 * Wraps a single DataBean for one course: title and description; the teacher's name, image, desc
 * and id; classHour, learnNumber, freeInteger, price and payPrice as ints; and buy and attention
 * flags.
 */
package com.bridetro.model;

public class CourseDetilsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean buy;
        private String title;
        private String teacherName;
        private int classHour;
        private String teacherImage;
        private int price;
        /**
         * price and payPrice are separate ints, and nothing here computes one from the other.
         */
        private int payPrice;
        private int freeInteger;
        private int learnNumber;
        private String description;
        private String teacherDesc;
        /**
         * teacherId is an int, so an unset value reads 0.
         */
        private int teacherId;
        /**
         * buy and attention both read false when unset, the same as an explicit false.
         */
        private boolean attention;

        public boolean isBuy() {
            return buy;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getClassHour() {
            return classHour;
        }

        public String getTeacherImage() {
            return teacherImage;
        }

        public int getPrice() {
            return price;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public int getFreeInteger() {
            return freeInteger;
        }

        public int getLearnNumber() {
            return learnNumber;
        }

        public String getDescription() {
            return description;
        }

        public String getTeacherDesc() {
            return teacherDesc;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public boolean isAttention() {
            return attention;
        }
    }
}
