/*
 * Fills rows of a deal list with OtcDetail items from the base adapter, each row holding fourteen
 * text views. getView reuses the convertView the list hands in, taking the OtcDealViewHolder from
 * its tag, or else inflates a new row and attaches a fresh holder. All fourteen views are then
 * written on each call, with both sides of every branch setting the same view, so a recycled row
 * keeps no text from its previous item unless the new item is null. Status and type codes become
 * fixed labels, and two amounts are coloured by whether they are zero, positive or negative.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;

/**
 * 
 * 描述：场外交易-成交列表适配器
 */
public final class OtcDealListAdapter extends AbstractListAdapter
{
    /**
     * 调用方传入的Handler
     */
    private Handler handler;

    public OtcDealListAdapter(Activity paramActivity, Handler paramHandler,
        ArrayList paramArrayList)
    {
        super(paramActivity, paramArrayList);
        this.handler = paramHandler;
    }

    /**
     * 描述：重写基类方法
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        OtcDealViewHolder viewHolder = null;
        // A non-null convertView is a row the list is recycling from another position.
        View layout = convertView;

        if (layout == null)
        {
            // No row to recycle, so a new one is inflated and its views are looked up once here.
            viewHolder = new OtcDealViewHolder();
            layout = activity.getLayoutInflater().inflate(
                R.layout.otc_deal_expandable_list_item, null);
            viewHolder.wareNameView = (TextView) layout
                .findViewById(R.id.txtWareName);
            viewHolder.wareIdView = (TextView) layout
                .findViewById(R.id.txtWareId);
            viewHolder.timeTransView = (TextView) layout
                .findViewById(R.id.txtTimeTrans);
            viewHolder.transTypeView = (TextView) layout
                .findViewById(R.id.txtTransType);
            viewHolder.buildFlatView = (TextView) layout
                .findViewById(R.id.txtBuildFlat);
            viewHolder.buildPriceView = (TextView) layout
                .findViewById(R.id.txtBuildPrice);
            viewHolder.transNumView = (TextView) layout
                .findViewById(R.id.txtTransNum);
            viewHolder.flatPriceView = (TextView) layout
                .findViewById(R.id.txtFlatPrice);

            viewHolder.flatDiffView = (TextView) layout
                .findViewById(R.id.txtFlatDiff);
            viewHolder.transNoView = (TextView) layout
                .findViewById(R.id.txtTransNo);
            viewHolder.tradeCommView = (TextView) layout
                .findViewById(R.id.txtTradeComm);
            viewHolder.orderNoView = (TextView) layout
                .findViewById(R.id.txtOrderNo);
            viewHolder.buildNoView = (TextView) layout
                .findViewById(R.id.txtBuildNo);
            viewHolder.buildDateView = (TextView) layout
                .findViewById(R.id.txtBuildDate);
            // Attaching the holder is what lets the else branch skip the lookups on later binds.
            layout.setTag(viewHolder);
        }
        else
        {
            // Requires that any convertView was built by this adapter, since only those rows carry
            // an OtcDealViewHolder tag.
            viewHolder = (OtcDealViewHolder) layout.getTag();
        }

        // A null item skips all writes and returns the row as it was.
        OtcDetail transRecord = (OtcDetail) getItem(position);
        if (transRecord != null)
        {
            CommonUtil.setFormattedText(viewHolder.wareIdView,
                CommonUtil.colorNormal, transRecord.getCode(), CommonUtil.styleText);

            CommonUtil.setFormattedText(viewHolder.wareNameView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getName()),
                CommonUtil.styleText);

            CommonUtil.setFormattedText(viewHolder.timeTransView,
                CommonUtil.colorSecondary, transRecord.getMemo(),
                CommonUtil.styleText);

            // Only the exact string "1" is shown as buy in colorRise; null, "2" or any other value
            // is shown as sell in colorFall.
            if ("1".equals(transRecord.getOrderStatus()))
            {
                CommonUtil.setFormattedText(viewHolder.transTypeView,
                CommonUtil.colorRise, "买入",
                CommonUtil.styleText);
            }
            else
            {
                CommonUtil.setFormattedText(viewHolder.transTypeView,
                CommonUtil.colorFall, "卖出",
                CommonUtil.styleText);
            }

            // Same rule for the second code: "1" is labelled as opening a position, anything else,
            // null included, as closing.
            if ("1".equals(transRecord.getOrderType()))
            {
                CommonUtil.setFormattedText(viewHolder.buildFlatView,
                    CommonUtil.colorNormal, "建仓", CommonUtil.styleText);
            }
            else
            {
                CommonUtil.setFormattedText(viewHolder.buildFlatView,
                    CommonUtil.colorNormal, "平仓", CommonUtil.styleText);
            }

            CommonUtil.setFormattedText(viewHolder.buildPriceView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getOpenPrice()), CommonUtil.styleNumber);

            CommonUtil.setFormattedText(viewHolder.transNumView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getSeatNo()), CommonUtil.styleNumber);

            CommonUtil.setFormattedText(viewHolder.flatPriceView,
                CommonUtil.colorNormal,
                String.valueOf(transRecord.getFrozenFunds()), CommonUtil.styleNumber);

            // 平仓盈亏：为零时保留两位小数，正负分别着色
            if ("0.0".equals(String.valueOf(transRecord.getCommission())))
            {
                // String.valueOf renders a zero double or float as "0.0", so only an exact zero
                // takes this path and goes through formatDecimal with two places; a negative zero
                // prints as "-0.0" and goes to the else branch.
                CommonUtil.setFormattedText(
                    viewHolder.flatDiffView,
                    CommonUtil.colorNormal,
                    NumberUtil.formatDecimal(String.valueOf(transRecord.getCommission()),
                        2), CommonUtil.styleNumber);
            }
            else
            {
                // A value such as 12.5 is shown as "12.5" in colorRise; -3.0, and negative zero,
                // fail the test and are shown in colorFall, both unformatted.
                if (transRecord.getCommission() > 0.00)
                {
                    CommonUtil.setFormattedText(
                        viewHolder.flatDiffView,
                        CommonUtil.colorRise,
                        String.valueOf(transRecord.getCommission()), CommonUtil.styleNumber);
                }
                else
                {
                    CommonUtil.setFormattedText(
                        viewHolder.flatDiffView,
                        CommonUtil.colorFall,
                        String.valueOf(transRecord.getCommission()), CommonUtil.styleNumber);
                }
            }

            // String concatenation turns a null value into the text "null" after the label.
            CommonUtil.setFormattedText(viewHolder.transNoView,
                CommonUtil.colorNormal,
                "成交单号：" + transRecord.getOperator(),
                CommonUtil.styleText);

            // 手续费为零时保留两位小数
            if ("0.0".equals(String.valueOf(transRecord.getTax())))
            {
                // Nonzero values are appended as they are, e.g. 1.5 gives the label followed by
                // "1.5", with no rounding and no colour change.
                CommonUtil.setFormattedText(
                    viewHolder.tradeCommView,
                    CommonUtil.colorNormal,
                    "手续费：" + NumberUtil.formatDecimal(String.valueOf(transRecord.getTax()),
                        2), CommonUtil.styleText);
            }
            else
            {
                CommonUtil.setFormattedText(viewHolder.tradeCommView,
                    CommonUtil.colorNormal,
                    "手续费：" + transRecord.getTax(), CommonUtil.styleText);
            }


            CommonUtil.setFormattedText(viewHolder.orderNoView,
                CommonUtil.colorNormal,
                "委托单号：" + transRecord.getOrderTime(),
                CommonUtil.styleText);

            // A null value is replaced by "--" rather than printed as "null"; an empty string
            // passes the check and leaves the label with nothing after it.
            if (transRecord.getBranch() != null)
            {
                CommonUtil
                .setFormattedText(
                    viewHolder.buildNoView,
                    CommonUtil.colorNormal,
                    "建仓单号：" + transRecord.getBranch(), CommonUtil.styleText);
            }
            else
            {
                CommonUtil
                .setFormattedText(
                    viewHolder.buildNoView,
                    CommonUtil.colorNormal,
                    "建仓单号：" + "--",
                    CommonUtil.styleText);
            }

            // Same null rule as the previous field, with "--" as the placeholder.
            if (transRecord.getAccountName() != null)
            {
                CommonUtil
                .setFormattedText(
                    viewHolder.buildDateView,
                    CommonUtil.colorNormal,
                    "建仓日期：" + transRecord.getAccountName(),
                    CommonUtil.styleText);
            }
            else
            {
                CommonUtil
                .setFormattedText(
                    viewHolder.buildDateView,
                    CommonUtil.colorNormal,
                    "建仓日期：" + "--",
                    CommonUtil.styleText);
            }
        }
        // Returns the recycled or newly inflated row.
        return layout;
    }
}
