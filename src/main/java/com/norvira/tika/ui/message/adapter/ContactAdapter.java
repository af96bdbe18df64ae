/*
 * Binds the chat contact list, turning each Contact into a row with nick, unread badge, a one-line
 * preview of the last message, avatar and time. addContacts replaces the whole list, first moving
 * the contact whose otherId is -1 to the front, and then redraws every row. convert hands the
 * preview to setLastContent, which maps the message type to a fixed resource string, rendered
 * HTML, the gift's name or the raw text. Avatar taps pass the contact's otherId to an optional
 * ClickIconListener that the host registers.
 */
package com.norvira.tika.ui.message.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvira.baselib.base.BaseRecyclerAdapter2;
import com.norvira.baselib.glide.GlideUtils;
import com.norvira.baselib.utils.GsonUtil;
import com.norvira.baselib.utils.IdentityUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.ui.message.entity.GiftEntity;
import com.norvira.tika.utils.FaceUtils;
import com.wp.realtime.Util.TimeUtil;
import com.wp.wpim.entity.Contact;
import com.wp.wpim.entity.MessageType;

import java.util.List;

/**
 * 聊天列表adapter
 */
public class ContactAdapter extends BaseRecyclerAdapter2<Contact, ContactAdapter.ViewHolder> {

    /**
     * Stays null until setClickIconListener is called; while it is null, avatar taps do nothing.
     */
    private ClickIconListener clickIconListener;

    public ContactAdapter(List<Contact> list) {
        super(list);
        // Passes the empty-state image and text resources to the base adapter.
        setEmptyContent(R.drawable.message_empty, R.string.message_empty_text);
    }


    @Override
    protected RecyclerView.ViewHolder getContentView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_layout, parent, false));
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull ContactAdapter.ViewHolder holder, final Contact contact, int position) {
        holder.nameTv.setText(contact.getNick());
        int num = contact.getNum();
        L.i(ContactAdapter.class, "num is : " + num);
        // Zero hides the badge but keeps its space, since INVISIBLE is used rather than GONE;
        // values up to 99 show the number; a larger count such as 150 shows "99+".
        if (num == 0) {
            holder.unreadTv.setVisibility(View.INVISIBLE);
        } else if (num <= 99) {
            holder.unreadTv.setVisibility(View.VISIBLE);
            holder.unreadTv.setText(num + "");
        } else {
            holder.unreadTv.setVisibility(View.VISIBLE);
            holder.unreadTv.setText("99+");
        }
        setLastContent(holder.lastContentTv, contact.getContent(), contact.getMsgType(), contact.getExtra());
        // Both branches build the same image URL; only the fallback drawable depends on the result
        // of userSex().
        if (IdentityUtils.userSex()) {
            GlideUtils.loadIcon(mContext, GlideUtils.getImgUrl(contact.getIcon(), ".200."), holder.icon, R.mipmap.default_gile);
        } else {
            GlideUtils.loadIcon(mContext, GlideUtils.getImgUrl(contact.getIcon(), ".200."), holder.icon, R.mipmap.default_boy);
        }
        holder.timeTv.setText(TimeUtil.timeToAmPm(contact.getTime()));
        // The listener field is read at tap time, so a listener set after binding still receives
        // taps; the lambda captures this row's contact, so the id always matches the tapped row.
        holder.icon.setOnClickListener(v->{
            if(clickIconListener!=null){
                clickIconListener.onClickIcon(contact.getOtherId());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setLastContent(TextView textView, String content, int msgType, String extra) {
        // Message-type codes are checked before the face scan, so an image or call message never
        // falls through to the face or raw-text branches.
        if (msgType == MessageType.PRIVATE_PHOTO.getCode() || msgType == MessageType.IMAGE.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_img));
        } else if (msgType == MessageType.VOICE.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_voice));
        } else if (msgType == MessageType.VOICE_DLL.getCode() || msgType == MessageType.VOICE_CALL.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_voice_call));
        } else if (msgType == MessageType.VIDEO_DLL.getCode() || msgType == MessageType.VIDEO_CALL.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_video_call));
        } else if (msgType == MessageType.VOICE_HANGUP.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_voice_hangup));
        } else if (msgType == MessageType.VIDEO_HANGUP.getCode()) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_video_hangup));
        } else if (msgType == MessageType.NOTIFY_LINE_MSG.getCode()) {
            L.i(ContactAdapter.class, "content is : " + content);
            // For this type the content is treated as HTML, so its markup is rendered instead of
            // being shown as text.
            textView.setText(Html.fromHtml(content));
        } else if (msgType == MessageType.GIFT.getCode()) {
            // Any exception falls back to the generic gift text, whether from a bad JSON extra or
            // from a null parse result whose getName call fails.
            try {
                GiftEntity giftEntity = GsonUtil.GsonToBean(extra, GiftEntity.class);
                textView.setText("[" + giftEntity.getName() + "]");
            } catch (Exception e) {
                textView.setText(mContext.getResources().getString(R.string.end_msg_gift));
                L.e(ContactAdapter.class, "解析礼物错误");
            }
        } else if (FaceUtils.isHaveFace(content)) {
            textView.setText(mContext.getResources().getString(R.string.end_msg_face));
        } else {
            textView.setText(content);
        }
    }

    public void setClickIconListener(ClickIconListener clickIconListener) {
        this.clickIconListener = clickIconListener;
    }

    /**
     * 添加数据 先清空数据  再添加
     */
    public void addContacts(List<Contact> contacts) {
        // When mList is null nothing happens, and the given contacts are not stored.
        if (mList != null) {
            mList.clear();
            // The caller's list is reordered in place before the copy, so the caller also sees the
            // moved contact.
            changeContact(contacts);
            mList.addAll(contacts);
            notifyDataSetChanged();
        }
    }

    /**
     * 将otherId为-1的联系人移到聊天列表头部
     */
    private void changeContact(List<Contact> contacts) {
        // When several contacts have otherId -1, the loop keeps the last one and only that one
        // moves; for example [A, S1, B, S2] becomes [S2, A, S1, B].
        Contact systemContact=null;
        for (Contact contact : contacts) {
            if(contact.getOtherId()==-1){
                systemContact=contact;
            }
        }
        if(systemContact!=null){
            contacts.remove(systemContact);
            contacts.add(0,systemContact);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.unread_tv)
        TextView unreadTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.last_content_tv)
        TextView lastContentTv;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // ContactAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the otherId of the contact whose avatar was tapped.
     */
    public interface ClickIconListener{
        void onClickIcon(long userId);
    }


}
