/*
 * Displays one conversation with the Contact passed in the launching Intent, and sends text,
 * emoji, image, voice, gift and call requests to it. Each outgoing item is first inserted locally
 * through OneChatManager.insert, and the returned row id is handed to the presenter together with
 * the content. Presenter callbacks such as onSuccessSendMessage, and matching UpdateMessageEvent
 * posts, then reload the history. History is read on a background thread and delivered to the main
 * thread through the shared handler, which also runs the delayed scroll-to-bottom runnable. The
 * flags isShowVoice, isShowFace and isShowKeyBoard track which input panel is open, so back
 * presses and list touches close panels before doing anything else.
 */
package com.norvira.tika.ui.message.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.baselib.base.BaseActivity;
import com.norvira.baselib.entity.CommodityEntity;
import com.norvira.baselib.log.presenter.LogPresenter;
import com.norvira.baselib.utils.DialogUtils;
import com.norvira.baselib.utils.EventUtils;
import com.norvira.baselib.utils.GsonUtil;
import com.norvira.baselib.utils.IPermissionListener;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.KeyboardUtils;
import com.norvira.baselib.utils.L;
import com.norvira.baselib.utils.SpUtils;
import com.norvira.mall.gift.activity.GiftListActivity;
import com.norvira.mall.pay.activity.PayDialogActivity;
import com.norvira.mediapicker.PickerActivity;
import com.norvira.mediapicker.entity.Media;
import com.norvira.mediapicker.entity.ResultImgEntity;
import com.norvira.tika.R;
import com.norvira.tika.factory.CallDataFactory;
import com.norvira.tika.factory.MessageFactory;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.dll.VoiceDllActivity;
import com.norvira.tika.ui.homepager.activity.HomePagerActivity;
import com.norvira.tika.ui.message.adapter.FaceAdapter;
import com.norvira.tika.ui.message.adapter.MessageChatAdapter;
import com.norvira.tika.ui.message.adapter.QaAnswerAdapter;
import com.norvira.tika.ui.message.contract.MessageChatContract;
import com.norvira.tika.ui.message.entity.CallEntity;
import com.norvira.tika.ui.message.entity.ExtraLink;
import com.norvira.tika.ui.message.entity.FaceEntity;
import com.norvira.tika.ui.message.entity.MessageSendEntity;
import com.norvira.tika.ui.message.entity.QaEntity;
import com.norvira.tika.ui.message.presenter.MessageChatPresenter;
import com.norvira.tika.ui.more.activity.MoreActivity;
import com.norvira.tika.utils.FaceUtils;
import com.norvira.tika.view.progressbar.VoiceProgressBar;
import com.norvira.tika.view.voiceview.VoiceView;
import com.wp.realtime.video.VideoChatManager;
import com.wp.realtime.voice.VoiceChatManager;
import com.wp.wpim.data.ContactManager;
import com.wp.wpim.data.OneChatManager;
import com.wp.wpim.entity.Contact;
import com.wp.wpim.entity.MessageType;
import com.wp.wpim.entity.event.UpdateMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天的页面
 *
 */
public class MessageChatActivity extends BaseActivity<MessageChatPresenter> implements MessageChatContract.View {

