/*
 * Click handler for a popup row that closes the BottomMenuLayout's current popupWindow. The null
 * and isShowing checks make a tap harmless when no popup is open.
 */
package com.quarilia.mit_atrade.view.widget;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final BottomMenuLayout bottomMenuLayout;

    DismissClickListener(BottomMenuLayout bottomMenuLayout) {
        this.bottomMenuLayout = bottomMenuLayout;
    }

    @Override
    public final void onClick(View view) {
        if(bottomMenuLayout.popupWindow != null && bottomMenuLayout.popupWindow.isShowing())
	   	 {
	   		 bottomMenuLayout.popupWindow.dismiss();
	   	 }
    }
}
