package com.bridetro.model;

public class HomeNewAnswer {

    public static class DataBean {
    }
}
