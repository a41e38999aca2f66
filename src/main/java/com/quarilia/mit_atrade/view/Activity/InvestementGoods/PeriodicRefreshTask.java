/*
 * Calls refreshQuotation, then reposts itself on uiHandler after 2000 ms, so one post starts a
 * two-second cycle that runs until removed.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

/**
 * 每2秒刷新一次行情
 */
final class PeriodicRefreshTask implements Runnable {
    final IGoodsActiyQuotation activity;

    PeriodicRefreshTask(IGoodsActiyQuotation quotation) {
        this.activity = quotation;
    }

    @Override
    public final void run() {
        // 周期性地刷新行情
        activity.refreshQuotation();

        // 等待指定时间后再次刷新
        activity.uiHandler.postDelayed(this, 
                2000L);
    }
}
