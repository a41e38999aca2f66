/*
 * Drag listener for the change-password screen. Each drag distance scrolls its panels through
 * scrollPanels, and the end of a drag lets settlePanels finish the move.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 拖拽监听器函数
 * 监听拖拉条滑动
 */
final class ChangePswdSlideListener implements DragListener {
	final OtcActiyTransChangePswd pswd;

	ChangePswdSlideListener(OtcActiyTransChangePswd pswd) {
		this.pswd = pswd;
	}

	@Override
	public final void onDrag(float distance) {
		OtcActiyTransChangePswd.scrollPanels(this.pswd, distance);
	}

	@Override
	public final void onDragEnd() {
		OtcActiyTransChangePswd.settlePanels(this.pswd);
	}
}
