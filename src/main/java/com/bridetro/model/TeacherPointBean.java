package com.bridetro.model;

public class TeacherPointBean {

    public static class DataBean {
    }
}
