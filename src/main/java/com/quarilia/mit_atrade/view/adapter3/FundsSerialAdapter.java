/*
 * Renders each list entry as a row of five text columns holding the first five strings of a
 * StringBundle. getView inflates the row layout only for a fresh view and sets each column's width
 * as a fraction of the adapter's width field. It caches the looked-up TextViews in a
 * FundsSerialHolder stored as the view's tag, so later calls only fetch the item and set text.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Entity.StringBundle;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

public final class FundsSerialAdapter extends AbstractListAdapter {
    public FundsSerialAdapter(Activity activity, ArrayList list) {
        super(activity, list);
    }

    @Override
    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        FundsSerialHolder holder;
        // Only a fresh view is inflated and sized; a recycled convertView already carries its
        // holder in its tag, so the lookups and width setup run once per view.
        if (convertView == null) {
            holder = new FundsSerialHolder();
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.today_pay_gain_funds_list_item, null);
            holder.serialNo = ((TextView) convertView
                    .findViewById(R.id.txtSerialNo));
            // The first three columns get width*2/5 and the last two width/5, with the
            // multiplication done before the integer division; with width 503, 1006/5 gives 201
            // and 503/5 gives 100. A height of -2 is WRAP_CONTENT.
            holder.serialNo
                    .setLayoutParams(new LinearLayout.LayoutParams(this.width
                            * 2 / 5, -2));
            holder.serialTime = ((TextView) convertView
                    .findViewById(R.id.txtSerialTime));
            holder.serialTime
                    .setLayoutParams(new LinearLayout.LayoutParams(this.width
                            * 2 / 5, -2));
            holder.serialType = ((TextView) convertView
                    .findViewById(R.id.txtSerialType));
            holder.serialType
                    .setLayoutParams(new LinearLayout.LayoutParams(this.width
                            * 2 / 5, -2));
            holder.serialMoney = ((TextView) convertView
                    .findViewById(R.id.txtSerialMoney));
            holder.serialMoney
                    .setLayoutParams(new LinearLayout.LayoutParams(this.width
                            / 5, -2));
            holder.serialState = ((TextView) convertView
                    .findViewById(R.id.txtSerialState));
            holder.serialState
                    .setLayoutParams(new LinearLayout.LayoutParams(this.width
                            / 5, -2));
            convertView.setTag(holder);
        } else {
            holder = (FundsSerialHolder) convertView.getTag();
        }
        StringBundle bundle = (StringBundle) getItem(position);
        // A null item sets no text, so a recycled view keeps whatever its previous row showed.
        if (null != bundle) {
            holder.serialNo.setText(bundle
                    .getFirst());
            holder.serialTime.setText(bundle
                    .getSecond());
            holder.serialType.setText(bundle
                    .getThird());
            TextView moneyView = holder.serialMoney;
            // Appending an empty string turns the fourth and fifth values into Strings before
            // setText.
            String moneyText = bundle.getFourth() + "";
            moneyView.setText(moneyText);
            TextView stateView = holder.serialState;
            String stateText = bundle.getFifth() + "";
            stateView.setText(stateText);
        }
        return convertView;
    }
}
