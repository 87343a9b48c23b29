/*
 * Holds a list of rows, each with a teacher name and id, a type code, and start and end times kept
 * as strings.
 */
package com.bridetro.model;

import java.util.List;

public class MySubscriptionBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String teacherName;
        private int type;
        /**
         * Both times are plain Strings, so ordering or comparing them needs parsing by the caller.
         */
        private String startTime;
        private String endTime;
        private int teacherId;

        public String getTeacherName() {
            return teacherName;
        }

        public int getType() {
            return type;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getTeacherId() {
            return teacherId;
        }
    }
}
