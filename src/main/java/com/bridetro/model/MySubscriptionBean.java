package com.bridetro.model;

public class MySubscriptionBean {

    public static class DataBean {
    }
}
