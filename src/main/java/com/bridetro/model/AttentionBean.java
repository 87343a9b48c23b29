package com.bridetro.model;

public class AttentionBean {

    public static class DataBean {
        private String headface;
        private String nickname;

        public String getHeadface() {
            return headface;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
