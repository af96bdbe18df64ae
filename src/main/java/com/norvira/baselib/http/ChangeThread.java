/*
 * Supplies a reusable RxJava transformer that subscribes an Observable on a new background thread
 * and delivers its results on the Android main thread.
 */
package com.norvira.baselib.http;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangeThread {

    public static <T> ObservableTransformer<T, T> changeThread() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
