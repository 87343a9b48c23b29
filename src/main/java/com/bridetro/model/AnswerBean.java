package com.bridetro.model;

public class AnswerBean {

    public static class DataBean {
    }
}
