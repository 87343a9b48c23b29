package com.bridetro.model;

public class RemindBean {

    public static class DataBean {
    }
}
