/*
 * Callbacks that FooterClickListener and RefreshCompleteRunnable invoke to start a load-more or a
 * refresh.
 */
package com.quarilia.mit_atrade.view.widget;

public interface PullDownActionListener {

	public abstract void onPullDownRefresh();

	public abstract void onLoadMore();
}
