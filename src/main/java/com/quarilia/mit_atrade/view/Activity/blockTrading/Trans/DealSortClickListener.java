/*
 * Sorts the deal list by the "dealNum" key when the deal price header is clicked. It toggles the
 * sortState flag shared with the other column listeners, shows upButton11 as an up or down arrow
 * to match, and hands a ProgressHolder with that status, key, deal adapter and deal progress view
 * to a new ListSortTask.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class DealSortClickListener implements View.OnClickListener {
    final ActiyTransDeal activity;

    DealSortClickListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onClick(View v) {
        activity.totalMoreButton = activity.dealPriceButton;

        ListSortTask.hideViews(activity.upButtons);

        // Worked case starting from 0: the first click sets 1, shows an up arrow and sends
        // statusBusy. A second click sets 0, shows a down arrow and sends statusIdle.
        if (activity.sortState == 0) {
            activity.sortState = 1;
            activity.upButton11.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton11.setVisibility(View.VISIBLE);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusBusy, "dealNum", activity.dealAdapter,
                    activity.dealProgress);
            new ListSortTask().execute(holder);
        } else {
            activity.sortState = 0;
            activity.upButton11.setVisibility(View.VISIBLE);
            activity.upButton11.setImageResource(R.drawable.ic_arrow_down);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusIdle, "dealNum", activity.dealAdapter,
                    activity.dealProgress);
            new ListSortTask().execute(holder);
        }
    }
}
