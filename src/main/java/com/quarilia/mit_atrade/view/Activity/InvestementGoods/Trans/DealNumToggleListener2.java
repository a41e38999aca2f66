/*
 * Sorts the revoke list by the "dealNum" key and toggles the direction through the activity's
 * shared `state` flag, the same field AssureFundsToggleListener2 flips. Each click hides all arrow
 * buttons, sets the first arrow up (state 0 to 1, statusBusy) or down (state 1 to 0, statusIdle),
 * and shows the progress bar. It then starts a ListSortTask with a ProgressHolder carrying the
 * adapter and the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;

final class DealNumToggleListener2 implements View.OnClickListener {
    final IGoodsActiyTransRevoke revokeActivity;

    DealNumToggleListener2(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Hiding every arrow first means only `upButtonFirst` shows afterwards, even if the other
        // column was sorted last.
        ListSortTask.hideViews(this.revokeActivity.upButtons);
        if (this.revokeActivity.state == 0) {
            this.revokeActivity.state = 1;
            this.revokeActivity.upButtonFirst.setImageResource(R.drawable.ic_arrow_up);
            this.revokeActivity.upButtonFirst.setVisibility(0);
            this.revokeActivity.progressBar.setVisibility(0);
            ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusBusy, "dealNum", this.revokeActivity.adapter, this.revokeActivity.progressBar);
            ListSortTask listSortTask = new ListSortTask();
            listSortTask.execute(new ProgressHolder[]{progressHolder});
            return;
        }
        this.revokeActivity.state = 0;
        // Visibility is set before the image here, the reverse of the branch above. Both end in
        // the same visible state.
        this.revokeActivity.upButtonFirst.setVisibility(0);
        this.revokeActivity.upButtonFirst.setImageResource(R.drawable.ic_arrow_down);
        this.revokeActivity.progressBar.setVisibility(0);
        ProgressHolder progressHolder = new ProgressHolder(ProgressHolder.statusIdle, "dealNum", this.revokeActivity.adapter, this.revokeActivity.progressBar);
        ListSortTask listSortTask = new ListSortTask();
        listSortTask.execute(new ProgressHolder[]{progressHolder});
    }
}
