package com.bridetro.model;

public class TextLiveBean {

    public static class DataBean {
    }
}
