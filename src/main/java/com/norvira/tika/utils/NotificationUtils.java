/*
 * Builds and posts a notification for an incoming chat message, and provides helpers to create a
 * notification channel and to clear notifications. setPushNotify takes the title from the sender's
 * nickname and derives a short body from the message type. It attaches a PendingIntent that opens
 * MessageChatActivity for that sender. On Android O and later, channelId should name a channel
 * already created through createNotificationChannel, since the system does not show notifications
 * posted to a channel that does not exist.
 */
package com.norvira.tika.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.norvira.baselib.utils.GsonUtil;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.factory.ContactFactory;
import com.norvira.tika.ui.message.activity.MessageChatActivity;
import com.norvira.tika.ui.message.entity.GiftEntity;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;

public class NotificationUtils {

    @SuppressLint("StringFormatInvalid")
    public static void setPushNotify(Context context, Message message,String channelId){
        // Type checks run in order and the first match wins. Media and call types map to fixed
        // strings, and a gift shows its name in brackets. Only a message of none of these types is
        // tested for a face before falling back to its raw text.
        String notifyContent;
        String userNickname = message.getNickname();
        // A null or empty nickname falls back to the app name for the title.
        if (userNickname==null|| userNickname.isEmpty()){
            userNickname = context.getResources().getString(R.string.app_name);
        }
        int msgType = message.getMsgType();
        if (msgType==MessageType.PRIVATE_PHOTO.getCode()|| msgType==MessageType.IMAGE.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_img);
        }else if(msgType ==MessageType.VOICE.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_voice);
        } else if(msgType == MessageType.VOICE_DLL.getCode()||msgType == MessageType.VOICE_CALL.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_voice_call);
        }else if (msgType == MessageType.VIDEO_DLL.getCode()||msgType == MessageType.VIDEO_CALL.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_video_call);
        } else if (msgType == MessageType.VOICE_HANGUP.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_voice_hangup);
        }else if (msgType == MessageType.VIDEO_HANGUP.getCode()){
            notifyContent = context.getResources().getString(R.string.end_msg_video_hangup);
        } else if (msgType == MessageType.GIFT.getCode()){
            try {
                // Any failure, such as malformed extra JSON or a null parsed object, goes to the
                // catch and uses the generic gift string. A successful parse of a gift named
                // "Rose" shows "[Rose]".
                String giftName = GsonUtil.GsonToBean(message.getExtra(),GiftEntity.class).getName();
                notifyContent = "["+giftName+"]";
            }catch (Exception e){
                notifyContent= context.getResources().getString(R.string.end_msg_gift);
                L.e(NotificationUtils.class,"解析礼物错误");
            }
        }else if (FaceUtils.isHaveFace(message.getMsg())){
            // A text with both brackets anywhere, e.g. "see [you]", is shown as the generic face
            // string instead of its content.
            notifyContent = context.getResources().getString(R.string.end_msg_face);
        }else {
            notifyContent = message.getMsg();
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (notificationManager.areNotificationsEnabled()) {//判断app是否有通知权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                    if (notificationChannel != null) {
                        notificationChannel.getImportance();
                    }
                }
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId)
                .setContentTitle(userNickname)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setSound(null);
        // Only NOTIFY_LINE_MSG bodies are parsed as HTML; every other body is shown as plain text,
        // with any markup characters left visible.
        if (msgType== MessageType.NOTIFY_LINE_MSG.getCode()){
            builder.setContentText(Html.fromHtml(notifyContent));
        }else {
            builder.setContentText(notifyContent);
        }
        Intent intent = new Intent(context, MessageChatActivity.class);
        intent.putExtra("clear", true);
        intent.putExtra("data", ContactFactory.createContact(message.getFrom(), message.getNickname(), message.getIcon(), message.getSex(), message.getExtra()));
        // The request code is the sender's id, as the notification id below, so each sender's
        // notification keeps its own intent; FLAG_UPDATE_CURRENT gives it that sender's latest extras.
        // From API 31 the mutability flag is required.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)message.getFrom(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags |=Notification.FLAG_AUTO_CANCEL;
        // The sender id, cast to int, is the notification id, so a new message from the same
        // sender replaces their earlier notification instead of adding another.
        notificationManager.notify((int)message.getFrom(), notification);
    }

    /**
     * Needs API 26. Calling this again with an id that already exists does not add a second
     * channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }


    public static void clearNotification(Context context) {
        // Cancels every notification this app has posted, not only chat ones.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

}
