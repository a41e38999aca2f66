/*
 * Copies the price from a clicked row of the sell quote list into the price field, unless price
 * editing is off or the row shows the "--" placeholder.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final ActiyTransaction activity;

    PriceItemClickListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        HashMap<?, ?> item = (HashMap<?, ?>) activity.sellFiveSpeedAdapter.getItem(arg2);
        if (!activity.priceEditable)
            return;
        // Setting the text fires PriceTextWatcher, which range-checks the value only while the
        // field lacks focus.
        if (!item.get("price").toString().trim().equals("--"))
            activity.priceEdit.setText(item.get("price").toString());
    }
}
