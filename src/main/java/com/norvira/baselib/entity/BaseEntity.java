package com.norvira.baselib.entity;

/**
 * Server reply envelope {code, message, data}: NoDataEntity's envelope with its data.
 */
public class BaseEntity<T> extends NoDataEntity {

    private T data;

    public T getData() {
        return data;
    }
}
