/*
 * Footer tap handler that starts a load-more on the PullDownView. It needs load-more not disabled,
 * pulling enabled, bit 2 of the shared state clear and at least one data row.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class FooterClickListener implements android.view.View.OnClickListener {
    final PullDownView pullDownView;

    FooterClickListener(PullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }

    @Override
    public final void onClick(View view) {
        // 未处于加载更多状态且列表有数据时，触发加载更多
        if (!pullDownView.loadMoreDisabled && pullDownView.pullEnabled && (pullDownView.state & 2) != 2) {
            ScrollOverListView listView = pullDownView.listView;
            // Data rows exclude headers and footers: 3 items with 1 header and 1 footer leaves 1,
            // which is enough to load.
            if (listView.getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0) {
                // Bit 2 is set before the callbacks, so another tap during loading fails the check
                // above.
                pullDownView.state = pullDownView.state | 2;
                pullDownView.onLoadMoreStart();
                pullDownView.actionListener.onLoadMore();
            }
        }
    }
}
