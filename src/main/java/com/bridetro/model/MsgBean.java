package com.bridetro.model;

public class MsgBean {

    public static class DataBean {
    }
}
