/*
 * Renders tick detail rows of time, price and number from TextTriple items, coloring each price
 * against a base price held in the adapter. The constructor sets the base price, and any of three
 * setters can replace it later; each setter parses a string. Rows are reused through a
 * TimesharingKlineHolder kept in the row's tag, and their sizing is chosen by screen orientation
 * when they are first inflated.
 */
package com.quarilia.mit_atrade.view.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.TextTriple;

import java.util.ArrayList;

public final class TimesharingKlineAdapter extends AbstractListAdapter {

    /**
     * Compared with each row's price in getView, so a change affects rows only as they are next
     * bound.
     */
    private double basePrice; // 基准价

    /**
     * basePrice is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public TimesharingKlineAdapter(Activity activity, ArrayList<?> sourceList, Double basePrice) {
        super(activity, sourceList);
        this.basePrice = basePrice;
    }

    /**
     * 动态改变基准价
     *
     * @param basePrice
     */
    public final void setBasePrice(String basePrice) {
        this.basePrice = NumberUtil.toDouble(basePrice);
    }

    /**
     * Both this setter and setSettlePrice forward to setBasePrice, so calling either one replaces
     * the single base price.
     */
    public final void setSetPrice(String basePrice) { setBasePrice(basePrice); }

    public final void setSettlePrice(String basePrice) { setBasePrice(basePrice); }

    @Override
    public final View getView(final int position, View convertView, ViewGroup viewGroup) {
        // 初始化listview的每个子item组件
        TimesharingKlineHolder holder;
        // Minimum height and the number column are set only when a row is inflated. Landscape uses
        // one height dimension and other orientations use another, and pattern type 3 hides the
        // number column for the life of that row.
        if (convertView == null) {
            holder = new TimesharingKlineHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.timesharingkline_tab2_item, null);
            holder.time = (TextView) convertView.findViewById(R.id.txtvKDetailTime);
            holder.price = (TextView) convertView.findViewById(R.id.txtvKDetailPri);
            holder.num = (TextView) convertView.findViewById(R.id.txtvKDetailNum);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                holder.time.setMinimumHeight((int) activity.getResources().getDimension(R.dimen.mxhtemheight));
            } else {
                holder.time.setMinimumHeight((int) activity.getResources().getDimension(R.dimen.mxitemheight));
            }
            if (3 == ATradeApp.patternType) {
                holder.num.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (TimesharingKlineHolder) convertView.getTag();
        }
        // 给每个子item组件设置值
        final TextTriple item = (TextTriple) items.get(position);
        if (item != null) {
            // Prices above the base are red and prices below it are green; equal or non-numeric
            // prices use colorWhite2. With a base of 100.0, "101" is red, "99.5" is green and
            // "100" is white.
            if (NumberUtil.isNumeric(item.getSecond())) {
                double price = NumberUtil.toDouble(item.getSecond());
                if (price > basePrice) {
                    holder.price.setTextColor(CommonUtil.colorRed);
                } else if (price != basePrice) {
                    holder.price.setTextColor(CommonUtil.colorGreen);
                } else {
                    holder.price.setTextColor(CommonUtil.colorWhite2);
                }
            } else {
                holder.price.setTextColor(CommonUtil.colorWhite2);
            }
            // A numeric price of zero counts as an empty tick, so all three cells show dashes
            // instead of the item's text.
            if (NumberUtil.isNumeric(item.getSecond())
                    && Double.valueOf(item.getSecond()).doubleValue() == 0.0) {
                holder.time.setText("--:--:--");
                holder.price.setText("--");
                holder.num.setText("--");
            } else {
                holder.time.setText(item.getFirst());
                holder.price.setText(item.getSecond());
                holder.num.setText(item.getThird());
            }
        }

        return convertView;
    }
}
