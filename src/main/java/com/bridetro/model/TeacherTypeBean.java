package com.bridetro.model;

public class TeacherTypeBean {

    public static class DataBean {
    }
}
