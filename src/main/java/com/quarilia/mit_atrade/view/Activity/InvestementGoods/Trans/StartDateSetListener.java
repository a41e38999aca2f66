/*
 * Handles the begin-date pick. It writes the date zero-padded into beginDateView, parses it back
 * with owner.dateFormat, and rejects a begin date after now before endDateView is read. It then
 * applies the same range checks as EndDateSetListener. It starts a TradeListQueryThread only while
 * owner.autoLoad is set, clearing the flag first.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final IGoodsActiyTransQueryDistribution owner;

    StartDateSetListener(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // EndDateSetListener writes these same year, month and day fields, so they hold whichever
        // date was picked last.
        owner.year = year;
        // DatePicker months are zero-based, so 11 becomes 12.
        owner.month = month + 1;
        owner.day = day;

        // Month 3 and day 5 give "/03/05"; values of 10 or more are written as they are.
        if (owner.month < 10) {
            if (day < 10) {
                owner.beginDateView.setText(owner.year + "/0" + owner.month
                        + "/0" + owner.day);
            } else {
                owner.beginDateView.setText(owner.year + "/0" + owner.month
                        + "/" + owner.day);
            }
        } else {
            if (day < 10) {
                owner.beginDateView.setText(owner.year + "/" + owner.month
                        + "/0" + owner.day);
            } else {
                owner.beginDateView.setText(owner.year + "/" + owner.month
                        + "/" + owner.day);
            }
        }

        try {
            Date bDate = owner.dateFormat.parse(owner.beginDateView.getText().toString());
            Date nowDate = new Date();
            if (bDate.after(nowDate)) {
                owner.showMessage("开始日期还没发生！！！");
            } else {
                // Parsed only after the begin date passes, so a future begin date is reported
                // alone even if the end date is also out of range.
                Date eDate = owner.dateFormat.parse(owner.endDateView.getText().toString());
                if (bDate.after(eDate)) {
                    owner.showMessage("结束日期早于开始日期！！！");
                } else if (eDate.after(new Date())) {
                    owner.showMessage("结束日期还没发生！！！");
                } else {
                    if (owner.autoLoad) {
                        owner.autoLoad = false;
                        owner.queryThread = new TradeListQueryThread(owner);
                        owner.queryThread.start();
                    }
                }
            }
        } catch (ParseException e) {
            // A ParseException from either view is only printed, and no query starts.
            e.printStackTrace();
        }
    }
}
