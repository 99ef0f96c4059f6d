/*
 * Holds a list of money records as BaseM's payload. Each entry has an id, opt_type, amount,
 * create_time and pay_type, all strings, so a caller that sums or compares amounts must parse them
 * first.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class MoneyDetailM extends BaseM<List<MoneyDetailM.DataBean>> {
    public static class DataBean {
        private String id;
        private String opt_type;
        private String amount;
        private String create_time;
        private String pay_type;

        public String getId() {
            return id;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_type() {
            return pay_type;
        }
    }
}
