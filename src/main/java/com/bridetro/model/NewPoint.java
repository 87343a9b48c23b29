/*
 * Holds a list of entries with teacher face, name and id, a title, insert date, image URL string,
 * an int payBills, a virtualnum string and an entry id, all exposed only through getters.
 */
package com.bridetro.model;

import java.util.List;

public class NewPoint {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teacherFace;
        private String teacherName;
        private String title;
        /**
         * Unlike payBills in MyLookBean and TbTearchLogVoBean, this one is an int, so an unset
         * value reads as 0 rather than null.
         */
        private int payBills;
        private String insertdate;
        private String virtualnum;
        private String imagesurl;
        private int id;
        private int teacherId;

        public String getTeacherFace() {
            return teacherFace;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTitle() {
            return title;
        }

        public int getPayBills() {
            return payBills;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public String getVirtualnum() {
            return virtualnum;
        }

        public String getImagesurl() {
            return imagesurl;
        }

        public int getId() {
            return id;
        }

        public int getTeacherId() {
            return teacherId;
        }
    }
}
