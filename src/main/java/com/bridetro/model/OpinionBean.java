package com.bridetro.model;

public class OpinionBean {

    public static class DataBean {
    }
}
