/*
 * Resets the open-position screen when a product is picked in productSpinner, then starts loading
 * data for it. The selected code and name are stored both on the activity and in the shared
 * ATradeApp fields. The listener clears the price, quantity, stop-loss, stop-profit and
 * max-difference inputs and resets the static price samples. It then starts ProductDetailTask2 for
 * details and LoadDesignatedWareThread for quotes, and finally points the shared SocketPushThread
 * at the activity's socketHandler.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 品种选择监听
 */

final class ProductSelectionListener implements AdapterView.OnItemSelectedListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	ProductSelectionListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int listPosition,
			long id) {
		// The selection is read from the spinner, not from listPosition, and is read again for
		// each field below.
		position.selectedProduct = (OtcDetail) position.productSpinner
				.getSelectedItem();
		position.productId = ((OtcDetail) position.productSpinner
				.getSelectedItem()).getCode();
		// Shared state: ProductQueryThread, SpecifiedProductThread and ClosePositionThread send
		// this value as their ware code.
		ATradeApp.marketCodeList = position.productId;
		position.productName = ((OtcDetail) position.productSpinner
				.getSelectedItem()).getName();
		ATradeApp.productCode = position.productName;
		/* 当前品种信息 */
		position.priceEdit.setText("");
		position.numEdit.setText("");
		position.availableQtyText.setText("");
		position.sellPriceBigText.setText("0");
		position.sellPricePointText.setText("");
		position.buyPriceBigText.setText("0");
		position.buyPricePointText.setText("");
		position.stopProfitTipEdit.setText("");
		position.stopLossTipEdit.setText("");
		/* 清理最大价差和止损止盈显示 */
		position.maxDiffCheck.setChecked(false);
		position.stopLossCheck.setChecked(false);
		position.stopProfitCheck.setChecked(false);
		position.stopLossEdit.setText("");
		position.stopLossEdit.setEnabled(false);
		position.updateStopLossTip(false);
		position.stopProfitEdit.setText("");
		position.stopProfitEdit.setEnabled(false);
		position.updateStopProfitTip(false);
		/* 重置采样 */
		OtcActiyTransOpenPosition.buyMinPriceText = "0";
		OtcActiyTransOpenPosition.buyMaxPriceText = "0";
		OtcActiyTransOpenPosition.sellMinPriceText = "0";
		OtcActiyTransOpenPosition.sellMaxPriceText = "0";
		/* 清理记录的价格 */
		position.sellPriceText = "0";
		position.buyPriceText = "0";
		/* 实时信息 */
		position.sellPriceBigText.setText("0");
		position.sellPricePointText.setText("");
		position.buyPriceBigText.setText("0");
		position.buyPricePointText.setText("");
		/* 刷新品种详情 */
		position.queryQuoteTask = new ProductDetailTask2(position);
		position.queryQuoteTask.execute(((OtcDetail) position.productSpinner
				.getSelectedItem()).getCode());
		/* 清理现价 */
		position.priceEdit.setText("");
		// The flag is set before numEdit is cleared so that QuantityInputWatcher skips its numeric
		// check and does not turn the empty text into "1". The flag stays true afterwards.
		position.qtySetByUser = true;
		position.numEdit.setText("");
		/* 开启行情线程 */
		position.quoteThread = new LoadDesignatedWareThread(position);
		position.quoteThread.start();
		// One SocketPushThread is shared through ATradeApp.pushThread and started only when it
		// is null. Either way the push handler is pointed at this activity's socketHandler.
		if (ATradeApp.pushThread != null) {// 如果实例存在，重新指定回调handler,接收异步行情查询
			SocketPushThread.setHandler(position.socketHandler);
		} else {// 创建socket 数据收跟发送服务
			CommonUtil.log("mSocketThreadClient",
					"OtcActiyTransOpenPosition=====创建socket线程============>", 901);
			(ATradeApp.pushThread = new SocketPushThread()).start();
			SocketPushThread.setHandler(position.socketHandler);
		}
	}
	/**
	 * When nothing is selected, the previous product's fields and threads are left as they are.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
