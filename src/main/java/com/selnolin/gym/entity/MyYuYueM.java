/*
 * Holds one booking record as BaseM's payload: its create_time and a_expirea_time, plus the gym's
 * name, capacity, occupancy, distance, address and coordinates. Both times come as strings, and
 * only distance is numeric.
 */
package com.selnolin.gym.entity;

public class MyYuYueM extends BaseM<MyYuYueM.DataBean> {
    public static class DataBean {
        private String create_time;
        private String a_expirea_time;
        private String gym_name;
        private String accommodation_num;
        private String already_accommodation;
        private double distance;
        private String address;
        /**
         * lat and lng are strings here, unlike the doubles in the gym detail, so code that places
         * the gym on a map must parse them.
         */
        private String lat;
        private String lng;

        public String getCreate_time() {
            return create_time;
        }

        public String getA_expirea_time() {
            return a_expirea_time;
        }

        public String getGym_name() {
            return gym_name;
        }

        public String getAccommodation_num() {
            return accommodation_num;
        }

        public String getAlready_accommodation() {
            return already_accommodation;
        }

        public double getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
