/*
 * Holds one member record as BaseM's payload, read through getters only. member_card, member_data
 * and coupon_num are ints. is_securitydeposit, card_price, sum_amt, member_id and the two account
 * names are strings, so a caller doing arithmetic on a price or sum must parse it first.
 */
package com.selnolin.gym.entity;

public class PersonInfoM extends BaseM<PersonInfoM.DataBean> {
    public static class DataBean {
        private String is_securitydeposit;
        private int member_card;
        private int member_data;
        private String card_price;
        private String member_id;
        private String sum_amt;
        private int coupon_num;
        private String alipay_account;
        private String wx_account;

        public String getIs_securitydeposit() {
            return is_securitydeposit;
        }

        public int getMember_card() {
            return member_card;
        }

        public int getMember_data() {
            return member_data;
        }

        public String getCard_price() {
            return card_price;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getSum_amt() {
            return sum_amt;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public String getAlipay_account() {
            return alipay_account;
        }

        public String getWx_account() {
            return wx_account;
        }
    }
}
