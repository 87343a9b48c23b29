package com.bridetro.model;

public class StatusBean {

    public static class DataBean {
    }
}
