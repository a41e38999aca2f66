/*
 * Writes the date picked for the passed-query screen into its begin view. It then checks, in
 * order, that this date is not in the future, not after the end view, and that the end date is not
 * in the future. When all three hold and autoLoad is armed, it clears autoLoad and starts a
 * TradeListThread for that screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class PassedStartDateListener implements DatePickerDialog.OnDateSetListener {
	final IGoodsActiyTransQueryPassed passed;

	PassedStartDateListener(IGoodsActiyTransQueryPassed activity) {
		this.passed = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month1, int day) {
		passed.year = year;
		// Adds one to the zero-based picker month and pads month and day below 10 with a zero, so
		// month1 0 and day 9 give "/01/09".
		passed.month = month1 + 1;
		passed.day = day;

		if (passed.month < 10) {
			if (day < 10)
				passed.beginDateView.setText(new StringBuilder()
						.append(passed.year).append("/0").append(passed.month)
						.append("/0").append(passed.day));
			else
				passed.beginDateView.setText(new StringBuilder()
						.append(passed.year).append("/0").append(passed.month)
						.append("/").append(passed.day));
		} else {
			if (day < 10)
				passed.beginDateView.setText(new StringBuilder()
						.append(passed.year).append("/").append(passed.month)
						.append("/0").append(passed.day));
			else
				passed.beginDateView.setText(new StringBuilder()
						.append(passed.year).append("/").append(passed.month)
						.append("/").append(passed.day));
		}

		try {
			Date dateStart = passed.dateFormat.parse(passed.beginDateView
					.getText().toString());
			Date nowDate = new Date();
			if (dateStart.after(nowDate)) {
				passed.showMessage("开始日期还没发生！！！");
			} else {
				Date dateEnd = passed.dateFormat.parse(passed.endDateView
						.getText().toString());
				if (dateStart.after(dateEnd)) {
					passed.showMessage("结束日期早于开始日期！！！");
				} else {
					if (!dateEnd.after(nowDate)) {
						if (passed.autoLoad) {
							passed.autoLoad = false;
							passed.loadThread = new TradeListThread(passed);
							passed.loadThread.start();
						}
					} else {
						passed.showMessage("结束日期还没发生！！！");
					}
				}
			}
		} catch (ParseException e1) {
			// Unparseable view text only prints the stack trace; no message or load follows.
			e1.printStackTrace();
		}
	}

}
