/*
 * Writes the date picked in the end-date dialog into the end view and checks it against the begin
 * view and the current time. When the range is valid and a filter click has armed autoRefresh, it
 * starts an OrdersQueryTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class OrdersEndDateListener implements DatePickerDialog.OnDateSetListener {
	final IGoodsActiyTransQueryHisOrders orders;

	OrdersEndDateListener(IGoodsActiyTransQueryHisOrders activity) {
		this.orders = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month1, int day) {
		orders.year = year;
		// DatePicker months count from 0, so one is added. Each part below 10 gets a leading zero:
		// month1 2 and day 7 give "/03/07".
		orders.month = month1 + 1;
		orders.day = day;

		if (orders.month < 10) {
			if (day < 10)
				orders.dateEndView.setText(new StringBuilder()
						.append(orders.year).append("/0").append(orders.month)
						.append("/0").append(orders.day));
			else
				orders.dateEndView.setText(new StringBuilder()
						.append(orders.year).append("/0").append(orders.month)
						.append("/").append(orders.day));
		} else {
			if (day < 10)
				orders.dateEndView.setText(new StringBuilder()
						.append(orders.year).append("/").append(orders.month)
						.append("/0").append(orders.day));
			else
				orders.dateEndView.setText(new StringBuilder()
						.append(orders.year).append("/").append(orders.month)
						.append("/").append(orders.day));
		}
		try {
			Date dateStart = orders.dateFormat.parse(orders.dateBeginView
					.getText().toString());
			Date dateEnd = orders.dateFormat.parse(orders.dateEndView.getText()
					.toString());
			if (dateStart.after(dateEnd)) {
				orders.showMessage("结束日期早于开始日期！！！");

				return;
			}
			Date nowDate = new Date();
			// A query runs only when the end date is not after now, and only once per arming,
			// because autoRefresh is cleared before the thread starts.
			if (!dateEnd.after(nowDate)) {
				if (orders.autoRefresh) {
					orders.autoRefresh = false;
					orders.loadThread = new OrdersQueryTask(orders);
					orders.loadThread.start();
				}
			} else {
				orders.showMessage("结束日期还没发生！！！");
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
