/*
 * Writes the date chosen in the end date picker into endDateView as zero-padded year/MM/dd text.
 * It then checks the range against beginDateView and the current time. The first valid choice
 * after ShowFirstPickerClickListener or ShowSecondPickerClickListener sets isFirstTap starts one
 * DealQueryTask. An invalid range shows a message and leaves the text in place.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class HisDealEndDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    HisDealEndDateListener(IGoodsActiyTransQueryHisDeal activity) {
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
        // DatePicker counts months from 0, so January arrives as 0 and is stored as 1.
        activity.currentMonth = monthOfYear + 1;
        activity.currentDay = dayOfMonth;
        // Pads month and day below 10 with a leading zero, so month 3 and day 5 are written as
        // "/03/05". The inner test uses dayOfMonth, which equals currentDay.
        if (activity.currentMonth < 10) {
            if (dayOfMonth < 10) {
                activity.endDateView.setText(activity.currentYear + "/0" + activity.currentMonth + "/0" + activity.currentDay);
            } else {
                activity.endDateView.setText(activity.currentYear + "/0" + activity.currentMonth + "/" + activity.currentDay);
            }
        } else {
            if (dayOfMonth < 10) {
                activity.endDateView.setText(activity.currentYear + "/" + activity.currentMonth + "/0" + activity.currentDay);
            } else {
                activity.endDateView.setText(activity.currentYear + "/" + activity.currentMonth + "/" + activity.currentDay);
            }
        }
        try {
            // Both dates are read back from the views through dateFormat, so the text written
            // above must match that format.
            Date beginDate = activity.dateFormat.parse(activity.beginDateView.getText().toString());
            Date endDate = activity.dateFormat.parse(activity.endDateView.getText().toString());
            // Checks run in order: begin after end shows one message, and an end later than now
            // shows another. Either case returns before any query starts.
            if (beginDate.after(endDate)) {
                activity.showMessage("结束日期早于开始日期！！！");
                return;
            } else if (endDate.after(new Date())) {
                activity.showMessage("结束日期还没发生！！！");
                return;
            }
            // Clearing the flag before starting means later date choices start no further query
            // until a picker button sets isFirstTap again.
            if (activity.isFirstTap) {
                activity.isFirstTap = false;
                activity.dataThread = new DealQueryTask(activity);
                activity.dataThread.start();
            }
        } catch (ParseException e) {
            // If either field cannot be parsed, the new text stays in the view and no query
            // starts.
            e.printStackTrace();
        }
    }

}
