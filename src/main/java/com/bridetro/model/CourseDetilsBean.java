package com.bridetro.model;

public class CourseDetilsBean {

    public static class DataBean {
    }
}
