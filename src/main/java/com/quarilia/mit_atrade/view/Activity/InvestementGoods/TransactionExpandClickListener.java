/*
 * Click handler that flips the "buyNum" ordering of the transaction screen's bottom list. It
 * clears the highlighted row, hides every sort arrow, toggles selectedIndex, shows one arrow and
 * the progress bar, and starts a ListSortTask. That task receives a ProgressHolder carrying a
 * status, the "buyNum" key, the bottom adapter and the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class TransactionExpandClickListener
  implements View.OnClickListener
{
  final IGoodsActiyTransaction transaction;

  TransactionExpandClickListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onClick(View v)
  {
    // The old highlight and every arrow are cleared first, so only upButton11 shows an arrow
    // afterwards.
    IGoodsActiyTransaction.clearHighlight(this.transaction.selectedView);
    ListSortTask.hideViews(this.transaction.upButtons);

    // toggle the sort order of the list by "buyNum"
    if (this.transaction.selectedIndex == 0)
    {
      // 0 becomes 1 with an up arrow and statusBusy; any other value becomes 0 with a down arrow
      // and statusIdle.
      this.transaction.selectedIndex = 1;
      this.transaction.upButton11.setImageResource(R.drawable.ic_arrow_up);
      this.transaction.upButton11.setVisibility(View.VISIBLE);

      this.transaction.progressBar.setVisibility(View.VISIBLE);
      ProgressHolder holder = 
        new ProgressHolder(ProgressHolder.statusBusy, "buyNum", 
        this.transaction.bottomAdapter, 
        this.transaction.progressBar);

      // A new task is created per click because an AsyncTask instance can execute only once.
      new ListSortTask().execute(new ProgressHolder[] { holder });
    }else {
      this.transaction.selectedIndex = 0;
      this.transaction.upButton11.setVisibility(View.VISIBLE);
      this.transaction.upButton11.setImageResource(R.drawable.ic_arrow_down);

      this.transaction.progressBar.setVisibility(View.VISIBLE);
      ProgressHolder holder = 
        new ProgressHolder(ProgressHolder.statusIdle, "buyNum", 
        this.transaction.bottomAdapter, 
        this.transaction.progressBar);

      new ListSortTask().execute(new ProgressHolder[] { holder });
    }
  }
}
