/*
 * Holds the result of a payment request as BaseM's payload, with one slot per channel. alipay_res
 * is a single string. wxpay_res is a nested object whose responseData carries appid, partnerid,
 * prepayid, noncestr, timestamp, package and sign. Every nested value is a string that can only be
 * read through a getter, and either slot stays null when its key is absent.
 */
package com.selnolin.gym.entity;

import com.google.gson.annotations.SerializedName;

public class PayResultM extends BaseM<PayResultM.DataBean> {
    public static class DataBean {
        private String alipay_res;
        private WxpayResBean wxpay_res;

        public String getAlipay_res() {
            return alipay_res;
        }

        public WxpayResBean getWxpay_res() {
            return wxpay_res;
        }

        public static class WxpayResBean {
            private ResponseDataBean responseData;

            public ResponseDataBean getResponseData() {
                return responseData;
            }

            public static class ResponseDataBean {
                private String appid;
                private String partnerid;
                private String prepayid;
                private String noncestr;
                private String timestamp;
                /**
                 * package is a Java keyword and cannot name a field, so Gson's SerializedName maps
                 * the key "package" onto packageX. If the annotation's value is changed, the
                 * "package" key no longer reaches packageX and it stays null.
                 */
                @SerializedName("package")
                private String packageX;
                private String sign;

                public String getAppid() {
                    return appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getPackageX() {
                    return packageX;
                }

                public String getSign() {
                    return sign;
                }
            }
        }
    }
}
