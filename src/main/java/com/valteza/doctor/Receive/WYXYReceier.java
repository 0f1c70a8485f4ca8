/*
 * Each broadcast replaces the NIM incoming-message observer: the previous one, kept in a static
 * field, is unregistered and a new one is registered. The observer scans every received batch. A
 * custom message is parsed as JSON, and one whose messageAttachType equals
 * CustomAttachmentType.RTS or APPOINTMENTPHONE raises a status-bar notification that names the
 * patient and opens MainActivity on tab 1. sendNotification builds that notification with sound,
 * vibration, lights and auto-cancel, posts it, then runs its own vibration pattern.
 */
package com.valteza.doctor.Receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.WYY.CustomAttachmentType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Random;

public class WYXYReceier extends BroadcastReceiver {
	private Context context;
	private NotificationManager manager;
	private PendingIntent pintent;
	private Notification notification;
	private String des;
	private Vibrator vibrator;
	/**
	 * Seeded once per process and shared by all instances. It supplies a random request code per
	 * notification, so FLAG_UPDATE_CURRENT does not make a new notification overwrite the extras
	 * of another notification's PendingIntent.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	/**
	 * Static so that a later onReceive, running on a new receiver instance, can unregister the
	 * observer from an earlier one. Without this, observers would accumulate and one message would
	 * notify once per registration.
	 */
	private static Observer<List<IMMessage>> incomingMessageObserver;

	public void onReceive(final Context context, Intent intent) {
		this.context = context;
		manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Passing false unregisters the observer registered by the previous broadcast.
		if (incomingMessageObserver != null) {
			NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
		}
		incomingMessageObserver = new Observer<List<IMMessage>>() {
			@Override
			public void onEvent(List<IMMessage> messages) {
				for (int x = 0; x < messages.size(); x++) {
					if (messages.get(x).getMsgType() == MsgTypeEnum.custom) {
						MsgAttachment attachment = messages.get(x).getAttachment();
						if (attachment != null) {
							// toJson(false) yields the attachment's JSON text. For the notifying
							// types it must hold a numeric messageAttachType and a patientName.
							JSONObject result = JSON.parseObject(attachment.toJson(false));
							if (Integer.parseInt(result.get("messageAttachType").toString()) == CustomAttachmentType.RTS) {
								Intent intent = new Intent(context, MainActivity.class);
								intent.putExtra("CurrentTab", 1);
								int requestCode = random.nextInt();
								pintent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								// Text reads "User <patientName> sent you a picture-and-text
								// consultation request".
								des = "用户" + result.get("patientName").toString() + "向你发送了图文咨询申请";
								sendNotification(des, pintent);
							} else if (Integer.parseInt(result.get("messageAttachType").toString()) == CustomAttachmentType.MEDICCALADVICE) {

							} else if (Integer.parseInt(result.get("messageAttachType").toString()) == CustomAttachmentType.APPOINTMENTPHONE) {
								Intent intent = new Intent(context, MainActivity.class);
								intent.putExtra("CurrentTab", 1);
								int requestCode = random.nextInt();
								pintent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								// Same flow as the RTS branch; only the text differs, naming a
								// phone-appointment request.
								des = "用户" + result.get("patientName").toString() + "向你发送了电话预约申请";
								sendNotification(des, pintent);
							} else if (Integer.parseInt(result.get("messageAttachType").toString()) == CustomAttachmentType.TIMELYPHONE) {

							}

						}
					} else if (messages.get(x).getMsgType() == MsgTypeEnum.tip) {

					} else if (messages.get(x).getMsgType() == MsgTypeEnum.text) {

					} else if (messages.get(x).getMsgType() == MsgTypeEnum.image) {

					} else if (messages.get(x).getMsgType() == MsgTypeEnum.audio) {

					}

				}

			}
		};
		// Passing true registers the observer. It stays active after onReceive returns and keeps
		// using the context and manager captured in this instance's fields.
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
	}

	/**
	 * Uses the context and manager fields set in onReceive, so it must only be called after a
	 * broadcast has been received.
	 */
	private void sendNotification(final String text, final PendingIntent pendingIntent) {
		notification = new Notification();
		// 设置通知在状态栏显示的图标
		notification.icon = R.drawable.applogos;
		// 请求默认声音
		notification.defaults = Notification.DEFAULT_SOUND;
		// 设置通知发生时同时发生的默认声音 , 光 , 震动 (可选)
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// 点击通知后自动删除通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 通知消息的发生时间 , 来自系统
		notification.when = System.currentTimeMillis();
		String title = "滴滴医生";
		// recoverBuilder rebuilds a Builder from the legacy fields set above, so that title, text
		// and click intent can be added. The notification is then posted under the fixed id 0, so
		// each new one replaces the previous one.
		notification = Notification.Builder.recoverBuilder(context, notification)
				.setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).build();
		// 在 NotificationManager 中发出通知
		manager.notify(0, notification);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Pattern values are milliseconds: wait 100, vibrate 10, wait 100, vibrate 1000. A repeat
		// index of -1 plays the pattern once.
		vibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);

	}
}
