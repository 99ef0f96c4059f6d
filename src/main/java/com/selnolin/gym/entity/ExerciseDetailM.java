/*
 * Maps a single record as data: the fields of an ExerciseM element without id, and with coupon as
 * a plain string instead of a nested object.
 */
package com.selnolin.gym.entity;

public class ExerciseDetailM extends BaseM<ExerciseDetailM.DataBean> {
    public static class DataBean {
        private String amt;
        private String all_time;
        private String coupon;
        private String gym_address;
        /**
         * A field inside the bean, separate from the BaseM data field that holds the bean itself.
         */
        private String data;
        private String begin_time;
        private String end_time;

        public String getAmt() {
            return amt;
        }

        public String getAll_time() {
            return all_time;
        }

        public String getCoupon() {
            return coupon;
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
    }
}
