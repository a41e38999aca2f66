/*
 * Paging listener for the summary list that starts no load: each move only records pageDirection
 * and reports completion at once, passing whether summaryList is empty.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlidePagingListener;

final class TotalItemExpandListener implements
        OnSlidePagingListener {

    final OtcActiyTransOwn activity;

    TotalItemExpandListener(OtcActiyTransOwn activity) {
        this.activity = activity;
    }
    @Override
    public final void onPageBackward() {

        activity.pageDirection = -1;
        activity.totalListView.onBackwardComplete(activity.summaryList.isEmpty());
        activity.totalListView.onLoadComplete(activity.summaryList.isEmpty());
    }

    @Override
    public final void onPageForward() {

        // pageDirection is shared with the holdings list, so this value also decides where
        // UiHandler places the next holdings page.
        activity.pageDirection = 1;
        activity.totalListView.onForwardComplete(activity.summaryList.isEmpty());
        activity.totalListView.onLoadComplete(activity.summaryList.isEmpty());
    }

}
