/*
 * Opens the soft keyboard for the given view through the activity's input method service; both the
 * showSoftInput and toggleSoftInput calls use SHOW_FORCED.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 弹出软键盘Runnable
 */
final class ShowSoftInputRunnable implements Runnable {
	final ActiyBase base;
	private final View view;

	ShowSoftInputRunnable(ActiyBase base, View v) {
		this.base = base;
		view = v;
	}

	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) base.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
}
