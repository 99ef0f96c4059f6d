/*
 * Creates one shared instance on first use; that instance owns a single NoHttp RequestQueue made
 * at construction. Every request is handed to this queue together with a what code and a listener.
 * getInstance is synchronized, so two threads that call it first at the same time still build only
 * one instance.
 */
package com.selnolin.gym.nohttp;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * Sends every request of the app through one NoHttp queue.
 */
public class CallServer {
    private static CallServer callServer;
    private final RequestQueue requestQueue = NoHttp.newRequestQueue();

    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /**
     * what is passed back to the listener's callbacks, which lets one listener tell several
     * requests apart.
     */
    public void request(int what, Request<String> request, OnResponseListener<String> listener) {
        requestQueue.add(what, request, listener);
    }
}
