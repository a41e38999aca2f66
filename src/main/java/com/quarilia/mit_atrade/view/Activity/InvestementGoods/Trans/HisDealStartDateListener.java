/*
 * Writes the date chosen in the begin date picker into beginDateView as zero-padded year/MM/dd
 * text. It then validates the range before anything is queried. A begin date later than now, a
 * begin date after the end date, or an end date later than now each show a message and stop there.
 * Otherwise the first valid choice after a picker button sets isFirstTap starts one DealQueryTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class HisDealStartDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    HisDealStartDateListener(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    /**
     * 选取日期后调用的方法
     * @param year 年
     * @param monthOfYear 月
     * @param dayOfMonth 日
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        activity.currentYear = year;
        // DatePicker months are zero-based, so December arrives as 11 and is stored as 12.
        activity.currentMonth = monthOfYear + 1;
        activity.currentDay = dayOfMonth;
        // Month and day below 10 get a leading zero, so month 9 and day 30 are written as
        // "/09/30".
        if (activity.currentMonth < 10) {
            if (dayOfMonth < 10) {
                activity.beginDateView.setText(activity.currentYear + "/0" + activity.currentMonth + "/0" + activity.currentDay);
            } else {
                activity.beginDateView.setText(activity.currentYear + "/0" + activity.currentMonth + "/" + activity.currentDay);
            }
        } else {
            if (dayOfMonth < 10) {
                activity.beginDateView.setText(activity.currentYear + "/" + activity.currentMonth + "/0" + activity.currentDay);
            } else {
                activity.beginDateView.setText(activity.currentYear + "/" + activity.currentMonth + "/" + activity.currentDay);
            }
        }
        try {
            Date beginDate = activity.dateFormat.parse(activity.beginDateView.getText().toString());
            // The begin date is tested against now before endDateView is parsed, so a future begin
            // date reports that case even if the end text cannot be parsed.
            if (beginDate.after(new Date())) {
                activity.showMessage("开始日期还没发生！！！");
                return;
            }
            Date endDate = activity.dateFormat.parse(activity.endDateView.getText().toString());
            if (beginDate.after(endDate)) {
                activity.showMessage("结束日期早于开始日期！！！");
                return;
            } else if (endDate.after(new Date())) {
                activity.showMessage("结束日期还没发生！！！");
                return;
            }
            // Clearing the flag means only the first valid choice after a picker button starts a
            // query.
            if (activity.isFirstTap) {
                activity.isFirstTap = false;
                activity.dataThread = new DealQueryTask(activity);
                activity.dataThread.start();
            }
        } catch (ParseException e) {
            // Unparseable text leaves the new begin text in the view and starts no query.
            e.printStackTrace();
        }
    }

}
