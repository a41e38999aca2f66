/*
 * Toggles the pending-order list between two orderings by deal volume. It shows the matching arrow
 * and runs ListSortTask on the adapter in the background with the progress bar visible. The
 * pageIndex flag is shared with the margin sort, so a click here flips whichever state that
 * listener left.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

/**
 * 成交量排序监听
 */
final class ToggleDealNumListener implements View.OnClickListener {

  private final ActiyTransRevoke activity;

  ToggleDealNumListener(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Clears every column's arrow first, so only this column shows one afterwards.
    ListSortTask.hideViews(activity.upButtons);
    // From state 0 it shows an up arrow and sorts with statusBusy. From state 1 it shows a down
    // arrow and sorts with statusIdle.
    if (activity.pageIndex == 0) {
      activity.pageIndex = 1;
      activity.upButton1.setImageResource(R.drawable.ic_arrow_up);
      activity.upButton1.setVisibility(View.VISIBLE);
      activity.progressBar.setVisibility(View.VISIBLE);
      ProgressHolder holder = new ProgressHolder(
          ProgressHolder.statusBusy, "dealNum",
          activity.revokeAdapter, activity.progressBar);
      new ListSortTask().execute(holder);
    } else {
      activity.pageIndex = 0;
      activity.upButton1.setVisibility(View.VISIBLE);
      activity.upButton1.setImageResource(R.drawable.ic_arrow_down);
      activity.progressBar.setVisibility(View.VISIBLE);
      ProgressHolder holder = new ProgressHolder(
          ProgressHolder.statusIdle, "dealNum",
          activity.revokeAdapter, activity.progressBar);
      new ListSortTask().execute(holder);
    }
  }
}
