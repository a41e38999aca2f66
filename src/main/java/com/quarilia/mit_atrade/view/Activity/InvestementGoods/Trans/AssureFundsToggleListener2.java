/*
 * Sorts the revoke list by the "assureFunds" key and flips the direction on each click of its
 * header. The activity's `state` flag switches between 0 and 1 on each click. `state` is the same
 * field that DealNumToggleListener2 uses, so the two columns share one direction flag. Each click
 * hides all arrow buttons, shows this column's arrow pointing up or down, and shows the progress
 * bar. It then passes a ProgressHolder, which carries the adapter and the progress bar, to a new
 * ListSortTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class AssureFundsToggleListener2 implements View.OnClickListener {
    final IGoodsActiyTransRevoke revokeActivity;

    AssureFundsToggleListener2(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // All arrows are hidden first, so after the click only the second arrow, set just below,
        // is visible.
        ListSortTask.hideViews(this.revokeActivity.upButtons);
        // `state` is shared with the dealNum toggle. A click here right after sorting that column
        // continues from whatever state that click left.
        if (this.revokeActivity.state == 0) {
            this.revokeActivity.state = 1;
            this.revokeActivity.upButtonSecond.setImageResource(R.drawable.ic_arrow_up);
            this.revokeActivity.upButtonSecond.setVisibility(0);
            this.revokeActivity.progressBar.setVisibility(0);
            // In this branch statusBusy goes with the up arrow. In the other branch statusIdle
            // goes with the down arrow. The same "assureFunds" key is used in both.
            ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusBusy, "assureFunds", this.revokeActivity.adapter, this.revokeActivity.progressBar);
            ListSortTask listSortTask = new ListSortTask();
            listSortTask.execute(new ProgressHolder[]{progressHolder});
            return;
        }
        this.revokeActivity.state = 0;
        this.revokeActivity.upButtonSecond.setImageResource(R.drawable.ic_arrow_down);
        this.revokeActivity.upButtonSecond.setVisibility(0);
        this.revokeActivity.progressBar.setVisibility(0);
        ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusIdle, "assureFunds", this.revokeActivity.adapter, this.revokeActivity.progressBar);
        ListSortTask listSortTask = new ListSortTask();
        listSortTask.execute(new ProgressHolder[]{progressHolder});
    }
}
