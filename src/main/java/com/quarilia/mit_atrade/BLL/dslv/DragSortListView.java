/*
 * On a touch-down over a row's handle, startDrag snapshots the row into floatView, hides the real
 * row and sets dragState to 4. onTouchEvent then moves floatLoc and tracks the row under the
 * finger in floatPosition. On release, stopDrag either reports a reorder in data indices to
 * DropListener or starts a SlideOutAnimation for removal. finishRemove resets every position and
 * tells RemoveListener. dispatchDraw paints the snapshot over the rows, and getChildHeight gives
 * the floatPosition row a height of 0.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarilia.mit_atrade.E158.R;

/**
 * 拖动排序列表：按住行内 R.id.drag_handle 拖动，上下移动到另一行后松开即排序（DropListener），
 * 横向拖出半个列表宽度后松开即移除（RemoveListener）；removeItem 以收起动画移除一行。
 * dragState：0 空闲，1 移除中，4 拖动中。
 */
public class DragSortListView extends ListView implements FloatViewProvider {
	/**
	 * Only startDrag sets 4; stopDrag's drop path and finishRemove set 0; onTouchEvent handles
	 * events itself only while it is 4.
	 */
	int dragState;
	//拖动中的行（列表位置，含头部）：开始行、当前所在行，以及移除动画的另一行。
	int startPosition = -1;
	int floatPosition = -1;
	int endPosition = -1;
	//浮动视图左上角，以及手指到浮动视图顶部的距离。
	final Point floatLoc = new Point();
	/**
	 * Example: with the row top at 100 and the touch at 130 this is 30, so a finger at 200 puts
	 * the float's top at 170.
	 */
	int dragDeltaY;
	int dropDeltaY;
	int lastTouchY;
	private int downX;
	boolean slideRemove;
	float slideVelocityX;
	private View floatView;
	/**
	 * Heights keyed by list position; getChildHeight treats -1 as not cached.
	 */
	private final PositionCache heightCache = new PositionCache(this);
	private DropListener dropListener;
	private DragListener dragListener;
	private RemoveListener removeListener;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	/**
	 * 以收起动画移除数据行 which，结束后通知移除监听。
	 */
	public void removeItem(int which) {
		// Ignored unless idle, so a removal cannot start during a drag.
		if (dragState == 0) {
			// Converts the data index to a list position: two headers and which 3 give 5.
			// finishRemove subtracts the headers again.
			startPosition = getHeaderViewsCount() + which;
			endPosition = startPosition;
			floatPosition = startPosition;
			slideRemove = false;
			new SlideOutAnimation(this, 150).start();
		}
	}

