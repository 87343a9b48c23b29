package com.bridetro.model;

public class IncomBean {

    public static class DataBean {
    }
}
