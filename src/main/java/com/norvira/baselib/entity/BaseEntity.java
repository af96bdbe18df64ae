package com.norvira.baselib.entity;

/**
 * Server reply envelope {code, message, data}. Code 200 means success.
 */
public class BaseEntity<T> {

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
