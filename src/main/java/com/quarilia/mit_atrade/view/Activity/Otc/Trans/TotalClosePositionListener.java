/*
 * Handles the close-position buttons on a row of the summary list by opening a close screen for
 * that row's OtcDetail. The market button id selects OtcActiyTransMarketCP, and every other view
 * id selects OtcActiyTransSpecialCP; the entry is passed in the "OtcEntyProduct" extra.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.SlideExpandable.OnSlideItemClickListener;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

final class TotalClosePositionListener implements OnSlideItemClickListener {

    final OtcActiyTransOwn activity;

    TotalClosePositionListener(OtcActiyTransOwn activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(View v, int position) {
        String mode;
        if (v.getId() == R.id.btnMarketClosePosition) {
            mode = "M";
        } else {
            mode = "S";
        }
        // position indexes summaryList directly; unlike holdList, that list is never trimmed, so
        // it holds every loaded summary row.
        OtcDetail entyProduct = activity.summaryList.get(position);
        Intent intent = new Intent();
        if (mode.equals("M")) {
            intent.setClass(activity, OtcActiyTransMarketCP.class);
        } else {
            intent.setClass(activity, OtcActiyTransSpecialCP.class);
        }
        intent.putExtra("OtcEntyProduct", entyProduct);
        activity.startActivity(intent);
    }

}
