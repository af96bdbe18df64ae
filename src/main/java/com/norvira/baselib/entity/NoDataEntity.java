package com.norvira.baselib.entity;

/**
 * Server reply envelope without data: {code, message}. Code 200 means success.
 */
public class NoDataEntity {

    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
