package com.bridetro.model;

public class BankCodeBean {

    public static class DataBean {
    }
}
