package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

/**
 * 持仓列表项点击回调
 */
final class OwnItemClickListener implements AdapterView.OnItemClickListener {
	final ActiyTransOwn own;

	OwnItemClickListener(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The adapter item must be a PositionRecord; selectedIndex changes only after
		// showOwnDialog returns.
		PositionRecord positionRecord = (PositionRecord) own.listAdapter.getItem(position);
		own.showOwnDialog(positionRecord);
		own.selectedIndex = position;
	}
}
