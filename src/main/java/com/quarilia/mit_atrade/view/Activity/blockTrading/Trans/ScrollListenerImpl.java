/*
 * Connects the list's pull-down and load-more gestures to the revoke screen. A pull-down only ends
 * the refresh animation, while load-more starts a fetch of the next page.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.view.widget.PullDownActionListener;

/**
 * 下拉监听类
 *
 * @notes 实现PullDownActionListener
 */
final class ScrollListenerImpl implements PullDownActionListener {

  private final ActiyTransRevoke activity;

  ScrollListenerImpl(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void onPullDownRefresh() {
    activity.bottomListView.onRefreshComplete(activity.revokeList.isEmpty());
    activity.bottomListView.setListEmpty(activity.revokeList.isEmpty());
  }

  @Override
  public void onLoadMore() {
    synchronized (activity.revokeAdapter) {
      if (!activity.loading) {
        // Setting pageNo to 1 makes FetchRevokeListThread request the following page and
        // RevokeHandler append it. The loading flag blocks a second fetch until message 1 clears
        // it.
        activity.pageNo = 1;
        activity.loading = true;
        activity.loadThread = new FetchRevokeListThread(activity);
        activity.loadThread.start();
      }
    }
  }
}
