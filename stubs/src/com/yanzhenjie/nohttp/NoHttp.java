/*
 * Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry here serves: the members the app
 * calls, doing real form-encoded HTTP with HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
