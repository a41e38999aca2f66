/*
 * A ListView with one header and one footer TextView, both added in the constructor. Their
 * visibility comes from the enabled flags and the empty flag. A click on either row sets loading
 * and calls the paging listener, and the owner must call onLoadFinished or one of its aliases to
 * clear it. performItemClick toggles a single expanded position, and layoutChildren applies it to
 * the visible rows while attaching the action-button clicks.
 */
package com.quarilia.mit_atrade.BLL.SlideExpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;

/**
 * 可展开的分页列表：点击一行展开或收起该行的 R.id.expandable 区域，区域内按钮的点击交给
 * OnSlideItemClickListener；头部“上一页”、底部“下一页”的点击交给 OnSlidePagingListener。
 */
public class ActionSlideExpandableListView extends ListView implements View.OnClickListener {
	private TextView headerView;
	private TextView footerView;
	private boolean headerEnabled;
	private boolean footerEnabled;
	private boolean expandEnabled;
	//展开的行，-1 表示没有。
	private int expandedPosition = -1;
	//翻页请求已发出、尚未完成。
	private boolean loading;
	/**
	 * Starts true, so both paging rows stay hidden after initHeader or initFooter until a load
	 * reports data with onLoadFinished(false).
	 */
	private boolean empty = true;
	private OnSlidePagingListener pagingListener;
	private OnSlideItemClickListener itemListener;
	/**
	 * Empty until setItemActionListener is called, so layoutChildren attaches no button clicks
	 * before then.
	 */
	private int[] actionIds = new int[0];

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = newPageView(context, "加载上一页");
		footerView = newPageView(context, "加载下一页");
		addHeaderView(headerView);
		addFooterView(footerView);
		updatePageViews();
	}

	private TextView newPageView(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 20, 0, 20);
		// Both paging rows share this listener, and onClick tells them apart by identity.
		view.setOnClickListener(this);
		return view;
	}

	public ListView getListView() { return this; }

	public void setListAdapter(ListAdapter adapter) { setAdapter(adapter); }
	public void refreshAdapter(ListAdapter adapter) { setAdapter(adapter); }

	//启用头部“上一页”。
	public void initHeader() {
		headerEnabled = true;
		updatePageViews();
	}

	public void setupHeader() { initHeader(); }
	public void init() { initHeader(); }

	//启用底部“下一页”。
	public void initFooter() {
		footerEnabled = true;
		updatePageViews();
	}

	public void setupFooter() { initFooter(); }
	public void enableGestureListener() { initFooter(); }

	//启用点击行展开。
	public void initItemExpand() {
		expandEnabled = true;
	}

	public void setupList() { initItemExpand(); }
	public void enableSlideExpand() { initItemExpand(); }

	public void setListListener(OnSlidePagingListener listener) {
		pagingListener = listener;
	}

	public void setRefreshListener(OnSlidePagingListener listener) { setListListener(listener); }
	public void setOnRefreshListener(OnSlidePagingListener listener) { setListListener(listener); }

	//ids 为展开区域中动作按钮的 id。
	public void setItemActionListener(OnSlideItemClickListener listener, int... ids) {
		itemListener = listener;
		actionIds = ids;
		// Asks for a relayout so that rows already on screen get the button listener in
		// layoutChildren.
		requestLayout();
	}

	/**
	 * 一次加载结束：isEmpty 为真（没有数据）时不显示翻页行。
	 */
	public void onLoadFinished(boolean isEmpty) {
		loading = false;
		empty = isEmpty;
		updatePageViews();
	}

	/**
	 * Each name in this block only forwards to onLoadFinished, so its argument means "no data" in
	 * every case.
	 */
	public void completeLoad(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void completeLoadPrevious(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void onBackwardComplete(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void onForwardComplete(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void onLoadComplete(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void onRefreshFinished(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setEmptyState(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setFooterEnabled(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setHeaderEnabled(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setLoadComplete(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setRefreshComplete(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setLoadMoreEnabled(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setRefreshEnabled(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setPullLoadEnable(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void setPullRefreshEnable(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void updateTopState(boolean isEmpty) { onLoadFinished(isEmpty); }
	public void updateBottomState(boolean isEmpty) { onLoadFinished(isEmpty); }

	private void updatePageViews() {
		headerView.setVisibility(headerEnabled && !empty ? View.VISIBLE : View.GONE);
		footerView.setVisibility(footerEnabled && !empty ? View.VISIBLE : View.GONE);
		// Only the footer shows the loading text; the header keeps its label while a load runs.
		footerView.setText(loading ? "正在加载..." : "加载下一页");
	}

	//翻页行及动作按钮的点击。
	@Override
	public void onClick(View view) {
		if (view == headerView || view == footerView) {
			// While loading, clicks on either row are ignored until onLoadFinished. With no
			// listener set, nothing changes and loading stays false.
			if (!loading && pagingListener != null) {
				loading = true;
				updatePageViews();
				if (view == headerView) {
					pagingListener.onLoadPrevious();
				} else {
					pagingListener.onLoadNext();
				}
			}
		} else if (itemListener != null) {
			// Subtracting the single header turns the list position into a data index; for
			// example, position 1 becomes data row 0.
			itemListener.onItemClick(view, getPositionForView(view) - getHeaderViewsCount());
		}
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (expandEnabled) {
			// Clicking the expanded row again collapses it, and any other row takes the expansion.
			// The position counts the header, the same way layoutChildren counts it.
			expandedPosition = expandedPosition == position ? -1 : position;
			requestLayout();
		}
		// super still runs, so any OnItemClickListener also sees the click.
		return super.performItemClick(view, position, id);
	}

	//按展开行设置各行展开区域，并给其中的动作按钮挂上点击。
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View expandable = row.findViewById(R.id.expandable);
			if (expandable != null) {
				// getFirstVisiblePosition() + i is child i's list position (first visible 3 and
				// child 2 give 5), in the same numbering as expandedPosition.
				expandable.setVisibility(getFirstVisiblePosition() + i == expandedPosition ? View.VISIBLE : View.GONE);
			}
			for (int actionId : actionIds) {
				View button = row.findViewById(actionId);
				if (button != null) {
					// Set again on every layout pass so recycled rows get the listener; setting it
					// again replaces the old one rather than adding to it.
					button.setOnClickListener(this);
				}
			}
		}
	}
}
