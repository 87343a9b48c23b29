package com.bridetro.model;

public class BankBean {

    public static class DataBean {
    }
}
