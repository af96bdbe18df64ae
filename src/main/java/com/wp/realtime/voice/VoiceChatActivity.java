/*
 * Runs the voice call screen for one call, whose peer and starting state arrive as a serialized
 * CallData extra. The activity binds its views, reads the call data and sets the buttons for the
 * current call state, then asks for audio permission and passes the call to the VoiceChatManager
 * singleton. The manager drives the screen back through the VoiceChatView callbacks: timer text,
 * state changes, closing, and low-balance prompts. The callData field is shared state: the click
 * handlers and the hangup message builder read it after initData sets it.
 */
package com.wp.realtime.voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.baselib.utils.WindowPermissionCheck;
import com.norvira.mall.gift.activity.GiftListActivity;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.wp.realtime.Entity.CallData;
import com.wp.realtime.Entity.CallStatus;
import com.wp.realtime.Entity.NotEnoughBType;
import com.wp.realtime.Entity.SoundPoolUtil;
import com.wp.realtime.R;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

import java.util.List;

/**
 * The VoiceChatView methods at the end of the class are how VoiceChatManager updates this screen
 * once it has been given this activity.
 */
public class VoiceChatActivity extends BaseActivity implements VoiceChatView, View.OnClickListener {

    private ImageView voiceMin, icon, bg, volumeBtn;
    private LinearLayout giftBtnLayout, cancelBtnLayout, answerBtnLayout, volumeBtnLayout;
    private TextView nick;
    private TextView callStatus;
    private TextView callTime;

    private static final int PERMISSION_REQ_VOICE = 2;
    private TextView pricePrompt;

    /**
     * Null until initData reads it from the intent; initData closes the screen if it is still
     * null.
     */
    private CallData callData;

    /**
     * The window flags are added before the layout id is returned. They let an incoming call show
     * over the lock screen, wake the display and keep it on.
     */
    @Override
    protected int getLayoutId() {
        //设置该窗口显示在锁屏上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_voice_chat;
    }

    /**
     * Registers this activity as the manager's context and creates its presenter before any views
     * are looked up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        VoiceChatManager.getInstance().setContext(this);
        VoiceChatManager.getInstance().createPresenter();
        initView();
    }

    /**
     * initData must run before playRing, because playRing reads callData and does nothing while it
     * is null.
     */
    @Override
    protected void loadData() {
        initData();
        playRing();
    }

    @SuppressLint("StringFormatMatches")
    private void initView() {
        voiceMin = findViewById(R.id.voice_min);
        bg = findViewById(R.id.voice_back_ground);
        icon = findViewById(R.id.icon);
        nick = findViewById(R.id.nick);
        callStatus = findViewById(R.id.call_status);
        callTime = findViewById(R.id.time);
        volumeBtn = findViewById(R.id.volume_btn);
        volumeBtnLayout = findViewById(R.id.volume_btn_layout);
        giftBtnLayout = findViewById(R.id.gift_btn);
        cancelBtnLayout = findViewById(R.id.cancel_btn);
        answerBtnLayout = findViewById(R.id.answer_btn);
        icon.setOnClickListener(this);
        volumeBtn.setOnClickListener(this);
        giftBtnLayout.setOnClickListener(this);
        cancelBtnLayout.setOnClickListener(this);
        answerBtnLayout.setOnClickListener(this);
        voiceMin.setOnClickListener(this);
        pricePrompt = findViewById(R.id.proice_prompt);
        // Reads the per-call price from preferences, falling back to 100 when no value is stored,
        // and shows it in the prompt. The prompt is hidden again once the call reaches the Calling
        // state.
        int price = (int) SpUtils.getInstance(getApplicationContext()).get("price_voice", 100);
        pricePrompt.setText(getResources().getString(R.string.voice_price_prompt, price));
        pricePrompt.setVisibility(View.VISIBLE);
    }

