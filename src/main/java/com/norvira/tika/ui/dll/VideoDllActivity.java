/*
 * Call-style screen for a video chat message: it shows the sender's picture and nickname, plays a
 * ring while in front, and ends itself on a timer. The int extra "source" picks the mode. A source
 * of 1 or 3, or no source, posts a VIP purchase dialog after one second and hides the answer
 * button. Any other value rings for thirty seconds, raises a video event for the sender and logs
 * the bell. The answer button and a VIP payment event both close the screen. With source 2,
 * closing for any reason records a hangup message in the one-to-one chat store.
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

/**
 * Android VideoDll界面和android聊天交流.
 */

public class VideoDllActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VideoChatActivity";
    private TextView nick;
    private ImageView icon;
    private Message message;
    /**
     * Created while the activity is built on the main thread, so posted runnables run there;
     * runnable holds whatever was last posted so onDestroy can remove it.
     */
    private Handler handler = new Handler();
    /**
     * Both branches of initView replace this default before anything is posted.
     */
    private Runnable runnable = () -> finish();


    /**
     * Passes the Message as a Serializable extra plus the source mode read by initView, the dialog
     * callback and onDestroy.
     */
    public static void jumpVideoChatActivity(Context context,Message message,int source) {
        Intent intent = new Intent(context,VideoDllActivity.class);
        intent.putExtra("message",message);
        intent.putExtra("source",source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Turns on event-bus use in the base activity as the layout is chosen; payVipSuccess
        // depends on it.
        setUseEventBus();
        return R.layout.activity_video_dll_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void loadData() {
        initData();
    }
    /**
     * 初始化VIEW
     */
    private void initView(){
        // message is read here and used later by initData and onDestroy, so initView must run
        // before them.
        message = (Message)getIntent().getSerializableExtra("message");
        icon = findViewById(R.id.icon);
        nick = findViewById(R.id.nick);
        TextView call_status = findViewById(R.id.call_status);
        TextView call_prompt = findViewById(R.id.call_prompt);

        //取消
        LinearLayout cancel_btn = findViewById(R.id.cancel_btn);
        //接听
        LinearLayout answer_btn = findViewById(R.id.answer_btn);
        // getIntExtra defaults to 1, so a missing source takes this branch; for example 3 also
        // lands here, while 2 goes to the else branch.
        if(getIntent().getIntExtra("source",1)==1||
                getIntent().getIntExtra("source",1)==3
                ){
            // Kept in a local so the anonymous listener can start activities from this screen and
            // finish it.
            VideoDllActivity activity = this;
            runnable = ()->{
                DialogUtils.createDialog(activity, new DialogUtils.OnClickVipListener() {
                    @Override
                    public void onClickVipListener(int position, CommodityEntity entity) {
                        DialogUtils.dismiss();
                        LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,entity.getId(),"vip",""+entity.getMarketPrice());
                        // Source 3 uses the overload with an extra leading 1; source 1 uses the
                        // shorter one.
                        if (getIntent().getIntExtra("source",1) == 3) {
                            PayDialogActivity.jumpPayDialogActivity(activity,1,1,entity);
                        }else {
                            PayDialogActivity.jumpPayDialogActivity(activity,1,entity);
                        }
                        // Applied right after starting the pay screen, so that screen comes in
                        // from the top.
                        overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
                    }

                    @Override
                    public void onCancelClick() {
                        DialogUtils.dismiss();
                        activity.finish();
                    }
                });
            };
            handler.postDelayed(runnable,1000);
            answer_btn.setVisibility(View.GONE);
        }else {
            runnable = ()->{
                finish();
            };
            handler.postDelayed(runnable,30000);
            // Only the ringing branch posts the video event with the sender id and logs ALERT_BELL
            // with 2.
            EventUtils.setVideoDllEvent(message.getFrom());
            LogPresenter.getInstance().log(LogPresenter.ALERT_BELL,2);
        }
        cancel_btn.setOnClickListener(this);
        answer_btn.setOnClickListener(this);
        icon.setVisibility(View.VISIBLE);
        nick.setVisibility(View.VISIBLE);
    }

    private void initData(){
        String iconUrl = message.getIcon();
        // A null or empty icon skips loading and sets the placeholder chosen by userSex()
        // directly; otherwise the URL passes through getImgUrl with ".400." first.
        if(iconUrl!=null&&!iconUrl.isEmpty()){
            String imgUrl = GlideUtils.getImgUrl(iconUrl,".400.");
            if (IdentityUtils.userSex()) {
                GlideUtils.loadIcon(getApplicationContext(),imgUrl,icon,R.mipmap.default_gile);
            }else {
                GlideUtils.loadIcon(getApplicationContext(),imgUrl,icon,R.mipmap.default_boy);
            }
        }else if (IdentityUtils.userSex()) {
            icon.setImageResource(R.mipmap.default_gile);
        }else {
            icon.setImageResource(R.mipmap.default_boy);
        }
        nick.setText(message.getNickname());
        // Asks for microphone and camera after the views are filled; both callbacks are empty, so
        // the screen looks the same whether access is granted or denied.
        methodRequiresTwoPermission();
    }

    /**
     * 请求录音和相机权限
     */
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};
        requestPermission(new IPermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        },perms);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending dialog or timeout so it cannot run on a destroyed activity.
        handler.removeCallbacks(runnable);
        // Runs on every destroy with source 2, whether it came from cancel, answer, timeout or
        // payment, and adds a VIDEO_HANGUP message for the sender.
        if(getIntent().getIntExtra("source",1)==2){
            OneChatManager.insert(MessageFactory.createDll(message.getFrom(), getString(R.string.hangup), MessageType.VIDEO_HANGUP.getCode()));
        }
        SoundPoolUtil.getInstance(getApplicationContext()).stopPlay();
        GlideUtils.clearMemory(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancel_btn){
            finish();
        }else{
            // Answering opens the VIP page and closes this screen; no call is joined here.
            if(v.getId()==R.id.answer_btn){
                VipActivity.jumpVipActivity(this);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payVipSuccess(PayVipSuccessEvent successEvent) {
        finish();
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

    private void playRing(){
        SoundPoolUtil.getInstance(getApplicationContext()).playRingSound();
    }
}