    @BindView(R.id.controller_layout)
    LinearLayout controllerLayout;
    @BindView(R.id.qa_issue_tv)
    TextView qaIssueTv;
    @BindView(R.id.qa_answer_recycler)
    RecyclerView qaAnswerRecycler;
    @BindView(R.id.qa_answer_layout)
    LinearLayout qaAnswerLayout;
    @BindView(R.id.input_layout)
    ConstraintLayout inputLayout;
    @BindView(R.id.return_btn)
    ImageView returnBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.more_btn)
    FrameLayout moreBtn;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.send_voice_btn)
    FrameLayout sendVoiceBtn;
    @BindView(R.id.send_img_btn)
    FrameLayout sendImgBtn;
    @BindView(R.id.send_face_btn)
    FrameLayout sendFaceBtn;
    @BindView(R.id.message_et)
    EditText messageEt;
    @BindView(R.id.send_message_btn)
    ImageView sendMessageBtn;
    @BindView(R.id.face_recycler)
    RecyclerView faceRecycler;
    @BindView(R.id.voice_view)
    VoiceView voiceView;
    @BindView(R.id.send_voice_layout)
    ConstraintLayout sendVoiceLayout;
    @BindView(R.id.send_gift_btn)
    FrameLayout sendGiftBtn;
    @BindView(R.id.send_voice_call_btn)
    FrameLayout sendVoiceCallBtn;
    @BindView(R.id.send_video_call_btn)
    FrameLayout sendVideoCallBtn;
    @BindView(R.id.send_gift_img)
    ImageView sendGiftImg;
    @BindView(R.id.send_video_call_img)
    ImageView sendVideoCallImg;
    @BindView(R.id.send_voice_call_img)
    ImageView sendVoiceCallImg;
    @BindView(R.id.send_img_img)
    ImageView sendImgImg;
    @BindView(R.id.send_voice_img)
    ImageView sendVoiceImg;
    @BindView(R.id.send_face_img)
    ImageView sendFaceImg;

    /**
     * Conversation partner read from the "data" extra. Every send path reads getOtherId from it,
     * and the setup, reload and teardown paths return early or skip work when it is null.
     */
    private Contact contact;
    private MessageChatAdapter messageChatAdapter;
    private FaceAdapter faceAdapter;
    /**
     * True only while the voice recording panel is visible; set by sendVoice and cleared by
     * hideVoiceAndFace.
     */
    private boolean isShowVoice = false;
    /**
     * True only while the emoji grid is visible; set by sendFace and cleared by hideVoiceAndFace.
     */
    private boolean isShowFace = false;
    /**
     * Mirrors the soft keyboard state reported by the listener in initListener; hideVoiceAndFace
     * calls KeyboardUtils.hideKeyboard only while this is true.
     */
    private boolean isShowKeyBoard;
    /**
     * Same list that is handed to faceAdapter, so a click position indexes straight into it to get
     * the emoji character.
     */
    private List<FaceEntity> facesList;
    private QaAnswerAdapter qaAnswerAdapter;
    /**
     * Parsed from contact.getExtra in initQARecycler. It stays null unless the contact is a QA
     * chat with status 2 whose extra parsed, and the answer click handler returns early while it
     * or qaAnswers is null.
     */
    private QaEntity qaEntity;
    private List<String> qaAnswers;

    @SuppressLint("WrongConstant")
    private LinearLayoutManager chatRecyclerLayoutManager;

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = (v, event) -> true;

    /**
     * The Contact travels as a Serializable under the key "data", which init reads back with
     * getSerializableExtra.
     */
    public static void jumpMessageChatActivity(Context context, Contact contact) {
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("data", contact);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this calls setUseEventBus; updateContent below is this
        // class's EventBus subscriber.
        setUseEventBus();
        return R.layout.activity_message_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra leaves contact null. finish only schedules the close, so the init steps
        // below still run; the steps that read contact during setup check it themselves.
        this.contact = (Contact) getIntent().getSerializableExtra("data");
        if (contact != null) {
            // An other id of 1 fires the event helper named setCustomerServiceEvent; any other id
            // is passed to setMessageChatEvent.
            if (contact.getOtherId() == 1) {
                EventUtils.setCustomerServiceEvent();
            } else {
                EventUtils.setMessageChatEvent(contact.getOtherId());
            }
        } else {
            finish();
        }
        initUI();
        initChatRecycler();
        initFaceRecycler();
        initQARecycler();
        initListener();
    }

    @Override
    protected void loadData() {
        // Loads the stored history for this conversation; the result arrives later through
        // handler, not before this returns.
        updateMessage();
    }

    @OnClick({R.id.return_btn, R.id.more_btn, R.id.send_gift_btn, R.id.send_video_call_btn, R.id.send_voice_call_btn, R.id.send_voice_btn, R.id.send_img_btn, R.id.send_face_btn, R.id.send_message_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_btn:
                MoreActivity.jumpMoreActivity(this, contact.getOtherId());
                break;
            case R.id.send_gift_btn:
                sendGift();
                break;
            case R.id.return_btn:
                finish();
                break;
            case R.id.send_video_call_btn:
                sendVideoCall();
                break;
            case R.id.send_voice_call_btn:
                sendVoiceCall();
                break;
            case R.id.send_voice_btn:
                // Recording first needs storage and microphone permission. A denial does nothing,
                // and after a grant the VIP status still decides between opening the voice panel
                // and showing the purchase dialog.
                requestPermission(new IPermissionListener() {
                    @Override
                    public void onGranted() {

                        if (SpUtils.getVipStatus()) {
                            sendVoice();
                        } else {
                            onVipError(getString(R.string.vip_content));
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.send_img_btn:
                // With contact null the image and text buttons do nothing at all.
                if (contact != null) {
                    if (SpUtils.getVipStatus() || contact.getOtherId() == 1) {
                        sendImg();
                    } else {
                        onVipError(getString(R.string.vip_content));
                    }
                }
                break;
            case R.id.send_face_btn:
                if (SpUtils.getVipStatus()) {
                    sendFace();
                } else {
                    onVipError(getString(R.string.vip_content));

                }
                break;
            case R.id.send_message_btn:
                if (contact != null) {
                    if (SpUtils.getVipStatus() || contact.getOtherId() == 1) {
                        sendMessage();
                    } else {
                        onVipError(getString(R.string.vip_content));
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateContent(UpdateMessageEvent updateMessageEvent) {
        if (contact == null) {
            return;
        }
        if ((updateMessageEvent.to == contact.getMyId() && updateMessageEvent.from == contact.getOtherId()) || (updateMessageEvent.from == contact.getMyId() && updateMessageEvent.to == contact.getOtherId())) {
            updateMessage();
        }
    }

    @Override
    public void onBackPressed() {
        if (isShowVoice || isShowFace) {
            hideVoiceAndFace(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccessSendMessage(MessageSendEntity messageSendEntity) {
        L.i(MessageChatActivity.class, "send message success");
        updateMessage();
    }

    @Override
    public void answerQASuccess() {
        L.i(MessageChatActivity.class, "answer qa success");
        contact.setChatStatus(1);
        ContactManager.updateContact(contact);
    }

    @Override
    public void callVideoSuccess(CallEntity callEntity) {
        L.i(MessageChatActivity.class, "video call success");
        VideoChatManager.getInstance().startVideoChat(this, CallDataFactory.createCallData(callEntity.getChannelId(), contact.getOtherId(), contact.getNick(), contact.getIcon(), callEntity.getTelId(), callEntity.isKeep()));
    }

    @Override
    public void callVoiceSuccess(CallEntity callEntity) {
        L.i(MessageChatActivity.class, "voice call success");
        VoiceChatManager.getInstance().startVoiceChat(this, CallDataFactory.createCallData(callEntity.getChannelId(), contact.getOtherId(), contact.getNick(), contact.getIcon(), callEntity.getTelId(), callEntity.isKeep()));
    }

    @Override
    public void onVipError(String content) {
        L.i(MessageChatActivity.class, "your don't is vip");
        DialogUtils.createDialog(MessageChatActivity.this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, commodityEntity.getId(), "vip", commodityEntity.getMarketPrice() + "");
                PayDialogActivity.jumpPayDialogActivity(MessageChatActivity.this, 1, commodityEntity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onBalanceError(String content) {
        L.i(MessageChatActivity.class, "your balance is insufficient");
        DialogUtils.createDialog(MessageChatActivity.this, getString(R.string.balance_title), content, getString(R.string.recharge), getString(R.string.think_about), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
                //跳转到充值页面
                showDiamondDialog();

            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }


    @Override
    public void onSilverBalanceError(String content) {
        L.i(MessageChatActivity.class, "银币余额不足");
        DialogUtils.createDialog(MessageChatActivity.this, getString(R.string.balance_title), content, getString(R.string.recharge), getString(R.string.think_about), new DialogUtils.OnClickListener() {
            @Override
            public void onRightClick() {
                DialogUtils.dismiss();
                //跳转到充值页面
                showDiamondDialog();

            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Mirrors onVipError, but logs the product under "diamond" and opens the pay dialog with type
     * 2.
     */
    public void showDiamondDialog() {
        DialogUtils.createDiamondDialog(MessageChatActivity.this, new DialogUtils.OnClickVipListener() {
            @Override
            public void onClickVipListener(int position, CommodityEntity commodityEntity) {
                DialogUtils.dismiss();
                LogPresenter.getInstance().log(LogPresenter.CHOOSE_PRODUCT, commodityEntity.getId(), "diamond", commodityEntity.getMarketPrice() + "");
                PayDialogActivity.jumpPayDialogActivity(MessageChatActivity.this, 2, commodityEntity);
                overridePendingTransition(R.anim.in_from_up, android.R.anim.fade_out);
            }

            @Override
            public void onCancelClick() {
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == PickerActivity.RESULT_CODE && requestCode == PickerActivity.REQUEST_CODE) {
            ResultImgEntity resultImgEntity = data.getParcelableExtra("select_result");
            // A missing or empty selection is logged and ignored, so get(0) below always has an
            // element to read.
            if (resultImgEntity == null || resultImgEntity.getSelects() == null || resultImgEntity.getSelects().isEmpty()) {
                L.i(MessageChatActivity.class, "resultImgEntity is null object");
                return;
            }
            L.i(MessageChatActivity.class, resultImgEntity.toString());
            List<Media> selectImageList = resultImgEntity.getSelects();
            L.e(MessageChatActivity.class, "select  =  " + selectImageList);
            String imgPath = selectImageList.get(0).path;
            long messageId = OneChatManager.insert(MessageFactory.createSendImageMessage(contact.getOtherId(), imgPath));
            if (resultImgEntity.isPrivateImg()) {
                presenter.sendImage(imgPath, contact.getOtherId(), MessageType.PRIVATE_PHOTO.getCode(), messageId);
            } else {
                presenter.sendImage(imgPath, contact.getOtherId(), MessageType.IMAGE.getCode(), messageId);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the scroll runnable and every queued handler message stops pending history
        // results from being applied after the activity is destroyed.
        handler.removeCallbacks(mRunnable);
        handler.removeCallbacksAndMessages(null);
        // Leaving the chat sets the unread count for this conversation to zero. The contact is
        // stored only when queryByOtherId reports it absent.
        if (contact != null) {
            //更新自己
            ContactManager.updateUnreadNum(contact.getOtherId(), contact.getMyId(), 0);
            //判断是否存在对方
            if (!ContactManager.queryByOtherId(contact.getOtherId(), contact.getMyId())) {
                //插入对方的数据
                ContactManager.insert(contact);
            }
        }
    }


    /**
     * Each call reloads the complete conversation rather than a delta, and handler passes the
     * whole list to addData. It returns silently when contact is null.
     */
    private void updateMessage() {
        if (contact == null) {
            return;
        }
        L.i(MessageChatActivity.class, "开始查聊天记录------------------ ");
        long otherId = contact.getOtherId();
        long myId = contact.getMyId();
        L.i(MessageChatActivity.class, "OtherId  =  " + otherId + "    myId   =   " + myId);
        // The query runs on a new thread so database work stays off the main thread; only the
        // handler touches views.
        new Thread(() -> {
            List<com.wp.wpim.entity.Message> messages = OneChatManager.queryAll(contact.getOtherId(), contact.getMyId());
            for (com.wp.wpim.entity.Message m : messages) {
                L.i(MessageChatActivity.class, m.toString());
            }
            android.os.Message message = handler.obtainMessage();
            // what is set to 1, but handleMessage does not read it; it treats obj as the message
            // list.
            message.what = 1;
            message.obj = messages;
            handler.sendMessage(message);
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            List<com.wp.wpim.entity.Message> messages = (List) msg.obj;
            if (messageChatAdapter != null && !messages.isEmpty()) {
                messageChatAdapter.addData(messages);
                scrollRecyclerToBottom();
            }

        }
    };

    /**
     * Jumps directly, without a smooth scroll, to the last adapter position; it is posted only
     * through scrollRecyclerToBottom and removed in onDestroy.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            chatRecyclerLayoutManager.scrollToPositionWithOffset(messageChatAdapter.getItemCount() - 1, 0);
        }
    };

    /**
     * Closes panels and the keyboard first, then opens the gift list with the contact's id, icon
     * and nick.
     */
    private void sendGift() {
        hideVoiceAndFace(true);
        if (contact == null) {
            return;
        }
        //跳转到礼物的界面
        GiftListActivity.jumpGiftListActivity(this, contact.getOtherId(), contact.getIcon(), contact.getNick());
    }

    /**
     * Users that IdentityUtils.isVip rejects are sent to VoiceDllActivity with the value 1, and no
     * call is placed. Otherwise a VOICE_CALL row is inserted locally, and its id goes to
     * goCallVideoVoice with type 2.
     */
    private void sendVoiceCall() {
        hideVoiceAndFace(true);
        //用户需不需要先弹窗
        if (!IdentityUtils.isVip()) {
            VoiceDllActivity.jumpVoiceChatActivity(this, MessageFactory.createGoDll(contact.getIcon(), contact.getNick()), 1);
            return;
        }
        long messageId = OneChatManager.insert(MessageFactory.createCall(contact.getOtherId(), MessageType.VOICE_CALL.getCode(), getResources().getString(R.string.voice_call)));
        presenter.goCallVideoVoice(contact.getOtherId(), 2, messageId);
    }

    /**
     * Same flow as sendVoiceCall for video: VideoDllActivity for the rejected case, then a
     * VIDEO_CALL row and type 1.
     */
    private void sendVideoCall() {
        hideVoiceAndFace(true);
        //用户需不需要先弹窗
        if (!IdentityUtils.isVip()) {
            VideoDllActivity.jumpVideoChatActivity(this, MessageFactory.createGoDll(contact.getIcon(), contact.getNick()), 1);
            return;
        }
        long messageId = OneChatManager.insert(MessageFactory.createCall(contact.getOtherId(), MessageType.VIDEO_CALL.getCode(), getResources().getString(R.string.video_call)));
        presenter.goCallVideoVoice(contact.getOtherId(), 1, messageId);
    }


    /**
     * Opens the media picker with false as its second argument; the chosen file comes back in
     * onActivityResult.
     */
    private void sendImg() {
        L.i(MessageChatActivity.class, "========");
        hideVoiceAndFace(true);
        PickerActivity.jumpPickerActivity(this, false);
    }


    /**
     * hideVoiceAndFace runs first, so the voice and face panels are never open together; then the
     * grid is shown and flagged.
     */
    private void sendFace() {
        hideVoiceAndFace(true);
        scrollRecyclerToBottom();
        isShowFace = true;
        faceRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Same ordering as sendFace: close the other panel and the keyboard, then show the recording
     * panel.
     */
    private void sendVoice() {
        hideVoiceAndFace(true);
        scrollRecyclerToBottom();
        isShowVoice = true;
        sendVoiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only text that passes presenter.checkoutMessage is sent. The row is inserted before the
     * network call, and the field is cleared only on this path, so rejected text stays in place
     * for editing.
     */
    private void sendMessage() {
        String message = messageEt.getText().toString();
        if (presenter.checkoutMessage(message)) {
            long messageId = OneChatManager.insert(MessageFactory.createSendTextMessage(contact.getOtherId(), message));
            presenter.sendMessage(contact.getOtherId(), message, messageId);
            //清空输入框
            messageEt.setText("");
        }
    }

    /**
     * 隐藏语音和表情的布局
     */
    private void hideVoiceAndFace(boolean hideKeyboard) {
        if (sendVoiceLayout.getVisibility() == View.VISIBLE) {
            sendVoiceLayout.setVisibility(View.GONE);
            isShowVoice = false;
        }
        if (faceRecycler.getVisibility() == View.VISIBLE) {
            faceRecycler.setVisibility(View.GONE);
            isShowFace = false;
        }
        L.i(MessageChatActivity.class, "keyboard status is : " + isShowKeyBoard);
        if (isShowKeyBoard && hideKeyboard) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    private void scrollRecyclerToBottom() {
        // The 150 ms delay lets the list lay out new rows or a resized window before the jump.
        // Each call posts another runnable, so several quick calls scroll several times.
        handler.postDelayed(mRunnable, 150);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initUI() {
        if (contact == null) {
            showErrorMsg(getResources().getString(R.string.illegal_operation));
            finish();
            return;
        }
        L.i(MessageChatActivity.class, "contact is :  " + contact.toString());
        titleTv.setText(contact.getNick());
        if (contact.getMsgType() > 10000 || contact.getMsgType() == MessageType.NOTIFY_LINE_MSG.getCode()) {
            inputLayout.setVisibility(View.GONE);
        }
        // For other id 1, the voice, face, voice call, video call and gift buttons get the
        // consuming touch listener and greyed icons, leaving only text and image input usable.
        switch (contact.getOtherId() + "") {
            case "1":
                sendVoiceBtn.setOnTouchListener(onTouchListener);
                sendFaceBtn.setOnTouchListener(onTouchListener);
                sendVoiceCallBtn.setOnTouchListener(onTouchListener);
                sendVideoCallBtn.setOnTouchListener(onTouchListener);
                sendGiftBtn.setOnTouchListener(onTouchListener);
                sendVoiceImg.setImageResource(R.drawable.un_voice_icon);
                sendFaceImg.setImageResource(R.drawable.un_face_icon);
                sendVoiceCallImg.setImageResource(R.drawable.un_voice_call_icon);
                sendVideoCallImg.setImageResource(R.drawable.un_video_call_icon);
                sendGiftImg.setImageResource(R.drawable.un_gift_icon);
                break;
        }
        // OPEN_CHAT is logged once per open, except when msgType is above 10000, the other id is 7
        // and msgType is NOTIFY_LINE_MSG. Case "7" falls through to default for any other msgType,
        // so it still logs.
        if (contact.getMsgType() > 10000) {
            switch (contact.getOtherId() + "") {
                case "7":
                    if (contact.getMsgType() == MessageType.NOTIFY_LINE_MSG.getCode()) {
                        return;
                    }
                default:
                    LogPresenter.getInstance().log(LogPresenter.OPEN_CHAT, contact.getOtherId());
                    return;
            }
        }
        LogPresenter.getInstance().log(LogPresenter.OPEN_CHAT, contact.getOtherId());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        //添加软件盘的监听
        KeyboardUtils.addOnSoftKeyBoardVisibleListener(this, (isShow, height) -> {
            // Opening the keyboard closes the panels without hiding the keyboard again, and
            // scrolls to the end so the last message stays visible above it.
            isShowKeyBoard = isShow;
            if (isShow) {
                hideVoiceAndFace(false);
                scrollRecyclerToBottom();
            }
        });
        //编辑框输入
        messageEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both hooks recolor the send button from the field's current length.
                // beforeTextChanged sees the old text and afterTextChanged the new one, so the
                // final icon follows the new text.
                if (messageEt.getText().length() == 0) {
                    sendMessageBtn.setImageResource(R.drawable.un_click_send_message_icon);
                } else {
                    sendMessageBtn.setImageResource(R.drawable.click_send_message_icon);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (messageEt.getText().length() == 0) {
                    sendMessageBtn.setImageResource(R.drawable.un_click_send_message_icon);
                } else {
                    sendMessageBtn.setImageResource(R.drawable.click_send_message_icon);
                }
            }
        });
        //表情点击事件
        faceAdapter.setItemClickListener((view, position) -> {
            // Tapping an emoji sends its character at once as a text message. There is no VIP
            // check here; it was applied when sendFace opened the grid.
            String textMessage = facesList.get(position).getCharacter();
            long messageId = OneChatManager.insert(MessageFactory.createSendTextMessage(contact.getOtherId(), textMessage));
            presenter.sendMessage(contact.getOtherId(), textMessage, messageId);
            L.i(MessageChatActivity.class, "click position is : " + position);

        });
        //QA提问
        if (qaAnswerAdapter != null) {
            qaAnswerAdapter.setItemClickListener((view, position) -> {
                // Any answer tap swaps back to the normal input before checking the parsed data.
                // The answer text is stored locally, but the presenter receives the position as
                // the answer index, and the history reloads right away.
                inputLayout.setVisibility(View.VISIBLE);
                qaAnswerLayout.setVisibility(View.GONE);
                if (qaAnswers == null || qaEntity == null) {
                    return;
                }
                String answer = qaAnswers.get(position);
                long messageId = OneChatManager.insert(MessageFactory.createAnswerQA(contact.getOtherId(), answer));
                presenter.answerQA(contact.getOtherId(), position, qaEntity.getType(), messageId);
                LogPresenter.getInstance().log(LogPresenter.ANSWER_QA, (byte) position);
                updateMessage();
            });
        }
        //点击recycler如果软键盘、表情or 语音的布局显示，就进行隐藏操作
        recycler.setOnTouchListener((v, event) -> {
            // Returning false lets the list still scroll; the touch only closes whatever panel or
            // keyboard is open.
            if (isShowFace || isShowKeyBoard || isShowVoice) {
                hideVoiceAndFace(true);
            }
            return false;
        });
        //聊天界面item的事件
        messageChatAdapter.setOnItemClickListener(new MessageChatAdapter.OnItemClickListener() {
            @Override
            public void onClickPictureItem(View itemImg, String imgUrl) {
                // Plain pictures pass null and false, whereas private pictures pass the message
                // and its isShow flag.
                BigImgActivity.jumpBigImgActivity(MessageChatActivity.this, itemImg, imgUrl, contact.getOtherId(), null, false);
            }

            @Override
            public void onClickVoiceItem(VoiceProgressBar playVoiceProgress, String voiceUrl) {
                // Playback asks for the same storage and microphone permissions as recording; a
                // denial leaves the clip unplayed.
                requestPermission(new IPermissionListener() {
                    @Override
                    public void onGranted() {
                        playVoiceProgress.startVoice(voiceUrl);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            }

            @Override
            public void onClickHeadIcon(long otherId) {
                HomePagerActivity.launch(MessageChatActivity.this, otherId + "");
            }

            @Override
            public void onClickPrivatePictureItem(View itemImg, String imgUrl, boolean isShow, com.wp.wpim.entity.Message message) {
                BigImgActivity.jumpBigImgActivity(MessageChatActivity.this, itemImg, imgUrl, contact.getOtherId(), message, isShow);
            }

            @Override
            public void onClickLink(long otherSpaceId, ExtraLink extraLink) {
                // Only links of type LINK_OTHER_SPACE are handled; they log CLICK_INTERACTION and
                // open the linked user's page.
                if (extraLink.link.equals(ExtraLink.LINK_OTHER_SPACE)) {
                    LogPresenter.getInstance().log(LogPresenter.CLICK_INTERACTION);
                    HomePagerActivity.launch(MessageChatActivity.this, extraLink.userId + "");
                }
            }

            @Override
            public void onClickVoiceVideoCall(long messageId, int callType) {
                //语音通话
                if (callType == MessageType.VOICE_CALL.getCode()) {
                    //用户需不需要先弹窗
                    if (!IdentityUtils.isVip()) {
                        VoiceDllActivity.jumpVoiceChatActivity(MessageChatActivity.this, MessageFactory.createGoDll(contact.getIcon(), contact.getNick()), 1);
                        return;
                    }
                    long newMessageId = OneChatManager.insert(MessageFactory.createCall(contact.getOtherId(), MessageType.VOICE_CALL.getCode(), getString(R.string.voice_call)));
                    presenter.goCallVideoVoice(contact.getOtherId(), 2, newMessageId);
                } else if (callType == MessageType.VIDEO_CALL.getCode()) {
                    //用户需不需要先弹窗
                    if (!IdentityUtils.isVip()) {
                        VideoDllActivity.jumpVideoChatActivity(MessageChatActivity.this, MessageFactory.createGoDll(contact.getIcon(), contact.getNick()), 1);
                        return;
                    }
                    long newMessageId = OneChatManager.insert(MessageFactory.createCall(contact.getOtherId(), MessageType.VIDEO_CALL.getCode(), getString(R.string.video_call)));
                    presenter.goCallVideoVoice(contact.getOtherId(), 1, newMessageId);
                }
                updateMessage();
            }
        });
        //录音事件
        voiceView.setAudioFinishRecorderListener(new VoiceView.AudioFinishRecorderListener() {

            // Remembers the last state applied, so onCompleteUI repaints only when isShowSecond
            // changes. It starts false, so an initial false call is skipped.
            private boolean lastStatus;

            @Override
            public void onFinish(float second, String filePath) {
                L.i(MessageChatActivity.class, "second is : " + second + ", filePath is : " + filePath);
                // Seconds are truncated to int, so a 3.8 s recording is stored and sent as 3.
                long messageId = OneChatManager.insert(MessageFactory.createSendVoiceMessage(contact.getOtherId(), filePath, (int) second));
                presenter.sendVoice(filePath, contact.getOtherId(), (int) second, messageId);
            }

            @Override
            public void onCompleteUI(boolean isShowSecond) {
                if (isShowSecond == lastStatus) {
                    return;
                }
                L.i(MessageChatActivity.class, "status is : " + isShowSecond);
                if (isShowSecond) {
                    sendVoiceLayout.setBackground(getResources().getDrawable(R.drawable.bg_pink));
                } else {
                    sendVoiceLayout.setBackground(getResources().getDrawable(R.drawable.bg_white));
                }
                voiceView.changeVoiceView(isShowSecond);
                lastStatus = isShowSecond;
            }
        });
    }

    /**
     * 初始化表情的Recycler
     */
    private void initFaceRecycler() {
        //初始化表情的Recycler
        faceRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // Four emoji per row, and click positions map to the same facesList entries the grid
        // shows.
        facesList = FaceUtils.getFacesList();
        faceAdapter = new FaceAdapter(facesList);
        faceRecycler.setAdapter(faceAdapter);
    }

    /**
     * 初始化聊天的Recycler
     */
    @SuppressLint("WrongConstant")
    private void initChatRecycler() {
        chatRecyclerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(chatRecyclerLayoutManager);
        // Starts with null data; rows arrive only through handler's addData.
        messageChatAdapter = new MessageChatAdapter(null);
        recycler.setAdapter(messageChatAdapter);
    }

    /**
     * Only a QA contact with chat status 2 gets the question-and-answer panel in place of the
     * input bar. The extra JSON is parsed into QaEntity, and any exception during parsing or
     * display logs the error, restores the input bar and hides the panel.
     */
    private void initQARecycler() {
        if (contact == null) {
            return;
        }
        if (contact.getMsgType() == MessageType.QA.getCode() && contact.getChatStatus() == 2) {
            inputLayout.setVisibility(View.GONE);
            qaAnswerLayout.setVisibility(View.VISIBLE);
            qaAnswerRecycler.setLayoutManager(new LinearLayoutManager(this));
            try {
                qaEntity = GsonUtil.GsonToBean(contact.getExtra(), QaEntity.class);
                qaIssueTv.setText(qaEntity.getQ());
                qaAnswers = qaEntity.getA();
                qaAnswerAdapter = new QaAnswerAdapter(qaAnswers);
                qaAnswerRecycler.setAdapter(qaAnswerAdapter);
            } catch (Exception e) {
                L.e(MessageChatActivity.class, e.getMessage());
                inputLayout.setVisibility(View.VISIBLE);
                qaAnswerLayout.setVisibility(View.GONE);
            }
        }
    }
}
