package com.bridetro.model;

public class GuPiaoDetails {

    public static class DataBean {

        public static class SalesBean {
        }

        public static class BuysBean {
        }
    }
}
