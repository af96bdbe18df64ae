/*
 * Builds and shows custom dialogs: a generic two-button confirm dialog and two product-list
 * dialogs (VIP and diamond) that share one layout and one adapter type. The last dialog of each
 * kind is kept in a static field, and dismiss(), isShow() and setOutNoCancelable() read those
 * fields. The product dialogs fill their list from a JSON string cached in FinalUtils, or else
 * load it through VipService, cache it and fill the adapter when the response arrives. Every
 * dialog is sized to eight tenths of the screen width after show().
 */
package com.norvira.baselib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.R;
import com.norvira.baselib.base.BaseObserver;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.VipEntity;
import com.norvira.baselib.http.ChangeThread;
import com.norvira.baselib.http.RetrofitUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.vip.VipAdapter;
import com.norvira.baselib.utils.vip.VipService;

import java.util.List;

public class DialogUtils {

    /**
     * Holds the last confirm dialog; each createDialog(Context, String, ...) call replaces it
     * without dismissing the previous one.
     */
    private static AlertDialog dialog;
    /**
     * Holds the last VIP or diamond dialog; both product dialogs write here, so after opening one
     * and then the other, dismiss() reaches only the newer one.
     */
    private static AlertDialog vipDialog;

    /**
     * The listener must be non-null; both buttons call it, but neither button closes the dialog,
     * so closing is left to the caller, for example through dismiss().
     */
    public static void createDialog(Context context, String title, String content, String rightBtn, String cancelBtn, final OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        TextView rightBtnTv = view.findViewById(R.id.dialog_right_btn);
        TextView cancelBtnTv = view.findViewById(R.id.dialog_cancel_btn);
        titleTv.setText(title);
        contentTv.setText(content);
        rightBtnTv.setText(rightBtn);
        cancelBtnTv.setText(cancelBtn);

        rightBtnTv.setOnClickListener(v -> {
            listener.onRightClick();
        });
        cancelBtnTv.setOnClickListener(v -> {
            listener.onCancelClick();
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is set after show(), because the dialog's default window layout is applied
        // when it is shown.
        dialog.show();

        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // The division comes first, so the width rounds down: 1080 px gives 108 * 8 = 864, and
        // 1085 px also gives 864.
        lp.width = screenWidthPixels / 10 * 8;
        window.setAttributes(lp);

    }

    /**
     * Logs a PAY event with type 1, then shows the VIP list; the adapter starts with null data and
     * is filled either at once from the cache or later by the network callback.
     */
    public static void createDialog(Context context, OnClickVipListener listener) {
        LogPresenter.getInstance().log(LogPresenter.PAY, 1);
        View view = LayoutInflater.from(context).inflate(R.layout.vip_dialog_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.vip_recycler);
        ImageView clickBtn = view.findViewById(R.id.vip_dialog_cancel_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        VipAdapter vipAdapter = new VipAdapter(null);
        recyclerView.setAdapter(vipAdapter);
        vipAdapter.setClickListener((position, commodityEntity) -> listener.onClickVipListener(position, commodityEntity));
        String vipList = FinalUtils.VIP_LIST;
        L.i(DialogUtils.class, "vipList  =  " + vipList);
        // A null or empty cached string starts a network load of list 1; otherwise the cached JSON
        // is parsed and no request is made.
        if (vipList == null || vipList.isEmpty()) {
            RetrofitUtils.getInstance().getService(VipService.class)
                    .loadList(1)
                    .compose(ChangeThread.changeThread())
                    .subscribe(new BaseObserver<VipEntity>() {
                        @Override
                        public void onSuccess(VipEntity vipEntity) {
                            // The response is cached before it is used, so later dialogs skip the
                            // request; the cache is written only on success.
                            FinalUtils.VIP_LIST = GsonUtil.GsonString(vipEntity);
                            List<CommodityEntity> list = vipEntity.getProductList();
                            vipAdapter.setData(ListUtils.setSelectCommodityEntity(context.getApplicationContext(), list));
                        }

                        // On either error the list stays empty and the dialog stays open with no
                        // items; nothing is logged or retried.
                        @Override
                        public void onError(int code, String msg) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        } else {
            VipEntity vipEntity = GsonUtil.GsonToBean(vipList, VipEntity.class);
            L.i(DialogUtils.class, "vipEntity is = " + vipEntity.toString());
            List<CommodityEntity> list = vipEntity.getProductList();
            vipAdapter.setData(ListUtils.setSelectCommodityEntity(context.getApplicationContext(), list));
        }

        clickBtn.setOnClickListener(v -> {
            listener.onCancelClick();
        });
        vipDialog = new AlertDialog.Builder(context).setView(view).create();
        Window window = vipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        vipDialog.show();
        // This is called after show() because setOutNoCancelable acts only on showing dialogs; it
        // also turns off cancelling on the confirm dialog if that one is showing.
        setOutNoCancelable();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidthPixels / 10 * 8;
        window.setAttributes(lp);
    }

    /**
     * Follows the same flow as the VIP dialog, but with PAY type 2, list 2 from VipService, a
     * diamond title image, the bottom description hidden and FinalUtils.DIAMOND_LIST as its cache.
     */
    public static void createDiamondDialog(Context context, OnClickVipListener listener) {
        LogPresenter.getInstance().log(LogPresenter.PAY, 2);
        View view = LayoutInflater.from(context).inflate(R.layout.vip_dialog_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.vip_recycler);
        ImageView clickBtn = view.findViewById(R.id.vip_dialog_cancel_btn);
        ImageView ivTitleBg = view.findViewById(R.id.iv_title_bg);
        ivTitleBg.setImageResource(R.mipmap.diamond_title_bg);
        TextView tvBottomDesc = view.findViewById(R.id.tv_bottom_desc);
        tvBottomDesc.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        VipAdapter vipAdapter = new VipAdapter(null);
        recyclerView.setAdapter(vipAdapter);
        vipAdapter.setClickListener((position, commodityEntity) -> listener.onClickVipListener(position, commodityEntity));
        String diamondList = FinalUtils.DIAMOND_LIST;
        L.i(DialogUtils.class, "diamondList  =  " + diamondList);
        // The diamond list is cached separately from the VIP list, so loading one never fills the
        // other.
        if (diamondList == null || diamondList.isEmpty()) {
            RetrofitUtils.getInstance().getService(VipService.class)
                    .loadList(2)
                    .compose(ChangeThread.changeThread())
                    .subscribe(new BaseObserver<VipEntity>() {
                        @Override
                        public void onSuccess(VipEntity vipEntity) {
                            FinalUtils.DIAMOND_LIST = GsonUtil.GsonString(vipEntity);
                            List<CommodityEntity> list = vipEntity.getProductList();
                            vipAdapter.setData(ListUtils.setSelectCommodityEntity(context.getApplicationContext(), list));
                        }

                        @Override
                        public void onError(int code, String msg) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
        } else {
            VipEntity vipEntity = GsonUtil.GsonToBean(diamondList, VipEntity.class);
            L.i(DialogUtils.class, "diamondEntity is = " + vipEntity.toString());
            List<CommodityEntity> list = vipEntity.getProductList();
            vipAdapter.setData(ListUtils.setSelectCommodityEntity(context.getApplicationContext(), list));
        }

        clickBtn.setOnClickListener(v -> {
            listener.onCancelClick();
        });
        vipDialog = new AlertDialog.Builder(context).setView(view).create();
        Window window = vipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        vipDialog.show();
        setOutNoCancelable();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidthPixels / 10 * 8;
        window.setAttributes(lp);
    }

    public interface OnClickListener {
        void onRightClick();

        void onCancelClick();
    }

    public interface OnClickVipListener {
        void onClickVipListener(int position, CommodityEntity commodityEntity);

        void onCancelClick();
    }

    /**
     * Closes both tracked dialogs if they are showing; the fields keep their references
     * afterwards.
     */
    public static void dismiss() {
        if (dialog != null)
            dismissWithCheck(dialog);
        if (vipDialog != null) {
            dismissWithCheck(vipDialog);
        }
    }

    /**
     * Skips the dismissal when the dialog's host activity is finishing or destroyed, because its
     * window may already be gone then.
     */
    private static void dismissWithCheck(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {

            // The dialog's context is cast to ContextWrapper and its base context is checked for
            // an Activity; any other base context is dismissed without the lifecycle check.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed())
                    dismissWithTryCatch(dialog);
            } else {
                dismissWithTryCatch(dialog);
            }

        }
    }

    private static void dismissWithTryCatch(AlertDialog dialog) {
        try {
            // Any exception from dismiss() is caught and ignored, so callers never see a failure
            // here.
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * This reports only the confirm dialog; a showing VIP or diamond dialog does not count.
     */
    public static boolean isShow() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 禁止外部点击取消
     */
    public static void setOutNoCancelable() {
        if (vipDialog != null && vipDialog.isShowing()) {
            L.i(DialogUtils.class, "--------");
            // setCancelable(false) blocks dismissal both by the back key and by touching outside
            // the dialog.
            vipDialog.setCancelable(false);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.setCancelable(false);
        }
    }
}
