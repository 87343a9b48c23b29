/*
 * Holds a response envelope of code, msg and a list of DataBean entries, each bundling display
 * strings, numeric counters and prices, and four boolean flags. Each setter stores its argument as
 * given and each getter hands back the stored value or the same list reference. No field depends
 * on another, so entries can be filled in any order; unset references read as null, numbers as 0
 * and flags as false.
 */
package com.bridetro.model;

import java.util.List;

public class HomeLive {

    private String msg;
    private String code;
    /**
     * Null until setData is called, so callers iterating getData() on an unfilled envelope must
     * check for null first.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * Strings such as liveImg, liveUrl and rtmpUrl are stored as given; nothing here checks
         * that they are well-formed or non-empty.
         */
        private String liveImg;
        private String title;
        /**
         * Counters like watchNum, payBills and totleBills are plain ints with no lower bound, so
         * negative values are accepted as set.
         */
        private int watchNum;
        private int teacherId;
        private String teacherNickName;
        private String teacherFace;
        private int roomId;
        private int payBills;
        /**
         * dayPrice and monthPrice are ints, so only whole amounts fit; a fractional price such as
         * 9.9 must be rounded or truncated by the caller before it is set.
         */
        private int dayPrice;
        private int monthPrice;
        private int totleBills;
        private String liveUrl;
        private String rtmpUrl;
        /**
         * Kept as text, so ordering or comparing start dates requires parsing by the caller.
         */
        private String startDate;
        private int recoderId;
        /**
         * The four flags default to false, so an entry that was never given setLive(true) reports
         * isLive() as false, the same as one set explicitly to false.
         */
        private boolean live;
        private boolean free;
        private boolean purch;
        private boolean openLive;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLiveImg() {
            return liveImg;
        }

        public void setLiveImg(String liveImg) {
            this.liveImg = liveImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(int watchNum) {
            this.watchNum = watchNum;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherNickName() {
            return teacherNickName;
        }

        public void setTeacherNickName(String teacherNickName) {
            this.teacherNickName = teacherNickName;
        }

        public String getTeacherFace() {
            return teacherFace;
        }

        public void setTeacherFace(String teacherFace) {
            this.teacherFace = teacherFace;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getPayBills() {
            return payBills;
        }

        public void setPayBills(int payBills) {
            this.payBills = payBills;
        }

        public int getDayPrice() {
            return dayPrice;
        }

        public void setDayPrice(int dayPrice) {
            this.dayPrice = dayPrice;
        }

        public int getMonthPrice() {
            return monthPrice;
        }

        public void setMonthPrice(int monthPrice) {
            this.monthPrice = monthPrice;
        }

        public int getTotleBills() {
            return totleBills;
        }

        public void setTotleBills(int totleBills) {
            this.totleBills = totleBills;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getRecoderId() {
            return recoderId;
        }

        public void setRecoderId(int recoderId) {
            this.recoderId = recoderId;
        }

        /**
         * Boolean getters use the is prefix of the JavaBeans naming convention, so tools that
         * follow that convention map this to a property named live.
         */
        public boolean isLive() {
            return live;
        }

        public void setLive(boolean live) {
            this.live = live;
        }

        public boolean isFree() {
            return free;
        }

        public void setFree(boolean free) {
            this.free = free;
        }

        public boolean isPurch() {
            return purch;
        }

        public void setPurch(boolean purch) {
            this.purch = purch;
        }

        public boolean isOpenLive() {
            return openLive;
        }

        public void setOpenLive(boolean openLive) {
            this.openLive = openLive;
        }
    }
}
