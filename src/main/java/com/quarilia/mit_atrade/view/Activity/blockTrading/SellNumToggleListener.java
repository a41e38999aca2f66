/*
 * Toggles the sort of the deal list on its "sellNum" column. A click clears the highlighted row,
 * hides all header arrows and shows this column's arrow, then flips activity.index and starts a
 * ListSortTask with a ProgressHolder holding the key, the deal adapter and the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class SellNumToggleListener implements View.OnClickListener {
    final ActiyTransaction activity;

    SellNumToggleListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        ActiyTransaction.resetItemBackground(activity.selectedItemView);

        ListSortTask.hideViews(activity.listUpButtons);

        // activity.index is also flipped by the other column toggles, so the direction depends on
        // the previous click on any column: 0 gives statusBusy with an up arrow, and any other
        // value gives statusIdle with a down arrow.
        if (activity.index == 0) {
            activity.index = 1;
            activity.upButton12.setVisibility(View.VISIBLE);
            activity.upButton12.setImageResource(R.drawable.ic_arrow_up);

            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusBusy,
                    "sellNum", activity.dealAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        } else {
            activity.index = 0;
            activity.upButton12.setVisibility(View.VISIBLE);
            activity.upButton12.setImageResource(R.drawable.ic_arrow_down);

            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusIdle,
                    "sellNum", activity.dealAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        }
    }
}
