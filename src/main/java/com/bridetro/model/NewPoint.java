package com.bridetro.model;

public class NewPoint {

    public static class DataBean {
    }
}
