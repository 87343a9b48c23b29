package com.bridetro.model;

public class HomeJinNangBean {

    public static class DataBean {
    }
}
