/*
 * A relative layout that feeds every touch to a GestureDetector driven by RelativeGestureListener
 * and intercepts children's events only when the detector consumed one. On each ACTION_UP it calls
 * the DragListener's onDragEnd unless clicked is set. clicked is reset to false whenever this
 * layout handles a touch itself.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class WigLayoutRelative extends RelativeLayout {
	boolean clicked = false;
	DragListener clickListener = null;
	private boolean gestureHandled = false;
	private GestureDetector gestureDetector = new GestureDetector(new RelativeGestureListener(this));

	public WigLayoutRelative(Context context) {
		this(context, null);
	}

	public WigLayoutRelative(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WigLayoutRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setClickListener(DragListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// The detector sees every event before the children, and its result is kept for
		// onInterceptTouchEvent, which runs later in the same dispatch.
		gestureHandled = gestureDetector.onTouchEvent(event);

		// Action 1 is ACTION_UP, and this check runs whichever view ends up handling the event.
		if (1 == event.getAction()){
			if (!clicked && clickListener != null)
			clickListener.onDragEnd();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.onInterceptTouchEvent(ev);
		// The parent's own result is ignored: interception depends only on the detector.
		return gestureHandled;
	}

	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared on every event this layout handles itself, before normal processing.
		clicked = false;
		return super.onTouchEvent(event);
	}
}
