package com.bridetro.model;

public class AttentionPrice {

    public static class DataBean {
    }
}
