package com.selnolin.gym.entity;

/**
 * A whole answer of the server, {"msgcode", "msg", "data"}, as Gson maps it.
 */
public class BaseM<T> {
    private String msgcode;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
