/*
 * Observer for responses that wrap a payload in BaseEntity: onSuccess gets the payload only when
 * the response is successful and its data is non-null; a successful response with null data and a
 * failed response both go to onError with the response code, and a stream failure goes to the
 * one-argument onError.
 */
package com.norvira.baselib.base;

import com.norvira.baselib.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 机能 : 接口数据的观察者基类
 */

public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {

    public abstract void onError(int code, String errorInfo);

    public abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> data) {
        if (data.isSuccess()) {
            if (data.getData() != null) {
                onSuccess(data.getData());
            } else {
                // A success with no data is reported as an error with the response code and a
                // fixed message, so onSuccess never receives null.
                onError(data.getCode(), "data为空");
            }
        }else {
            onError(data.getCode(), data.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage());
    }

    public abstract void onError(String errorInfo);

    @Override
    public void onComplete() {

    }
}
