/*
 * Opens a close-position screen for the tapped row of the open-position list. The row's OtcDetail
 * is passed as a serializable extra under the key "OtcEntyProduct".
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlideItemClickListener;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 列表项点击方式监听器
 * 
 * 
 */
final class PositionItemActionListener implements
		OnSlideItemClickListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	PositionItemActionListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onItemAction(View v, int itemPosition) {
		Bundle bundle = new Bundle();

		// Only the market close button selects "M" and OtcActiyTransMarketCP. Any other clicked
		// view selects "S" and OtcActiyTransSpecialCP.
		String closeMode = (v.getId() == R.id.btnMarketClosePosition) ? "M" : "S";
		// itemPosition is used directly as an index into positionItems, so it must be a valid
		// index into that list.
		OtcDetail product = (OtcDetail) position.positionItems
				.get(itemPosition);
		Intent intent = new Intent();
		if (closeMode.equals("M")) {
			intent.setClass(position, OtcActiyTransMarketCP.class);
		} else {
			intent.setClass(position, OtcActiyTransSpecialCP.class);
		}
		bundle.putSerializable("OtcEntyProduct", product);
		intent.putExtras(bundle);
		position.startActivity(intent);
	}
}
