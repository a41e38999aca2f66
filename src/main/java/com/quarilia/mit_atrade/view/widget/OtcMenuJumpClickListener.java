/*
 * Click handler for a bottom-menu entry. It sets the global pattern type to 1 and starts the
 * block-trading activity chosen by the stored position. It then closes the menu's popup if it is
 * showing and finishes the current activity.
 */
package com.quarilia.mit_atrade.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;

/**
 * The reverse of OtcJumpClickListener: switches back to block trading (pattern 1) and opens its
 * page for the tab the menu was opened from.
 */
final class OtcMenuJumpClickListener implements android.view.View.OnClickListener {
    final BottomMenuLayout bottomMenuLayout;
    private final int position;

    OtcMenuJumpClickListener(BottomMenuLayout bottomMenuLayout, int position) {
        this.bottomMenuLayout = bottomMenuLayout;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before the new activity is started, so it is already in place when that
        // activity runs.
        ATradeApp.patternType = 1;
        Class target;
        // 1111 opens ActiyQuotation and 2222 opens ActiyOptional; any other value falls through to
        // ActiyTransaction.
        switch (position) {
		case 1111:
			target = ActiyQuotation.class;
			break;
		case 2222:
			target = ActiyOptional.class;
			break;
		default:
			target = ActiyTransaction.class;
			break;
		}
        Intent intent = new Intent(view.getContext(), target);
        // With CLEAR_TOP, an existing instance of the target in the task is brought forward and
        // the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        view.getContext().startActivity(intent);
        if(bottomMenuLayout.popupWindow != null && bottomMenuLayout.popupWindow.isShowing())
	   	 {
	   		 bottomMenuLayout.popupWindow.dismiss();
	   	 }
        ((Activity)view.getContext()).finish();
    }
}
