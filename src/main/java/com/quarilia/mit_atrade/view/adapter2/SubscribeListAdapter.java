/*
 * Binds PositionRecord items from the base adapter's list into rows of six text cells. getView
 * builds each row once per position, stores its cell references in a SubscribeViewHolder set as
 * the row's tag, and keeps the row in viewCache, so later calls for that index return the same row
 * instead of the convertView the list offers. One quarter-width LayoutParams object, built in the
 * constructor, is shared by all six cells of every row.
 */
package com.quarilia.mit_atrade.view.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：订阅列表适配器
 * 
 */
public final class SubscribeListAdapter extends AbstractListAdapter {

    /**
     * 缓存视图Map
     */
    private Map viewCache = new HashMap();

    /**
     * 列表项布局参数
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Reads width only after super returns, as the base class holds it then; integer division
     * means a width of 1080 gives 270 per cell and 1001 gives 250.
     */
    public SubscribeListAdapter(Activity paramActivity, ArrayList paramArrayList) {
        super(paramActivity, paramArrayList);
        // 每列占四分之一宽度
        itemLayoutParams = new LinearLayout.LayoutParams(this.width / 4,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 描述：重写基类方法
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        SubscribeViewHolder viewHolder = null;
        View layout = null;
        // 视图按位置缓存，不复用convertView
        if (viewCache.get(position) == null) {
            // Reached only the first time an index is asked for; the key is the boxed position,
            // and nothing in this class removes entries, so the map holds one row per index ever
            // shown.
            viewHolder = new SubscribeViewHolder();
            // Inflated with no parent, so the row is built without a parent view group.
            layout = activity.getLayoutInflater().inflate(
                    R.layout.ig_subscribe_list_item, null);
            viewHolder.codeView = (TextView) layout.findViewById(R.id.txtCode);
            // All six cells get the same LayoutParams instance, so editing it in place resizes
            // every cell at once.
            viewHolder.codeView.setLayoutParams(itemLayoutParams);
            viewHolder.nameView = (TextView) layout.findViewById(R.id.txtName);
            viewHolder.nameView.setLayoutParams(itemLayoutParams);
            viewHolder.buyAvgPriceView = (TextView) layout
                    .findViewById(R.id.txtBuyAvgPrice);
            viewHolder.buyAvgPriceView.setLayoutParams(itemLayoutParams);
            viewHolder.buyNumView = (TextView) layout
                    .findViewById(R.id.txtBuyNum);
            viewHolder.buyNumView.setLayoutParams(itemLayoutParams);
            viewHolder.sellAvgPriceView = (TextView) layout
                    .findViewById(R.id.txtSellAvgPrice);
            viewHolder.sellAvgPriceView.setLayoutParams(itemLayoutParams);
            viewHolder.sellNumView = (TextView) layout
                    .findViewById(R.id.txtSellNum);
            viewHolder.sellNumView.setLayoutParams(itemLayoutParams);
            // The tag lets a cached row give back its holder without repeated findViewById
            // lookups.
            layout.setTag(viewHolder);
            viewCache.put(position, layout);
        } else {
            // Later calls for the same index return the stored row and recover the holder set when
            // the row was built.
            layout = (View) viewCache.get(position);
            viewHolder = (SubscribeViewHolder) layout.getTag();
        }

        // Data is written on every call, cached rows included, so a changed list item shows its
        // new values; a null item leaves the row's earlier text in place.
        PositionRecord transRecord = (PositionRecord) getItem(position);// 订阅数据
        if (transRecord != null) {
            // Set on every bind, keeping the code cell at least three ems wide.
            viewHolder.codeView.setMinEms(3);
            CommonUtil.setFormattedText(viewHolder.codeView,
                    CommonUtil.colorNormal, transRecord.getSummary(),
                    CommonUtil.styleText);
            viewHolder.nameView.setText(transRecord.getMemo());

            CommonUtil
                    .setFormattedText(
                            viewHolder.buyAvgPriceView,
                            CommonUtil.colorSecondary,
                            String.valueOf(transRecord.getStockName()),
                            CommonUtil.styleText);
            CommonUtil
                    .setFormattedText(
                            viewHolder.buyNumView,
                            CommonUtil.colorNormal,
                            String.valueOf(transRecord.getStockCode()),
                            CommonUtil.styleText);
            CommonUtil
                    .setFormattedText(
                            viewHolder.sellAvgPriceView,
                            CommonUtil.colorNormal,
                            String.valueOf(transRecord.getBuyAvgPrice()),
                            CommonUtil.styleNumber);
            // Only this last cell uses the accent colour; both numeric cells use the number style.
            CommonUtil.setFormattedText(viewHolder.sellNumView,
                    CommonUtil.colorAccent,
                    String.valueOf(transRecord.getBuyNum()), CommonUtil.styleNumber);
        }
        // The returned view is the cached one, never convertView.
        return layout;
    }

}
