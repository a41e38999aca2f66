// Stand-in for the support-v4 library's android.support.v4.view.PagerAdapter, which cannot be
// had here: only the members the app calls.
package android.support.v4.view;

import android.view.View;

/**
 * Supplies the pages of a ViewPager: getCount() is the page count, instantiateItem creates the
 * page at a position inside the pager, isViewFromObject tells whether a view is that page's
 * object and destroyItem destroys a page.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	public abstract Object instantiateItem(View container, int position);

	public abstract boolean isViewFromObject(View view, Object object);

	public void destroyItem(View container, int position) {
	}
}
