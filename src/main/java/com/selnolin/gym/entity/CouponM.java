/*
 * Maps an answer whose data is an array of coupon objects with four string fields; Gson matches
 * each field to the JSON key of the same name.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class CouponM extends BaseM<List<CouponM.DataBean>> {
    public static class DataBean {
        private String coupon_name;
        private String expire_time;
        private String amt;
        private String province;

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getAmt() {
            return amt;
        }

        public String getProvince() {
            return province;
        }
    }
}
