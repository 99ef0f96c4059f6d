/*
 * Holds a list of gym rows as BaseM's payload, one DataBean per gym with its id, name, capacity
 * and occupancy, address, distance and one image string. gym_is_apponitment is the only field with
 * a setter, so it is the one value a caller can change on a row it already holds.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class GymM extends BaseM<List<GymM.DataBean>> {
    public static class DataBean {
        private String id;
        private String gym_name;
        private String accommodation_num;
        private String already_accommodation;
        private String address;
        private double distance;
        private String img;
        private int gym_is_apponitment;

        public String getId() {
            return id;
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

        public String getAddress() {
            return address;
        }

        public double getDistance() {
            return distance;
        }

        public String getImg() {
            return img;
        }

        public int getGym_is_apponitment() {
            return gym_is_apponitment;
        }

        /**
         * Changes the flag on a row that is already loaded, without fetching the list again.
         */
        public void setGym_is_apponitment(int gym_is_apponitment) {
            this.gym_is_apponitment = gym_is_apponitment;
        }
    }
}
