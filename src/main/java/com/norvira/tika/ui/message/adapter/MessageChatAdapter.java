/*
 * Binds one conversation to a RecyclerView. getItemViewType maps each Message to a ChatViewStyle
 * from its msgType and getIsMe, getContentView turns that style into one of three layouts (me,
 * other, center), and convert fills only the views that layout has, driven by the holder's style.
 * Beyond the message list, the adapter keeps only an optional OnItemClickListener. Every tap
 * handler forwards to that listener and checks it for null first. addData swaps in the whole list
 * and rebinds all rows.
 */
package com.norvira.tika.ui.message.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.GsonUtil;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.entity.ExtraLink;
import com.norvira.tika.ui.message.entity.FaceEntity;
import com.norvira.tika.ui.message.entity.GiftEntity;
import com.norvira.tika.ui.message.entity.QaEntity;
import com.norvira.tika.utils.FaceUtils;
import com.norvira.tika.view.progressbar.VoiceProgressBar;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

import java.util.List;

/**
 * 聊天消息adapter: one view type per {@link ChatViewStyle}, chosen from the message's type and
 * whether the local user sent it. Bubbles of the local user are on the right, the other's on the
 * left with the head icon, system lines in the middle.
 */
public class MessageChatAdapter extends BaseRecyclerAdapter2<Message, MessageChatAdapter.ViewHolder> {

    /**
     * Optional and may be set at any time, because the handlers read it when tapped rather than
     * when bound.
     */
    private OnItemClickListener onItemClickListener;

    public MessageChatAdapter(List<Message> list) {
        super(list);
        setShowEmptyLayout(false);
    }

