/*
 * Shows a one-to-one video call screen and passes the user's actions to the VideoChatManager
 * singleton, which drives the screen back through the VideoChatView methods (refreshUi,
 * refreshTime, showNotEnoughB, finishActivity) and takes the local and remote containers from it.
 * Startup runs in order: init hands this activity to the manager and creates its presenter, then
 * the views are bound, the CallData extra is read, the layout is set for the call status, and the
 * audio and camera permissions are requested. Only after the permissions are granted does the
 * manager's init start the connection. Hanging up, a refused permission, a failed start or an
 * unknown status ends the page. Destroying the screen notifies the manager and stops the ring
 * sound.
 */
package com.wp.realtime.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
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

public class VideoChatActivity extends BaseActivity implements View.OnClickListener, VideoChatView {

    private final static String TAG = "VideoChatActivity";
    private final static int PERMISSION_REQ_VIDEO = 1;
    //通话参数
    private CallData callData;


    /**
     * 顶部按钮：缩小按钮和转换摄像头按钮
     */
    private ImageView minBtn, changeCameraBtn;
    /**
     * 拨号状态时界面：缩小按钮和转换摄像头按钮，显示头像，姓名，通话计时；
     */
    private ImageView icon;
    /**
     * pricePrompt is only bound when SpUtils.getSex() returns 1, so it stays null otherwise, and
     * the later use in the Calling layout checks for null.
     */
    private TextView nick, time, callstatus, pricePrompt;
    /**
     * 底部切换摄像头话外音礼物电话
     */
    private LinearLayout closeCameraLayout, giftLayout, cancelLayout, answerLayout;

    /**
     * 底部摄像头按钮样式切换，页面remote和local切换显示
     */
    private ImageView closeCameraBtn;
    /**
     * local holds this side's camera preview and remote holds the peer's video; the manager
     * fetches them through getLocalView and getRemoteView.
     */
    private FrameLayout local, remote;

    @Override
    protected int getLayoutId() {
        // These flags let the call screen appear over the lock screen, turn the display on and
        // keep it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        return R.layout.activity_video_chat;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both manager calls come before the views are bound and the data is read, so the manager
        // already holds this activity when the permission callback starts the connection.
        VideoChatManager.getInstance().setContext(VideoChatActivity.this);
        VideoChatManager.getInstance().createPresenter();
        // Any exception from binding views or starting the ring is only printed here; initData has
        // its own handler that leaves the page.
        try {
            initView();
            initData();
            playRing();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StringFormatMatches")
    private void initView() {
        local = findViewById(R.id.local_video_view_container);
        remote = findViewById(R.id.remote_video_view_container);
        minBtn = findViewById(R.id.video_min);
        changeCameraBtn = findViewById(R.id.video_change_camera);
        ImageView voiceBackground = findViewById(R.id.voice_back_ground);
        time = findViewById(R.id.time);
        //拨号状态时
        icon = findViewById(R.id.icon);
        nick = findViewById(R.id.nick);

        //显示视频通话价格提示
        if (SpUtils.getSex() == 1) {
            pricePrompt = findViewById(R.id.proice_prompt);
            int price = (Integer) SpUtils.getInstance(getApplicationContext()).get("price_video", 200);
            pricePrompt.setText(getResources().getString(R.string.video_price_prompt, price));
            pricePrompt.setVisibility(View.VISIBLE);
        }

        closeCameraLayout = findViewById(R.id.video_btn_layout);
        closeCameraBtn = findViewById(R.id.camera_btn);
        giftLayout = findViewById(R.id.gift_btn);
        cancelLayout = findViewById(R.id.cancel_btn);
        answerLayout = findViewById(R.id.answer_btn);
        callstatus = findViewById(R.id.call_status);

        minBtn.setOnClickListener(this);
        changeCameraBtn.setOnClickListener(this);
        closeCameraLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);

        findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initData() {
        try {
            // A missing or unreadable "call_data" extra, or any exception while filling the views,
            // leaves the page through exceptionExit.
            callData = (CallData) getIntent().getSerializableExtra("call_data");
            if (callData != null) {
                // A loaded CallData fills the avatar and nick, sets the layout for its callStatus
                // and then asks for permissions; the avatar placeholder also depends on getSex().
                EventUtils.setVideoChatEvent(callData.userID);
                String url = GlideUtils.getImgUrl(callData.icon, ".400.");
                if (SpUtils.getSex() == 1) {
                    GlideUtils.loadIcon(getApplicationContext(), url, icon, R.mipmap.default_boy);
                } else {
                    GlideUtils.loadIcon(getApplicationContext(), url, icon, R.mipmap.default_gile);
                }
                nick.setText(callData.nick);
                refreshUIByStatus(callData.callStatus);
                methodRequiresTwoPermission();
            } else {
                exceptionExit();
            }
        } catch (Exception e) {
            exceptionExit();
        }
    }


    /**
     * method handler when received new intent.
     *
     * @param intent the new intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requests the audio and camera permissions; starts the call when both are granted,
     * otherwise leaves the page.
     */
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {
                try {
                    if (callData != null) {
                        //检查权限，在init中开始连接
                        VideoChatManager.getInstance().init(getApplicationContext(), callData, VideoChatActivity.this);
                    } else {
                        exceptionExit();
                    }
                } catch (Exception e) {
                    // If the manager's init throws, the call ends much like a refusal: a toast, a
                    // hang-up chat record and a cancel for the peer's userID, then
                    // permissionDestroy instead of destroy before finishing.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.realtime_video_exception), Toast.LENGTH_SHORT).show();
                    OneChatManager.insert(getHangupMessage());
                    VideoChatManager.getInstance().cancel("" + callData.userID);
                    VideoChatManager.getInstance().permissionDestroy();
                    finish();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Refusing either permission ends the call with the peer, records it in the chat,
                // leaves the page and tears down the manager.
                Toast.makeText(VideoChatActivity.this, getResources().getString(R.string.video_permisstion_prompt), Toast.LENGTH_SHORT).show();
                OneChatManager.insert(getHangupMessage());
                VideoChatManager.getInstance().cancel("" + callData.userID);
                exceptionExit();
            }
        }, perms);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is told the activity is gone, and the ring is stopped so it does not keep
        // playing after the screen closes.
        VideoChatManager.getInstance().onActivityDestroy();
        SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
    }

