package com.bridetro.model;

public class PayHistoryBean {

    public static class DataBean {
    }
}
