/*
 * Stand-in for NoHttp's RequestQueue (see NoHttp.java): each request runs on a worker thread with
 * HttpURLConnection; the listener hears onStart, then onSucceed with the body (HTTP 2xx) or
 * onFailed, then onFinish, all on the main looper.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService workers = Executors.newFixedThreadPool(3);
    private final Handler main = new Handler(Looper.getMainLooper());

    public void add(final int what, final Request<String> request, final OnResponseListener<String> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        workers.execute(new Runnable() {
            @Override
            public void run() {
                final String body = execute(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            listener.onSucceed(what, new Response<>(body));
                        } else {
                            // A failed call here gives a Response holding only null, whereas
                            // NoHttp's own Response also reports the status code and the exception
                            // that caused the failure.
                            listener.onFailed(what, new Response<String>(null));
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }

    /** Returns the answer's body, or null when the request fails or the status is not 2xx. */
    private static String execute(Request<String> request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.formBody().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
