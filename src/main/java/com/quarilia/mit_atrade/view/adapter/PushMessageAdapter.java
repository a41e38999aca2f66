/*
 * Renders one push message per RecordInfo, showing an id, title, content and time, and reuses rows
 * through a PushMessageHolder kept in the row's tag. The time column shows only the clock part for
 * messages from the current day and only the date for older ones.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.RecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class PushMessageAdapter extends AbstractListAdapter {


    public PushMessageAdapter(Activity activity, ArrayList<?> sourceList) {
        super(activity, sourceList);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // 初始化listview的每个子item组件
        RecordInfo item = (RecordInfo) getItem(position);
        PushMessageHolder holder;
        if (convertView == null) {
            holder = new PushMessageHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_push, null);
            holder.msgId = (TextView) convertView.findViewById(R.id.push_msg_id);
            holder.content = (TextView) convertView.findViewById(R.id.push_content);
            holder.time = (TextView) convertView.findViewById(R.id.push_time);
            holder.title = (TextView) convertView.findViewById(R.id.push_title);
            convertView.setTag(holder);
        } else {
            holder = (PushMessageHolder) convertView.getTag();
        }

        // The ID line shows the timestamp, the title shows the code, and the content shows the
        // category.
        holder.msgId.setText("ID:" + item.getTimestamp());
        holder.title.setText(item.getCode());
        holder.content.setText(item.getCategory());
        // 前10位为日期，第12位起为时间；当天只显示时间，否则显示日期
        if (item.getExtra() != null && item.getExtra().length() > 18) {
            // The extra string must be longer than 18 characters. Characters 0 to 9 are read as
            // the date and everything from index 11 on is the time, so in a 19-character value the
            // character at index 10 is skipped and the time is eight characters long.
            String date = item.getExtra().substring(0, 10);
            String time = item.getExtra().substring(11);

            // Today's date is formatted with the same yyyy-MM-dd pattern, in the default time
            // zone, so a plain string comparison decides whether the message is from today.
            SimpleDateFormat aSdf = new SimpleDateFormat("yyyy-MM-dd");
            String aTime = aSdf.format(Calendar.getInstance().getTime());

            if (aTime.equals(date)) {
                holder.time.setText(time);
            } else {
                holder.time.setText(date);
            }
        } else {
            // A null or too-short extra shows the 未知 text instead.
            holder.time.setText("未知");
        }
        return convertView;
    }
}
