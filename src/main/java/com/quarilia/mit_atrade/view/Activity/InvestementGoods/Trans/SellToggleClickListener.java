/*
 * Toggles sorting of the bottom list by the "sellNum" key on each click. It clears the previous
 * row highlight and hides all sort arrows. It then shows the second arrow pointing up or down,
 * shows the progress bar and starts a ListSortTask with a ProgressHolder that carries the adapter
 * and progress bar. The buy toggle reads and writes the same selectedIndex on the activity, so a
 * sell click continues from whatever state the last buy click left.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class SellToggleClickListener implements View.OnClickListener {
    final IGoodsActiyTransBuy activity;
    SellToggleClickListener(IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v){
        IGoodsActiyTransBuy.resetItemBackground(activity.lastSelectedView);
        ListSortTask.hideViews(activity.arrowViews);
        // At selectedIndex 0 the sort uses statusBusy with an up arrow and sets the index to 1.
        // Any other value uses statusIdle with a down arrow and resets it to 0.
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;
            activity.secondArrow.setVisibility(View.VISIBLE);
            activity.secondArrow.setImageResource(R.drawable.ic_arrow_up);
            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusBusy, "sellNum", activity.bottomAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        } else {
            activity.selectedIndex = 0;
            activity.secondArrow.setVisibility(View.VISIBLE);
            activity.secondArrow.setImageResource(R.drawable.ic_arrow_down);
            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusIdle, "sellNum", activity.bottomAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        }
    }
}
