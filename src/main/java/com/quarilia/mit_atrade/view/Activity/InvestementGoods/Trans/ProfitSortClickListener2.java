/*
 * Handles a tap on the profit column of the orders list. It passes the arrow views to hideViews,
 * flips the shared selectedIndex, shows the up or down arrow on btnUp12, and hands a PositionRow
 * keyed on "profit" to a new RequestTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.Position.PositionRow;

final class ProfitSortClickListener2 implements View.OnClickListener {
	final IGoodsActiyTransQueryHisOrders orders;

	/**
	 * 按盈亏排序
	 * @param orderQuery
	 */
	ProfitSortClickListener2(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void onClick(final View v) {
		ListSortTask.hideViews(this.orders.arrowViews);
		// The flag is shared with the cost and sell-number listeners. A value of 0 gives the up
		// arrow with TYPE_ITEM; any other value gives the down arrow with TYPE_HEADER.
		if (this.orders.selectedIndex == 0) {
			this.orders.selectedIndex = 1;
			this.orders.btnUp12.setImageResource(R.drawable.ic_arrow_up);
			this.orders.btnUp12.setVisibility(View.VISIBLE);

			PositionRow task = new PositionRow(PositionRow.TYPE_ITEM,
					"profit", this.orders.orderAdapter);
			new com.quarilia.mit_atrade.util.task.RequestTask()
					.execute(task);
		} else {
			this.orders.selectedIndex = 0;
			this.orders.btnUp12.setVisibility(View.VISIBLE);
			this.orders.btnUp12.setImageResource(R.drawable.ic_arrow_down);

			PositionRow task = new PositionRow(PositionRow.TYPE_HEADER,
					"profit", this.orders.orderAdapter);
			new com.quarilia.mit_atrade.util.task.RequestTask()
					.execute(task);
		}
	}
}
