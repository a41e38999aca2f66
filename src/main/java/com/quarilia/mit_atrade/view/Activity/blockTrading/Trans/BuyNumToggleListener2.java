/*
 * Handles a tap on the buy-number column title by toggling selectedIndex on ActiyTransSell and
 * starting a ListSortTask for the "buyNum" key over holdingAdapter. The assure-funds and
 * sell-number title listeners read and write the same field, so the direction a tap picks depends
 * on the last tap on any of the three titles.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 可买标题点击函数
 * 类名 BuyNumToggleListener2
 * 隶属模块 交易模块
 * 功能说明：点击可买量将自动进行排序
 */
final class BuyNumToggleListener2 implements View.OnClickListener {
    final ActiyTransSell activity;

    BuyNumToggleListener2(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View titleButton) {
        ActiyTransSell.setNormalBackground(activity.selectedRowView);

        ListSortTask.hideViews(activity.arrowButtons);

        ProgressHolder progressHolder;
        // A value of 0 gives the up arrow and statusBusy and stores 1; any other value gives the
        // down arrow and statusIdle and stores 0.
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;
            activity.upButtonFirst.setImageResource(R.drawable.ic_arrow_up);
            activity.upButtonFirst.setVisibility(View.VISIBLE);

            activity.progressBar.setVisibility(View.VISIBLE);

            progressHolder = new ProgressHolder(
                    ProgressHolder.statusBusy, "buyNum", activity.holdingAdapter,
                    activity.progressBar);

            new ListSortTask().execute(progressHolder);

        } else {
            activity.selectedIndex = 0;
            activity.upButtonFirst.setVisibility(View.VISIBLE);
            activity.upButtonFirst.setImageResource(R.drawable.ic_arrow_down);

            activity.progressBar.setVisibility(View.VISIBLE);

            progressHolder = new ProgressHolder(
                    ProgressHolder.statusIdle, "buyNum", activity.holdingAdapter,
                    activity.progressBar);

            // The varargs execute receives this explicit one-element array exactly as it receives
            // the single argument in the other branch.
            new ListSortTask().execute(new ProgressHolder[]{progressHolder});
        }
    }
}
