package com.bridetro.model;

public class ChatMsgBean {

    public static class DataBean {
    }
}
