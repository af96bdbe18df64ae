/*
 * Contract that BaseActivity and BaseFragment implement and that presenters call back on for error
 * messages, the error view, the loading dialog, the context, permission requests and tying Rx
 * streams to the screen's lifecycle.
 */
package com.norvira.baselib.base;

import android.content.Context;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.norvira.baselib.utils.IPermissionListener;

public interface BaseView {
    void showErrorMsg(String errorMsg);

    void showErrorView();

    void hideErrorView();

    void errorRefresh();

    void showLoading();

    void dismissLoading();

    <R> LifecycleTransformer<R> bindLifecycle();

    Context getContext();

    /**
     * 请求运行时权限
     *
     * @param listener    请求后回调监听
     * @param permissions 权限数组
     */
    void requestRunPermissions(IPermissionListener listener, String... permissions);
}
