package com.bridetro.model;

public class CourseCataBean {

    public static class DataBean {
    }
}
