/*
 * Handles the second row of the popup built by showQueryMenu. It switches the app to pattern type
 * 3 and opens the OTC page matching the position that opened the popup. It then closes the popup
 * and finishes the current activity.
 */
package com.quarilia.mit_atrade.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyOptional;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;

final class OtcJumpClickListener implements android.view.View.OnClickListener {
    final BottomMenuLayout bottomMenuLayout;
    private final int position;

    OtcJumpClickListener(BottomMenuLayout bottomMenuLayout, int position) {
        this.bottomMenuLayout = bottomMenuLayout;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The pattern type is set before launching, so later startMultiPatternPage calls on the
        // OTC pages take the pattern-3 branch.
        ATradeApp.patternType = 3;
        // 1111 opens the quotation page, 2222 the optional page and any other value (3333) the
        // transaction page, each with CLEAR_TOP.
        switch (position) {
		case 1111:
			Intent intent=new Intent(view.getContext(),OtcActiyQuotation.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view.getContext().startActivity(intent);
			break;
		case 2222:
			Intent intent1=new Intent(view.getContext(),OtcActiyOptional.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view.getContext().startActivity(intent1);
			
			break;
		default:
			Intent intent2=new Intent(view.getContext(),OtcActiyTransaction.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			view.getContext().startActivity(intent2);
			break;
		}
        // The popup is closed before the activity finishes so it does not outlive it. The clicked
        // view's context is then cast to Activity, which holds because showQueryMenu inflates from
        // its caller's Activity context.
        if(bottomMenuLayout.popupWindow != null && bottomMenuLayout.popupWindow.isShowing())
	   	 {
	   		 bottomMenuLayout.popupWindow.dismiss();
	   	 }
        ((Activity)view.getContext()).finish();
        
    }
}
