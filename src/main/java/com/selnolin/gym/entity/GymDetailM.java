/*
 * Holds one gym's detail record as BaseM's payload: its name, capacity and occupancy, distance,
 * address, content, a list of images and its coordinates. The nested DataBean has getters only, so
 * its values can be read but not changed once it is filled.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class GymDetailM extends BaseM<GymDetailM.DataBean> {
    public static class DataBean {
        private String gym_name;
        private String accommodation_num;
        private String already_accommodation;
        private double distance;
        private String address;
        private String gym_content;
        /**
         * Several images here, where a gym list row carries a single img string.
         */
        private List<String> img;
        /**
         * Coordinates are doubles here, while the booking record keeps lat and lng as strings.
         */
        private double lat;
        private double lng;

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

        public String getGym_content() {
            return gym_content;
        }

        public List<String> getImg() {
            return img;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
