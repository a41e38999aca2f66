/*
 * Pull-down callbacks for the revoke list that load nothing themselves. Both only match the list
 * view's header and footer visibility to whether the activity's `items` list is empty. Load more
 * also sets the empty view the same way.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

final class RevokeEmptyStateListener implements PullDownActionListener {
    final IGoodsActiyTransRevoke revokeActivity;

    RevokeEmptyStateListener(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // com.quarilia.mit_atrade.view.widget.OnPullDownListener
    public final void onLoadMore() {
        this.revokeActivity.pullDownView.setHeaderVisible(this.revokeActivity.items.isEmpty());
        this.revokeActivity.pullDownView.setEmptyVisible(this.revokeActivity.items.isEmpty());
        this.revokeActivity.pullDownView.setFooterVisible(this.revokeActivity.items.isEmpty());
    }

    @Override // com.quarilia.mit_atrade.view.widget.OnPullDownListener
    public final void onPullDownRefresh() {
        this.revokeActivity.pullDownView.setHeaderVisible(this.revokeActivity.items.isEmpty());
        // A pull-down refresh leaves the empty view unchanged, unlike onLoadMore above.
        this.revokeActivity.pullDownView.setFooterVisible(this.revokeActivity.items.isEmpty());
    }
}
