/*
 * Holds a status string and a subscribe_id as BaseM's payload, both read-only.
 */
package com.selnolin.gym.entity;

public class YuYue1M extends BaseM<YuYue1M.DataBean> {
    public static class DataBean {
        private String status;
        private String subscribe_id;

        public String getStatus() {
            return status;
        }

        public String getSubscribe_id() {
            return subscribe_id;
        }
    }
}