    @Override
    public void onClick(View view) {
        // Each clickable id maps to one action; the gift button opens the gift list for the peer
        // using callData's userID, icon and nick.
        if (view.getId() == R.id.video_min) {
            minAction();
        } else if (view.getId() == R.id.video_change_camera) {
            switchCameraAction();
        } else if (view.getId() == R.id.video_btn_layout) {
            closeCameraAction();
        } else if (view.getId() == R.id.gift_btn) {
            GiftListActivity.jumpGiftListActivity(this, callData.userID, callData.icon, callData.nick);
        } else if (view.getId() == R.id.cancel_btn) {
            cancelAction();
        } else if (view.getId() == R.id.answer_btn) {
            answerAction();
        }
    }

    private void answerAction() {
        // The answer button is hidden and the hold-on text shown before the manager answers, so
        // the now-gone button cannot be tapped again.
        answerLayout.setVisibility(View.GONE);
        callstatus.setText(getResources().getString(R.string.call_hold_on));
        VideoChatManager.getInstance().answer();
    }

    private void cancelAction() {
        //取消，插入挂断消息通话记录！
        OneChatManager.insert(getHangupMessage());
        // cancel() is called here with no argument, unlike the permission paths, which pass the
        // peer's userID as a string.
        VideoChatManager.getInstance().cancel();
    }

