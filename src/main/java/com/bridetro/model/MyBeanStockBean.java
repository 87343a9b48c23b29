package com.bridetro.model;

public class MyBeanStockBean {

    public static class DataBean {
    }
}
