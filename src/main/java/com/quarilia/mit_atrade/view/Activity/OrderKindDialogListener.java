/*
 * Handles a pick in the default order kind dialog. It dismisses the dialog and reads the chosen
 * label from orderOptions; for the label 自选品种 it needs a non-blank saved list, and otherwise calls
 * sendLoadRequest instead of saving. A saved choice is stored as "2" for that label and "1" for
 * any other, both in an ATradeApp static and in phoneInfoPrefs, and the label is shown in
 * orderTypeView. patternType 1 (and 2 in single pattern) uses selfSelectStore, customerName and
 * defaultOrderKinds; patternType 3 uses otcStore, customerCode and defaultOtcOrderKinds.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.SinglePatternConfig;

final class OrderKindDialogListener implements DialogInterface.OnClickListener {
	final ActiySet activity;

	OrderKindDialogListener(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		if (SinglePatternConfig.isSinglePattern()) {
			switch (ATradeApp.patternType) {
				case 1:
				// In single pattern mode types 1 and 2 share this branch; any other patternType
				// matches no case and only the dismiss takes effect.
				case 2: {
				String value = this.activity.selfSelectStore.getValue();
				// Example: picking 自选品种 while selfSelectStore holds only spaces counts as empty,
				// so nothing is saved and sendLoadRequest runs.
				if ("自选品种".equals(this.activity.orderOptions[index])) {
					if (value != null
							&& !value.trim()
							.equals("")) {
						ATradeApp.customerName = "2";
						this.activity.phoneInfoPrefs.put("defaultOrderKinds",
								"2");
						this.activity.orderTypeView
								.setText(this.activity.orderOptions[index]);
					} else {
						this.activity.sendLoadRequest();
					}
				} else {
					ATradeApp.customerName = "1";
					this.activity.phoneInfoPrefs
							.put("defaultOrderKinds", "1");
					this.activity.orderTypeView
							.setText(this.activity.orderOptions[index]);
				}
				break;
				}

				case 3: {
				String value = this.activity.otcStore.getValue();
				if ("自选品种".equals(this.activity.orderOptions[index])) {
					if (value != null
							&& !value.trim()
							.equals("")) {
						ATradeApp.customerCode = "2";
						this.activity.phoneInfoPrefs.put(
								"defaultOtcOrderKinds", "2");
						this.activity.orderTypeView
								.setText(this.activity.orderOptions[index]);
					} else {
						this.activity.sendLoadRequest();
					}
				} else {
					ATradeApp.customerCode = "1";
					this.activity.phoneInfoPrefs.put(
							"defaultOtcOrderKinds", "1");
					this.activity.orderTypeView
							.setText(this.activity.orderOptions[index]);
				}
				break;
				}
			}
		} else {
			// Outside single pattern mode only types 1 and 3 are handled, so patternType 2 leaves
			// the setting unchanged.
			switch (ATradeApp.patternType) {
				case 1: {
					String value = this.activity.selfSelectStore.getValue();
					if ("自选品种".equals(this.activity.orderOptions[index])) {
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.customerName = "2";
							this.activity.phoneInfoPrefs.put(
									"defaultOrderKinds", "2");
							this.activity.orderTypeView
									.setText(this.activity.orderOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
					} else {
						ATradeApp.customerName = "1";
						this.activity.phoneInfoPrefs.put("defaultOrderKinds",
								"1");
						this.activity.orderTypeView
								.setText(this.activity.orderOptions[index]);
					}
					break;
				}

				case 3: {
					String value = this.activity.otcStore.getValue();
					if ("自选品种".equals(this.activity.orderOptions[index])) {
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.customerCode = "2";
							this.activity.phoneInfoPrefs.put(
									"defaultOtcOrderKinds", "2");
							this.activity.orderTypeView
									.setText(this.activity.orderOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
					} else {
						ATradeApp.customerCode = "1";
						this.activity.phoneInfoPrefs.put(
								"defaultOtcOrderKinds", "1");
						this.activity.orderTypeView
								.setText(this.activity.orderOptions[index]);
					}
					break;
				}
			}
		}
	}
}
