package com.bridetro.model;

public class JinNangSendBean {

    public static class DataBean {
    }
}
