/*
 * Parses an incoming JSON message and drops it when a stored message already has the same server
 * id. Otherwise it posts events on the default EventBus: always a notification, plus a call,
 * hang-up or ringing event for those types. It then stores the message and upserts the
 * conversation contact. The class is a lazily created singleton, and init(Context) must run before
 * handleMessage, which throws otherwise. Each posted or stored copy is its own shallow clone of
 * the parsed message.
 */
package com.wp.wpim.data;

import android.content.Context;

import com.google.gson.Gson;
import com.wp.wpim.entity.Contact;
import com.wp.wpim.entity.Message;
import com.wp.wpim.entity.MessageType;
import com.wp.wpim.entity.event.CallCommingEvent;
import com.wp.wpim.entity.event.CallDllEvent;
import com.wp.wpim.entity.event.CallHangupEvent;
import com.wp.wpim.entity.event.NotificationEvent;
import com.wp.wpim.entity.event.UpdateMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageHandler {

	private Context context;
	/**
	 * volatile makes a thread that reads a non-null instance see it fully constructed, which
	 * double-checked locking needs.
	 */
	private static volatile MessageHandler ourInstance;
	private Gson gson ;

	public static MessageHandler getInstance() {
		if (ourInstance == null) {
			synchronized (MessageHandler.class) {
				// The second check stops two threads that both passed the unlocked check from each
				// creating an instance.
				if (ourInstance == null) {
					ourInstance = new MessageHandler();
				}
			}
		}
		return ourInstance;
	}

	private MessageHandler() {
		gson = new Gson();
	}

	/**
	 * handleMessage only checks that the stored context is non-null; calling init again replaces
	 * it.
	 */
	public void init(Context context) {
		this.context = context;
	}

	//处理接收到消息
	// synchronized: the push and IM paths deliver on their own threads, and the duplicate check
	// below holds only when no other copy is being stored at the same time.
	public synchronized void handleMessage(String msg) throws RuntimeException{
		if (context == null) {
			throw new RuntimeException("must call init() method first");
		}
		Message message = getMessage(msg);
		// The check runs before any event is posted, so a redelivered message neither notifies nor
		// adds to the unread count.
		if (OneChatManager.isHaveMessage(message)) {
			//重复消息
			return;
		}
		//通知
		EventBus.getDefault().post(new NotificationEvent(message));

		// The codes are distinct (call 50/60, hang-up 52/62, ringing 53/63), so a message matches
		// at most one branch; connect codes 51/61 post only the notification.
		if (message.getMsgType() == MessageType.VOICE_CALL.getCode() || message.getMsgType() == MessageType.VIDEO_CALL.getCode()){
			//语音视频拨打
			EventBus.getDefault().post(new CallCommingEvent(message.clone()));
		}
		if (message.getMsgType() == MessageType.VOICE_HANGUP.getCode() || message.getMsgType() == MessageType.VIDEO_HANGUP.getCode()) {
			//语音视频挂断
			EventBus.getDefault().post(new CallHangupEvent(message.clone()));
		}
		if (message.getMsgType() == MessageType.VIDEO_DLL.getCode() || message.getMsgType() == MessageType.VOICE_DLL.getCode()) {
			//语音视频叮铃铃
			EventBus.getDefault().post(new CallDllEvent(message.clone()));
		}

		//插入消息数据库
		try {
			// If the insert throws, the exception is swallowed, no UpdateMessageEvent is posted,
			// and the contact below is still updated.
			insertMessage(message.clone());
		}catch (Exception ignored){
		}
		//更新联系人
		ContactManager.insert(getContact(message.clone()));

	}

	//消息
	private void insertMessage(Message message){
		OneChatManager.insert(message);
		// Posted only after the insert returns, so listeners that reload the conversation see the
		// new row.
		EventBus.getDefault().post(new UpdateMessageEvent(message.getFrom(),message.getTo()));
	}

	//会话数据
	private Contact getContact(Message message){
		Contact contact = new Contact();
		contact.setOtherId(message.getFrom());
		contact.setMyId(message.getTo());
		contact.setIcon(message.getIcon());
		contact.setNick(message.getNickname());
		contact.setContent(message.getMsg());
		// The local receipt time is used, not the message's createTime.
		contact.setTime(System.currentTimeMillis());
		// Unread count is the stored count for this sender and receiver plus one; for example, 3
		// unread gives 4.
		contact.setNum(ContactManager.queryUnReadNum(message.getFrom(), message.getTo()) + 1);
		contact.setSex(message.getSex());
		// QA messages mark the conversation with status 2; every other type uses 1.
		if (message.getMsgType() == MessageType.QA.getCode()) {
			contact.setChatStatus(2);
		} else {
			contact.setChatStatus(1);
		}
		contact.setMsgType(message.getMsgType());
		contact.setExtra(message.getExtra());
		return contact;
	}

	private Message getMessage(String msg) {
		// Gson fills fields whose names match JSON keys, and "_id" matches none, so the server id
		// is read separately below.
		Message message = gson.fromJson(msg, Message.class);
		try {
			JSONObject object = new JSONObject(msg);
			String serverid = object.getString("_id");
			message.setServerid(serverid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

}
