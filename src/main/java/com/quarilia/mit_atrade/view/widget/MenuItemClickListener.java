/*
 * Routes a bottom-menu tap by comparing the button's label with the quotation, optional and
 * transaction string resources, which map to positions 1111, 2222 and 3333.
 * SinglePatternConfig.isSinglePattern decides which path runs. Single mode uses the static jump,
 * which finishes the current page; multi mode uses the instance method, which may show a popup
 * instead. A label matching none of the three strings does nothing.
 */
package com.quarilia.mit_atrade.view.widget;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;

final class MenuItemClickListener implements android.view.View.OnClickListener {
    final BottomMenuLayout bottomMenuLayout;
    private final String label;

    MenuItemClickListener(BottomMenuLayout bottomMenuLayout, String label) {
        this.bottomMenuLayout = bottomMenuLayout;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        // The comparison is exact against the string resolved for the current configuration, so
        // labels must come from the same resources.
        if(label.equals(bottomMenuLayout.getResources().getString(R.string.quotation)))
    	 {
    		 if (SinglePatternConfig.isSinglePattern())
             {
                 // The view's context is passed on and cast to Activity there, so the bar must
                 // live in an Activity.
                 BottomMenuLayout.startSinglePatternPage(view.getContext(), 1111);
             }
             else{
             Log.e("WigBotMenuLayout", "000多交易模式===即期下=============>");
             bottomMenuLayout.startMultiPatternPage(view.getContext(), 1111);
         }
    	 }
        else  if(label.equals(bottomMenuLayout.getResources().getString(R.string.optional)))
        {
            new Intent();
            if (SinglePatternConfig.isSinglePattern())
            {
                BottomMenuLayout.startSinglePatternPage(view.getContext(), 2222);
            }
          else{
              bottomMenuLayout.startMultiPatternPage(view.getContext(), 2222);
          }
          }
        else  if(label.equals(bottomMenuLayout.getResources().getString(R.string.transaction)))
        {
        	 if (SinglePatternConfig.isSinglePattern())
             {
                 BottomMenuLayout.startSinglePatternPage(view.getContext(), 3333);
             }
             else{
             bottomMenuLayout.startMultiPatternPage(view.getContext(), 3333);
         }
        }
    }
}
