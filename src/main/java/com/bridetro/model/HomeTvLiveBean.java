/*
 * Lists live entries, each read-only, with an id, a title, a cover, the teacher's name, face url
 * and fkTearchid, a roomId, fans, virtualnum, a livePrice, attention and buy flags, and isFree and
 * isend ints.
 */
package com.bridetro.model;

import java.util.List;

public class HomeTvLiveBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * isFree and isend are ints while attention and buy are booleans; unset ints read 0 and
         * unset booleans read false.
         */
        private int isFree;
        private int id;
        private String teacherFaceUrl;
        private String title;
        private int fans;
        private int virtualnum;
        private boolean attention;
        private String teacherName;
        private int fkTearchid;
        /**
         * roomId is a String here as in HomeTvBean, so it passes between the two without
         * conversion.
         */
        private String roomId;
        private boolean buy;
        private String cover;
        /**
         * This is named livePrice, while HomeTvBean calls the matching field price, so copying
         * between them must map it by hand.
         */
        private int livePrice;
        private int isend;

        public int getIsFree() {
            return isFree;
        }

        public int getId() {
            return id;
        }

        public String getTeacherFaceUrl() {
            return teacherFaceUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getFans() {
            return fans;
        }

        public int getVirtualnum() {
            return virtualnum;
        }

        public boolean isAttention() {
            return attention;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getFkTearchid() {
            return fkTearchid;
        }

        public String getRoomId() {
            return roomId;
        }

        public boolean isBuy() {
            return buy;
        }

        public String getCover() {
            return cover;
        }

        public int getLivePrice() {
            return livePrice;
        }

        public int getIsend() {
            return isend;
        }
    }
}
