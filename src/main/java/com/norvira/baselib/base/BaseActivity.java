/*
 * Base screen class that sets up a layout, ButterKnife views, an optional EventBus subscription
 * and a presenter built from the subclass's generic argument, then hands control to the subclass
 * through init and then loadData. Presenters call back through the BaseView methods here for
 * toasts, the loading dialog, permission requests and Rx lifecycle binding. Permission results are
 * passed to the shared PermisssionUtils instance that made the request. onDestroy undoes the
 * setup: it closes the dialog, unregisters from EventBus, unbinds the presenter and clears the
 * context. setCreateView switches fragments in one container by hiding the previous fragment and
 * showing the chosen one.
 */
package com.norvira.baselib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.norvira.baselib.R;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.LoadingDialogUtils;
import com.norvira.baselib.utils.PermisssionUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 机能 : Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends RxAppCompatActivity implements BaseView {
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 默认的字体色值：true黑色，false白色
     */
    private boolean statusBarTextColor = true;
    /**
     * Null when the subclass gives no concrete presenter type argument, so every use is
     * null-checked.
     */
    public T presenter;
    /**
     * The fragment setCreateView showed last; it is hidden when another is shown, and it is null
     * again after the activity is recreated.
     */
    private Fragment lastFragment;
    /**
     * Read in onCreate before init runs, so setUseEventBus has to be called before onCreate
     * reaches that check for registration to happen; onDestroy reads it again to decide whether to
     * unregister.
     */
    private boolean useEventBus = false;

    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // this content view.
        setContentView(getLayoutId());
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);
        // The presenter is created and bound before init and loadData, so both can use it.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.actualView(this);
        }
        initStatusBar();
        this.mContext = this;
        init(savedInstanceState);
        loadData();
    }

    @SuppressLint("InlinedApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initStatusBar() {
        // On API 21 and up the layout flags let content draw under a transparent status bar, and
        // the light-status-bar flag is added only when statusBarTextColor is true, giving dark
        // status bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(
                    statusBarTextColor ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Before API 21 there is no status bar colour to set, so the bar is made translucent
            // instead.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    /**
     * @param statusBarTextColor 0为黑色字体，其他为白色字体
     */
    protected void setStatusBarTextColor(int statusBarTextColor) {
        // 0 gives true, which is dark text; any other value, such as 1 or -1, gives white text.
        // The bar is restyled at once.
        this.statusBarTextColor = statusBarTextColor == 0;
        initStatusBar();
    }

    protected void setUseEventBus() {
        useEventBus = true;
    }

    public void requestPermission(IPermissionListener listener, String... permissions) {
        PermisssionUtils.getInstance().requestPermission(this, listener, permissions);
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
    public Context getContext() {
        return mContext;
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void loadData();

    /**
     * 返回集成Presenter
     */
    protected T getPresenter() {
        // For class LoginActivity extends BaseActivity<LoginPresenter> this is
        // BaseActivity<LoginPresenter>, so LoginPresenter is created; for a class that extends
        // LoginActivity the superclass is not parameterized and null is returned.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        // The first type argument must be a concrete class with an accessible no-argument
        // constructor; when creating it fails, the exception is printed and null is returned.
        Class rawType = (Class) actualTypeArguments[0];
        T p = null;
        try {
            p = (T) rawType.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return p;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter made in onCreate is kept, with its state and view, until onDestroy
        // unbinds it; a new one is made only when there is none.
        if (presenter == null) {
            presenter = getPresenter();
            if (presenter != null) {
                presenter.actualView(this);
            }
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // The loading dialog is closed first, so an error never leaves it spinning.
        dismissLoading();
        // mContext is null after onDestroy, so no toast is shown once the activity is gone.
        if (errorMsg != null && !errorMsg.isEmpty() && mContext != null) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showErrorView() {
        dismissLoading();
    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void errorRefresh() {

    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialogForLoading(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.cancelDialogForLoading();
    }

    @Override
    public <R> LifecycleTransformer<R> bindLifecycle() {
        // Streams composed with this transformer are disposed at the matching end of this
        // activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.unActualView();
        }
        // getContext returns null from here on.
        mContext = null;
    }

    /**
     * Starts at 0, so the first back press always shows the hint.
     */
    private long exitTime;

    @Override
    public void onBackPressed() {
        // Only activities whose simple class name is exactly MainActivity or GuidanceActivity need
        // a second press to leave.
        if (getClass().getSimpleName().equals("MainActivity") ||
                getClass().getSimpleName().equals("GuidanceActivity")) {
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // is 1500 ms later and leaves; a press at 12500 ms would be 2500 ms later and show the
            // toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.exit_procedure_again),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * fragment操作
     */
    protected void setCreateView(int layoutId, Class<? extends BaseFragment> classFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The simple class name is the tag, so each fragment class has at most one instance in
        // this manager, and it is reused on later calls.
        String tag = classFragment.getSimpleName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = classFragment.newInstance();
                transaction.add(layoutId, fragment, tag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        if (fragment == null) {
            L.e(BaseActivity.class, "fragment is null object");
            return;
        }
        if (lastFragment != null) {
            transaction.hide(lastFragment);
        } else {
            // After a recreation lastFragment is not known, so the fragments restored in the
            // container are hidden instead.
            for (Fragment restored : fm.getFragments()) {
                if (restored != fragment && restored.getId() == layoutId) {
                    transaction.hide(restored);
                }
            }
        }
        // The chosen fragment is shown in the same transaction that hides the others, so the
        // switch happens in one step.
        transaction.show(fragment);
        lastFragment = fragment;
        transaction.commit();
    }

}
