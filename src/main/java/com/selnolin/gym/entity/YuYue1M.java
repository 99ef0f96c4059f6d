package com.selnolin.gym.entity;

public class YuYue1M {
    private String msgcode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String subscribe_id;
        private String num;

        public String getStatus() {
            return status;
        }

        public String getSubscribe_id() {
            return subscribe_id;
        }
    }
}
