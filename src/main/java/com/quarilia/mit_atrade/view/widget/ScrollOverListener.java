/*
 * Four over-scroll callbacks for a list. ScrollOverListenerAdapter implements each of them by
 * returning false.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.MotionEvent;

public interface ScrollOverListener {

	public abstract boolean isOverScrollAllowed(int deltaY);

	public abstract boolean onOverScrollTouch(MotionEvent ev, int deltaY);

	public abstract boolean canOverScrollTop();

	public abstract boolean canOverScrollBottom();
}