    private void requestVoicePermission() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO};

        // If permission is granted, the manager sets up the call with this activity as its view.
        // If it is denied, the hangup is recorded in the local chat store, the call is cancelled
        // for this peer, the manager is torn down, and the screen closes.
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {
                // Any failure while setting up the call ends it through exceptionExit.
                try {
                    VoiceChatManager.getInstance().init(getApplicationContext(), callData, VoiceChatActivity.this);
                } catch (Exception e) {
                    exceptionExit();
                }

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Toast.makeText(VoiceChatActivity.this, getResources().getString(R.string.voice_permisstion_prompt), Toast.LENGTH_SHORT).show();
                OneChatManager.insert(getHangupMessage());
                // Passes the peer's user ID as a string, unlike cancelAction, which calls cancel
                // with no arguments.
                VoiceChatManager.getInstance().cancel("" + callData.userID);
                VoiceChatManager.getInstance().permissionDestroy();
                finish();
            }
        }, permissions);
    }

    private void initData() {
        try {
            // Missing call data or any exception while reading it closes the screen through
            // exceptionExit. The permission request is only made once callData is known to be
            // non-null, so its callbacks may use callData.
            callData = (CallData) getIntent().getSerializableExtra("call_data");
            if (callData != null) {
                EventUtils.setVoiceChatEvent(callData.userID);
                // One URL feeds both the blurred background and the avatar. Only the avatar's
                // placeholder depends on the saved sex: default_boy when it is 1, default_gile
                // otherwise.
                String url = GlideUtils.getImgUrl(callData.icon, ".400.");
                GlideUtils.loadImg(getApplicationContext(), url, bg);
                if (SpUtils.getSex() == 1) {
                    GlideUtils.loadIcon(getApplicationContext(), url, icon, R.mipmap.default_boy);
                } else {
                    GlideUtils.loadIcon(getApplicationContext(), url, icon, R.mipmap.default_gile);
                }
                nick.setText(callData.nick);
                refreshUIByStatus(callData.callStatus);
                requestVoicePermission();
            } else {
                exceptionExit();
            }
        } catch (Exception e) {
            exceptionExit();
        }

    }

    /**
     * Maps a call state to visible controls. Call (outgoing) shows only the status line and
     * cancel. Called (incoming) adds answer and sets the status text. Calling (connected) shows
     * the timer, minimize, volume, gift and cancel, and hides the price. Any other value closes
     * the screen through exceptionExit.
     */
    private void refreshUIByStatus(int status) {
        switch (status) {
            case CallStatus.Call:
                callStatus.setVisibility(View.VISIBLE);
                callTime.setVisibility(View.GONE);
                volumeBtnLayout.setVisibility(View.GONE);
                giftBtnLayout.setVisibility(View.GONE);
                cancelBtnLayout.setVisibility(View.VISIBLE);
                answerBtnLayout.setVisibility(View.GONE);
                break;
            case CallStatus.Called:
                callStatus.setVisibility(View.VISIBLE);
                callStatus.setText(getResources().getString(R.string.call_voice));
                callTime.setVisibility(View.GONE);
                volumeBtnLayout.setVisibility(View.GONE);
                giftBtnLayout.setVisibility(View.GONE);
                cancelBtnLayout.setVisibility(View.VISIBLE);
                answerBtnLayout.setVisibility(View.VISIBLE);
                break;
            case CallStatus.Calling:
                callStatus.setVisibility(View.GONE);
                callTime.setVisibility(View.VISIBLE);
                voiceMin.setVisibility(View.VISIBLE);
                volumeBtnLayout.setVisibility(View.VISIBLE);
                giftBtnLayout.setVisibility(View.VISIBLE);
                cancelBtnLayout.setVisibility(View.VISIBLE);
                answerBtnLayout.setVisibility(View.GONE);
                if (pricePrompt != null) {
                    pricePrompt.setVisibility(View.GONE);
                }
                // Stops the ring that playRing starts for an incoming call, so it does not keep
                // sounding after the call connects.
                SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
                break;
            default:
                exceptionExit();
                break;
        }
    }

    /**
     * Shared failure path for missing call data, a failed call setup and an unknown state. It
     * toasts an error, destroys the manager and closes the activity.
     */
    private void exceptionExit() {
        Toast.makeText(this, R.string.realtime_call_exception, Toast.LENGTH_SHORT).show();
        VoiceChatManager.getInstance().destroy();
        finish();
    }


    /**
     * Dispatches by view id. The gift screen gets the peer's ID, icon and nickname from callData.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.voice_min) {
            minVoice();
        } else if (view.getId() == R.id.volume_btn) {
            volumeAction();
        } else if (view.getId() == R.id.gift_btn) {
            GiftListActivity.jumpGiftListActivity(this, callData.userID, callData.icon, callData.nick);
        } else if (view.getId() == R.id.cancel_btn) {
            cancelAction();
        } else if (view.getId() == R.id.answer_btn) {
            answerBtn();
        }
    }

    /**
     * Hiding the answer layout first stops it from being tapped again. The status reads as waiting
     * until the manager reports a new state through refreshUi.
     */
    private void answerBtn() {
        answerBtnLayout.setVisibility(View.GONE);
        callStatus.setText(getResources().getString(R.string.call_hold_on));
        VoiceChatManager.getInstance().answer();
    }


    /**
     * Saves the hangup message before asking the manager to cancel. This method does not call
     * finish itself.
     */
    private void cancelAction() {
        L.i(VoiceChatActivity.class, "cance --------");
        OneChatManager.insert(getHangupMessage());
        VoiceChatManager.getInstance().cancel();
    }

    /**
     * Builds an outgoing chat record from the current user to the peer, marked as sent by me with
     * send flag 1 and the current time. Nickname and icon come from preferences and default to
     * empty strings.
     */
    private Message getHangupMessage() {
        Message chat = new Message();
        chat.setFrom(SpUtils.getUid());
        chat.setTo(callData.userID);
        chat.setMsgType(MessageType.VOICE_HANGUP.getCode());
        chat.setMsg(getString(R.string.voice_hangup));
        chat.setSex(SpUtils.getSex());
        chat.setNickname((String) SpUtils.getInstance(this).get("nick_name", ""));
        chat.setIcon((String) SpUtils.getInstance(this).get("icon", ""));
        chat.setIsMe(true);
        chat.setSend(1);
        chat.setCreateTime(System.currentTimeMillis());
        return chat;
    }


    /**
     * super is not called, so back never closes the screen directly. In the confirm dialog,
     * onCancelClick hangs up through cancelAction, and onRightClick only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        DialogUtils.createDialog(this, getString(R.string.warm_prompt),
                getString(R.string.confirm_content), getString(R.string.cancel), getString(R.string.confirm), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
            }

            @Override
            public void onCancelClick() {
                cancelAction();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Toggles the selected state and passes the new value to the manager. For example, a first tap
     * on an unselected button selects it, shows the receiver icon and calls switchVolume(true);
     * the next tap reverts to the volume icon and switchVolume(false).
     */
    private void volumeAction() {
        if (volumeBtn.isSelected()) {
            volumeBtn.setSelected(false);
            volumeBtn.setImageResource(R.drawable.volume);
        } else {
            volumeBtn.setSelected(true);
            volumeBtn.setImageResource(R.drawable.receiver);
        }
        VoiceChatManager.getInstance().switchVolume(volumeBtn.isSelected());
    }

    /**
     * The float window is shown and this screen closed only when the overlay check passes.
     * Otherwise nothing else happens here, and onActivityResult can show the window later if
     * WindowPermissionCheck reports success.
     */
    private void minVoice() {
        if (WindowPermissionCheck.checkPermission(this)) {
            VoiceChatManager.getInstance().showFloatWindow();
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WindowPermissionCheck.onActivityResult(this, requestCode, resultCode, data, new WindowPermissionCheck.OnWindowPermissionListener() {
            @Override
            public void onSuccess() {
                L.i(VoiceChatActivity.class, "success");
                VoiceChatManager.getInstance().showFloatWindow();
                finish();
            }

            @Override
            public void onFailure() {
                L.i(VoiceChatActivity.class, "failure");
            }
        });
    }

    private void testUI() {
        int callStatus = VoiceChatManager.getInstance().getCallStatus();
        VoiceChatManager.getInstance().setCallStatus(callStatus + 1);
        refreshUIByStatus(VoiceChatManager.getInstance().getCallStatus());
    }

    /**
     * The null checks cover a destroy that happens before initView has assigned the image views.
     * Stopping the ring here also covers leaving before the call connects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        VoiceChatManager.getInstance().onActivityDestroy();
        SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
        if (icon != null) {
            GlideUtils.clearCache(getApplicationContext(), icon);
        }
        if (bg != null) {
            GlideUtils.clearCache(getApplicationContext(), bg);
        }
    }

    /**
     * Receives the formatted call time from the manager. The null guard skips updates that arrive
     * before the view is bound.
     */
    @Override
    public void refreshTime(String time) {
        if (callTime != null) callTime.setText(time);
    }

    @Override
    public void refreshUi(int status) {
        refreshUIByStatus(status);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * NOTENOUGHB_CONNECT shows the text it was given. NOTENOUGHB_CALL_5 and NOTENOUGHB_CALL_1
     * format the same template with 5 or 1. Any other type also falls back to the given text.
     * onRightClick leads on to the diamond purchase dialog.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void showNotEnoughB(int whoNot, String des) {
        String message = des;
        switch (whoNot) {
            case NotEnoughBType.NOTENOUGHB_CONNECT:
                message = des;
                break;
            case NotEnoughBType.NOTENOUGHB_CALL_5:
                message = String.format(getResources().getString(R.string.not_enough_5), 5);
                break;
            case NotEnoughBType.NOTENOUGHB_CALL_1:
                message = String.format(getResources().getString(R.string.not_enough_5), 1);
                break;
        }
        DialogUtils.createDialog(this, getString(R.string.balance_title),
                message, getString(R.string.recharge), getString(R.string.think_about), new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        DialogUtils.dismiss();
                        showDiamondDialog();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * When a product is picked, the choice is logged with its id, the label "diamond" and its
     * market price as text. Then the payment screen opens for that entity with a top-entry
     * animation.
     */
    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int index, CommodityEntity entity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, entity.getId(), "diamond", entity.getMarketPrice() + "");
                PayDialogActivity.jumpPayDialogActivity(
                        VoiceChatActivity.this, 2, entity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Rings only for an incoming (Called) call. An outgoing call returns early, and a missing
     * callData or any other state leaves the screen silent. refreshUIByStatus stops the ring on
     * connect, and onDestroy stops it on exit.
     */
    private void playRing() {
        if (callData != null) {
            if (callData.callStatus == CallStatus.Call) {
                return;
            }
            if (callData.callStatus == CallStatus.Called) {
                SoundPoolUtil.getInstance(getApplicationContext()).playRingSound();
            }
        }
    }
}
