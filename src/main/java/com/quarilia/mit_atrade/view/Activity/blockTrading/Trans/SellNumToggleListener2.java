/*
 * Handles a tap on the sell-number column title by toggling the selectedIndex field it shares with
 * the assure-funds and buy-number title listeners. It shows the matching arrow on upButtonSecond
 * and runs a ListSortTask with the "sellNum" key over holdingAdapter.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 可卖标题点击函数
 * 类名 SellNumToggleListener2
 * 隶属模块 交易模块
 * 功能说明：点击可卖量将自动进行排序
 */
final class SellNumToggleListener2 implements View.OnClickListener {
    final ActiyTransSell activity;

    SellNumToggleListener2(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View titleButton) {
        // The highlighted row is reset to its normal background, and the arrow buttons are passed
        // to hideViews, before this column's arrow is made visible.
        ActiyTransSell.setNormalBackground(activity.selectedRowView);

        ListSortTask.hideViews(activity.arrowButtons);

        ProgressHolder progressHolder;
        // A value of 0 selects the up arrow with statusBusy and stores 1; any other value selects
        // the down arrow with statusIdle and stores 0.
        if (activity.selectedIndex == 0) {
            activity.selectedIndex = 1;

            activity.upButtonSecond.setVisibility(View.VISIBLE);
            activity.upButtonSecond.setImageResource(R.drawable.ic_arrow_up);

            activity.progressBar.setVisibility(View.VISIBLE);

            progressHolder = new ProgressHolder(
                    ProgressHolder.statusBusy, "sellNum", activity.holdingAdapter, activity.progressBar);

            new ListSortTask().execute(progressHolder);

        } else {
            activity.selectedIndex = 0;

            activity.upButtonSecond.setVisibility(View.VISIBLE);
            activity.upButtonSecond.setImageResource(R.drawable.ic_arrow_down);

            activity.progressBar.setVisibility(View.VISIBLE);

            progressHolder = new ProgressHolder(
                    ProgressHolder.statusIdle, "sellNum", activity.holdingAdapter, activity.progressBar);

            new ListSortTask().execute(new ProgressHolder[]{progressHolder});
        }
    }
}
