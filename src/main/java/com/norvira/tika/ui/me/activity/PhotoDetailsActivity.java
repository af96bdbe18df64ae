/*
 * Shows one photo full screen, given either an ImageEntity under "data" or a plain URL under
 * "image_path". For another user's photo of type 3 with status 0, the price is fetched, the image
 * is blurred and a purchase dialog is offered. A confirmed purchase reaches onSuccess, which sets
 * status 1 and loads the clear image. A balance error leads to a pay dialog and then a diamond
 * product dialog, which logs the chosen product and opens the payment screen.
 */
package com.norvira.tika.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.home.contact.BuyPhotoContract;
import com.norvira.tika.ui.home.presenter.BuyPhotoPresenter;
import com.norvira.tika.ui.me.entity.PriceEntity;

public class PhotoDetailsActivity extends BaseActivity<BuyPhotoPresenter> implements BuyPhotoContract.View {
    @BindView(R.id.iv_details)
    ImageView imageView;

    /**
     * Null when the screen was opened with a URL; all purchase logic checks it first.
     */
    ImageEntity entity;
    PriceEntity priceEntity;
    /**
     * The stored user id, compared with the photo owner so the user's own photos are never offered
     * for sale.
     */
    long meId;
    /**
     * Passing an entity enables the purchase flow; the URL overload only displays the image, and a
     * tap on it closes the screen.
     */
    public static void launch(Context context, ImageEntity imageEntity) {
        Intent intent = new Intent(context, PhotoDetailsActivity.class);
        intent.putExtra("data", imageEntity);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PhotoDetailsActivity.class);
        intent.putExtra("image_path", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        entity=(ImageEntity)getIntent().getSerializableExtra("data");
        meId = (long) TikaApplication.spUtils.get("id", Long.valueOf(0));
        entity=(ImageEntity)getIntent().getSerializableExtra("data");
        // Uses the image_path extra when no entity was passed; this first load is not blurred, and
        // onResume may replace it.
        GlideUtils.loadImg(this,entity==null?getIntent().getStringExtra("image_path"):entity.getImages(),imageView,0);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.iv_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_details:
                // Without an entity, as when opened by URL, a tap just closes the screen.
                if(entity!=null){
                    // private photo of another user that has not been bought yet
                    if(entity.getType()==3&&entity.getStatus()==0&& meId!=entity.getUserId()){
                        // the dialog shows the price, so it waits for onPriceSuccess
                        if (priceEntity != null) {
                            showDialog();
                        } else {
                            presenter.getPrice();
                        }
                    }
                }else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(int id) {
        // Once bought, status 1 makes the checks in onResume and onViewClicked skip the price
        // request, and the clear image replaces the blurred one.
        DialogUtils.dismiss();
        entity.setStatus(1);
        GlideUtils.loadImg(PhotoDetailsActivity.this,entity.getImages(),imageView,0);
    }


    public void showDialog() {
        // Formats priceEntity.getPrivates() into the content text, so priceEntity must be
        // non-null; both callers check this before calling.
        DialogUtils.createDialog(PhotoDetailsActivity.this, getResources().getString(R.string.buy_photo_title),
                String.format(getResources().getString(R.string.buy_photo_content),""+priceEntity.getPrivates() ), getResources().getString(R.string.submit),getResources().getString(R.string.cancel), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                // The outcome arrives in onSuccess or, when funds are short, in onBalanceError.
                presenter.buyPhoto(String.valueOf(entity.getId()), entity.getUserId(), 0);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onPriceSuccess(PriceEntity priceEntity) {
        this.priceEntity=priceEntity;
        if(this.priceEntity!=null){
            // The photo is blurred while it is unbought, then the purchase dialog is shown with
            // the fetched price.
            GlideUtils.loadGaussianBlurImg(this,entity.getImages(),imageView,90);
            showDialog();
        }
    }

    @Override
    public void onBalanceError() {
        showPayDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if(entity!=null){
            // Runs on each return, including coming back from the payment screen, so an unbought
            // photo fetches its price again and the dialog reopens.
            if(entity.getType()==3&&entity.getStatus()==0&& meId!=entity.getUserId()){
                presenter.getPrice();
            }else {
                GlideUtils.loadImg(PhotoDetailsActivity.this,entity.getImages(),imageView,0);
            }
        }


    }

    public void showPayDialog() {
        DialogUtils.createDialog(PhotoDetailsActivity.this, getResources().getString(R.string.pay_title),
                "", "pay",getResources().getString(R.string.cancel), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                // Confirming closes this dialog before opening the product dialog, so only one is
                // shown.
                DialogUtils.dismiss();
                showDiamondDialog();
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(PhotoDetailsActivity.this, new DialogUtils.OnClickVipListener(){
            @Override
            public void onClickVipListener(int returnVipType, CommodityEntity commodityEntity) {
                DialogUtils.dismiss();
                // Logs the chosen product's id and market price before opening the payment screen
                // with the selected commodity.
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,commodityEntity.getId(), "diamond",""+commodityEntity.getMarketPrice());
                PayDialogActivity.jumpPayDialogActivity(PhotoDetailsActivity.this, 2, commodityEntity);
                // The payment screen slides in with in_from_up while this one fades out.
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }
            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }
}
