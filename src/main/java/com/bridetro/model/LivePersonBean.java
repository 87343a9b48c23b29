package com.bridetro.model;

public class LivePersonBean {

    public static class DataBean {

        public static class OnLineUservOSBean {
        }
    }
}
