/*
 * A horizontal scroll view that, on startScrollerTask, records the current scroll X and posts
 * ScrollSettleRunnable to run after scrollInterval milliseconds. On the first call it also totals
 * the children's widths into contentWidth. It caches its first child after inflation, and
 * setScrollListener stores the listener that the scroll state can be reported to.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class WigHorScrView extends HorizontalScrollView {
	OnScrollSettledListener scrollListener;
	/**
	 * Delay in milliseconds before scrollTask runs.
	 */
	int scrollInterval = 100;
	Runnable scrollTask;

	int lastScrollX;
	int contentWidth = 0;
	private View childView;
	private Rect bounds = new Rect();

	public WigHorScrView(Context context) {
		super(context);
	}

	public WigHorScrView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor creates scrollTask.
		scrollTask = new ScrollSettleRunnable(this);
	}

	public final void startScrollerTask() {
		Log.i("WigHorScrView", "============>startScrollerTask");
		lastScrollX = getScrollX();
		postDelayed(scrollTask, scrollInterval);

		// Summed only while still 0 or less: children 300 and 500 wide give 800. A zero result is
		// retried on the next call.
		if (contentWidth <= 0) {
			for (int i = 0; i < getChildCount(); i++) {
				contentWidth += getChildAt(i).getWidth();
			}

		}
	}

	public final void setScrollListener(OnScrollSettledListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	/**
	 * The first child is captured before the parent's handling and stays null if there are no
	 * children.
	 */
	@Override protected void onFinishInflate() {
		if (getChildCount() > 0)
			childView = getChildAt(0);
		super.onFinishInflate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null)
			return super.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

}
