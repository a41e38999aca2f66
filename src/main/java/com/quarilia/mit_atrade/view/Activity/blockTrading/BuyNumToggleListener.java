/*
 * Toggles the sort of the deal list on its "buyNum" column. Each click clears the highlighted row,
 * hides the header arrows before showing this column's own arrow, flips activity.index and starts
 * a ListSortTask with a ProgressHolder carrying the key, the deal adapter and the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class BuyNumToggleListener implements View.OnClickListener {
    final ActiyTransaction activity;

    BuyNumToggleListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        ActiyTransaction.resetItemBackground(activity.selectedItemView);

        // 隐藏排序头图标
        ListSortTask.hideViews(activity.listUpButtons);

        // This is the same activity.index that the other column toggles flip, so a click here can
        // go either way depending on earlier clicks elsewhere: index 0 becomes 1 with statusBusy
        // and an up arrow.
        if (activity.index == 0) {
            activity.index = 1;
            activity.upButton11.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton11.setVisibility(View.VISIBLE);

            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusBusy,
                    "buyNum", activity.dealAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        } else {
            // Any nonzero index goes back to 0 with statusIdle and a down arrow.
            activity.index = 0;
            activity.upButton11.setVisibility(View.VISIBLE);
            activity.upButton11.setImageResource(R.drawable.ic_arrow_down);

            activity.progressBar.setVisibility(View.VISIBLE);
            ProgressHolder holder = new ProgressHolder(ProgressHolder.statusIdle,
                    "buyNum", activity.dealAdapter, activity.progressBar);
            new ListSortTask().execute(holder);
        }
    }
}
