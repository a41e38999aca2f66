/*
 * Handles the slide buttons in the close-position list. The market-close button opens the market
 * close screen and any other button opens the special close screen, passing the row's detail as
 * the "OtcEntyProduct" extra.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlideItemClickListener;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 平仓按钮点击监听器
 */
final class ClosePositionOpenListener implements OnSlideItemClickListener {
	final OtcActiyTransClosePosition position;

	ClosePositionOpenListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onItemOpen(View view, int index) {
		String closeType;
		Intent intent;
		// Any view other than btnMarketClosePosition counts as type "S".
		if (view.getId() == R.id.btnMarketClosePosition) {
			closeType = "M";
		} else {
			closeType = "S";
		}
		// index must be a valid position in positionItems, or get throws.
		OtcDetail detail = (OtcDetail) this.position.positionItems.get(index);
		intent = new Intent();
		if (closeType.equals("M")) {
			intent.setClass(this.position, OtcActiyTransMarketCP.class);
		} else {
			intent.setClass(this.position, OtcActiyTransSpecialCP.class);
		}
		intent.putExtra("OtcEntyProduct", detail);
		this.position.startActivity(intent);
	}
}
