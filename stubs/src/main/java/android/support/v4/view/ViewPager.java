// Stand-in for the obfuscated support-v4 library (android.support.v4.view.ViewPager), which
// cannot be had here: a working pager that shows one page view at a time and reports page
// changes, with only the members the app calls.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the current page only: a(aa) sets the adapter and shows its first page, a(bh) sets the
 * page listener and a(int) switches to another page, destroying the old one through the adapter
 * and telling the listener when the position changes.
 */
public class ViewPager extends FrameLayout {

	private aa adapter;
	private bh listener;
	private int current = -1;
	private Object currentPage;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** setAdapter */
	public void a(aa adapter) {
		if (this.adapter != null && currentPage != null) {
			this.adapter.b(this, current);
		}
		this.adapter = adapter;
		current = -1;
		currentPage = null;
		if (adapter != null && adapter.a() > 0) {
			show(0);
		}
	}

	/** setOnPageChangeListener */
	public void a(bh listener) {
		this.listener = listener;
	}

	/** setCurrentItem */
	public void a(int item) {
		if (adapter == null || item < 0 || item >= adapter.a() || item == current) {
			return;
		}
		show(item);
		if (listener != null) {
			listener.a(item);
		}
	}

	private void show(int item) {
		if (currentPage != null) {
			adapter.b(this, current);
		}
		current = item;
		currentPage = adapter.a(this, item);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(adapter.a(child, currentPage) ? View.VISIBLE : View.GONE);
		}
	}
}
