package com.bridetro.model;

public class RevokeBackBean {

    public static class DataBean {
    }
}
