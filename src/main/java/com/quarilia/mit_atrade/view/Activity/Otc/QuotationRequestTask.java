/*
 * Fetches the full quote board for the quotation screen and, on a good reply, rebuilds and redraws
 * its item list. doInBackground runs requestQuotes, which sends one SUBMARKET parameter taken from
 * a string resource. onPostExecute, on the UI thread, checks state, success and data in turn. It
 * logs a distinctly numbered message at each failure and passes replies that carry a message to
 * the response handler. Valid rows produce one new OtcItemList, which becomes both oldList and
 * itemList, and the titles and icons arrays are filled. The list is then sorted and shown, and the
 * push thread is pointed at the screen's handler. The progress bar is hidden and the list shown
 * after the checks, whichever branch ran.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcItemList;
import com.quarilia.mit_atrade.view.widget.ScrollPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class QuotationRequestTask extends AsyncTask
{
    final OtcActiyQuotation quotation;

    QuotationRequestTask(OtcActiyQuotation quotation)
    {
        this.quotation = quotation;
    }

    /**
     * Never returns null. A null reply is replaced by an empty map, and an exception leaves the
     * empty map created at the start, which then fails the hasState check in onPostExecute.
     */
    private Map requestQuotes()
    {
        Map listMaps = new HashMap();
        List p = new ArrayList();
        p.add(new BasicNameValuePair("SUBMARKET", this.quotation.getResources()
                .getString(R.string.quotation_sub_market)));
        CommonUtil.log("OtcActiyQuotation", "请求行情数据", 901);
        try
        {
            listMaps = this.quotation.listQuery.queryQuoteBoard(p);
            CommonUtil.log("OtcActiyQuotation", "请求行情数据结束", 901);
            if (listMaps == null)
            {
                listMaps = new HashMap();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            CommonUtil.log("OtcActiyQuotation", "请求行情数据出错 - 1" + e.getMessage(),
                    902);
        }
        return listMaps;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return requestQuotes();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Map listMaps = (Map) result;
        ArrayList dataLists = new ArrayList();
        if (CommonUtil.hasState(listMaps))
        {
            if (CommonUtil.isSuccess(listMaps))
            {
                if (CommonUtil.hasData(listMaps))
                {
                    try
                    {
                        // DATAS must be an ArrayList of maps. Any other type throws
                        // ClassCastException, which the catch below logs with the "- 5" message.
                        dataLists = (ArrayList) listMaps.get("DATAS");
                        if (dataLists != null && dataLists.size() > 0)
                        {
                            // oldList and itemList become the same object, so later merges by
                            // QuotationDataTask on quotation.itemList change the list shown here.
                            this.quotation.oldList = new OtcItemList(dataLists);
                            this.quotation.itemList = this.quotation.oldList;

                            CommonUtil.log("OtcActiyQuotation",
                                    "第一次请求的数据缓存oldEntyList.listItems.length==================>"
                                            + this.quotation.itemList.items.length,
                                    901);
                            // Both arrays are sized to the row count and follow the reply order:
                            // titles[i] is row i's WAREID and icons[i] its WARENAME. The sort
                            // below leaves these arrays untouched.
                            this.quotation.titles = new String[dataLists.size()];
                            this.quotation.icons = new String[dataLists.size()];
                            for (int i = 0; i < dataLists.size(); i++)
                            {
                                this.quotation.titles[i] = (String) ((Map) dataLists
                                        .get(i)).get("WAREID");
                                this.quotation.icons[i] = (String) ((Map) dataLists
                                        .get(i)).get("WARENAME");
                            }
                            if (this.quotation.scrollPosition == null)
                            {
                                this.quotation.scrollPosition = new ScrollPosition(0, false);
                            }
                            if (OtcActiyQuotation.refreshCount != 0)
                            {
                                this.quotation.oldList.sortByColumn(
                                        OtcActiyQuotation.refreshCount,
                                        this.quotation.scrollPosition.isFlag());
                            }
                            this.quotation.oldList.resetColors();
                            this.quotation.priceListView.setData(
                                    this.quotation.oldList, this.quotation.scrollPosition);
                        }
                        else
                        {
                            CommonUtil
                                    .log("OtcActiyQuotation", "返回数据为空", 902);
                        }
                        this.quotation.progressBar.setVisibility(View.GONE);
                        this.quotation.priceListView.setVisibility(View.VISIBLE);

                        // The push thread, when one exists, gets OtcActiyQuotation.handler after
                        // any successful reply, even one whose DATAS was empty.
                        if (ATradeApp.pushThread != null)
                        {
                            Log.i("mSocketThreadClient",
                                    "OtcActiyQuotation====>onStart========重新订阅========>"
                                            + ATradeApp.pushThread);
                            ATradeApp.pushThread
                                    .setHandler(OtcActiyQuotation.handler);
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        CommonUtil.log("OtcActiyQuotation", "解析行情数据出错 - 5"
                                + e.getMessage() + ";" + listMaps, 902);
                    }
                }
                else
                {
                    CommonUtil.log("OtcActiyQuotation", "解析行情数据出错 - 4" + listMaps,
                            902);
                }
            }
            else
            {
                CommonUtil.log("OtcActiyQuotation", "请求行情数据出错 - 3" + listMaps,
                        902);
                // Only failed replies that carry a message reach the response handler, with a
                // QuotationErrorCallback that shows it; the rest are only logged.
                if (CommonUtil.hasMsg(listMaps))
                {
                    this.quotation.responseHandler.handleError(
                            new QuotationErrorCallback(this), this.quotation, listMaps);
                }
            }
        }
        else
        {
            CommonUtil.log("OtcActiyQuotation", "请求行情数据出错 - 2" + listMaps,
                    902);
        }

        // The null checks let this run on the failure branches as well, even when the views were
        // never assigned.
        if (this.quotation.progressBar != null)
        {
            this.quotation.progressBar.setVisibility(View.GONE);
        }
        if (this.quotation.priceListView != null)
        {
            this.quotation.priceListView.setVisibility(View.VISIBLE);
        }
        super.onPostExecute(listMaps);
    }

}
