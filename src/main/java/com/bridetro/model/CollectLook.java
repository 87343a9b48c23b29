package com.bridetro.model;

public class CollectLook {

    public static class DataBean {
    }
}
