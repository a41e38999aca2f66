/*
 * Writes the date picked in the begin-date dialog into the begin view and validates the range
 * before starting an OrdersQueryTask for it. The checks run in order: begin in the future, begin
 * after end, end in the future. The first check that fails shows a message, and no query runs.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class OrdersStartDateListener implements DatePickerDialog.OnDateSetListener {
	final IGoodsActiyTransQueryHisOrders orders;

	OrdersStartDateListener(IGoodsActiyTransQueryHisOrders activity) {
		this.orders = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month1, int day) {
		orders.year = year;
		// The picker's month is zero-based, hence the plus one. Single-digit parts get a leading
		// zero: month1 11 and day 3 give "/12/03".
		orders.month = month1 + 1;
		orders.day = day;

		if (orders.month < 10) {
			if (day < 10)
				orders.dateBeginView.setText(new StringBuilder()
						.append(orders.year).append("/0").append(orders.month)
						.append("/0").append(orders.day));
			else
				orders.dateBeginView.setText(new StringBuilder()
						.append(orders.year).append("/0").append(orders.month)
						.append("/").append(orders.day));
		} else {
			if (day < 10)
				orders.dateBeginView.setText(new StringBuilder()
						.append(orders.year).append("/").append(orders.month)
						.append("/0").append(orders.day));
			else
				orders.dateBeginView.setText(new StringBuilder()
						.append(orders.year).append("/").append(orders.month)
						.append("/").append(orders.day));
		}

		try {
			Date dateStart = orders.dateFormat.parse(orders.dateBeginView
					.getText().toString());
			Date nowDate = new Date();
			if (dateStart.after(nowDate)) {
				orders.showMessage("开始日期还没发生！！！");
			} else {
				Date dateEnd = orders.dateFormat.parse(orders.dateEndView
						.getText().toString());
				if (dateStart.after(dateEnd)) {
					orders.showMessage("结束日期早于开始日期！！！");

				} else {
					if (!dateEnd.after(nowDate)) {
						// autoRefresh is cleared before starting, so a further pick needs a new
						// filter click before it queries again.
						if (orders.autoRefresh) {
							orders.autoRefresh = false;
							orders.loadThread = new OrdersQueryTask(orders);
							orders.loadThread.start();
						}
					} else {
						orders.showMessage("结束日期还没发生！！！");
					}
				}
			}
		} catch (ParseException e1) {
			// A parse failure is only printed; no message or query follows.
			e1.printStackTrace();
		}
	}
}
