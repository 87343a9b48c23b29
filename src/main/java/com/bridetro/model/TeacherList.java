package com.bridetro.model;

public class TeacherList {

    public static class DataBean {
    }
}
