// Stand-in for the obfuscated support-v4 library (android.support.v4.view.aa, the PagerAdapter),
// which cannot be had here: only the members the app calls.
package android.support.v4.view;

import android.view.View;

/**
 * Supplies the pages of a ViewPager: a() is the page count, a(View,int) creates the page at a
 * position inside the pager, a(View,Object) tells whether a view is that page's object and
 * b(View,int) destroys a page.
 */
public abstract class aa {

	public abstract int a();

	public abstract Object a(View container, int position);

	public abstract boolean a(View view, Object object);

	public void b(View container, int position) {
	}
}
