/*
 * Shows one user's profile, chosen by the "id" intent extra, as a photo banner, a header (name,
 * age, sign, constellation, distance, voice sign) and a three-tab pager of info, photos and
 * videos. The presenter fetches the profile on every onResume and on pull-to-refresh, and
 * onSuccess fills the views and broadcasts the result. Comparing the profile id with the stored
 * "id" decides the mode. The owner gets an add button whose action follows the current tab; picked
 * media goes through presenter.update or updateVideo, then onUploadSuccess, then updateSave, then
 * onSaveSuccess. Visitors get like and dislike, chat, and video or voice calls; VIP and balance
 * errors lead to purchase dialogs.
 */
package com.norvira.tika.ui.homepager.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.base.BaseFragment;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.entity.ImageEntity;
import com.norvira.baselib.entity.UserEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SizeUtils;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mediapicker.PickerActivity;
import com.norvira.mediapicker.entity.Media;
import com.norvira.mediapicker.entity.ResultImgEntity;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplication;
import com.norvira.tika.factory.CallDataFactory;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.factory.MessageFactory;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.dll.VoiceDllActivity;
import com.norvira.tika.ui.home.adapter.NormalFragmentAdapter;
import com.norvira.tika.ui.homepager.biz.HomePagerContact;
import com.norvira.tika.ui.homepager.fragment.InformationFragment;
import com.norvira.tika.ui.homepager.fragment.PhotoVideoFragment;
import com.norvira.tika.ui.homepager.presenter.HomePagerPresenter;
import com.norvira.tika.ui.me.activity.NinePicActivity;
import com.norvira.tika.ui.me.activity.UpdateInfoActivity;
import com.norvira.tika.ui.me.entity.PhotoEntity;
import com.norvira.tika.ui.me.entity.UpdateEntity;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.more.activity.MoreActivity;
import com.norvira.tika.utils.ConstellationUtils;
import com.norvira.tika.utils.GlideImageLoader;
import com.norvira.tika.utils.PlayVoiceUtils;
import com.norvira.tika.view.ScaleTransitionPagerTitleView;
import com.norvira.tika.view.dialog.MatchFriendDialog;
import com.wp.realtime.video.VideoChatManager;
import com.wp.realtime.voice.VoiceChatManager;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.MessageType;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 首页 查看用户资料
 */
public class HomePagerActivity extends BaseActivity<HomePagerPresenter> implements HomePagerContact.View, OnRefreshListener {

