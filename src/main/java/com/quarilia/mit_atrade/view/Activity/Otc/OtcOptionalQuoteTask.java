/*
 * Merges pushed quote rows into the optional-quotes activity's currentList off the UI thread, then
 * sorts and redraws it on the UI thread. Both steps hold activity.lock, the lock
 * OtcOptionalLoadTask holds when it replaces currentList. Items whose last price change is more
 * than 2000 ms old have their up/down state reset to 0 on each pass.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcItemList;
import com.quarilia.mit_atrade.view.widget.ScrollPosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OtcOptionalQuoteTask extends AsyncTask {
    final OtcActiyOptional activity;

    OtcOptionalQuoteTask(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    /**
     * Only lists[0] is read. Its rows are copied into a local list, and every row is compared with
     * every item in currentList.
     */
    private OtcItemList updateQuotes(List lists[]) {
        ArrayList quoteList = new ArrayList();
        try {
            // A null or empty first list skips all work, and the current list is returned
            // unchanged.
            if (!CommonUtil.isEmpty(lists[0])) {
                quoteList.clear();
                quoteList.addAll(lists[0]);
                int i = 0;
                do {
                    if (i >= quoteList.size())
                        break;
                    synchronized (this.activity.lock) {
                    // For each quote row the whole item array is scanned, so the cost grows with
                    // rows times items.
                    for (int j = 0; j < this.activity.currentList.items.length; j++) {
                        // 超过2秒未变化则清除涨跌标识
                        if (System.currentTimeMillis()
                                - this.activity.currentList.items[j].getUpdateTime() > 2000L)
                            this.activity.currentList.items[j].setRefreshState(0);
                        // Re-entering the same lock is allowed in Java because intrinsic locks are
                        // reentrant, so this nested block does not block itself.
                        synchronized (this.activity.lock) {
                            // A row applies only when MODE is OTC and its WAREID matches the
                            // item's ware id.
                            if ("OTC".equals(((Map) quoteList.get(i)).get("MODE")) && this.activity.currentList.items[j].getWareId().equals(((Map) quoteList.get(i)).get("WAREID"))) {
                                // The old values are kept so that updateValues can combine them
                                // with the incoming row.
                                String oldColumns[] = this.activity.currentList.items[j].values;
                                // The trend changes only when SALPRICE1 is present, numeric and
                                // differs numerically from column 2.
                                if (((Map) quoteList.get(i)).get("SALPRICE1")!=null && !((String)((Map) quoteList.get(i)).get("SALPRICE1")).equals(oldColumns[2]) && NumberUtil.isNumeric(((String)((Map) quoteList.get(i)).get("SALPRICE1")).toString().trim())
                                        && Double.compare(Double.valueOf((String)((Map) quoteList.get(i)).get("SALPRICE1")).doubleValue(), Double.valueOf(oldColumns[2]).doubleValue()) != 0)
                                    {
                                        // For example, an old column 2 of 10.5 and SALPRICE1 of
                                        // 10.7 gives state 1. A new price of 10.3 gives -1.
                                        if (Double.valueOf((String)((Map) quoteList.get(i)).get("SALPRICE1")).doubleValue() > Double.valueOf(oldColumns[2]).doubleValue())
                                            this.activity.currentList.items[j].setRefreshState(1);
                                        else
                                            this.activity.currentList.items[j].setRefreshState(-1);
                                        // The timestamp is set only when the trend changed, so the
                                        // 2000 ms reset above counts from the last price move.
                                        this.activity.currentList.items[j].setUpdateTime(System.currentTimeMillis());
                                    }
                                // Values are merged for every matching row, even when the trend is
                                // left unchanged.
                                this.activity.currentList.items[j].updateValues((Map) quoteList.get(i), oldColumns);
                            }
                        }
                    }
                    }

                    i++;
                } while (true);
            }
        } catch (Exception exception) {
            // Any failure inside the loop logs the size of lists[0] and returns currentList as it
            // stands, with partial updates kept.
            CommonUtil.log("OtcActiyOptional", (new StringBuilder("GetDataTask\u53d1\u751f\u5f02\u5e38listMaps.size()t\u7684\u4e2a\u6570==============>"))
                            .append(lists[0].size()).toString(), 902);
            exception.printStackTrace();
        }
        return this.activity.currentList;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        // The varargs passed to execute are expected to be List instances; the array is cast to
        // List[] before the merge.
        return updateQuotes((List[])params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        OtcItemList optionalBllList = (OtcItemList) obj;
        try {
            if (this.activity.scrollPosition == null)
                this.activity.scrollPosition = new ScrollPosition(0, false);

            // Sorting shares activity.lock with the background merge so the array is not reordered
            // while items are being updated.
            synchronized (this.activity.lock) {
            if (OtcActiyOptional.refreshCount != 0)
                this.activity.currentList.sortByColumn(OtcActiyOptional.refreshCount, this.activity.scrollPosition.isFlag());
            }

            // Colors are reset after sorting and before the list and scroll position are handed to
            // priceListView.
            optionalBllList.resetColors();
            this.activity.priceListView.setData(optionalBllList, this.activity.scrollPosition);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.onPostExecute(obj);
    }
}
