package com.bridetro.model;

public class AskQuestionBean {

    public static class DataBean {
    }
}
