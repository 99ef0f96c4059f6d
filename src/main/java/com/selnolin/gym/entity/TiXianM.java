package com.selnolin.gym.entity;

public class TiXianM {
    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String account_true;

        public String getAccount_true() {
            return account_true;
        }
    }
}
