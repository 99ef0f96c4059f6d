/*
 * Holds a single string, account_true, as BaseM's payload.
 */
package com.selnolin.gym.entity;

public class TiXianM extends BaseM<TiXianM.DataBean> {
    public static class DataBean {
        private String account_true;

        public String getAccount_true() {
            return account_true;
        }
    }
}