    /**
     * Builds a chat record of the hang-up as sent by the current user to the peer: sender
     * SpUtils.getUid(), receiver callData.userID, type VIDEO_HANGUP, the user's own sex, nick and
     * icon from preferences, marked as mine, send state 1, stamped with the current time.
     */
    private Message getHangupMessage() {
        Message message = new Message();
        message.setFrom(SpUtils.getUid());
        message.setTo(callData.userID);
        message.setMsgType(MessageType.VIDEO_HANGUP.getCode());
        message.setMsg(getResources().getString(R.string.video_hangup));
        message.setSex(SpUtils.getSex());
        message.setNickname((String) SpUtils.getInstance(this).get("nick_name", ""));
        message.setIcon((String) SpUtils.getInstance(this).get("icon", ""));
        message.setIsMe(true);
        message.setSend(1);
        message.setCreateTime(System.currentTimeMillis());
        return message;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity by itself: only the dialog's onCancelClick path hangs
        // up through cancelAction, while onRightClick just dismisses the dialog.
        DialogUtils.createDialog(this, getResources().getString(R.string.warm_prompt),
                getResources().getString(R.string.confirm_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                new DialogUtils.OnClickListener() {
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

    private void closeCameraAction() {
        if (closeCameraLayout != null) {
            // The layout's selected state is flipped and then passed to muteLocalVideo, so
            // selected true mutes local video and false unmutes it.
            if (closeCameraLayout.isSelected()) {
                closeCameraLayout.setSelected(false);
            } else {
                closeCameraLayout.setSelected(true);
            }
            VideoChatManager.getInstance().muteLocalVideo(closeCameraLayout.isSelected());
        }
    }

    private void switchCameraAction() {
        VideoChatManager.getInstance().onSwitchCamera();
    }

    private void minAction() {
        //先判断有无权限
        if (WindowPermissionCheck.checkPermission(this)) {
            VideoChatManager.getInstance().showFloatWindow();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WindowPermissionCheck.onActivityResult(this, requestCode, resultCode, data, new WindowPermissionCheck.OnWindowPermissionListener() {
            @Override
            public void onSuccess() {
                VideoChatManager.getInstance().showFloatWindow();
                finish();
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * Sets which controls show for each status. Call shows cancel and the camera toggle. Called
     * shows answer and cancel with the invite text. Calling shows the timer, gift, camera switch
     * and local preview, hides the caller card and the price hint, and stops the ring. Any other
     * value exits the page.
     */
    private void refreshUIByStatus(int status) {
        switch (status) {
            //拨号中
            case CallStatus.Call:
                minBtn.setVisibility(View.GONE);
                changeCameraBtn.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
                nick.setVisibility(View.VISIBLE);
                callstatus.setVisibility(View.VISIBLE);
                closeCameraLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.GONE);
                local.setVisibility(View.GONE);
                break;
            case CallStatus.Called:
                minBtn.setVisibility(View.GONE);
                changeCameraBtn.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
                //拨号状态时
                icon.setVisibility(View.VISIBLE);
                nick.setVisibility(View.VISIBLE);
                callstatus.setVisibility(View.VISIBLE);
                callstatus.setText(getResources().getString(R.string.called_video));
                closeCameraLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.VISIBLE);
                local.setVisibility(View.GONE);
                break;
            case CallStatus.Calling:
                minBtn.setVisibility(View.VISIBLE);
                changeCameraBtn.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
                //拨号状态时
                icon.setVisibility(View.GONE);
                nick.setVisibility(View.GONE);
                callstatus.setVisibility(View.GONE);
                closeCameraLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.VISIBLE);
                cancelLayout.setVisibility(View.VISIBLE);
                answerLayout.setVisibility(View.GONE);
                local.setVisibility(View.VISIBLE);
                if (pricePrompt != null) {
                    pricePrompt.setVisibility(View.GONE);
                }
                // The ring started by playRing is stopped here, when the call reaches Calling.
                SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
                break;
            default:
                exceptionExit();
                break;
        }
    }

    /**
     * finish only schedules the close, so the toast and the manager's destroy still run after it.
     */
    private void exceptionExit() {
        finish();
        Toast.makeText(VideoChatActivity.this, R.string.realtime_call_exception, Toast.LENGTH_SHORT).show();
        VideoChatManager.getInstance().destroy();
    }


    @Override
    public FrameLayout getLocalView() {
        return local;
    }

    @Override
    public FrameLayout getRemoteView() {
        return remote;
    }

    @Override
    public void refreshTime(String t) {
        // A null time text, or a call made before the view is bound, is ignored.
        if (time != null && t != null) {
            time.setText(t);
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    @Override
    public void showNotEnoughB(int code, String message) {
        // Chooses the dialog text by code: NOTENOUGHB_CONNECT uses the message as given,
        // NOTENOUGHB_CALL_5 and NOTENOUGHB_CALL_1 format R.string.not_enough_5 with 5 or 1, and
        // any other code falls back to the message; the recharge side then opens the diamond
        // picker.
        String showMessage = message;
        if (code == NotEnoughBType.NOTENOUGHB_CONNECT) {
            showMessage = message;
        } else if (code == NotEnoughBType.NOTENOUGHB_CALL_5) {
            showMessage = getResources().getString(R.string.not_enough_5, 5);
        } else if (code == NotEnoughBType.NOTENOUGHB_CALL_1) {
            showMessage = getResources().getString(R.string.not_enough_5, 1);
        }

        DialogUtils.createDialog(this, getString(R.string.balance_title), showMessage,
                getString(R.string.recharge), getString(R.string.think_about),
                new DialogUtils.OnClickListener() {
                    @Override
                    public void onRightClick() {
                        DialogUtils.dismiss();
                        showDiamondDialog();
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                    }
                }
        );
    }

    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity msg) {
                DialogUtils.dismiss();

                // Choosing a product logs CHOOSE_PRODUCT with its id, the "diamond" label and its
                // market price, then opens the payment dialog with 2 and the chosen product,
                // sliding it in from the top.
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, msg.getId(), "diamond", "" + msg.getMarketPrice());

                PayDialogActivity.jumpPayDialogActivity(VideoChatActivity.this, 2, msg);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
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
     * Only an incoming Called status rings, while Call and any other status play nothing; the ring
     * stops when the status becomes Calling or the activity is destroyed.
     */
    private void playRing() {
        if (callData != null && callData.callStatus != CallStatus.Call) {
            if (callData.callStatus == CallStatus.Called) {
                //响铃就播放邀请音乐
                SoundPoolUtil.getInstance(getApplicationContext()).playRingSound();
            }
        }
    }

    /**
     * Steps the manager's call status to the next integer and redraws, so a value past the known
     * statuses reaches the default branch and exits.
     */
    private void testUI() {
        int status = VideoChatManager.getInstance().getCallStatus();
        VideoChatManager.getInstance().setCallStatus(status + 1);
        refreshUIByStatus(VideoChatManager.getInstance().getCallStatus());
    }
}
