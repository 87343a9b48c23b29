package com.bridetro.model;

public class HoldStockBean {

    public static class DataBean {
    }
}
