package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 修改资金密码拖拽结束后执行相关动作
 */
final class FundsPswdChangeCallback implements DragListener {
	final ActiyFundsChangePswd pswd;

	FundsPswdChangeCallback(ActiyFundsChangePswd pswd) {
		this.pswd = pswd;
	}

	/**
	 * Drag progress is ignored; only the end of a drag runs restoreSlidePosition.
	 */
	@Override
	public final void onDrag(float distance) {
	}

	@Override
	public final void onDragEnd() {
		pswd.restoreSlidePosition();
	}
}
