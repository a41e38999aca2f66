/*
 * A slide animation step shared by three screens. Each constructor sets only one target field, and
 * the other two stay null.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(入金、银行卡余额、申购查询)
 */
final class SlideTask extends SlideStepTask {
	IGoodsActiyTransPay pay;
	IGoodsActiyTransBankLeft bankLeft;
	IGoodsActiyTransQuerySubscribe subscribe;

	SlideTask(IGoodsActiyTransPay pay) {
		this.pay = pay;
	}

	SlideTask(IGoodsActiyTransBankLeft bankLeft) {
		this.bankLeft = bankLeft;
	}

	SlideTask(IGoodsActiyTransQuerySubscribe subscribe) {
		this.subscribe = subscribe;
	}

	@Override
	protected final void move(int distance) {
		// The first non-null target is used, in the order pay, bankLeft, subscribe. subscribe is
		// used only when pay and bankLeft are both null.
		if (pay != null) {
			pay.shiftLayouts(distance);
		} else if (bankLeft != null) {
			IGoodsActiyTransBankLeft.moveLayouts(bankLeft, distance);
		} else {
			IGoodsActiyTransQuerySubscribe.moveLayouts(subscribe, distance);
		}
	}
}
