/*
 * Receives push SDK callbacks for registration, tags, pass-through messages and notifications, and
 * logs their results under one tag. A shown notification is stored as a RecordInfo through
 * NotificationDao and followed by the update broadcast. A notification later opened from the
 * status bar is marked read by the same message id. Custom content on clicks and text messages is
 * parsed only to log its "key" field.
 */
package com.quarilia.mit_atrade.view.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quarilia.mit_atrade.util.NotificationDao;
import com.quarilia.mit_atrade.view.Entity.RecordInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * One shared intent, sent after each stored notification so that anything listening for this
	 * action can reload its list.
	 */
	private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName){
		
		String text = "";
		if (context == null){
			return;
		}
		
		// Error code 0 means success; any other code is logged with its value.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}

		Log.d("TPushReceiver", text);
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = null;
		// Action type 0 is an open from the notification bar and marks the record read; type 2 is
		// a dismissal and is only logged; other types only reach the custom-content parsing.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击啦。。。。。
			text = "通知被打开 :" + message;
			NotificationDao dao = NotificationDao.getInstance(context);
			// onNotifactionShowedResult stored this same message id as the record's timestamp.
			dao.markRead(Long.valueOf(message.getMsgId()));
		} else if (message.getActionType() == 2L) {
			// 通知被清除啦。。。。
			text = "通知被清除 :" + message;
		}
		message.getActivityName();

		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Custom content is optional JSON: only a non-null "key" field is read and logged, and
		// malformed JSON is printed and otherwise ignored.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);

	}

	@Override
	public void onNotifactionShowedResult(Context context,XGPushShowedResult message) {
		if (context == null || message == null) {
			return;
		}
		//收到通知啦。。。。。。
		RecordInfo mesMessage = new RecordInfo();
		mesMessage.setTimestamp(Long.valueOf(message.getMsgId()));
		mesMessage.setCode(message.getTitle());
		mesMessage.setName("1");
		mesMessage.setCategory(message.getContent());
		mesMessage.setFlag(message.getNotificationActionType());
		mesMessage.setRemark(message.getActivity());
		Calendar cd = Calendar.getInstance();
		// The pattern gives year down to seconds in the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
		mesMessage.setExtra(formatter.format(cd.getTime()));
		NotificationDao dao = NotificationDao.getInstance(context);
		dao.insert(mesMessage);
		// Sent only after insert returns, so a list refreshed by this broadcast can read the new
		// record.
		context.sendBroadcast(updateIntent);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		String text = "";
		if (context == null){
			return;
		}
		
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d("TPushReceiver", text);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Pass-through messages are only logged; unlike shown notifications, nothing is stored.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d("TPushReceiver", "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TPushReceiver", text);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Unregistering uses the same convention, where 0 means success.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d("TPushReceiver", text);
	}

}
