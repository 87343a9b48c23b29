/*
 * Wraps a single DataBean holding one item's teacher details, title, date, two bill counts and two
 * bodies, freeBody and chargeBody. The flags free and purch sit beside payBills and ownBills; the
 * class only stores them and makes no choice between the two bodies itself.
 */
package com.bridetro.model;

public class OpinionBean {
    /**
     * A single object rather than a list; it stays null until filled from outside the class.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String teacherFace;
        private String title;
        private int id;
        private String teacherName;
        private String insertdate;
        private int payBills;
        /**
         * Both flags, free and purch, read false when absent.
         */
        private boolean free;
        private boolean purch;
        private int ownBills;
        private int teacherId;
        private String freeBody;
        private String chargeBody;

        public String getTeacherFace() {
            return teacherFace;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public int getPayBills() {
            return payBills;
        }

        public boolean isFree() {
            return free;
        }

        public boolean isPurch() {
            return purch;
        }

        public int getOwnBills() {
            return ownBills;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getFreeBody() {
            return freeBody;
        }

        public String getChargeBody() {
            return chargeBody;
        }
    }
}
