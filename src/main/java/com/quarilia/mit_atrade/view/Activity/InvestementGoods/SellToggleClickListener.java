/*
 * Toggles the sort of bottomAdapter by sellNum on each click. It resets the selected item's
 * background and hides every view in upButtons. It then shows upButton12 with an arrow for the new
 * direction, shows the progress bar and runs a ListSortTask with a ProgressHolder.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class SellToggleClickListener implements View.OnClickListener {
    final IGoodsActiyTransaction activity;

    SellToggleClickListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void onClick(View view) {
        activity.resetItemBackground(activity.selectedView);
        ListSortTask.hideViews(activity.upButtons);
        // Toggles the sort direction of the "sellNum" column
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;
            activity.upButton12.setVisibility(View.VISIBLE);
            activity.upButton12.setImageResource(R.drawable.ic_arrow_up);
            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder progressholder = new ProgressHolder(ProgressHolder.statusBusy, "sellNum", activity.bottomAdapter, activity.progressBar);
            (new ListSortTask()).execute(new ProgressHolder[] {
                progressholder
            });
            return;
        } else {
            activity.selectedIndex = 0;
            activity.upButton12.setVisibility(View.VISIBLE);
            activity.upButton12.setImageResource(R.drawable.ic_arrow_down);
            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder progressholder1 = new ProgressHolder(ProgressHolder.statusIdle, "sellNum", activity.bottomAdapter, activity.progressBar);
            (new ListSortTask()).execute(new ProgressHolder[] {
                progressholder1
            });
            return;
        }
    }
}
