/*
 * A SlideStepTask for IGoodsActiyTransaction. Each step runs on the UI thread and hands its signed
 * distance to IGoodsActiyTransaction.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.SlideStepTask;

/**
 * 侧滑菜单动画(IGoodsActiyTransaction)
 */
final class SlideAnimTask extends SlideStepTask {
	final IGoodsActiyTransaction transaction;

	SlideAnimTask(IGoodsActiyTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransaction.moveLayouts(transaction, distance);
	}
}