    @BindView(R.id.home_iv_voice_start)
    ImageView ivStartVoice;
    @BindView(R.id.home_iv_voice_stop)
    ImageView ivVoiceStop;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.home_viewpager)
    ViewPager viewPager;
    @BindView(R.id.home_banner)
    Banner banner;
    @BindView(R.id.home_iv_back)
    ImageView ivBack;
    @BindView(R.id.home_iv_more)
    ImageView ivMore;
    @BindView(R.id.home_iv_add)
    ImageView ivAdd;
    @BindView(R.id.home_tv_age)
    TextView tvAge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.home_tv_name)
    TextView tvName;
    @BindView(R.id.home_iv_constellation)
    ImageView ivConstellation;
    @BindView(R.id.home_tv_distance)
    TextView tvDistance;
    @BindView(R.id.home_ll_like)
    LinearLayout llLike;
    @BindView(R.id.home_ll_chat)
    LinearLayout llChat;
    @BindView(R.id.home_ll_voice_show)
    LinearLayout llVoiceShow;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in init as info, photos and videos; the title count and tab titles come from this
     * array.
     */
    private BaseFragment[] fragments;
    /**
     * Index of the selected page, set in onPageSelected; it picks the add icon, the add action and
     * how onActivityResult uploads picked media.
     */
    private int position;
    /**
     * Profile id from the "id" extra; it is compared as a string with the stored own id, which is
     * a long.
     */
    private String userId;
    /**
     * Latest profile from onSuccess, null until the first load succeeds, which is why most click
     * branches check it first.
     */
    UserEntity entity;
    /**
     * File path of the profile's voice sign, or "" when it has none; onPause uses it to decide
     * whether to show the play icon again.
     */
    String voicePath;
    MatchFriendDialog dialog;


    /**
     * 进入首页查看用户资料
     *
     * @param activity
     * @param id
     */
    public static void launch(Activity activity, String id) {
        // Starts this screen with the target user's id under "id", which init reads back.
        Intent intent = new Intent(activity, HomePagerActivity.class);
        intent.putExtra("id", id);
        // The scene transition bundle is only built on Lollipop and later; older devices start the
        // screen without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_pager;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("id");
        // The refresh listener is attached before the id check, so a missing id still finishes the
        // screen with the layout configured.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Without an id nothing can load, so the screen closes before the banner and pager are set
        // up.
        if (userId == null || TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // Own id from preferences, 0 when absent; as a string it is compared with the profile id,
        // e.g. stored 42 matches "42".
        long id = (Long) TikaApplication.spUtils.get("id", 0L);
        if (userId.equals(id + "")) {
            // The owner sees the add button and a photo-update icon on the more button. The like
            // bar is hidden in both modes because onSuccess decides it once the profile arrives.
            ivAdd.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.drawable.ic_home_update_photo);
            llLike.setVisibility(View.GONE);
        } else {
            llLike.setVisibility(View.GONE);
            ivMore.setImageResource(R.drawable.ic_more_white);
            ivAdd.setVisibility(View.GONE);
        }
        banner.setImageLoader(new GlideImageLoader());
        // The order fixes the page indices that changeAddIcon, onViewClicked and onActivityResult
        // switch on: 0 info, 1 photos (PhotoVideoFragment type 0), 2 videos (type 1).
        fragments = new BaseFragment[3];
        fragments[0] = InformationFragment.getInstance();
        fragments[1] = PhotoVideoFragment.getInstance(0,userId);
        fragments[2] = PhotoVideoFragment.getInstance(1,userId);
        NormalFragmentAdapter adapter = new NormalFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        initPagerIndicator();
        // Only page selection matters here: it records the index and swaps the add icon to match.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                HomePagerActivity.this.position = position;
                changeAddIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Only reports the page view through EventUtils; the profile itself is fetched in
        // onResume.
        EventUtils.setHomepagerView();
    }

    /**
     * Builds one scalable title per fragment from getTitle(), with a pink line indicator under the
     * selected tab, and ties it to the pager.
     */
    public void initPagerIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles keep their own width and do not share the bar evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.length;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(HomePagerActivity.this);
                titleView.setMinScale(1f);
                titleView.setText(fragments[index].getTitle());
                titleView.setTextSize(16);
                // Unselected titles are grey; the selected one uses the same pink as the indicator
                // line.
                titleView.setNormalColor(0xFF999999);
                titleView.setSelectedColor(0xFFFF6E92);
                // Tapping a title selects its page, which also fires onPageSelected and updates
                // position.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.1f));
                // The line is 4dp tall and exactly 15dp wide; a corner radius of half the height
                // (2dp) gives it round ends.
                float lineHeight = SizeUtils.dp2px(4);
                indicator.setLineHeight(lineHeight);
                indicator.setLineWidth(SizeUtils.dp2px(15));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xFFFF6E92);
                indicator.setRoundRadius(lineHeight / 2);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes pager scroll and selection events to the indicator so it follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A limit of 3 is more than the two neighbours of any page, so all three fragments stay
        // alive while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onSuccess(UserEntity result) {
        // The refresh spinner is stopped before the null check, so a failed load still ends the
        // pull-to-refresh.
        refreshLayout.finishRefresh();
        if (result == null) {
            showErrorMsg("用户信息获取失败");
            return;
        }
        entity = result;
        List<ImageEntity> list = new ArrayList<>();
        // The banner shows the icon list when it has entries; otherwise it shows a single type-1
        // image made from the avatar, or "" when there is no avatar.
        if (result.getIconList() != null && result.getIconList().size() != 0) {
            list.addAll(result.getIconList());
        } else {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setImages(result.getIcon() != null ? result.getIcon() : "");
            imageEntity.setType(1);
            list.add(imageEntity);
        }
        banner.setImages(list);
        banner.isAutoPlay(false);
        banner.start();
        //发送广播
        Intent intent = new Intent();
        // Sends the whole profile under "info" to any receiver registered for this action.
        intent.setAction("com.norvira.tika.userinfo.receiver");
        intent.putExtra("info", result);
        sendBroadcast(intent);
        // The sign line is hidden when the sign is null or empty; the text is set in either case.
        if (result.getSign() != null && !TextUtils.isEmpty(result.getSign())) {
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        tvDesc.setText(result.getSign());
        // Sex 1 shows "♂" with home_age_bg and any other value shows "♀" with info_age_bg, e.g.
        // sex 1, age 25 gives "♂25".
        tvAge.setText((result.getSex() == 1 ? "♂" : "♀") + result.getAge() + "");
        tvAge.setBackgroundResource(result.getSex() == 1 ? R.drawable.home_age_bg : R.drawable.info_age_bg);
        // VIP users get a yellow name, everyone else dark grey.
        if (result.isVipStatus()) {
            tvName.setTextColor(getResources().getColor(R.color.yellow_fa2));
        } else {
            tvName.setTextColor(getResources().getColor(R.color.black_333));
        }
        tvName.setText(result.getNickname());
        tvDistance.setText(result.getDistance());
        // A null constellation falls back to "1"; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        long cons = Long.parseLong(result.getConstellation() == null ? "1" : result.getConstellation());
        int resId = ConstellationUtils.getConstellationEntity(cons).getUnClickConstellationResId();
        ivConstellation.setImageResource(resId);
        // This local shadows the field: it is the own id from preferences, while this.userId is
        // the profile being viewed.
        long userId = (Long) TikaApplication.spUtils.get("id", 0L);
        if (!this.userId.equals(userId + "")) {
            // For a visitor, like type 1 or 3 shows the chat bar and any other value shows the
            // like bar. On their own profile the owner sees neither bar and no distance.
            if (entity.getLikeType() == 3 || entity.getLikeType() == 1) {
                llLike.setVisibility(View.GONE);
                llChat.setVisibility(View.VISIBLE);
            } else {
                llLike.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
            }
        } else {
            tvDistance.setVisibility(View.GONE);
            llLike.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        }
        // The play icon shows only when a voice sign exists; the same check sets voicePath to its
        // path or "".
        ivStartVoice.setVisibility(result.getVoiceSign() == null ? View.GONE : View.VISIBLE);
        voicePath = result.getVoiceSign() != null ? result.getVoiceSign().getFilePath() : "";
    }

    @Override
    public void onUploadSuccess(UpdateEntity entity, int type) {
        // Type 2 and 3 save photos uploaded by onActivityResult as public and private, and type 15
        // saves a video from its first-frame path and file path. A null entity or any other type
        // saves nothing.
        if (entity != null) {
            if (type == 2) {
                presenter.updateSave(new PhotoEntity(entity.getImages(), 0, 2));
            } else if (type == 3) {
                presenter.updateSave(new PhotoEntity(entity.getImages(), 0, 3));
            } else if (type == 15) {
                presenter.updateSave(new PhotoEntity(entity.getVideoFirstPath(), entity.getFilePath(), 15));
            }
        }
    }

    @Override
    public void onSaveSuccess() {
        // Tells listeners on this action that media changed; onResume sends the same broadcast.
        sendBroadcast(new Intent("com.norvira.tika.update_video"));
    }

    @Override
    public void onLikeSuccess(boolean result, int type) {
        // Type 1 is a like: the like bar gives way to the chat bar, and a true result with a
        // loaded profile opens the match dialog. Any other type is a dislike and only hides the
        // like bar.
        if (type == 1) {
            EventUtils.setLike();
            llLike.setVisibility(View.GONE);
            llChat.setVisibility(View.VISIBLE);
            if (result && entity != null) {
                //匹配到好友
                MatchFriendDialog.jumpMatchFriend(this, entity.getIcon(), entity.getUserId() + "", entity.getNickname());
            }
        } else {
            EventUtils.setDislike();
            llLike.setVisibility(View.GONE);
        }
    }

    @Override
    public void callVideoSuccess(CallEntity entity) {
        if (this.entity != null) {
            L.i(MessageChatActivity.class, "video call success");
        }
        // Combines the call details from the server (channel, call id, keep flag) with the viewed
        // profile's id, nickname and avatar to start the video call.
        VideoChatManager.getInstance().startVideoChat(this, CallDataFactory.createCallData(entity.getChannelId(), this.entity.getUserId(),
                this.entity.getNickname(), this.entity.getIcon(), entity.getTelId(), entity.isKeep()));
    }

    @Override
    public void callVoiceSuccess(CallEntity entity) {
        if (this.entity != null) {
            L.i(MessageChatActivity.class, "voice call success");
        }
        // Same assembly as the video case, handed to the voice manager instead.
        VoiceChatManager.getInstance().startVoiceChat(this, CallDataFactory.createCallData(entity.getChannelId(), this.entity.getUserId(),
                this.entity.getNickname(), this.entity.getIcon(), entity.getTelId(), entity.isKeep()));
    }

    @Override
    public void onVipError(String msg) {
        L.i(MessageChatActivity.class, "your don't is vip");
        //你不是vip
        DialogUtils.createDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int type, CommodityEntity productEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, productEntity.getId(), "vip", productEntity.getMarketPrice() + "");
                PayDialogActivity.jumpPayDialogActivity(HomePagerActivity.this, 1, productEntity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onBalanceError(String msg) {
        L.i(MessageChatActivity.class, "your balance is insufficient");
        // The server message is the dialog body; the recharge button leads to the diamond picker.
        DialogUtils.createDialog(this, getString(R.string.balance_title), msg,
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
                });
    }

    @Override
    public void onSilverBalanceError(String msg) {
        L.i(MessageChatActivity.class, "银币余额不足");
        //余额不足
        DialogUtils.createDialog(this, getString(R.string.balance_title), msg,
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
                });
    }

    /**
     * 显示钻石选择框
     */
    public void showDiamondDialog() {
        // Like the VIP dialog, but the purchase opens the payment screen with type 2 and logs
        // "diamond".
        DialogUtils.createDiamondDialog(this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int type, CommodityEntity productEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, productEntity.getId(),
                        "diamond", productEntity.getMarketPrice() + "");
                PayDialogActivity.jumpPayDialogActivity(HomePagerActivity.this, 2, productEntity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    public void changeAddIcon() {
        // Icons for editing info, photos or videos follow the page index; any other index leaves
        // the icon unchanged.
        switch (position) {
            case 0:
                ivAdd.setImageResource(R.drawable.icon_update_info);
                break;
            case 1:
                ivAdd.setImageResource(R.drawable.icon_update_photo);
                break;
            case 2:
                ivAdd.setImageResource(R.drawable.icon_update_video);
                break;
        }
    }

    @OnClick({R.id.home_iv_dislike, R.id.home_iv_back, R.id.home_iv_more, R.id.home_iv_add,
            R.id.home_iv_like, R.id.home_chat_iv_video, R.id.home_chat_iv_voice, R.id.home_chat_iv_message,
            R.id.home_iv_voice_start, R.id.home_iv_voice_stop})
    public void onViewClicked(View view) {
        // Own id from preferences, read on each click and 0 when absent; it tells the owner branch
        // of the more button apart.
        long userId = (Long) TikaApplication.spUtils.get("id", 0L);
        switch (view.getId()) {
            case R.id.home_iv_back:
                finish();
                break;
            case R.id.home_iv_more:
                // On your own profile this opens the photo grid, but only after the photo
                // permission (storage before API 33) is granted; a denial does nothing. For other
                // users it opens report or block, passing 1 if the user is already shielded and 2
                // otherwise. this.userId must parse as a long.
                if (this.userId.equals(userId + "")) {
                    requestPermission(new IPermissionListener() {
                        @Override
                        public void onGranted() {
                            //跳转
                            NinePicActivity.launch(HomePagerActivity.this);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {

                        }
                    }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                            : Manifest.permission.READ_EXTERNAL_STORAGE);
                    return;
                }
                //举报，拉黑
                if (entity != null) {
                    MoreActivity.jumpMoreActivity(this, Long.parseLong(this.userId), entity.isIfShield() ? 1 : 2);
                }
                break;
            case R.id.home_iv_add:
                // Position 0 opens profile editing. Position 1 opens the image picker and position
                // 2 the video picker; their results arrive in onActivityResult.
                switch (position) {
                    case 0:
                        //跳转修改资料界面
                        UpdateInfoActivity.launch(this);
                        break;
                    case 1:
                        PickerActivity.jumpPickerActivity(this, 3, PickerActivity.SELECT_IMAGE);
                        break;
                    case 2:
                        PickerActivity.jumpPickerActivity(this, PickerActivity.SELECT_VIDEO);
                        break;
                }
                break;
            case R.id.home_iv_dislike:
                //dislike
                if (entity != null) {
                    // Type 2 is dislike and type 1 is like; the outcome comes back in
                    // onLikeSuccess.
                    presenter.like(entity.getUserId(), 2);
                }
                break;
            case R.id.home_iv_like:
                //like
                if (entity != null) {
                    presenter.like(entity.getUserId(), 1);
                }
                break;
            case R.id.home_chat_iv_video:
                // A non-VIP user with a loaded profile is sent to VideoDllActivity with the avatar
                // and nickname instead of calling.
                if (entity != null && !IdentityUtils.isVip()) {
                    VideoDllActivity.jumpVideoChatActivity(this, MessageFactory.
                            createGoDll(entity.getIcon(), entity.getNickname()), 1);
                    return;
                }
                // A VIP first records a video-call message in the local chat store and passes its
                // id to the presenter with type 1; callVideoSuccess or one of the error callbacks
                // follows.
                long videoId = OneChatManager.insert(MessageFactory.createCall(entity.getUserId(),
                        MessageType.VIDEO_CALL.getCode(), getResources().getString(R.string.video_call)));
                presenter.goCallVideoVoice(entity.getUserId(), 1, videoId);
                break;
            case R.id.home_chat_iv_voice:
                if (entity != null && !IdentityUtils.isVip()) {
                    VoiceDllActivity.jumpVoiceChatActivity(this, MessageFactory.
                            createGoDll(entity.getIcon(), entity.getNickname()), 1);
                    return;
                }
                // Same flow as video, recording a voice-call message and requesting call type 2.
                long voiceId = OneChatManager.insert(MessageFactory.createCall(entity.getUserId(),
                        MessageType.VOICE_CALL.getCode(), getResources().getString(R.string.voice_call)));
                presenter.goCallVideoVoice(entity.getUserId(), 2, voiceId);
                break;
            case R.id.home_chat_iv_message:
                if (entity != null) {
                    // Opens the chat with a contact built from the profile's id, nickname, avatar
                    // and sex, with "" as the last field.
                    MessageChatActivity.jumpMessageChatActivity(this,
                            ContactFactory.createContact(entity.getUserId(), entity.getNickname(),
                                    entity.getIcon(), entity.getSex(), ""));
                }
                break;
            case R.id.home_iv_voice_start:
                // A tap while audio is already playing is ignored; otherwise playback starts and
                // the play icon becomes the stop icon.
                if (!PlayVoiceUtils.isPlaying()) {
                    PlayVoiceUtils.play(voicePath);
                    ivStartVoice.setVisibility(View.GONE);
                    ivVoiceStop.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.home_iv_voice_stop:
                // Stops playback unconditionally and restores the play icon.
                PlayVoiceUtils.stop();
                ivStartVoice.setVisibility(View.VISIBLE);
                ivVoiceStop.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with the picker's own result code are handled; other results only
        // reach the superclass.
        if (requestCode == PickerActivity.REQUEST_CODE && resultCode == PickerActivity.RESULT_CODE) {
            ResultImgEntity entity = data.getParcelableExtra("select_result");
            boolean isPrivate = entity.isPrivateImg();
            List<Media> list = entity.getSelects();
            if (list != null && list.size() > 0) {
                // The page selected when the picker returns decides the upload. On photos, every
                // picked path is sent, as type 3 if marked private and type 2 otherwise. On
                // videos, only the first item is uploaded. An empty or null selection does
                // nothing.
                if (position == 1) {
                    List<String> paths = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        paths.add(list.get(i).path);
                    }
                    if (isPrivate) {
                        presenter.update(paths, 3);
                    } else {
                        presenter.update(paths, 2);
                    }
                } else if (position == 2) {
                    presenter.updateVideo(list.get(0).path);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground. The play icon is restored only
        // when a voice path exists, so profiles without a voice sign keep it hidden.
        PlayVoiceUtils.stop();
        if (!TextUtils.isEmpty(voicePath)) {
            ivStartVoice.setVisibility(View.VISIBLE);
            ivVoiceStop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile on every return to the foreground, so changes made in screens opened
        // from here show up, and tells media listeners to refresh.
        presenter.getUserInfo(this.userId);
        Intent intent = new Intent("com.norvira.tika.update_video");
        sendBroadcast(intent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh runs the same fetch; onSuccess ends the refresh animation.
        presenter.getUserInfo(this.userId);
    }

}
