package com.bridetro.model;

public class JinNangFindBean {

    public static class DataBean {
    }
}
