/*
 * Maps the recharge items answer: data is one object holding an image string and a list of items,
 * each with an id and two amounts as strings.
 */
package com.selnolin.gym.entity;

import java.util.List;

public class CZItemM extends BaseM<CZItemM.DataBean> {
    public static class DataBean {
        private String img;
        private List<RechargeBean> recharge;

        public String getImg() {
            return img;
        }

        public List<RechargeBean> getRecharge() {
            return recharge;
        }

        public static class RechargeBean {
            private String id;
            private String recharge_amt;
            private String gift_amt;
            /**
             * The only field with a setter, so code can change it after parsing; when the answer
             * has no tag, it stays 0.
             */
            private int tag;

            public String getId() {
                return id;
            }

            public String getRecharge_amt() {
                return recharge_amt;
            }

            public String getGift_amt() {
                return gift_amt;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }
        }
    }
}
