/*
 * Lists collected items, each with a teacher face and name, an insertdate, a title, an image url,
 * an id, and payBills and virtualnum kept as Strings.
 */
package com.bridetro.model;

import java.util.List;

public class CollectLook {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teacherFace;
        private String teacherName;
        private String insertdate;
        private String title;
        /**
         * payBills and virtualnum are Strings, not numbers, so any arithmetic on them needs
         * parsing, and text that is not a number makes Integer.parseInt throw.
         */
        private String payBills;
        private String virtualnum;
        private String imagesurl;
        private int id;

        public String getTeacherFace() {
            return teacherFace;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getInsertdate() {
            return insertdate;
        }

        public String getTitle() {
            return title;
        }

        public String getPayBills() {
            return payBills;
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
    }
}
