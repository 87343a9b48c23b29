package com.bridetro.model;

public class MineMsgBean {

    public static class DataBean {
    }
}
