package com.quarilia.mit_atrade.view.Activity.Otc;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Test shadow: Robolectric's TabHost tells its listener again when the tab already shown is
 * selected; the platform's setCurrentTab returns at once then, which the trade desk's tab and
 * pager, each keeping the other in step, rely on.
 */
@Implements(TabHost.class)
public class ShadowTabHostSameTab extends ShadowTabHost {

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		if (index != getCurrentTab()) {
			super.setCurrentTab(index);
		}
	}
}
