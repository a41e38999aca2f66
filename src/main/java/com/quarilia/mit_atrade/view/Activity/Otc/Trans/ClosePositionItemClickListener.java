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
		OtcDetail clickedItem = (OtcDetail) this.position.positionAdapter.getItem(itemIndex);
		// Runs once for every product with the clicked item's category.
		for (int i = 0; i < this.position.productAdapter.getCount(); i++) {
			OtcDetail product = (OtcDetail) this.position.productAdapter.getItem(i);
			if (product.getCategory().equals(clickedItem.getCategory())) {
				OtcActiyTransOpenPosition.switchSelectedBackground(this.position.emptyView, view);
				this.position.emptyView = view;
				this.position.resetListState();
				// Disables the list while the spinner switches product; skipped if it is already
				// selected.
				if (this.position.productSpinner.getSelectedItemPosition() != i) {
					this.position.positionListView.setEnabled(false);
					this.position.productSpinner.setSelection(i, true);
				}
			}
		}
	}
}
