/*
 * Base fragment that inflates getLayoutId, then in onViewCreated registers EventBus when asked,
 * binds ButterKnife, builds and binds a presenter from the subclass's generic argument, and calls
 * init and then loadData. If the layout has a view tagged "container", an error view is added to
 * it that showErrorView and hideErrorView toggle and that calls errorRefresh when tapped. With
 * setLazyLoad, onLazyLoad runs whenever the fragment is marked visible while its view exists;
 * isPrepared tracks that view. onDestroyView releases the bindings, EventBus registration and
 * presenter view, so each new view gets a fresh presenter.
 */
package com.norvira.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.norvira.baselib.R;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.LoadingDialogUtils;
import com.norvira.baselib.utils.PermisssionUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 机能 : baseFragment
 */

public abstract class BaseFragment<T extends BasePresenter> extends RxFragment implements BaseView {
    /**
     * 错误布局
     */
    private View errorView;

    /**
     * ButterKnife控件注解对象
     */
    private Unbinder unbinder;
    /**
     * Has to be set with setLazyLoad before onViewCreated; set later, isPrepared stays false and
     * onLazyLoad never runs.
     */
    private boolean isLazyLoad;
    /**
     * True only between onViewCreated and onDestroyView, and only when lazy loading is on.
     */
    private boolean isPrepared = false;
    private boolean useEventBus = false;
    /**
     * persenter对象
     */
    protected T presenter;
    /**
     * The view in the layout tagged "container"; it is null when the layout has none, and then the
     * error view is never created.
     */
    private ViewGroup container;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container here, because the fragment manager adds it itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUseEventBus must be called before the view is created, or registration is skipped
        // here.
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }
        if (isLazyLoad) {
            isPrepared = true;
        }
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is built for every created view, since onDestroyView unbinds the
        // previous one.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.actualView(this);
        }
        init(savedInstanceState);
        // findViewWithTag checks the root view and its descendants for a tag equal to "container".
        container = (ViewGroup) view.findViewWithTag("container");
        if (container != null) {
            // Inflated without a parent, so the root's layout_* attributes are not applied and
            // addView gives it the container's default layout params.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_error_view, null);
            container.addView(errorView);
            errorView.setVisibility(View.GONE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorRefresh();
                }
            });
        }
        loadData();
        // A page that was already visible before its view existed, as a pager's first page is,
        // loads here.
        lazyLoad();
    }

    /**
     * 使用事件分发
     */
    public boolean setUseEventBus() {
        useEventBus = true;
        return true;
    }

    protected void setLazyLoad() {
        isLazyLoad = true;
    }

    /**
     * 这个方法继承于fragment
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists finds isPrepared false here; onViewCreated
        // checks again once the view is ready.
        lazyLoad();
    }

    private void lazyLoad() {
        // Nothing stops repeats: each time the page becomes visible again while its view exists,
        // onLazyLoad runs again.
        if (getUserVisibleHint() && isPrepared) {
            onLazyLoad();
        }
    }

    protected void onLazyLoad() {

    }

    public void requestPermission(IPermissionListener listener, String... permissions) {
        PermisssionUtils.getInstance().requestPermission(getActivity(), listener, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermisssionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求运行时权限
     *
     * @param listener    请求后回调监听
     * @param permissions 权限数组
     */
    @Override
    public void requestRunPermissions(IPermissionListener listener, String... permissions) {
        requestPermission(listener, permissions);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        dismissLoading();
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrorView() {
        dismissLoading();
        // errorView only exists when a container was found, so the container check also guards
        // errorView.
        if (container != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideErrorView() {
        dismissLoading();
        if (container != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void errorRefresh() {

    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialogForLoading(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.cancelDialogForLoading();
    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public <R> LifecycleTransformer<R> bindLifecycle() {
        return bindToLifecycle();
    }

    private T getPresenter() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        T p = null;
        try {
            p = (T) ((Class) actualTypeArguments[0]).newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        // unbinder is set in onViewCreated, which must have run before this view is destroyed.
        unbinder.unbind();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unActualView();
        }
        if (isLazyLoad) {
            // Lazy loading now waits for the next view to be created.
            isPrepared = false;
        }
    }

    /**
     * 以fragment为单位的标题
     */
    public String getTitle() {
        // Empty by default; subclasses give a title for their page.
        return "";
    }

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void loadData();

    protected abstract int getLayoutId();
}
