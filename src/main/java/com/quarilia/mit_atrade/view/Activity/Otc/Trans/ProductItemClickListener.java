package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

/**
 * 品种选择改变监听器
 * 
 */
final class ProductItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	ProductItemClickListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the list's header row; the list's own getItemAtPosition skips it.
		OtcDetail product = (OtcDetail) parent.getItemAtPosition(position);
		// Every spinner entry whose ware code matches the clicked item is handled. If several
		// match, the last one stays selected.
		for (int i = 0; i < this.position.productAdapter.getCount(); i++) {
			if (((OtcDetail) this.position.productAdapter.getItem(i))
					.getCode().equals(product.getCode())) {
				OtcActiyTransOpenPosition.switchSelectedBackground(this.position.lastSelectedView, view);
				this.position.lastSelectedView = view;
				this.position.resetOrderInputs();
				// setSelection is skipped when entry i is already selected.
				if (this.position.productSpinner.getSelectedItemPosition() != i) {
					this.position.productSpinner.setSelection(i, true);
				}
			}
		}
	}
}
