package com.bridetro.model;

public class HomeTvLiveBean {

    public static class DataBean {
    }
}
