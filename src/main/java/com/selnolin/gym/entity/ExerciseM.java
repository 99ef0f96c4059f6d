/*
 * Maps an answer whose data is an array of records; each record carries string fields and a nested
 * coupon object that Gson builds from the coupon key.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class ExerciseM extends BaseM<List<ExerciseM.DataBean>> {
    public static class DataBean {
        private String id;
        private String gym_address;
        private String data;
        private String begin_time;
        private String end_time;
        private String all_time;
        private String amt;
        /**
         * A missing or null coupon key leaves this null.
         */
        private CouponBean coupon;

        public String getId() {
            return id;
        }

        public String getGym_address() {
            return gym_address;
        }

        public String getData() {
            return data;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getAll_time() {
            return all_time;
        }

        public String getAmt() {
            return amt;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {
            private String id;
            /**
             * The key is coupons_name, unlike CouponM's coupon_name, so the two coupon beans
             * cannot share one class.
             */
            private String coupons_name;
            private String expire_time;
            private String province;
            /**
             * An int here, while the amt of ExerciseM's record and of CouponM is a string; the
             * JSON value must be a number that Gson can read as an int.
             */
            private int amt;

            public String getId() {
                return id;
            }

            public String getCoupons_name() {
                return coupons_name;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getProvince() {
                return province;
            }

            public int getAmt() {
                return amt;
            }
        }
    }
}
