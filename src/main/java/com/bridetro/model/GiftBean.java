package com.bridetro.model;

public class GiftBean {

    public static class DataBean {
    }
}
