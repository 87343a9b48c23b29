package com.bridetro.model;

public class CourseBean {

    public static class DataBean {
    }
}
