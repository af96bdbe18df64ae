/*
 * Runs as a foreground service that relays call and chat events from EventBus to the UI. It
 * registers for events in onCreate and unregisters in onDestroy, and its subscribers run on the
 * main thread. An incoming call message is turned into CallData and handed to the voice or video
 * chat manager, and an outgoing call opens the matching call screen unless one is already showing.
 * Chat notifications are posted only while TikaApplicationProxy reports the app as backgrounded.
 * Each start also schedules a broadcast to CallBroadCastReceiver about ten seconds later.
 */
package com.norvira.tika.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.norvira.baselib.utils.ActivityUtils;
import com.norvira.baselib.utils.L;
import com.norvira.tika.R;
import com.norvira.tika.app.TikaApplicationProxy;
import com.norvira.tika.ui.dll.VideoDllActivity;
import com.norvira.tika.ui.dll.VoiceDllActivity;
import com.norvira.tika.utils.NotificationUtils;
import com.wp.realtime.Entity.CallData;
import com.wp.realtime.Entity.CallStatus;
import com.wp.realtime.video.VideoChatManager;
import com.wp.realtime.voice.VoiceChatManager;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;
import com.wp.wpim.entity.event.CallCommingEvent;
import com.wp.wpim.entity.event.CallDllEvent;
import com.wp.wpim.entity.event.NotificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CallService extends Service {

    private static final String TAG = "CallService";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started rather than bound, so no binder is returned.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        EventBus.getDefault().register(this);

        // Called from onCreate, which runs once per service instance, so the notification is built
        // once rather than on every start.
        setForeground();
    }


    private void setForeground() {
        int SERVICE_ID = 8888;

        // 8+ 设置前台运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification must name a channel, so one is created first; creating a
            // channel with an existing id again does not add a second one.
            NotificationChannel mChannel = new NotificationChannel("noni", "system", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(this, mChannel.getId())
                    .setContentTitle(getResources().getString(R.string.tika_notification_title)) //设置通知的标题
                    .setContentText(getResources().getString(R.string.tika_notification_content)) //设置通知的内容
                    .setSmallIcon(R.mipmap.ic_launcher).build();  // 这个图标是必须设置的
            startForeground(SERVICE_ID, notification);

        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            builder.setContentTitle(getResources().getString(R.string.tika_notification_title))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(getResources().getString(R.string.tika_notification_content));
            Notification ntf = builder.build();
            startForeground(SERVICE_ID, ntf);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> L.i(TAG, "background service running")).start();

        // 获取Alarm唤醒管理器
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        //定时时间（设置定时多长时间后执行广播动作）
        long triggerAtime = SystemClock.elapsedRealtime() + 10 * 1000;

        //广播意图
        Intent i = new Intent(this, CallBroadCastReceiver.class);
        i.setAction(CallBroadCastReceiver.ACTION);

        // Request code 0 yields the same PendingIntent on every start. Each set() therefore
        // replaces the alarm still pending, rather than adding another. From API 31 the
        // mutability flag is required.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
        /*
         * 参数1：警报类型
         * 参数2：闹钟的第一次执行时间（以毫秒为单位）
         * 参数3：在大于等于该时间后实现定时器操作的通知
         *
         * ELAPSED_REALTIME_WAKEUP	根据（SystemClock.elapsedRealtime()）开机时间定时，唤醒设备 (不准时)
         */
        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtime, pendingIntent);

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
    }



    // =========================Subscribe Event================================


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callComming(CallCommingEvent event) {
        // Events without a message are dropped before the age check reads it.
        if (event == null || event.message == null){ return; }
        // Stale or future-stamped calls are ignored because the gap is taken in both directions: a
        // message created 45 s ago gives 45000 > 30000 and is dropped, while one 20 s old
        // proceeds.
        if (Math.abs(System.currentTimeMillis() - event.message.getCreateTime()) > 30 * 1000) { return;}
        CallData callData = getCallData(event.message);

        // The top activity is preferred as the launch context; the application context is the
        // fallback when none is on the stack.
        Context activity = TikaApplicationProxy.getInstance().getActivityTopOfTask();
        if (activity == null){
            activity = getApplicationContext();
        }

        // Message types other than voice or video call produce no action.
        if (event.message.getMsgType() == MessageType.VOICE_CALL.getCode()) {
            VoiceChatManager.getInstance().startVoiceChat(activity, callData);
        }else if (event.message.getMsgType() == MessageType.VIDEO_CALL.getCode()){
            VideoChatManager.getInstance().startVideoChat(activity, callData);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notification(NotificationEvent event) {
        boolean appForeground = TikaApplicationProxy.isAppForeground;
        L.i(CallService.class, "当前状态   =   " + appForeground);
        // isAppForeground is kept by the proxy's foreground listener; while the app is visible no
        // system notification is shown.
        if (! TikaApplicationProxy.isAppForeground) {
            NotificationUtils.setPushNotify(getApplicationContext(), event.message, "chat_channelId");
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callDll(CallDllEvent event) {
        L.i(CallService.class, "----------------");
        Context activity = TikaApplicationProxy.getInstance().getActivityTopOfTask();
        if (activity == null){
            activity = getApplicationContext();
        }

        // The screen opens only when neither call screen is in front, so an ongoing voice or video
        // call is not covered by a second one; other types are ignored.
        if (event.message.getMsgType() == MessageType.VOICE_DLL.getCode()) {
            if (!ActivityUtils.isForeground(getApplicationContext(), "VoiceDllActivity") &&
                    !ActivityUtils.isForeground(getApplicationContext(), "VideoDllActivity")) {

                VoiceDllActivity.jumpVoiceChatActivity(activity, event.message, 2);
            }

        }else if (event.message.getMsgType() == MessageType.VIDEO_DLL.getCode()){
            if (!ActivityUtils.isForeground(getApplicationContext(), "VideoDllActivity") &&
                    !ActivityUtils.isForeground(getApplicationContext(), "VoiceDllActivity")) {

                VideoDllActivity.jumpVideoChatActivity(activity, event.message, 2);
            }
        }
    }


    // =================私有方法=====================

    private CallData getCallData(Message message){
        // Returns null when extra is absent or is not JSON holding both "telId" and "channelId",
        // since getString throws and the exception is caught.
        try {
            String callExtra = message.getExtra();
            if (callExtra != null) {

                JSONObject jsonObject = new JSONObject(callExtra);
                String telId = jsonObject.getString("telId");
                String channelID = jsonObject.getString("channelId");

                CallData callData = new CallData();
                callData.channelID = channelID;
                callData.telId = telId;

                // The sender is the remote party and the recipient is this user, the reverse of
                // CallDataFactory, and the status Called marks the receiving side.
                callData.userID = message.getFrom();
                callData.myID = message.getTo();

                // A missing icon becomes an empty string; the nickname is copied as is, null
                // included.
                if (message.getIcon() == null){
                    callData.icon =  "";
                }else {
                    callData.icon = message.getIcon();
                }
                callData.nick = message.getNickname();
                callData.callStatus = CallStatus.Called;
                return callData;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
