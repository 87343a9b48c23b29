package com.bridetro.model;

public class SelecterBean {

    public static class DataBean {
    }
}
