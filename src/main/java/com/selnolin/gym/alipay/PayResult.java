/*
 * Wraps the map returned by Alipay's payV2 and keeps only resultStatus; a null map leaves it null.
 */
package com.selnolin.gym.alipay;

import java.util.Map;

/**
 * Alipay's answer: resultStatus "9000" is paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
