/*
 * Focus listener that does nothing on any focus change. It stores the open-position reference but
 * never reads it.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 空焦点监听器适配器
 * 
 * 
 */
final class EmptyFocusListener implements View.OnFocusChangeListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	EmptyFocusListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}
}
