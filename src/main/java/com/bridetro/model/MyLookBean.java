package com.bridetro.model;

public class MyLookBean {

    public static class DataBean {
    }
}
