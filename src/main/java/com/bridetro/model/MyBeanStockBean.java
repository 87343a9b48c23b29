/*
 * Holds a list of entries, each with an id, a status code, three return-rate doubles, a name, a
 * description, a rest count, a teacher image and name and a publish time. The fields have getters
 * only, so the class itself never changes them.
 */
package com.bridetro.model;

import java.util.List;

public class MyBeanStockBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        /**
         * The three rate fields are doubles, so they carry fractions; when unset they read as 0.0,
         * which a caller cannot tell apart from a real zero rate.
         */
        private double targetReturnRate;
        private String name;
        private String description;
        private double highestReturnRate;
        private double todayReturnRate;
        private int restNum;
        private String teacherImg;
        private String teacherName;
        private String publishTime;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public double getTargetReturnRate() {
            return targetReturnRate;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public double getHighestReturnRate() {
            return highestReturnRate;
        }

        public double getTodayReturnRate() {
            return todayReturnRate;
        }

        public int getRestNum() {
            return restNum;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
