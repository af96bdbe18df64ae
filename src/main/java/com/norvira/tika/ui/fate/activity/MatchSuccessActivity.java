/*
 * Shows one randomly chosen candidate from the list passed through launch: their video plays in
 * videoView while the device camera previews on surfaceMe. init reads the list and closes the
 * screen when it is missing or empty, and loadData then picks a candidate with changeData before
 * changeUi loads the video, because changeUi reads entity. The playback listener flips state
 * between "call me" (0) and "next" (1). Tapping ll_call in state 0 starts a video call for VIP
 * users or opens VideoDllActivity otherwise; in state 1 it picks another candidate. Presenter
 * callbacks either start the video chat or show VIP and balance dialogs that lead to
 * PayDialogActivity.
 */
package com.norvira.tika.ui.fate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.CacheIjkPlayerView;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.tika.R;
import com.norvira.tika.factory.CallDataFactory;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.factory.MessageFactory;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.fate.contract.MatchContract;
import com.norvira.tika.ui.fate.entity.MatchEntity;
import com.norvira.tika.ui.fate.presenter.MatchPresenter;
import com.norvira.tika.ui.fate.view.MatchVideoViewController;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.utils.CameraUtils;
import com.wp.realtime.video.VideoChatManager;
import com.wp.wpim.data.ContactManager;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.MessageType;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class MatchSuccessActivity extends BaseActivity<MatchPresenter> implements MatchContract.View {

    @BindView(R.id.video_view)
    CacheIjkPlayerView videoView;
    @BindView(R.id.surface_me)
    SurfaceView surfaceMe;
    @BindView(R.id.bg_match)
    ImageView imageView;
    @BindView(R.id.iv_other_anim)
    ImageView ivOtherAnim;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.ic_match)
    ImageView ivMatch;
    @BindView(R.id.tv_match_desc)
    TextView tvCall;
    int pos;
    /**
     * 0 while the button offers a call, 1 after the video finished and the button offers the next
     * candidate; set by the playback listener in changeUi.
     */
    private int state;
    /**
     * The candidate on screen, read by changeUi, onClicked and callVideoSuccess.
     */
    private MatchEntity entity;
    private List<MatchEntity> list;

    public static void launch(Context context, List<MatchEntity> list) {
        Intent intent = new Intent(context, MatchSuccessActivity.class);
        // The cast throws ClassCastException if the caller's list is not Serializable;
        // FateFragment passes an ArrayList.
        intent.putExtra("data", (Serializable) list);
        context.startActivity(intent);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Unchecked cast back to the list put under "data" by launch.
        list = (List<MatchEntity>) getIntent().getSerializableExtra("data");
        if (list == null || list.size() == 0) {
            finish();
        }
    }

    @Override
    protected void loadData() {
        // BaseActivity calls this after init even when init closed the screen.
        if (isFinishing()) {
            return;
        }
        // changeData must come first because changeUi dereferences entity.
        changeData();
        changeUi();
        // The self preview is attached only when the device reports camera hardware.
        cameraUtils = new CameraUtils(this);
        if (cameraUtils.checkCameraHardware()) {
            cameraUtils.setCameraSurfaceHolder(surfaceMe);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_success;
    }

    public void changeUi() {
        LogPresenter.getInstance().log(LogPresenter.MATCHING);
        String firstImageVideo = entity.getFirstImageVideo();
        String videoUrl = entity.getVideoUrl();
        L.e(MatchSuccessActivity.class,firstImageVideo+"\n"+videoUrl);
        GlideUtils.loadImg(this, entity.getFirstImageVideo(), R.mipmap.default_img, imageView);
        // Releasing first stops the previous candidate's player when changeUi runs again for
        // "next".
        videoView.release();
        videoView.setUrl(entity.getVideoUrl());//设置视频地址
        videoView.setCacheEnabled(true);
        MatchVideoViewController controller = new MatchVideoViewController(this);
        controller.setVideoUrl(videoUrl);
        videoView.setVideoController(controller); //设置控制器
        videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                L.e(MatchSuccessActivity.class,playState+"--");
                // 5: playback completed, 1: preparing
                if(playState==CacheIjkPlayerView.STATE_PLAYBACK_COMPLETED){
                    // Once playback ends, state 1 makes the next ll_call tap pick another
                    // candidate instead of calling.
                    state = 1;
                    ivMatch.setImageResource(R.drawable.ic_match_next);
                    tvCall.setText("next");
                }else if(playState==CacheIjkPlayerView.STATE_PREPARING){
                    // A newly preparing video returns the button to the call state.
                    state = 0;
                    ivMatch.setImageResource(R.drawable.video_answer);
                    tvCall.setText("call me");
                }
            }
        });
        videoView.setLooping(false);
        videoView.setScreenScale(CacheIjkPlayerView.SCREEN_SCALE_MATCH_PARENT);
        videoView.start();//开始播放
    }

    public void changeData() {
        L.e("xxx", "" + list.size());
        // Yields an index from 0 to size minus 1; e.g. with four candidates it is 0 to 3. init
        // guarantees size is above zero.
        int random = random(list.size());
        if (random < list.size()) {
            entity = list.get(random);
        } else {
            entity = list.get(0);
        }

    }

    public int random(int max) {
        // nextInt throws for max of zero or less; for positive max the result is already below
        // max, so the modulo by max + 1 leaves it unchanged, e.g. max 4 and draw 3 gives 3 % 5 =
        // 3.
        int random = new Random().nextInt(max);
        return random % (max + 1);
    }

    @OnClick({R.id.ll_call,R.id.iv_back})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                if(state==0){
                    if(IdentityUtils.isVip()){
                        // Adds the candidate as a contact only when no contact for this user
                        // exists, so repeated calls do not duplicate it.
                        if (!ContactManager.queryByOtherId(entity.getUserId(), SpUtils.getUid())) {
                            ContactManager.insert(ContactFactory.createContact(entity.getUserId(), entity.getNickname(), entity.getFirstImageVideo(), 0, null));
                        }
                        // Records the outgoing call in the chat history before the presenter
                        // places it.
                        OneChatManager.insert(MessageFactory.createCall(entity.getUserId(), MessageType.VIDEO_CALL.getCode(), getString(R.string.video_call)));
                        presenter.goCallVideoVoice(entity.getUserId(), 1);
                    }else{
                        VideoDllActivity.jumpVideoChatActivity(this,MessageFactory.createGoDll(entity.getFirstImageVideo(),entity.getNickname()),3);
                    }
                }else{
                    changeData();
                    changeUi();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays again what onStop stopped; a video that had ended stays ended.
        if (state == 0) {
            videoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The candidate's video and its sound stop while the screen is hidden, e.g. under a call.
        videoView.release();
    }

    @Override
    public void callVideoSuccess(CallEntity entity) {
        // The parameter carries the call channel and ids from the server, while the callee's id,
        // name and icon come from the entity field.
        L.i(MessageChatActivity.class, "video call success");
        VideoChatManager.getInstance().startVideoChat(this, CallDataFactory.createCallData(entity.getChannelId(),
                this.entity.getUserId(), this.entity.getNickname(), this.entity.getIcon(), entity.getTelId(), entity.isKeep()));
    }

    @Override
    public void onVipError(String message) {
        L.i(MessageChatActivity.class, "your don't is vip");
        // Choosing a product logs it and opens the pay screen with type 1; showDiamondDialog uses
        // type 2 for diamonds.
        DialogUtils.createDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int type, CommodityEntity commodity) {
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,commodity.getId(),"vip",""+commodity.getMarketPrice());
                PayDialogActivity.jumpPayDialogActivity(MatchSuccessActivity.this, 1, commodity);
                // Called right after starting the pay screen so its slide-in animation applies to
                // that transition.
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
                DialogUtils.dismiss();
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onBalanceError(String message) {
        L.i(MessageChatActivity.class, "your balance is insufficient");
        // The recharge button leads on to the diamond purchase dialog.
        DialogUtils.createDialog(this, getString(R.string.balance_title), message, getString(R.string.recharge),
                getString(R.string.think_about), new DialogUtils.OnClickListener() {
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

    @Override
    public void onSilverBalanceError(String message) {

    }

    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int type, CommodityEntity commodity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT,commodity.getId(),"diamond",""+commodity.getMarketPrice());
                PayDialogActivity.jumpPayDialogActivity(MatchSuccessActivity.this, 2, commodity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }
    /**
     * Created in loadData, after the layout's views are bound.
     */
    private CameraUtils cameraUtils;
}
