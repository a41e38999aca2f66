/*
 * Click handler for the close-position list. For each product whose code matches the clicked row,
 * it moves the selected highlight to the clicked view, resets the list state and selects that
 * product in the spinner.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 子项点击监听器
 */
final class ClosePositionItemClickListener implements AdapterView.OnItemClickListener {
	final OtcActiyTransClosePosition position;

	ClosePositionItemClickListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int itemIndex,
			long id) {
		// itemIndex counts the list's header row; the list's own getItemAtPosition skips it.
		OtcDetail clickedItem = (OtcDetail) parent.getItemAtPosition(itemIndex);
		// Runs once for every product with the clicked item's ware code.
		for (int i = 0; i < this.position.productAdapter.getCount(); i++) {
			OtcDetail product = (OtcDetail) this.position.productAdapter.getItem(i);
			if (product.getCode().equals(clickedItem.getCode())) {
				OtcActiyTransOpenPosition.switchSelectedBackground(this.position.emptyView, view);
				this.position.emptyView = view;
				this.position.resetListState();
				// The list is disabled only when the spinner selection actually changes, so
				// clicking the product that is already selected leaves the list usable.
				if (this.position.productSpinner.getSelectedItemPosition() != i) {
					this.position.positionListView.setEnabled(false);
					this.position.productSpinner.setSelection(i, true);
				}
			}
		}
	}
}
