package com.bridetro.model;

public class HothuntBbean {

    public static class DataBean {
    }
}
