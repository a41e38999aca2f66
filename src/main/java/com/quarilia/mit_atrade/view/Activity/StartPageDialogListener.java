/*
 * Handles a pick in the default start page dialog. After dismissing, it checks whether the chosen
 * startOptions label is 自选行情. That choice is saved as "2" only when the matching store holds a
 * non-blank value; otherwise sendLoadRequest runs and nothing is saved. Any other label is saved
 * as "1" without a check. Saving sets an ATradeApp static, writes phoneInfoPrefs and shows the
 * label in startTypeView. Types 1 and 2 use selfSelectStore, accountNo and defaultStartPage; type
 * 3 uses otcStore, accountType and defaultOtcStartPage.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.SinglePatternConfig;

final class StartPageDialogListener implements DialogInterface.OnClickListener {
	final ActiySet activity;

	StartPageDialogListener(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		if ("自选行情".equals(this.activity.startOptions[index])) {
			// Single pattern mode accepts types 1, 2 and 3; the else branch below accepts only 1
			// and 3, so type 2 there changes nothing.
			if (SinglePatternConfig.isSinglePattern()) {
				switch (ATradeApp.patternType) {
					case 1: {
						String value = this.activity.selfSelectStore.getValue();
						// trim() makes a value of only spaces count as empty; null is checked
						// first, so trim never runs on null.
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.accountNo = "2";
							this.activity.phoneInfoPrefs.put("defaultStartPage",
									"2");
							this.activity.startTypeView
									.setText(this.activity.startOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
						break;
					}

					case 2: {
						String value = this.activity.selfSelectStore.getValue();
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.accountNo = "2";
							this.activity.phoneInfoPrefs.put("defaultStartPage",
									"2");
							this.activity.startTypeView
									.setText(this.activity.startOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
						break;
					}

					case 3: {
						// Type 3 reads otcStore rather than selfSelectStore, so an empty OTC list
						// blocks this choice even when the other list is filled.
						String value = this.activity.otcStore.getValue();
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.accountType = "2";
							this.activity.phoneInfoPrefs.put(
									"defaultOtcStartPage", "2");
							this.activity.startTypeView
									.setText(this.activity.startOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
						break;
					}
				}
			} else {
				switch (ATradeApp.patternType) {
					case 1: {
						String value = this.activity.selfSelectStore.getValue();
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.accountNo = "2";
							this.activity.phoneInfoPrefs.put("defaultStartPage",
									"2");
							this.activity.startTypeView
									.setText(this.activity.startOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
						break;
					}

					case 3: {
						String value = this.activity.otcStore.getValue();
						if (value != null
								&& !value.trim()
								.equals("")) {
							ATradeApp.accountType = "2";
							this.activity.phoneInfoPrefs.put(
									"defaultOtcStartPage", "2");
							this.activity.startTypeView
									.setText(this.activity.startOptions[index]);
						} else {
							this.activity.sendLoadRequest();
						}
						break;
					}
				}
			}
		} else {
			// Example: in single pattern mode with patternType 3, this path writes
			// defaultOtcStartPage="1" and sets accountType, leaving accountNo and defaultStartPage
			// as they were.
			if (SinglePatternConfig.isSinglePattern()) {
				switch (ATradeApp.patternType) {
					case 1:
						ATradeApp.accountNo = "1";
						this.activity.phoneInfoPrefs.put("defaultStartPage", "1");
						this.activity.startTypeView
								.setText(this.activity.startOptions[index]);
						break;

					case 2:
						ATradeApp.accountNo = "1";
						this.activity.phoneInfoPrefs.put("defaultStartPage", "1");
						this.activity.startTypeView
								.setText(this.activity.startOptions[index]);
						break;

					case 3:
						ATradeApp.accountType = "1";
						this.activity.phoneInfoPrefs.put("defaultOtcStartPage",
								"1");
						this.activity.startTypeView
								.setText(this.activity.startOptions[index]);
						break;
				}
			} else {
				switch (ATradeApp.patternType) {
					case 1:
						ATradeApp.accountNo = "1";
						this.activity.phoneInfoPrefs.put("defaultStartPage", "1");
						this.activity.startTypeView
								.setText(this.activity.startOptions[index]);
						break;

					case 3:
						ATradeApp.accountType = "1";
						this.activity.phoneInfoPrefs.put("defaultOtcStartPage",
								"1");
						this.activity.startTypeView
								.setText(this.activity.startOptions[index]);
						break;
				}
			}
		}
	}
}
