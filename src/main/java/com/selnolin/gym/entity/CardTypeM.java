package com.selnolin.gym.entity;

import java.util.List;

/**
 * Maps the card types answer, whose data is a JSON array of card objects with string fields and a
 * content list of text lines; CardsActivity appends these beans to the list its adapter shows.
 */
public class CardTypeM extends BaseM<List<CardTypeM.DataBean>> {
    public static class DataBean {
        private String id;
        private String card_type;
        private String price;
        private String free_times;
        private String title;
        private List<String> content;

        public String getId() {
            return id;
        }

        public String getCard_type() {
            return card_type;
        }

        public String getPrice() {
            return price;
        }

        public String getFree_times() {
            return free_times;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
