/*
 * PullDownActionListener whose two callbacks have empty bodies, so calling either has no effect.
 * It only holds a PullDownView reference.
 */
package com.quarilia.mit_atrade.view.widget;

final class PullDownListenerAdapter implements PullDownActionListener {
    final PullDownView pullDownView;

    PullDownListenerAdapter(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public final void onLoadMore() {
    }

    @Override
    public final void onPullDownRefresh() {
    }
}
