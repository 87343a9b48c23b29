package com.bridetro.model;

public class Comment {

    public static class DataBean {
    }
}
