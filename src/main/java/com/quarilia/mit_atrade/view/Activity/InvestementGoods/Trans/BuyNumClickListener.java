/*
 * Reverses the list's sort direction on the buyNum column when its header is clicked. It flips the
 * activity's shared upIndex between 0 and 1 and hands the column key, list adapter and progress
 * bar to a new ListSortTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class BuyNumClickListener implements View.OnClickListener {
	
	final IGoodsActiyTransSell activity;
    
    BuyNumClickListener(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
    @Override
	public final void onClick(View view) {
		
		// Clears the previous header highlight and hides every arrow first, so only this column's
		// arrow is visible afterwards.
		IGoodsActiyTransSell.resetBackground(activity.selectedUpView);
		ListSortTask.hideViews(activity.upButtons);

		// Toggle the sort direction of the "buyNum" column
		if (activity.upIndex == 0) {
			// SellNumClickListener also flips upIndex, so the direction chosen here depends on the
			// last click on either column.
			activity.upIndex = 1;
			activity.upButton11.setImageResource(R.drawable.ic_arrow_up);
			activity.upButton11.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			
			ProgressHolder pg = new ProgressHolder(ProgressHolder.statusBusy, 
					"buyNum", activity.wareListAdapter, activity.progressBar);
			new ListSortTask().execute(pg);
		} else {
			activity.upIndex = 0;
			activity.upButton11.setVisibility(View.VISIBLE);
			activity.upButton11.setImageResource(R.drawable.ic_arrow_down);
			activity.progressBar.setVisibility(View.VISIBLE);
			
			ProgressHolder pg = new ProgressHolder(ProgressHolder.statusIdle, 
					"buyNum", activity.wareListAdapter, activity.progressBar);
			new ListSortTask().execute(pg);
		}
	}
}
