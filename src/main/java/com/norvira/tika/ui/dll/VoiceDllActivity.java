/*
 * Call-style screen for a voice chat message, shaped like the video screen but with its own layout
 * and a background view. A source extra of 1, the default, posts a VIP purchase dialog after one
 * second and hides the answer button. Every other value rings for thirty seconds and then closes,
 * after posting a voice event for the sender and logging the bell. Cancel, answer, timeout and a
 * VIP payment event all close it. A hangup message is recorded only when the cancel button is used
 * with source 2.
 */
package com.norvira.tika.ui.dll;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mall.pay.entity.PayVipSuccessEvent;
import com.norvira.mall.vip.activity.VipActivity;
import com.norvira.tika.R;
import com.norvira.tika.factory.MessageFactory;
import com.wp.realtime.Entity.SoundPoolUtil;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceDllActivity extends BaseActivity implements View.OnClickListener {
    private static final int PERMISSION_REQ_VOICE = 0x02;
    private ImageView bg;
    private ImageView icon;
    private TextView nick;
    private Message message;
    private Handler handler = new Handler();
    /**
     * Assigned in initView for every source value, since the switch has a default; onDestroy
     * removes whatever was posted.
     */
    private Runnable runnable;

    /**
     * Same extras as the video screen: the Message and the int source mode.
     */
    public static void jumpVoiceChatActivity(Context context, Message message, int source) {
        Intent intent = new Intent(context, VoiceDllActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        setUseEventBus();
        return R.layout.activity_voice_dll_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initView();
    }

    @Override
    protected void loadData() {
        initData();
    }

    private void initView() {
        // Must run before initData and cancelAction, which both read message.
        message = (Message) getIntent().getSerializableExtra("message");
        bg = findViewById(R.id.voice_back_ground);
        icon = findViewById(R.id.icon);
        nick = findViewById(R.id.nick);
        TextView call_status = findViewById(R.id.call_status);
        TextView call_prompt = findViewById(R.id.call_prompt);

        //取消
        LinearLayout cancel_btn = findViewById(R.id.cancel_btn);
        //接听
        LinearLayout answer_btn = findViewById(R.id.answer_btn);
        // Only 1 takes the dialog path here; 3, unlike in the video screen, falls to default and
        // rings.
        switch (getIntent().getIntExtra("source", 1)) {
            case 1:
                runnable = () -> {
                    DialogUtils.createDialog(VoiceDllActivity.this, new DialogUtils.OnClickVipListener() {
                        @Override
                        public void onClickVipListener(int position, CommodityEntity entity) {
                            DialogUtils.dismiss();
                            LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, entity.getId(), "vip", "" + entity.getMarketPrice());
                            // Always the short overload here, whatever the source.
                            PayDialogActivity.jumpPayDialogActivity(VoiceDllActivity.this, 1, entity);
                            overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
                        }

                        @Override
                        public void onCancelClick() {
                            DialogUtils.dismiss();
                            // Cancelling the dialog closes the screen without recording a hangup.
                            finish();
                        }
                    });
                };
                handler.postDelayed(runnable, 1000);
                answer_btn.setVisibility(View.GONE);
                break;
            default:
                runnable = () -> {
                    finish();
                };
                // Closes the screen after 30000 ms if no button is tapped.
                handler.postDelayed(runnable, 30000);
                EventUtils.setVoiceDllEvent(message.getFrom());
                // Logged with 1 here; the video screen passes 2.
                LogPresenter.getInstance().log(LogPresenter.ALERT_BELL,1);
                break;
        }

        cancel_btn.setOnClickListener(this);
        answer_btn.setOnClickListener(this);

    }

    /**
     * 请求录音权限
     */
    private void requestVoicePermission() {
        // Only the microphone is requested, and both callbacks are empty.
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        requestPermission(new IPermissionListener() {

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        }, perms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payVipSuccess(PayVipSuccessEvent successEvent) {
        finish();
    }

    private void initData() {
        // The icon URL goes through getImgUrl with ".400.", and userSex() picks the placeholder
        // resource.
        String iconUrl = GlideUtils.getImgUrl(message.getIcon(), ".400.");
        if (IdentityUtils.userSex()) {
            GlideUtils.loadIcon(getApplicationContext(), iconUrl, icon, R.mipmap.default_gile);
        } else {
            GlideUtils.loadIcon(getApplicationContext(), iconUrl, icon, R.mipmap.default_boy);
        }
        nick.setText(message.getNickname());
        requestVoicePermission();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            cancelAction();
        } else if (v.getId() == R.id.answer_btn) {
            VipActivity.jumpVipActivity(this);
            finish();
        }
    }

    /**
     * Only source 2 records a VOICE_HANGUP message for the sender, and only from this button;
     * timeout, answer and payment close without one.
     */
    private void cancelAction() {
        if (getIntent().getIntExtra("source", 1) == 2) {
            OneChatManager.insert(MessageFactory.createDll(message.getFrom(), getString(R.string.hangup), MessageType.VOICE_HANGUP.getCode()));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending dialog or timeout so it cannot run after destroy.
        handler.removeCallbacks(runnable);
        SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
        GlideUtils.clearMemory(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ring stops on pause and restarts in onResume, so it plays only while the screen is
        // in front.
        SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playRing();
    }


    private void playRing() {
        SoundPoolUtil.getInstance(getApplicationContext()).playRingSound();
    }
}
