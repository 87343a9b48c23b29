package com.bridetro.model;

public class MyCourseBean {

    public static class DataBean {
    }
}
