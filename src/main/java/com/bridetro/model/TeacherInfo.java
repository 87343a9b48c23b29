/*
 * Groups one teacher's items into a DataBean holding an id and five nested objects: an ask, a log
 * entry, a video live, a videokit base and a course. Only DataBean has setters, and only for those
 * five parts; each nested class exposes getters alone, so their values come from outside the
 * class. TeacherInfo declares no fields, so a DataBean is built or obtained on its own.
 */
package com.bridetro.model;

public class TeacherInfo {

    /**
     * Any of the five parts may be null, since nothing here creates them; check each before
     * reading its nested getters.
     */
    public static class DataBean {
        private DataBean.TbAskVoBean tbAskVo;
        private DataBean.TbTearchLogVoBean tbTearchLogVo;
        private DataBean.TbVideoLiveVoBean tbVideoLiveVo;
        /**
         * This field name keeps a Bean suffix that the other four drop, and its getter and setter
         * follow it; any code that matches by field name must use this spelling.
         */
        private DataBean.TbVideokitBaseVoBean tbVideokitBaseVoBean;
        private DataBean.TbCourseVo tbCourseVo;
        /**
         * id has a getter but no setter, unlike the five parts.
         */
        private int id;

        public DataBean.TbAskVoBean getTbAskVo() {
            return tbAskVo;
        }

        /**
         * Stores the reference as given, so later changes to the passed object show through this
         * DataBean.
         */
        public void setTbAskVo(DataBean.TbAskVoBean tbAskVo) {
            this.tbAskVo = tbAskVo;
        }

        public DataBean.TbTearchLogVoBean getTbTearchLogVo() {
            return tbTearchLogVo;
        }

        public void setTbTearchLogVo(DataBean.TbTearchLogVoBean tbTearchLogVo) {
            this.tbTearchLogVo = tbTearchLogVo;
        }

        public DataBean.TbVideoLiveVoBean getTbVideoLiveVo() {
            return tbVideoLiveVo;
        }

        public void setTbVideoLiveVo(DataBean.TbVideoLiveVoBean tbVideoLiveVo) {
            this.tbVideoLiveVo = tbVideoLiveVo;
        }

        public DataBean.TbVideokitBaseVoBean getTbVideokitBaseVoBean() {
            return tbVideokitBaseVoBean;
        }

        public void setTbVideokitBaseVoBean(DataBean.TbVideokitBaseVoBean tbVideokitBaseVoBean) {
            this.tbVideokitBaseVoBean = tbVideokitBaseVoBean;
        }

        public DataBean.TbCourseVo getTbCourseVo() {
            return tbCourseVo;
        }

        public void setTbCourseVo(DataBean.TbCourseVo tbCourseVo) {
            this.tbCourseVo = tbCourseVo;
        }

        /**
         * Returns 0 if id was never set, since it is a primitive int.
         */
        public int getId() {
            return id;
        }

        /**
         * An ask entry with teacher name and face, an ask date, ask body text and an id; askdate
         * stays a String.
         */
        public static class TbAskVoBean {
            private String teacherName;
            private String askdate;
            private String askbodys;
            private String teacherFace;
            private int id;

            public String getTeacherName() {
                return teacherName;
            }

            public String getAskdate() {
                return askdate;
            }

            public String getAskbodys() {
                return askbodys;
            }

            public String getTeacherFace() {
                return teacherFace;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * A log entry shaped like MyLookBean's rows: payBills and virtualnum are Strings here,
         * while TbVideoLiveVoBean keeps payBills as an int.
         */
        public static class TbTearchLogVoBean {
            private String teacherFace;
            private String teacherName;
            private String insertdate;
            private String title;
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

        /**
         * A video live entry with the widest set of fields here: teacher details, an image, start
         * date, title, watch count, ids, two URL strings, three flags and two bill counts.
         */
        public static class TbVideoLiveVoBean {
            private String teacherFace;
            private String liveImg;
            private String teacherNickName;
            private String startDate;
            private String title;
            private int watchNum;
            private int id;
            /**
             * live, free and purch are separate booleans, all false when unset; nothing here ties
             * them together, so a caller must read each one.
             */
            private boolean live;
            private int teacherId;
            /**
             * liveUrl and rtmpUrl are two independent strings; this class does not pick between
             * them.
             */
            private String liveUrl;
            private String rtmpUrl;
            private int roomId;
            private boolean free;
            private boolean purch;
            /**
             * totleBills and payBills are both ints, so an absent value reads as 0, the same as a
             * real zero.
             */
            private int totleBills;
            private int payBills;

            public String getTeacherFace() {
                return teacherFace;
            }

            public String getLiveImg() {
                return liveImg;
            }

            public String getTeacherNickName() {
                return teacherNickName;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getTitle() {
                return title;
            }

            public int getWatchNum() {
                return watchNum;
            }

            public int getId() {
                return id;
            }

            public boolean isLive() {
                return live;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getLiveUrl() {
                return liveUrl;
            }

            public String getRtmpUrl() {
                return rtmpUrl;
            }

            public int getRoomId() {
                return roomId;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isPurch() {
                return purch;
            }

            public int getTotleBills() {
                return totleBills;
            }

            public int getPayBills() {
                return payBills;
            }
        }

        /**
         * Carries the same fields as MyBeanStockBean's rows in a different order; the three rates
         * are doubles and status is an int code.
         */
        public static class TbVideokitBaseVoBean {
            private int restNum;
            /**
             * All three rates default to 0.0 when unset.
             */
            private double targetReturnRate;
            private String name;
            private String description;
            private double highestReturnRate;
            private double todayReturnRate;
            private String teacherImg;
            private String teacherName;
            private String publishTime;
            private int status;
            private int id;

            public int getRestNum() {
                return restNum;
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

            public String getTeacherImg() {
                return teacherImg;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getStatus() {
                return status;
            }

            public int getId() {
                return id;
            }
        }

        /**
         * A course entry with a title, cover, teacher name and description, a learner count, class
         * hour text, freeInteger, a buy flag, a double price and an id.
         */
        public static class TbCourseVo {
            private String title;
            private String coverImg;
            private String teacherName;
            private String teacherDesc;
            private int learnNumber;
            private String classHour;
            /**
             * freeInteger is an int rather than a boolean, so callers compare it against a number
             * instead of testing it as a flag.
             */
            private int freeInteger;
            private boolean buy;
            /**
             * price is a double, so fractional prices carry binary rounding; round before display
             * or comparison.
             */
            private double price;
            private int id;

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

            public double getPrice() {
                return price;
            }

            public int getId() {
                return id;
            }
        }
    }
}
