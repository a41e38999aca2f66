// Stand-in for the obfuscated support-v4 library (android.support.v4.view.bh, the
// OnPageChangeListener), which cannot be had here: only the member the app implements.
package android.support.v4.view;

/** Told the new position when the ViewPager's current page changes. */
public interface bh {

	void a(int position);
}
