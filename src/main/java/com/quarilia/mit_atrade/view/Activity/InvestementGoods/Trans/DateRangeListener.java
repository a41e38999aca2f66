/*
 * Writes the date chosen in a DatePickerDialog into the activity's year, month and day and into
 * endDateView as yyyy/MM/dd, then parses both date views with activity.dateFormat. A range that
 * passes the checks starts a TradeListThread only while autoLoad is set, and clearing it allows
 * one load per picker click.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class DateRangeListener implements DatePickerDialog.OnDateSetListener {
    DateRangeListener(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        activity.year = year;
        // DatePicker months count from 0, so 1 is added before the value is stored and displayed.
        activity.month = month + 1;
        activity.day = day;

        // Zero-padding is done by hand: month index 2 and day 5 in 2015 give the text
        // "2015/03/05".
        if (activity.month < 10) {
            if (day < 10)
            {
                activity.endDateView.setText(activity.year + "/0" + activity.month
                        + "/0" + activity.day);
            }
            else
            {
                activity.endDateView.setText(activity.year + "/0" + activity.month
                        + "/" + activity.day);
            }

        } else {

            if (day < 10)
            {
                activity.endDateView.setText(activity.year + "/" + activity.month
                        + "/0" + activity.day);
            }
            else
            {
                activity.endDateView.setText(activity.year + "/" + activity.month
                        + "/" + activity.day);
            }
        }

        try {
            Date beginDate = activity.dateFormat.parse(activity.beginDateView.getText().toString());
            Date endDate = activity.dateFormat.parse(activity.endDateView.getText().toString());

            // An end date before the begin date, or after the current moment, only shows a
            // message; if either text fails to parse, the stack trace is printed and nothing
            // loads.
            if (beginDate.after(endDate)) {
                activity.showMessage("结束日期早于开始日期！！！");
            } else if (endDate.after(new Date()) ) {
                activity.showMessage("结束日期还没发生！！！");
            } else if (activity.autoLoad)
            {
                activity.autoLoad = false;
                activity.loadThread = new TradeListThread(activity);
                activity.loadThread.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    final IGoodsActiyTransQueryPassed activity;
}
