/*
 * Declares no fields of its own; its nested DataBean is a mutable record of a teacher item with
 * id, title, insert date, image URL string, virtualnum, teacher name and face, and payBills. Every
 * field has both a getter and a setter, so rows can be built or changed in code, unlike most beans
 * in this package.
 */
package com.bridetro.model;

public class TeacherPointBean {

    public static class DataBean {
        private int id;
        private String title;
        private String insertdate;
        private String imagesurl;
        /**
         * virtualnum and payBills are ints here, while MyLookBean and TbTearchLogVoBean keep the
         * same names as Strings; moving values between them needs parsing.
         */
        private int virtualnum;
        private String teacherName;
        private String teacherFace;
        private int payBills;

        public int getId() {
            return id;
        }

        /**
         * Any int is stored as given, including 0 or negatives.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public void setInsertdate(String insertdate) {
            this.insertdate = insertdate;
        }

        public String getImagesurl() {
            return imagesurl;
        }

        public void setImagesurl(String imagesurl) {
            this.imagesurl = imagesurl;
        }

        public int getVirtualnum() {
            return virtualnum;
        }

        public void setVirtualnum(int virtualnum) {
            this.virtualnum = virtualnum;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherFace() {
            return teacherFace;
        }

        public void setTeacherFace(String teacherFace) {
            this.teacherFace = teacherFace;
        }

        public int getPayBills() {
            return payBills;
        }

        public void setPayBills(int payBills) {
            this.payBills = payBills;
        }
    }
}
