/*
 * Holds a list of messages as BaseM's payload; each has a title, a content and a creation time
 * kept as a string.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class MessageM extends BaseM<List<MessageM.DataBean>> {
    public static class DataBean {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
