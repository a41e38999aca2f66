/*
 * On the first click, lazily creates the activity's Handler and RemoveSelectedRunnable. It then
 * posts the runnable only when selectedSet has entries, so the runnable runs after this click
 * returns.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Handler;
import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final IGoodsActiyEditOptional activity;

    RefreshClickListener(IGoodsActiyEditOptional goodsactiyeditoptional) {
        activity = goodsactiyeditoptional;
    }

    public final void onClick(View view) {
        if(activity.handler == null) {
            activity.handler = new Handler();
            activity.runnable = new RemoveSelectedRunnable(this);
        }
        if(!activity.selectedSet.isEmpty())
            activity.handler.post(activity.runnable);
    }
}
