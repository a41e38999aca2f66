/*
 * Fills position rows with OtcDetail items: name, buy or sell side, quantity, price and a floating
 * profit figure coloured by sign. getView reuses a convertView and the OtcMarketViewHolder in its
 * tag, or inflates the row layout and builds a new holder, then writes the item's values into the
 * held text views. Name and side are written only when their values are non-null; the other three
 * fields are written for every non-null item.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

/**
 * 
 * 描述：场外交易持仓列表适配器
 */
public final class OtcMarketListAdapter extends AbstractListAdapter
{
    /**
     * 列表项布局参数
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public OtcMarketListAdapter(Activity paramActivity,
        ArrayList paramArrayList)
    {
        super(paramActivity, paramArrayList);
        // Width is a quarter of the base class width after super, by integer division, e.g. 1080
        // gives 270, and leftMargin adds 10 pixels.
        itemLayoutParams = new LinearLayout.LayoutParams(this.width / 4,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.leftMargin = 10;
    }

    /**
     * 描述：重写基类方法
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        OtcMarketViewHolder viewHolder = null;
        View layout = convertView;

        if (layout == null)
        {
            viewHolder = new OtcMarketViewHolder();
            layout = activity.getLayoutInflater().inflate(
                R.layout.otc_market_cp_simple, null);
            viewHolder.wareNameView = (TextView) layout
                .findViewById(R.id.txtWareName);
            // The side view is looked up in one line; its text is set only when the status is
            // present.
            viewHolder.buySaleView = (TextView)layout.findViewById(R.id.txtBuySale);
            viewHolder.holdNumView = (TextView) layout
                .findViewById(R.id.txtHoldNum);
            viewHolder.flatPriceView = (TextView) layout
                .findViewById(R.id.txtFlatPrice);
            viewHolder.lossPriceView = (TextView) layout
                .findViewById(R.id.txtLossPrice);
            viewHolder.lossPriceView = (TextView) layout
                .findViewById(R.id.txtLossPrice);
            // The tag carries the holder so recycled rows skip the lookups.
            layout.setTag(viewHolder);
        }
        else
        {
            // Requires that convertView was created by this adapter, as only those rows carry an
            // OtcMarketViewHolder tag.
            viewHolder = (OtcMarketViewHolder) layout.getTag();
        }

        OtcDetail transRecord = (OtcDetail) getItem(position);
        if (transRecord != null)
        {
            // With a null name the view keeps whatever text it had, which on a recycled row is an
            // earlier item's name.
            if (transRecord.getName() != null)
            {
                CommonUtil.setFormattedText(viewHolder.wareNameView,
                    CommonUtil.colorNormal,
                    String.valueOf(transRecord.getName()), CommonUtil.styleText);
            }
            // A null status leaves the side view unchanged; "1" shows buy in colorRise and any
            // other value shows sell in colorFall.
            if (transRecord.getOrderStatus() != null)
            {
                if ("1".equals(transRecord.getOrderStatus()))
                {
                    CommonUtil.setFormattedText(viewHolder.buySaleView,
                    CommonUtil.colorRise, "买入", CommonUtil.styleText);
                }
                else
                {
                    CommonUtil.setFormattedText(viewHolder.buySaleView,
                    CommonUtil.colorFall, "卖出", CommonUtil.styleText);
                }
            }
            // Quantity and price are written for every non-null item through String.valueOf with
            // the number style.
            CommonUtil.setFormattedText(viewHolder.holdNumView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getMaxQty()), CommonUtil.styleNumber);

            CommonUtil.setFormattedText(viewHolder.flatPriceView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getLowPrice()), CommonUtil.styleNumber);

            // 浮动盈亏：为零时保留两位小数，正负分别着色
            if ("0.0".equals(String.valueOf(transRecord.getClosePrice())))
            {
                // Only a value whose text is exactly "0.0" reaches this branch, where it goes
                // through formatDecimal with two places.
                CommonUtil.setFormattedText(
                    viewHolder.lossPriceView,
                    CommonUtil.colorNormal,
                    NumberUtil.formatDecimal(String.valueOf(transRecord.getClosePrice()),
                        2), CommonUtil.styleNumber);

            }
            else
            {
                // A value such as 8.25 is shown as "8.25" in colorRise; negatives such as -2.0,
                // and negative zero, are shown in colorFall, unformatted.
                if (transRecord.getClosePrice() > 0.00)
                {
                    CommonUtil.setFormattedText(
                        viewHolder.lossPriceView,
                        CommonUtil.colorRise,
                        String.valueOf(transRecord.getClosePrice()), CommonUtil.styleNumber);
                }
                else
                {
                    CommonUtil.setFormattedText(
                        viewHolder.lossPriceView,
                        CommonUtil.colorFall,
                        String.valueOf(transRecord.getClosePrice()), CommonUtil.styleNumber);
                }
            }
        }
        // A null item returns the row with its earlier contents.
        return layout;
    }
}
