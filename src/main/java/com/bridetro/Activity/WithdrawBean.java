package com.bridetro.Activity;

public class WithdrawBean {

    public static class DataBean {

        public static class TixianListVosBean {
        }
    }
}