	public void removeItemAt(int which) {
		removeItem(which);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes over the gesture, so the later moves and the release go to
		// onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dragState == 0 && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	//按在拖动把手上时开始拖动。
	private boolean startDrag(int x, int y) {
		int position = pointToPosition(x, y);
		if (position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
			return false;
		}
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row.findViewById(R.id.drag_handle);
		if (handle == null) {
			return false;
		}
		int[] rowLoc = new int[2];
		int[] handleLoc = new int[2];
		row.getLocationInWindow(rowLoc);
		handle.getLocationInWindow(handleLoc);
		int left = handleLoc[0] - rowLoc[0];
		// Handle offset within the row, found from window coordinates and shifted by the row's top
		// into list coordinates. A row at window y 300 with top 100 and a handle at window y 310
		// gives 110.
		int top = row.getTop() + handleLoc[1] - rowLoc[1];
		if (x < left || x > left + handle.getWidth() || y < top || y > top + handle.getHeight()) {
			return false;
		}
		floatView = getViewAt(position);
		startPosition = position;
		floatPosition = position;
		downX = x;
		lastTouchY = y;
		dragDeltaY = y - row.getTop();
		floatLoc.set(0, row.getTop());
		// INVISIBLE keeps the row's space, so the rows do not shift under the float.
		row.setVisibility(View.INVISIBLE);
		dragState = 4;
		updateFloatView();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragState != 4) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				lastTouchY = y;
				floatLoc.set(x - downX, y - dragDeltaY);
				// Sampled at mid-width so sideways travel does not matter; over headers, footers
				// or gaps, floatPosition keeps its last row.
				int position = pointToPosition(getWidth() / 2, y);
				if (position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount()) {
					floatPosition = position;
				}
				updateFloatView();
				break;
			case MotionEvent.ACTION_UP:
				// More than half the width in either direction removes the row: a width of 1000
				// needs |x| of at least 501.
				stopDrag(Math.abs(floatLoc.x) > getWidth() / 2);
				break;
			case MotionEvent.ACTION_CANCEL:
				floatPosition = startPosition;
				stopDrag(false);
				break;
		}
		return true;
	}

	//松开：横向拖出则移除，否则放到当前行。
	private void stopDrag(boolean remove) {
		View row = getChildAt(startPosition - getFirstVisiblePosition());
		if (remove) {
			// The dragged row becomes the one getChildHeight collapses; dragState and floatView
			// are left in place for finishRemove.
			floatPosition = startPosition;
			endPosition = startPosition;
			slideRemove = true;
			slideVelocityX = 0;
			new SlideOutAnimation(this, 150).start();
			return;
		}
		removeFloatView();
		if (row != null) {
			row.setVisibility(View.VISIBLE);
		}
		dragState = 0;
		int headers = getHeaderViewsCount();
		if (floatPosition != startPosition && dropListener != null) {
			// The listener gets data indices, and only when the row moved: one header, start 3 and
			// float 5 give drop(2, 4).
			dropListener.drop(startPosition - headers, floatPosition - headers);
		}
		startPosition = -1;
		floatPosition = -1;
	}

	final void updateFloatView() {
		if (floatView != null) {
			onMove(floatLoc);
		}
		invalidate();
	}

	final void removeFloatView() {
		if (floatView != null) {
			onRemove(floatView);
			floatView = null;
		}
		invalidate();
	}

	//移除的行收起到 0，其余行保持原高。
	final int getChildHeight(int position, View child) {
		if (position == floatPosition) {
			return 0;
		}
		int height = heightCache.get(position);
		if (height == -1) {
			height = child.getHeight();
			heightCache.put(position, height);
		}
		return height;
	}

	//移除动画结束：恢复各行，通知移除监听。
	final void finishRemove() {
		int which = floatPosition - getHeaderViewsCount();
		removeFloatView();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			child.setLayoutParams(params);
			child.setVisibility(View.VISIBLE);
		}
		// Cleared together with every position so the next drag or removal measures its rows
		// afresh.
		heightCache.clear();
		dragState = 0;
		startPosition = -1;
		endPosition = -1;
		floatPosition = -1;
		if (removeListener != null) {
			// Called last, once the state is idle again, so the listener can itself start
			// removeItem.
			removeListener.remove(which);
		}
	}

	//浮动视图：该行的截图。
	@Override
	public View getViewAt(int position) {
		View row = getChildAt(position - getFirstVisiblePosition());
		// At least 1 pixel in each direction, since createBitmap rejects a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		ImageView view = new ImageView(getContext());
		view.setImageBitmap(bitmap);
		view.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
		view.layout(0, 0, row.getWidth(), row.getHeight());
		return view;
	}

	//浮动视图不超出列表上下边。
	@Override
	public void onMove(Point point) {
		// Clamps in place: with a list height of 800 and a float height of 100, y stays within
		// 0..700. This needs floatView set, which updateFloatView checks.
		point.y = Math.max(0, Math.min(point.y, getHeight() - floatView.getHeight()));
	}

	@Override
	public void onRemove(View view) {
		((ImageView) view).setImageDrawable(null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the children so the float sits on top; save and restore undo the translate.
		if (floatView != null) {
			canvas.save();
			canvas.translate(floatLoc.x, floatLoc.y);
			floatView.draw(canvas);
			canvas.restore();
		}
	}
}
