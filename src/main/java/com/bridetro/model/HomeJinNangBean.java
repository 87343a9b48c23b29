/*
 * Lists entries, each with an id, a name and description, the teacher name and image, publishTime
 * and endDate Strings, a restNum count, a finish flag, and return figures given both as text and
 * as double rates.
 */
package com.bridetro.model;

import java.util.List;

public class HomeJinNangBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int restNum;
        /**
         * Three returns appear twice: as Strings (targetReturn, highestReturn, todayReturn) and as
         * double rates (targetReturnRate, highestReturnRate, todayReturnRate). Nothing here keeps
         * each pair in step, so the two forms can differ.
         */
        private String targetReturn;
        private String name;
        private String description;
        private String highestReturn;
        private String todayReturn;
        private String teacherImg;
        private String teacherName;
        /**
         * publishTime and endDate are Strings, and nothing here parses or compares them.
         */
        private String publishTime;
        /**
         * finish reads false and restNum reads 0 when unset.
         */
        private boolean finish;
        private double targetReturnRate;
        private double highestReturnRate;
        /**
         * currentIncomeRate has no String twin, unlike the other three rates.
         */
        private double currentIncomeRate;
        private String endDate;
        private double todayReturnRate;

        public int getId() {
            return id;
        }

        public int getRestNum() {
            return restNum;
        }

        public String getTargetReturn() {
            return targetReturn;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getHighestReturn() {
            return highestReturn;
        }

        public String getTodayReturn() {
            return todayReturn;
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

        public boolean isFinish() {
            return finish;
        }

        public double getTargetReturnRate() {
            return targetReturnRate;
        }

        public double getHighestReturnRate() {
            return highestReturnRate;
        }

        public double getCurrentIncomeRate() {
            return currentIncomeRate;
        }

        public String getEndDate() {
            return endDate;
        }

        public double getTodayReturnRate() {
            return todayReturnRate;
        }
    }
}
