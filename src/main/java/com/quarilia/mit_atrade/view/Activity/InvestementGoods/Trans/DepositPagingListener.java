package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

/**
 * 列表下拉刷新/上拉加载更多监听
 */
final class DepositPagingListener implements PullDownActionListener {
    /**
     * Not a copy: the list fields and the page flag are read and written straight on the owning
     * screen.
     */
    final IGoodsActiyTransQueryDeposit owner;

    DepositPagingListener(IGoodsActiyTransQueryDeposit deposit) {
        owner = deposit;
    }

    @Override
    public final void onPullDownRefresh() {
        // -1 marks a refresh (newer page); onLoadMore sets 1.
        owner.pageNo = -1;
        // Trimming and reloading run only when selectedIndex is 1 and the list holds at least 3 ×
        // rowsPerPage rows; in every other case refresh just stops.
        if (owner.selectedIndex == 1 && owner.depositList.size() > 3 * ATradeApp.rowsPerPage - 1) {
            // 数据超过三页时先移除末尾的数据再重新加载
            for (int i = 1; i < ATradeApp.rowsPerPage; i++) {
                owner.depositList.remove(owner.depositList.size() - 1);
            }
            owner.assetQueryThread = new TradeListLoadThread(owner);
            owner.assetQueryThread.start();
        }
        // Runs even after the load thread has started, so the refresh indicator ends before any
        // new data arrives.
        owner.bottomListView.stopRefresh(owner.depositList.isEmpty());
        owner.bottomListView.updateEmptyState(owner.depositList.isEmpty());
    }

    @Override
    public final void onLoadMore() {
        owner.pageNo = 1;
        // With selectedIndex 1 this returns before stopLoadMore, so the load-more state is not
        // ended here.
        if (owner.selectedIndex == 1) {
            // 数据超过三页时先移除开头的数据
            if (owner.depositList.size() > 3 * ATradeApp.rowsPerPage - 1) {
                // Drops rowsPerPage - 1 rows from the front, keeping the list under about three
                // pages while appending.
                for (int i = 1; i < ATradeApp.rowsPerPage; i++) {
                    owner.depositList.remove(0);
                }
            }
            owner.assetQueryThread = new TradeListLoadThread(owner);
            owner.assetQueryThread.start();
            return;
        }
        owner.bottomListView.stopLoadMore(owner.depositList.isEmpty());
        owner.bottomListView.updateEmptyState(owner.depositList.isEmpty());
    }
}
