// Stand-in for the support-v4 library's android.support.v4.view.ViewPager, which cannot be had
// here: a working pager that shows one page view at a time and reports page
// changes, with only the members the app calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the current page only: setAdapter shows the adapter's first page, setOnPageChangeListener
 * sets the page listener and setCurrentItem switches to another page, destroying the old one through the adapter
 * and telling the listener when the position changes.
 */
public class ViewPager extends FrameLayout {

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current = -1;
	private Object currentPage;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null && currentPage != null) {
			this.adapter.destroyItem(this, current);
		}
		this.adapter = adapter;
		current = -1;
		currentPage = null;
		if (adapter != null && adapter.getCount() > 0) {
			show(0);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
			return;
		}
		show(item);
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}

	private void show(int item) {
		if (currentPage != null) {
			adapter.destroyItem(this, current);
		}
		current = item;
		currentPage = adapter.instantiateItem(this, item);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(adapter.isViewFromObject(child, currentPage) ? View.VISIBLE : View.GONE);
		}
	}

	/** Told the new position when the ViewPager's current page changes. */
	public interface OnPageChangeListener {

		void onPageSelected(int position);
	}
}
