/*
 * Stand-in for NoHttp's Request (see NoHttp.java): a URL and its form fields in order; the app
 * only posts.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request<T> {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * The method argument is ignored here, unlike NoHttp, which sends the request with it;
     * RequestQueue always posts.
     */
    public Request(String url, RequestMethod method) {
        this.url = url;
    }

    public void add(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public void add(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public String url() {
        return url;
    }

    /** The fields as an application/x-www-form-urlencoded body, UTF-8. */
    public String formBody() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
