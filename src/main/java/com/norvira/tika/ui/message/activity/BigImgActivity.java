/*
 * Shows one chat image full screen, either plainly or, for a private photo, obscured behind a
 * purchase dialog. A caller starts it through jumpBigImgActivity, which packs the url, peer id,
 * message and private flag as extras. init reads the url and message, and loadData picks the flow
 * from the flag. The presenter answers a purchase with payPrivateImgSuccess, onVipError or
 * onBalanceError. A successful purchase creates the countdown timer, and onDestroy uses the
 * timer's presence to rewrite the stored message as withdrawn.
 */
package com.norvira.tika.ui.message.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.ui.message.contract.ShowBigImgContract;
import com.norvira.tika.ui.message.presenter.ShowBigImgPresenter;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

public class BigImgActivity extends BaseActivity<ShowBigImgPresenter> implements ShowBigImgContract.View {

    @BindView(R.id.big_img)
    ImageView bigImg;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.time_tv)
    TextView timeTv;

    /**
     * Message from the "data" extra; it may be null, which onDestroy checks before rewriting it.
     */
    private Message message;

    /**
     * Url from the "image_path" extra; it serves for the first load, for the clear load after
     * purchase, and as the purchase key.
     */
    private String imgUrl;

    /**
     * Stays null until a purchase succeeds, so onDestroy treats a non-null timer as proof the
     * photo was bought on this screen.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_img;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The return button only finishes; in the plain flow a tap on the image also leaves.
        returnBtn.setOnClickListener(view -> BigImgActivity.this.finish());
        imgUrl = getIntent().getStringExtra("image_path");
        message = (Message) getIntent().getSerializableExtra("data");
    }

    /**
     * The private flag, stored as "type", alone decides which flow loadData runs. context must be
     * an Activity, because it is cast for the transition on newer platforms.
     */
    public static void jumpBigImgActivity(
            Context context,
            View view,
            String imgUrl,
            long otherId,
            Message message,
            boolean isPrivateImg) {
        Intent intent = new Intent(context, BigImgActivity.class);

        intent.putExtra("image_path", imgUrl);
        intent.putExtra("otherId", otherId);
        intent.putExtra("data", message);
        intent.putExtra("type", isPrivateImg);

        // On Lollipop and later the given view animates into this screen under the transition name
        // from R.string.interlude; older versions start without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation((Activity) context, view, context.getString(R.string.interlude));
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void loadData() {
        // Defaults to false, so an intent without "type" shows the image plainly.
        if (getIntent().getBooleanExtra("type", false)) {
            EventUtils.setShowImageEvent("private image");
            // The clear copy is loaded only in payPrivateImgSuccess, so until then the user sees
            // only this version.
            GlideUtils.loadGaussianBlurImg(this, imgUrl, bigImg, 160);
            bigImg.setOnClickListener(view ->
                    DialogUtils.createDialog(getContext(),
                            getString(R.string.buy_photo_title),
                            getString(R.string.buy_photo_content, TikaApplication.spUtils.get("price_privates", 0)),
                            getString(R.string.purchase),
                            getString(R.string.cancel),
                            new DialogUtils.OnClickListener() {
                        @Override
                        public void onRightClick() {
                            // Falls back to 0 if the caller never set "otherId". The photo is
                            // named by its url, the one thing the chat knows of it.
                            long otherId = getIntent().getLongExtra("otherId", 0);
                            presenter.payPrivateImg(imgUrl, otherId, 1);
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel only closes the dialog; tapping the image again reopens it.
                            DialogUtils.dismiss();
                        }
                    }));
        } else {
            EventUtils.setShowImageEvent("image");
            GlideUtils.loadImg(this, imgUrl, bigImg);
            // Plain images close on any tap through the normal back path.
            bigImg.setOnClickListener(view -> BigImgActivity.this.onBackPressed());
        }
    }


    //支付私照成功后,显示清晰图片和倒计时,倒计时结束后关闭页面
    @SuppressLint("SetTextI18n")
    @Override
    public void payPrivateImgSuccess() {
        EventUtils.setPrivatePhotoBuy();

        timeTv.setVisibility(View.VISIBLE);
        // The label reads 5 until the first tick replaces it.
        timeTv.setText("5");

        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left by integer division, e.g. 3990 ms shows "3".
                timeTv.setText("" + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeTv.setVisibility(View.GONE);
                // Finishing here leads to onDestroy, which withdraws the bought photo because the
                // timer is now set.
                BigImgActivity.this.finish();
            }
        };
        countDownTimer.start();
        // The clear image replaces the first one only after the presenter reports a successful
        // purchase.
        GlideUtils.loadImg(getContext(), imgUrl, bigImg);
        DialogUtils.dismiss();
    }

    @Override
    public void onVipError(String msg) {
        // Offers VIP products; picking one logs the choice and opens the payment screen with 1,
        // where showDiamondDialog passes 2.
        DialogUtils.createDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,
                        commodityEntity.getId(), "vip", "" + commodityEntity.getMarketPrice());
                PayDialogActivity.jumpPayDialogActivity(BigImgActivity.this, 1, commodityEntity);
                // Must come right after the start call to replace that transition's animation.
                BigImgActivity.this.overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onBalanceError(String msg) {
        // Shows the presenter's message text; the recharge button leads on to the diamond product
        // picker.
        DialogUtils.createDialog(this,
                getString(R.string.balance_title),
                msg,
                getString(R.string.recharge),
                getString(R.string.think_about),
                new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        DialogUtils.dismiss();
                        //充值
                        showDiamondDialog();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                });
    }

    public void showDiamondDialog() {
        // Same pick, log and pay sequence as onVipError, but logged as "diamond" and passed 2.
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,
                        commodityEntity.getId(), "diamond", "" + commodityEntity.getMarketPrice());
                PayDialogActivity.jumpPayDialogActivity(BigImgActivity.this, 2, commodityEntity);
                BigImgActivity.this.overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //如果页面退出,并且私照已购买,则私照被收回
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // No message came with the intent, so there is nothing to rewrite; the timer is
            // already cancelled.
            if (null == message) return;
            // Turns the chat entry into a system notice with the withdrawn text and saves it
            // through OneChatManager.update.
            message.setMsgType(MessageType.SYSTEM_MSG.getCode());
            message.setMsg(getString(R.string.pic_withdrawn));
            OneChatManager.update(message);
        }
    }
}
