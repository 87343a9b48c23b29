package com.bridetro.model;

public class CatalogListBean {

    public static class DataBean {
    }
}
