/*
 * Maps an answer whose data is a single record object. Every field is a string, even those holding
 * amounts, times or codes, and Gson fills them by name, so each field name must match its JSON key
 * exactly.
 */
package com.selnolin.gym.entity;

public class ConsumeDetailM extends BaseM<ConsumeDetailM.DataBean> {
    public static class DataBean {
        private String order_status;
        private String opt_type;
        private String amount;
        private String pay_type;
        private String create_time;
        private String address;
        private String balance;

        public String getOrder_status() {
            return order_status;
        }

        public String getOpt_type() {
            return opt_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAddress() {
            return address;
        }

        public String getBalance() {
            return balance;
        }
    }
}
