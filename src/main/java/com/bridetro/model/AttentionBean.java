/*
 * The outer class has no fields and only scopes DataBean, which is an id with headface and
 * nickname strings, all getter-only.
 */
package com.bridetro.model;

public class AttentionBean {

    public static class DataBean {
        private int id;
        private String headface;
        private String nickname;

        public int getId() {
            return id;
        }

        public String getHeadface() {
            return headface;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
