/*
 * Handles the end-date pick. It stores the date in owner.year, month and day and writes it
 * zero-padded into endDateView. It then parses both date views back with owner.dateFormat to check
 * the range. An end date before the begin date, or one after now, gets a message; a valid range
 * starts a TradeListQueryThread only while owner.autoLoad is set.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final IGoodsActiyTransQueryDistribution owner;

    EndDateSetListener(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        owner.year = year;
        // DatePicker months run from 0 to 11, so 0 becomes 1.
        owner.month = month + 1;
        owner.day = day;

        // Pads month and day to two digits: month 3 and day 5 give "/03/05", while month 11 and
        // day 20 give "/11/20".
        if (owner.month < 10) {
            if (day < 10) {
                owner.endDateView.setText(owner.year + "/0"
                        + owner.month + "/0" + owner.day);
            } else {
                owner.endDateView.setText(owner.year + "/0"
                        + owner.month + "/" + owner.day);
            }
        } else {
            if (day < 10) {
                owner.endDateView.setText(owner.year + "/" + owner.month
                        + "/0" + owner.day);
            } else {
                owner.endDateView.setText(owner.year + "/" + owner.month
                        + "/" + owner.day);
            }
        }
        try {
            // Both views are parsed back instead of reusing the picked values, so the begin date
            // is whatever beginDateView shows. A ParseException is only printed and no query
            // starts.
            Date bDate = owner.dateFormat.parse(owner.beginDateView.getText().toString());
            Date eDate = owner.dateFormat.parse(owner.endDateView.getText().toString());
            if (bDate.after(eDate)) {
                owner.showMessage("结束日期早于开始日期！！！");
            } else if (eDate.after(new Date())) {
                owner.showMessage("结束日期还没发生！！！");
            } else {
                if (owner.autoLoad) {
                    // Cleared before the thread starts, so only one query runs until autoLoad is
                    // set again.
                    owner.autoLoad = false;
                    owner.queryThread = new TradeListQueryThread(owner);
                    owner.queryThread.start();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
