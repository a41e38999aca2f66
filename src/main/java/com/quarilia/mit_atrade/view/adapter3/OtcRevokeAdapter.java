/*
 * Shows one selectable row per order record, with its codes, prices, frozen amounts and an open or
 * close marker, and reports selections to the handler supplied by the activity. getView inflates a
 * new row on every call and fills the texts from the item. It then builds a comma-joined tag
 * string for the row and restores the checkbox from checkedTags. Tapping the select area toggles
 * the box through OtcRevokeItemClickListener. Each box change first updates checkedTags and then
 * reaches OtcRevokeCheckListener, which recolours the row and posts the tag to the handler.
 */
package com.quarilia.mit_atrade.view.adapter3;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;
import java.util.HashSet;

public final class OtcRevokeAdapter extends AbstractListAdapter {
    /**
     * Package-private so OtcRevokeCheckListener can obtain its messages from it; it must be
     * non-null before any box is toggled.
     */
    Handler handler;
    /**
     * Holds the check state of each row, keyed by the row's tag string, because rows are rebuilt
     * on every getView and their boxes keep no state of their own. An entry leaves only when its
     * box is unchecked, and two items that yield the same tag share one entry.
     */
    private final HashSet<String> checkedTags = new HashSet<String>();

    public OtcRevokeAdapter(Activity activity, Handler handler, ArrayList list) {
        super(activity, list);
        this.handler = handler;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OtcRevokeHolder holder = new OtcRevokeHolder();
        // convertView is never reused, so no listener or tag is carried over from another row; the
        // box is set from the row's remembered check state below.
        View itemView = this.activity.getLayoutInflater().inflate(R.layout.otc_revoke_expandable_list_item, null);
        holder.wareName = ((TextView) itemView.findViewById(R.id.txtWareName));
        holder.wareId = ((TextView) itemView.findViewById(R.id.txtWareId));
        holder.orderTime = ((TextView) itemView.findViewById(R.id.txtIimeOrder));
        holder.transType = ((TextView) itemView.findViewById(R.id.txtTransType));
        holder.buildFlat = ((TextView) itemView.findViewById(R.id.txtBuildFlat));
        // Visibility 0 is View.VISIBLE, so the open/close column and the checkbox below are shown
        // whatever the layout declares.
        holder.buildFlat.setVisibility(0);
        holder.dealNum = ((TextView) itemView.findViewById(R.id.txtDealNum));
        holder.dealPrice = ((TextView) itemView.findViewById(R.id.txtDealPrice));
        holder.holdLoss = ((TextView) itemView.findViewById(R.id.txtHoldLoss));
        holder.nowPrice = ((TextView) itemView.findViewById(R.id.txtNowPrice));
        holder.orderNo = ((TextView) itemView.findViewById(R.id.txtOrderNo));
        holder.stopLossPrice = ((TextView) itemView.findViewById(R.id.txtStopLossPrice));
        holder.buildDate = ((TextView) itemView.findViewById(R.id.txtBuildDate));
        holder.freezeTradeBail = ((TextView) itemView.findViewById(R.id.txtFreezeTradeBail));
        holder.stopGainPrice = ((TextView) itemView.findViewById(R.id.txtStopGainPrice));
        holder.freezeTradeComm = ((TextView) itemView.findViewById(R.id.txtFreezeTradeComm));
        holder.buildNo = ((TextView) itemView.findViewById(R.id.txtBuildNo));
        holder.selectLayout = ((LinearLayout) itemView.findViewById(R.id.llChkSelect));
        holder.selectBox = ((CheckBox) itemView.findViewById(R.id.chkSelect));
        holder.selectBox.setVisibility(0);
        itemView.setTag(holder);
        OtcDetail item = (OtcDetail) getItem(position);
        // A null item leaves the freshly inflated defaults and attaches no listeners, so that row
        // cannot be selected.
        if (item != null) {
            CommonUtil.setFormattedText(holder.wareId, CommonUtil.STYLE_NORMAL, item.getCode(), CommonUtil.STYLE_TEXT);
            CommonUtil.setFormattedText(holder.wareName, CommonUtil.STYLE_NORMAL, item.getName() + "", CommonUtil.STYLE_TEXT);
            // The time text is set only when a note exists; otherwise the layout default stays.
            if (item.getNote() != null) {
                CommonUtil.setFormattedText(holder.orderTime, CommonUtil.STYLE_TIME, item.getNote() + "", CommonUtil.STYLE_TEXT);
            }
            // A status of exactly "1" selects the buy label and style; any other value selects
            // sell.
            if (item.getOrderStatus().equals("1")) {
                CommonUtil.setFormattedText(holder.transType, CommonUtil.STYLE_BUY, "买入", CommonUtil.STYLE_TEXT);
            } else {
                CommonUtil.setFormattedText(holder.transType, CommonUtil.STYLE_SELL, "卖出", CommonUtil.STYLE_TEXT);
            }
            // A remark of "1" marks opening a position and also gives the tag its B prefix below;
            // any other value, null included, means closing and S.
            if ("1".equals(item.getRemark())) {
                CommonUtil.setFormattedText(holder.buildFlat, CommonUtil.STYLE_NORMAL, "建仓", CommonUtil.STYLE_TEXT);
            } else {
                CommonUtil.setFormattedText(holder.buildFlat, CommonUtil.STYLE_NORMAL, "平仓", CommonUtil.STYLE_TEXT);
            }
            // Numeric fields are turned into strings, formatted by NumberUtil.formatDecimal with
            // argument 2, then styled as numbers.
            CommonUtil.setFormattedText(holder.dealPrice, CommonUtil.STYLE_NORMAL, NumberUtil.formatDecimal(item.getBuyPrice() + "", 2), CommonUtil.STYLE_NUMBER);
            CommonUtil.setFormattedText(holder.dealNum, CommonUtil.STYLE_NORMAL, NumberUtil.formatDecimal(item.getQuantity() + "", 2), CommonUtil.STYLE_NUMBER);
            CommonUtil.setFormattedText(holder.holdLoss, CommonUtil.STYLE_NORMAL, NumberUtil.formatDecimal(item.getBuyPrice() + "", 2), CommonUtil.STYLE_NUMBER);
            CommonUtil.setFormattedText(holder.orderNo, CommonUtil.STYLE_NORMAL, "委托编号：" + item.getOrderTime(), CommonUtil.STYLE_TEXT);
            CommonUtil.setFormattedText(holder.stopLossPrice, CommonUtil.STYLE_NORMAL, "止损：" + NumberUtil.formatDecimal(item.getSellPrice() + "", 2), CommonUtil.STYLE_TEXT);
            CommonUtil.setFormattedText(holder.freezeTradeBail, CommonUtil.STYLE_NORMAL, "冻结保证金：" + NumberUtil.formatDecimal(item.getAskPrice() + "", 2), CommonUtil.STYLE_TEXT);
            // A null or whitespace-only value shows -- in place of the date; the branch value
            // below follows the same rule.
            if ((item.getAccountName() == null) || ("".equals(item.getAccountName().trim()))) {
                CommonUtil.setFormattedText(holder.buildDate, CommonUtil.STYLE_NORMAL, "建仓日期：--", CommonUtil.STYLE_TEXT);
            } else {
                CommonUtil.setFormattedText(holder.buildDate, CommonUtil.STYLE_NORMAL, "建仓日期：" + item.getAccountName(), CommonUtil.STYLE_TEXT);
            }
            CommonUtil.setFormattedText(holder.stopGainPrice, CommonUtil.STYLE_NORMAL, "止盈：" + NumberUtil.formatDecimal(item.getBidPrice() + "", 2), CommonUtil.STYLE_TEXT);
            CommonUtil.setFormattedText(holder.freezeTradeComm, CommonUtil.STYLE_NORMAL, "冻结手续费：" + NumberUtil.formatDecimal(item.getSpread() + "", 2), CommonUtil.STYLE_TEXT);
            if ((item.getBranch() == null) || ("".equals(item.getBranch().trim()))) {
                CommonUtil.setFormattedText(holder.buildNo, CommonUtil.STYLE_NORMAL, "建仓单号：--", CommonUtil.STYLE_TEXT);
            } else {
                CommonUtil.setFormattedText(holder.buildNo, CommonUtil.STYLE_NORMAL, "建仓单号：" + item.getBranch(), CommonUtil.STYLE_TEXT);
            }
            // Tag format: direction (B/S), ware code, order numbers; passed to the handler on selection
            holder.selectLayout.setTag(("1".equals(item.getRemark()) ? "B" : "S") + "," + item.getCode() + "," + item.getOrderNo() + "," + item.getOrderTime());
            holder.selectLayout.setOnClickListener(new OtcRevokeItemClickListener(this));
            // The box gets the same string as the select area; this copy is the one that
            // checkedTags and the handler message use.
            holder.selectBox.setTag(("1".equals(item.getRemark()) ? "B" : "S") + "," + item.getCode() + "," + item.getOrderNo() + "," + item.getOrderTime());
            // Restoring the state before the listener is attached keeps this setChecked call from
            // changing checkedTags or posting a message while the row is only being drawn.
            holder.selectBox.setChecked(checkedTags.contains((String) holder.selectBox.getTag()));
            // There is one forwarding target per row; the anonymous wrapper below updates
            // checkedTags before delegating, so the set already holds the new state when the
            // message is sent.
            final OtcRevokeCheckListener checkListener = new OtcRevokeCheckListener(this);
            holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The set ignores a repeated add and the removal of an absent tag, so
                        // repeated toggles stay consistent.
                        checkedTags.add((String) buttonView.getTag());
                    } else {
                        checkedTags.remove((String) buttonView.getTag());
                    }
                    checkListener.onCheckedChanged(buttonView, isChecked);
                }
            });
        }
        return itemView;
    }
}
