/*
 * Item click handler for the message list: it marks the tapped record by setting its name to "2",
 * saves that through NotificationDao, then opens ActiyMsgInfoDetail with the record's fields as
 * extras.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.util.NotificationDao;
import com.quarilia.mit_atrade.view.Entity.RecordInfo;

final class MsgListItemClickListener implements AdapterView.OnItemClickListener {
	final ActiyMsgList activity;

	MsgListItemClickListener(ActiyMsgList activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
								  long id) {
		Intent intent = new Intent(activity, ActiyMsgInfoDetail.class);
		RecordInfo msgInfo = this.activity.msgList.get(position);
		msgInfo.setName("2");
		NotificationDao.getInstance(activity).update(msgInfo);
		// Keys differ from the getter names: msg_id carries getTimestamp, title getCode and
		// content getCategory.
		intent.putExtra("msg_id", msgInfo.getTimestamp());
		intent.putExtra("title", msgInfo.getCode());
		intent.putExtra("content", msgInfo.getCategory());
		intent.putExtra("activity", msgInfo.getRemark());
		intent.putExtra("notificationActionType", msgInfo.getFlag());
		intent.putExtra("update_time", msgInfo.getExtra());
		this.activity.startActivity(intent);
	}
}