    /**
     * 替换数据: every reload passes the whole conversation, so the list is replaced.
     */
    public void addData(List<Message> messages) {
        // The caller's list object itself is kept, not a copy, so later changes to it show on the
        // next rebind.
        mList = messages;
        // Every row is rebound, because no per-item difference is computed.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mList.get(position);
        // getIsMe picks the side: a TEXT message with getIsMe true gives TEXT_ME and so the
        // right-hand layout.
        boolean me = message.getIsMe();
        int type = message.getMsgType();
        if (type == MessageType.TEXT.getCode()) {
            return me ? ChatViewStyle.TEXT_ME : ChatViewStyle.TEXT_OTHER;
        } else if (type == MessageType.IMAGE.getCode()) {
            return me ? ChatViewStyle.IMAGE_ME : ChatViewStyle.IMAGE_OTHER;
        } else if (type == MessageType.PRIVATE_PHOTO.getCode()) {
            return me ? ChatViewStyle.PRIVATE_IMAGE_ME : ChatViewStyle.PRIVATE_IMAGE_OTHER;
        } else if (type == MessageType.VOICE.getCode()) {
            return me ? ChatViewStyle.VOICE_ME : ChatViewStyle.VOICE_OTHER;
        } else if (type == MessageType.GIFT.getCode()) {
            return me ? ChatViewStyle.GIFT_ME : ChatViewStyle.GIFT_OTHER;
        } else if (type == MessageType.VOICE_CALL.getCode()) {
            return me ? ChatViewStyle.VOICE_CALL_ME : ChatViewStyle.VOICE_CALL_OTHER;
        } else if (type == MessageType.VIDEO_CALL.getCode()) {
            return me ? ChatViewStyle.VIDEO_CALL_ME : ChatViewStyle.VIDEO_CALL_OTHER;
        } else if (type == MessageType.VOICE_HANGUP.getCode()) {
            return me ? ChatViewStyle.VOICE_HANGUP_ME : ChatViewStyle.VOICE_HANGUP_OTHER;
        } else if (type == MessageType.VIDEO_HANGUP.getCode()) {
            return me ? ChatViewStyle.VIDEO_HANGUP_ME : ChatViewStyle.VIDEO_HANGUP_OTHER;
        } else if (type == MessageType.QA.getCode()) {
            // From here on the style ignores the sender, and each of these styles ends in the
            // center layout.
            return ChatViewStyle.QA;
        } else if (type == MessageType.TEXT_RECALL.getCode()) {
            return ChatViewStyle.TEXT_RECALL;
        } else if (type == MessageType.IMAGE_RECALL.getCode()) {
            return ChatViewStyle.IMAGE_RECALL;
        } else if (type == MessageType.VOICE_RECALL.getCode()) {
            return ChatViewStyle.VOICE_RECALL;
        } else if (type == MessageType.VOICE_DLL.getCode()) {
            return ChatViewStyle.VOICE_DLL;
        } else if (type == MessageType.VIDEO_DLL.getCode()) {
            return ChatViewStyle.VIDEO_DLL;
        } else if (type == MessageType.NOTIFY_MSG.getCode() || type == MessageType.NOTIFY_MSG_PAY_SUCCESS.getCode()) {
            return ChatViewStyle.NOTIFY_MSG;
        } else if (type == MessageType.NOTIFY_LINE_MSG.getCode()) {
            return ChatViewStyle.NOTIFY_LINK_MSG;
        }
        // 15, 152, 153 and any type this version does not know
        return ChatViewStyle.SYSTEM_MSG;
    }

    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        // The style fixes the layout: the nine _ME styles share the me layout, the nine _OTHER
        // styles the other layout, and every remaining style the center layout.
        int layout;
        switch (viewType) {
            case ChatViewStyle.TEXT_ME:
            case ChatViewStyle.IMAGE_ME:
            case ChatViewStyle.PRIVATE_IMAGE_ME:
            case ChatViewStyle.VOICE_ME:
            case ChatViewStyle.GIFT_ME:
            case ChatViewStyle.VOICE_CALL_ME:
            case ChatViewStyle.VIDEO_CALL_ME:
            case ChatViewStyle.VOICE_HANGUP_ME:
            case ChatViewStyle.VIDEO_HANGUP_ME:
                layout = R.layout.chat_item_me_layout;
                break;
            case ChatViewStyle.TEXT_OTHER:
            case ChatViewStyle.IMAGE_OTHER:
            case ChatViewStyle.PRIVATE_IMAGE_OTHER:
            case ChatViewStyle.VOICE_OTHER:
            case ChatViewStyle.GIFT_OTHER:
            case ChatViewStyle.VOICE_CALL_OTHER:
            case ChatViewStyle.VIDEO_CALL_OTHER:
            case ChatViewStyle.VOICE_HANGUP_OTHER:
            case ChatViewStyle.VIDEO_HANGUP_OTHER:
                layout = R.layout.chat_item_other_layout;
                break;
            default:
                layout = R.layout.chat_item_center_layout;
                break;
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, Message message, int position) {
        // The holder's own type: it names the views the holder has, even when the message was
        // changed in place (a withdrawn picture) before the list is reloaded.
        int style = holder.getItemViewType();
        // reset first hides content that a recycled holder may still show, before this message
        // turns its own view back on.
        holder.reset();
        // headIcon is null in layouts without that id, because findViewById returns null there.
        if (holder.headIcon != null) {
            // sex 1 picks default_boy as the placeholder, and any other value picks default_gile.
            GlideUtils.loadIcon(mContext, GlideUtils.getImgUrl(message.getIcon(), ".200."), holder.headIcon,
                    message.getSex() == 1 ? R.mipmap.default_boy : R.mipmap.default_gile);
            holder.headIcon.setOnClickListener(v -> {
                // Taps on the local user's own icon are ignored.
                if (onItemClickListener != null && !message.getIsMe()) {
                    onItemClickListener.onClickHeadIcon(message.getFrom());
                }
            });
        }
        if (holder.sendingPb != null) {
            // 1 sending, 2 sent
            holder.sendingPb.setVisibility(message.getIsMe() && message.getSend() == 1 ? View.VISIBLE : View.GONE);
        }
        switch (style) {
            case ChatViewStyle.TEXT_ME:
            case ChatViewStyle.TEXT_OTHER:
                holder.show(holder.contentTv);
                // Only a text that is exactly one face token goes through FaceUtils.getSpanned;
                // see isFace.
                if (isFace(message.getMsg())) {
                    holder.contentTv.setText(FaceUtils.getSpanned(mContext, message.getMsg()));
                } else {
                    holder.contentTv.setText(message.getMsg());
                }
                break;
            case ChatViewStyle.IMAGE_ME:
            case ChatViewStyle.IMAGE_OTHER:
                holder.show(holder.contentImg);
                GlideUtils.loadImg(mContext, message.getMsg(), holder.contentImg);
                holder.contentImg.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The listener gets the image view and the URL from getMsg.
                        onItemClickListener.onClickPictureItem(holder.contentImg, message.getMsg());
                    }
                });
                break;
            case ChatViewStyle.PRIVATE_IMAGE_ME:
            case ChatViewStyle.PRIVATE_IMAGE_OTHER:
                holder.show(holder.contentImg);
                // The other's private picture stays blurred here; it is bought in the big viewer.
                boolean locked = style == ChatViewStyle.PRIVATE_IMAGE_OTHER;
                if (locked) {
                    GlideUtils.loadGaussianBlurImg(mContext, message.getMsg(), holder.contentImg, 160);
                } else {
                    GlideUtils.loadImg(mContext, message.getMsg(), holder.contentImg);
                }
                holder.contentImg.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // locked is passed as the listener's isShow argument, together with the
                        // whole Message.
                        onItemClickListener.onClickPrivatePictureItem(holder.contentImg, message.getMsg(), locked, message);
                    }
                });
                break;
            case ChatViewStyle.VOICE_ME:
            case ChatViewStyle.VOICE_OTHER:
                holder.show(holder.voiceLayout);
                // A missing duration counts as 0, since unboxing a null Long would throw a
                // NullPointerException.
                long duration = message.getDuration() == null ? 0 : message.getDuration();
                // Integer division truncates: a duration of 4500 shows as 4" and anything under
                // 1000 shows as 0".
                holder.voiceTimeTv.setText((duration / 1000) + "\"");
                holder.voiceLayout.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The listener gets this bubble's VoiceProgressBar and the voice URL from
                        // getMsg.
                        onItemClickListener.onClickVoiceItem(holder.voicePb, message.getMsg());
                    }
                });
                break;
            case ChatViewStyle.GIFT_ME:
            case ChatViewStyle.GIFT_OTHER:
                holder.show(holder.contentTv);
                try {
                    // If the extra does not parse, or parses to null so that getName throws, the
                    // catch shows end_msg_gift instead.
                    GiftEntity gift = GsonUtil.GsonToBean(message.getExtra(), GiftEntity.class);
                    holder.contentTv.setText("[" + gift.getName() + "]");
                } catch (Exception e) {
                    L.e(MessageChatAdapter.class, "解析礼物错误");
                    holder.contentTv.setText(R.string.end_msg_gift);
                }
                break;
            case ChatViewStyle.VOICE_CALL_ME:
            case ChatViewStyle.VOICE_CALL_OTHER:
            case ChatViewStyle.VOICE_HANGUP_ME:
            case ChatViewStyle.VOICE_HANGUP_OTHER:
                // The call and hangup styles of one kind pass the same code, so the listener sees
                // VOICE_CALL or VIDEO_CALL and never a hangup code.
                bindCall(holder, message, MessageType.VOICE_CALL.getCode());
                break;
            case ChatViewStyle.VIDEO_CALL_ME:
            case ChatViewStyle.VIDEO_CALL_OTHER:
            case ChatViewStyle.VIDEO_HANGUP_ME:
            case ChatViewStyle.VIDEO_HANGUP_OTHER:
                bindCall(holder, message, MessageType.VIDEO_CALL.getCode());
                break;
            case ChatViewStyle.QA:
                try {
                    QaEntity qa = GsonUtil.GsonToBean(message.getExtra(), QaEntity.class);
                    // Only the question is shown; a failed parse falls back to the raw msg.
                    holder.centerTv.setText(qa.getQ());
                } catch (Exception e) {
                    holder.centerTv.setText(message.getMsg());
                }
                break;
            case ChatViewStyle.NOTIFY_LINK_MSG:
                // A null msg becomes empty text before the HTML is parsed.
                holder.centerTv.setText(Html.fromHtml(message.getMsg() == null ? "" : message.getMsg()));
                holder.centerTv.setOnClickListener(v -> {
                    // The extra is parsed at tap time, not at bind time; a failed parse leaves
                    // link null and the tap does nothing.
                    ExtraLink link = null;
                    try {
                        link = GsonUtil.GsonToBean(message.getExtra(), ExtraLink.class);
                    } catch (Exception e) {
                        L.e(MessageChatAdapter.class, "解析链接错误");
                    }
                    if (onItemClickListener != null && link != null) {
                        onItemClickListener.onClickLink(message.getFrom(), link);
                    }
                });
                break;
            default:
                // SYSTEM_MSG, NOTIFY_MSG, the recall styles and the DLL styles all show the raw
                // msg in the center line.
                holder.centerTv.setText(message.getMsg());
                break;
        }
    }

    private void bindCall(ViewHolder holder, Message message, int callType) {
        holder.show(holder.contentTv);
        holder.contentTv.setText(message.getMsg());
        holder.contentTv.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // A null message id is passed as 0.
                onItemClickListener.onClickVoiceVideoCall(message.getId() == null ? 0 : message.getId(), callType);
            }
        });
    }

    /**
     * True when the whole text is one face token, the only form FaceUtils draws.
     */
    private static boolean isFace(String text) {
        // FaceUtils.isHaveFace must pass first; then the text must equal one face's character
        // exactly, so a greeting followed by a face returns false and is shown as plain text.
        if (!FaceUtils.isHaveFace(text)) {
            return false;
        }
        for (FaceEntity face : FaceUtils.getFacesList()) {
            if (face.getCharacter().equals(text)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field stays null when the inflated layout lacks its id, so which fields are set
         * depends on the holder's side.
         */
        ImageView headIcon;
        ProgressBar sendingPb;
        TextView contentTv;
        ImageView contentImg;
        View voiceLayout;
        VoiceProgressBar voicePb;
        TextView voiceTimeTv;
        TextView centerTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The three item layouts share these ids; each holds the views of its side only.
            headIcon = itemView.findViewById(R.id.head_icon);
            sendingPb = itemView.findViewById(R.id.sending_pb);
            contentTv = itemView.findViewById(R.id.content_tv);
            contentImg = itemView.findViewById(R.id.content_img);
            voiceLayout = itemView.findViewById(R.id.voice_layout);
            voicePb = itemView.findViewById(R.id.voice_pb);
            voiceTimeTv = itemView.findViewById(R.id.voice_time_tv);
            centerTv = itemView.findViewById(R.id.center_tv);
        }

        /**
         * A recycled bubble may have shown another kind of content.
         */
        void reset() {
            // The code assumes that a layout with contentTv also has contentImg and voiceLayout,
            // so this one check guards all three.
            if (contentTv != null) {
                contentTv.setVisibility(View.GONE);
                contentTv.setOnClickListener(null);
                // setOnClickListener(null) leaves the view clickable, because setting a listener
                // had made it clickable; this line clears that as well.
                contentTv.setClickable(false);
                contentImg.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
            }
        }

        void show(View view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each method is called from a tap handler in convert or bindCall, and only when a listener is
     * set.
     */
    public interface OnItemClickListener {

        void onClickPictureItem(View itemImg, String imgUrl);

        void onClickVoiceItem(VoiceProgressBar playVoiceProgress, String voiceUrl);

        /**
         * Receives message.getFrom() of a message the local user did not send.
         */
        void onClickHeadIcon(long otherId);

        void onClickPrivatePictureItem(View itemImg, String imgUrl, boolean isShow, Message message);

        /**
         * Receives the sender id and the link parsed from the extra at tap time.
         */
        void onClickLink(long otherSpaceId, ExtraLink extraLink);

        /**
         * callType is the code of MessageType.VOICE_CALL or MessageType.VIDEO_CALL; messageId is 0
         * when the message has no id.
         */
        void onClickVoiceVideoCall(long messageId, int callType);
    }
}
