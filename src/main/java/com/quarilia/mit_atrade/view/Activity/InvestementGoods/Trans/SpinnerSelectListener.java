/*
 * Reacts to a new product being selected in the spinner. It records the product's stock code,
 * resets the quantity and limit labels to "--", clears both input fields and starts a
 * ProductDetailTask that fills the labels again.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	
	final IGoodsActiyTransSell activity;
    
    SpinnerSelectListener(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
    @Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
    	
		activity.productCode = ((PositionRecord) activity.productSpinner
				.getSelectedItem()).getStockCode();
		ATradeApp.currentWareId = activity.productCode;

		activity.maxQtyText.setText("可卖数量: " + "--");
		activity.limitUpText.setText("涨停: " + "--");
		activity.limitDownText.setText("跌停: " + "--");
		activity.resumed = true;
		
		activity.productDetailTask = new ProductDetailTask(activity);
		activity.productDetailTask.execute( new String[] {
				((PositionRecord) activity.productSpinner.getSelectedItem())
						.getStockCode() });
		// The fill flags are raised before clearing the fields, so the text watchers skip their
		// checks on the emptied text.
		activity.priceFilled = true;
		activity.priceEdit.setText("");
		activity.numFilled = true;
		activity.numEdit.setText("");

		// selectedUpFlag suppresses the header highlight reset for a single selection and is then
		// cleared.
		if (!activity.selectedUpFlag)
			IGoodsActiyTransSell.resetBackground(activity.selectedUpView);
		activity.selectedUpFlag = false;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing
	}
}
