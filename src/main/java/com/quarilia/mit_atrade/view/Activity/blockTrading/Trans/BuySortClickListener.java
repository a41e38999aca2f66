/*
 * Sorts the activity's total list by the "buyNum" key when that column header is clicked. It flips
 * a sort flag shared with the other column listeners, and that flag picks the arrow image and the
 * status placed in a ProgressHolder. The holder, with the total adapter and progress view, goes to
 * a new ListSortTask.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class BuySortClickListener implements View.OnClickListener {
    final ActiyTransDeal activity;

    BuySortClickListener(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onClick(View v) {
        activity.totalMoreButton = activity.totalBuyNumButton;

        ListSortTask.hideViews(activity.upButtons);

        // sortState is shared with the other column listeners. If another column left it at 1,
        // this click takes the else branch: the flag becomes 0, the arrow points down and
        // statusIdle is sent.
        if (activity.sortState == 0) {
            activity.sortState = 1;
            activity.upButton21.setImageResource(R.drawable.ic_arrow_up);
            activity.upButton21.setVisibility(View.VISIBLE);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusBusy, "buyNum", activity.totalAdapter,
                    activity.totalProgress);
            new ListSortTask().execute(holder);
        } else {
            activity.sortState = 0;

            activity.upButton21.setImageResource(R.drawable.ic_arrow_down);
            activity.upButton21.setVisibility(View.VISIBLE);

            ProgressHolder holder = new ProgressHolder(
                    ProgressHolder.statusIdle, "buyNum", activity.totalAdapter,
                    activity.totalProgress);
            new ListSortTask().execute(holder);
        }
    }
}
