package com.bridetro.model;

public class BanKuaiBean {

    public static class DataBean {
    }
}
