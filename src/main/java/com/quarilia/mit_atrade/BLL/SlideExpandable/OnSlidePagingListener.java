/*
 * ActionSlideExpandableListView calls only onLoadPrevious and onLoadNext. The header path ends in
 * the empty onCollapse and the footer path in the empty onExpand.
 */
package com.quarilia.mit_atrade.BLL.SlideExpandable;

/**
 * 翻页监听：列表头部请求上一页，底部请求下一页。
 * 各界面用不同的名字实现同一对回调，未实现的名字依次转给下一个名字。
 */
public interface OnSlidePagingListener {

	default void onLoadPrevious() { onPageBackward(); }

	default void onLoadNext() { onPageForward(); }

	default void onPageBackward() { onRefreshEnd(); }

	default void onPageForward() { onRefreshStart(); }

	default void onRefreshEnd() { onCollapse(); }

	default void onRefreshStart() { onExpand(); }

	default void onCollapse() { }

	default void onExpand() { }
}
