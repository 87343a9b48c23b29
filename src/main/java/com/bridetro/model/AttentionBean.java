package com.bridetro.model;

public class AttentionBean {

    public static class DataBean {
    }
}
