/*
 * Wraps one teacher record with headface, nickname, targetName, liverenqi, jianjie, an int fan
 * count and an attention flag.
 */
package com.bridetro.model;

public class Teacher {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headface;
        private String nickname;
        private String targetName;
        private String liverenqi;
        /**
         * fans is an int, so an absent count reads as 0.
         */
        private int fans;
        private String jianjie;
        /**
         * Has no setter, unlike attention in TextLiveBean; it reads false when unset.
         */
        private boolean attention;

        public String getHeadface() {
            return headface;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getLiverenqi() {
            return liverenqi;
        }

        public int getFans() {
            return fans;
        }

        public String getJianjie() {
            return jianjie;
        }

        public boolean isAttention() {
            return attention;
        }
    }
}
