package com.bridetro.model;

public class HistroyMsgBean {

    public static class DataBean {
    }
}
