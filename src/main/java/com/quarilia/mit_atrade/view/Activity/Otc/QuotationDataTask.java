/*
 * Merges a fresh batch of quote rows into the quotation screen's existing item list, then redraws
 * it. doInBackground hands its List arguments to mergeQuotes. That method compares every row with
 * every item, matches rows whose MODE is OTC by WAREID, marks price rises or falls and copies the
 * new values in. onPostExecute runs on the UI thread: it sorts the list when a sort column is set,
 * resets colors and gives the list to priceListView. The per-row merge and the sort both hold
 * quotation.lock, so these two blocks never run at the same time.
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

final class QuotationDataTask extends AsyncTask
{
    final OtcActiyQuotation quotation;

    QuotationDataTask(OtcActiyQuotation quotation)
    {
        this.quotation = quotation;
    }

    /**
     * Changes quotation.itemList in place and returns that same object. Nothing changes when
     * CommonUtil.isEmpty reports the first list empty, and any further lists are ignored. An
     * exception stops the merge partway, logs the row count and still returns itemList, so some
     * items may be updated and others not.
     */
    private OtcItemList mergeQuotes(List... entyList)
    {
        List listMaps = new ArrayList();
        try
        {
            if (!CommonUtil.isEmpty(entyList[0]))
            {
                listMaps.clear();
                listMaps.addAll(entyList[0]);
                for (int i = 0; i < listMaps.size(); i++)
                {
                    // Work grows as rows times items, and the age check below runs once for each
                    // row and item pair, not once per item.
                    for (int j = 0; j < this.quotation.itemList.items.length; j++)
                    {
                        // Reset the price trend mark once it is older than two seconds
                        if ((System.currentTimeMillis() - quotation.itemList.items[j]
                                .getUpdateTime()) > 2 * 1000)
                        {
                            // This runs outside the lock and for every item, matched or not.
                            // Example: an item updated at time t and checked at t+2500 ms is
                            // cleared to 0; at t+1500 ms it keeps its mark.
                            this.quotation.itemList.items[j].setRefreshState(0);
                        }
                        synchronized (this.quotation.lock)
                        {
                            if ("OTC".equals(((Map) listMaps.get(i)).get("MODE"))
                                    && this.quotation.itemList.items[j]
                                            .getWareId()
                                            .equals(((Map) listMaps.get(i)).get("WAREID")))
                            {
                                String[] oldData = this.quotation.itemList.items[j].values;
                                // A trend mark is set only when SALPRICE1 is present, numeric and
                                // differs numerically from index 2. A rise gives 1 and a fall
                                // gives -1. The new time restarts the two-second window.
                                if (null != ((Map) listMaps.get(i)).get("SALPRICE1")
                                        && !((String) ((Map) listMaps.get(i))
                                                .get("SALPRICE1"))
                                                .equals(oldData[2])
                                        && NumberUtil
                                                .isNumeric(((String) ((Map) listMaps.get(i))
                                                        .get("SALPRICE1"))
                                                        .toString().trim())
                                        && Double.compare(Double.valueOf((String) ((Map) listMaps.get(i))
                                                .get("SALPRICE1")), Double.valueOf(oldData[2])) != 0)
                                {
                                    if (Double.valueOf((String) ((Map) listMaps.get(i))
                                            .get("SALPRICE1")) > Double
                                            .valueOf(oldData[2]))
                                    {
                                        this.quotation.itemList.items[j].setRefreshState(1);
                                    }
                                    else
                                    {
                                        this.quotation.itemList.items[j].setRefreshState(-1);
                                    }
                                    this.quotation.itemList.items[j]
                                            .setUpdateTime(System.currentTimeMillis());
                                }
                                // Values are merged whether or not a trend mark was set. oldData
                                // is the item's array as read before this update.
                                this.quotation.itemList.items[j].updateValues(
                                        (Map) listMaps.get(i),
                                        oldData);
                            }
                        }
                    }

                }
            }
        }
        catch (Exception e)
        {
            CommonUtil.log("OtcActiyQuotation",
                    "GetDataTask发生异常listMaps.size()t的个数==============>"
                            + entyList[0].size(), 902);
            e.printStackTrace();
        }
        return this.quotation.itemList;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // The varargs array is cast to List[], so callers must pass List arguments; only the first
        // one is read.
        return mergeQuotes((List[]) params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        OtcItemList oitemList = (OtcItemList) result;
        try
        {
            if (this.quotation.scrollPosition == null)
            {
                // A default position of 0 with flag false is created once, so isFlag below is
                // never called on null.
                this.quotation.scrollPosition = new ScrollPosition(0, false);
            }
            // Column 0 means no sorting. The sort holds the lock the merge holds for each row.
            if (OtcActiyQuotation.refreshCount != 0)
            {
                synchronized (this.quotation.lock)
                {
                    this.quotation.itemList.sortByColumn(OtcActiyQuotation.refreshCount,
                            this.quotation.scrollPosition.isFlag());
                }
            }
            // Colors are reset after any sort and before setData, on the list that mergeQuotes
            // returned.
            oitemList.resetColors();
            this.quotation.priceListView.setData(oitemList,
                    this.quotation.scrollPosition);
        }
        catch (Exception e)
        {
            // Any failure in sorting or display is printed and swallowed, and super.onPostExecute
            // still runs.
            e.printStackTrace();
        }
        super.onPostExecute(oitemList);
    }
}
