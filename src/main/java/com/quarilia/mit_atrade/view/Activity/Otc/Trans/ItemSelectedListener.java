/*
 * Reacts to a product choice in the activity's spinner. It stores the chosen OtcDetail, its code
 * and its name on the activity and in ATradeApp statics. It clears the price, quantity and quote
 * fields and unchecks the max-deviation box. It then starts a VarietyDetailTask for the code, plus
 * a ClosePositionQueryThread and a ClosePositionWareInfoThread. When a push thread exists, it also
 * points SocketPushThread at the activity's uiHandler.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 品种选择监听 <br>
 */
final class ItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
	final OtcActiyTransClosePosition activity;

	ItemSelectedListener(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		// 选择品种
		activity.selectedProduct = (OtcDetail) activity.productSpinner.getSelectedItem();
		activity.kindId = ((OtcDetail) activity.productSpinner.getSelectedItem()).getCode();
		activity.productName = ((OtcDetail) activity.productSpinner.getSelectedItem()).getName();

		// The code goes into marketCodeList and the name into productCode, so other readers of
		// these statics see the new selection.
		ATradeApp.marketCodeList = activity.kindId;
		ATradeApp.productCode = activity.productName;

		// 晴空各种数据
		activity.priceEdit.setText("");
		activity.numEdit.setText("");

		activity.maxAvailableView.setText("");
		activity.sellPriceBigView.setText("-");
		activity.sellPricePointView.setText("-");
		activity.buyPriceBigView.setText("-");
		activity.buyPricePointView.setText("-");

		// 取消求最大偏差
		activity.maxDiffCheck.setChecked(false);

		// 查询品种详情
		activity.priceTask = new VarietyDetailTask(activity);
		// The detail query uses the item selected at this call; its result is handled in
		// VarietyDetailTask.onPostExecute on the UI thread.
		activity.priceTask.execute(new String[] { ((OtcDetail) activity.productSpinner.getSelectedItem()).getCode() });

		activity.priceEdit.setText("");
		activity.numEdited = true;
		activity.numEdit.setText("");

		activity.orderTask = new ClosePositionQueryThread(activity);
		activity.orderTask.start();

		activity.detailTask = new ClosePositionWareInfoThread(activity);
		activity.detailTask.start();

		// With no push thread, setHandler is not called and the push handler is left as it was.
		if (ATradeApp.pushThread != null) {
			SocketPushThread.setHandler(activity.uiHandler);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
