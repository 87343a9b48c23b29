package com.bridetro.model;

public class RevokeBean {

    public static class DataBean {
    }
}
