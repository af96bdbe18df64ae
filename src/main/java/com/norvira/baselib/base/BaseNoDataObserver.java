/*
 * Observer for responses that carry no payload: onNext sends a successful NoDataEntity to
 * onSuccess and a failed one to onError with its code and message, while a stream failure goes to
 * onError with only the exception's message, which can be null.
 */
package com.norvira.baselib.base;

import com.norvira.baselib.entity.NoDataEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 机能 : 无data数据观察者基类
 */

public abstract class BaseNoDataObserver implements Observer<NoDataEntity> {

    public abstract void onError(int code, String errorInfo);

    public abstract void onSuccess();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(NoDataEntity data) {
        if (data.isSuccess()) {
            onSuccess();
        } else {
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
