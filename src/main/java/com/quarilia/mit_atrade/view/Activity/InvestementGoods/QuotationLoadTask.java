/*
 * Loads the quote board for the configured sub-market on a worker thread, then updates the
 * quotation activity on the UI thread. onPostExecute checks the response for a state, then
 * success, then data; it builds an EntyListPage, re-applies the saved sort column, colours it and
 * hands it to the list view together with goodsById. It then rebuilds goodsById from the new
 * items. Failures are logged with a numbered marker, and the progress bar is hidden on every path.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.ScrollState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class QuotationLoadTask extends AsyncTask<Void, Void, Map<String, Object>>
  {
    final IGoodsActiyQuotation quotation;

    QuotationLoadTask(IGoodsActiyQuotation context)
    {
      this.quotation = context;
    }

    /**
     * Never returns null: a null result is replaced by an empty map, and an exception (including a
     * result that is not a HashMap) leaves the initial empty map, which onPostExecute then logs as
     * missing state.
     */
    private Map<String, Object> fetchQuotes()
    {
      HashMap data = new HashMap();
       List params = new ArrayList();
      // The sub-market code comes from a string resource and is the request's only parameter.
      params.add(new BasicNameValuePair("SUBMARKET", this.quotation.getResources().getString(R.string.quotation_sub_market)));
      CommonUtil.log("IGoodsActiyQuotation","请求行情数据",901);
      try{
        data = (HashMap)this.quotation.dataService.queryQuoteBoard(params);
        CommonUtil.log("IGoodsActiyQuotation","请求行情数据结束",901);
        if(data == null){
          data = new HashMap();
        }
      }catch(Exception e){
        e.printStackTrace();
        CommonUtil.log("IGoodsActiyQuotation","请求行情数据出错 - 1" + e.getMessage(),902);
      }
      return data;
    }

    /**
     * Runs off the UI thread and reads quotation.dataService, so the activity must assign it
     * before execute.
     */
    protected final Map<String, Object> doInBackground(Void[] params)
    {
      return fetchQuotes();
    }

    @SuppressWarnings("unchecked")
    protected final void onPostExecute(Map<String, Object> data)
    {
      ArrayList nullSafeList = new ArrayList();

      // The three checks run in order, and each failure logs its own marker (2 for no state, 3 for
      // not successful, 4 for no data), so the log shows which check stopped the update.
      if (CommonUtil.hasState(data))

      {
        if (CommonUtil.isSuccess(data)) {

          if (CommonUtil.hasData(data))
          {
            try
            {
              //获取基础列表
              ArrayList itemList = (ArrayList)data.get("DATAS");

              // The first load shows the list even when it is empty; later loads skip an empty
              // list so the rows already on screen stay.
              if (this.quotation.initialLoad)
              {
                this.quotation.initialLoad = false;
                int count;
                // The map is empty only before any list has been shown, so it is seeded from the
                // current items. After that it still holds the previous load's items when passed
                // to setDataAndSelection. For example, load 1 passes A,B and then stores A,B; load
                // 2 with A,C passes A,B and then stores A,C.
                if (this.quotation.goodsById.size() == 0)
                {
                  for (count = 0;  count < itemList.size(); count++)
                  {
                    // Keyed by the WAREID string; if two items share an id, the later one in the
                    // list wins.
                    this.quotation.goodsById.put(
                    		(String)((Map) itemList.get(count)).get("WAREID"),
                    		(Map) itemList.get(count));
                  }
                }

                this.quotation.quotationList = new EntyListPage(itemList);
                if (this.quotation.sortInfo == null)
                {
                  // Without an earlier header tap, the default is column 0 with flag false.
                  this.quotation.sortInfo = 
                    new ScrollState(0, false);
                }
                // Column 0 is never re-sorted here, so that case keeps the server's order; any
                // other column is sorted using the saved flag.
                if (IGoodsActiyQuotation.sCurrentGoodsIndex != 0)
                {
                  this.quotation.quotationList
                    .sortByColumn(IGoodsActiyQuotation.sCurrentGoodsIndex, this.quotation.sortInfo.isFlag());
                }
                // Colours are applied after sorting, on the final row order.
                this.quotation.quotationList.applyColors();

                this.quotation.priceListView
                  .setDataAndSelection(this.quotation.goodsById, this.quotation.quotationList, this.quotation.sortInfo);
                // The previous snapshot is cleared only after the view has received it, then the
                // map is refilled with this load's items.
                this.quotation.goodsById.clear();

                for (count = 0; count < itemList.size(); count++)
                {
                  this.quotation.goodsById.put(
                		  (String)((Map) itemList.get(count)).get("WAREID"),
                		  (Map) itemList.get(count));
                }
              }else {
                // Refreshes that return no items leave quotationList, goodsById and the view
                // unchanged.
                if (itemList.size() > 0)
                {
                  int count;
                  if (this.quotation.goodsById.size() == 0)
                  {
                    for (count = 0;  count < itemList.size(); count++)
                    {
                      this.quotation.goodsById.put(
                    		  (String)((Map) itemList.get(count)).get("WAREID"),
                    		  (Map) itemList.get(count));
                    }
                  }

                  this.quotation.quotationList = new EntyListPage(itemList);
                  if (this.quotation.sortInfo == null)
                  {
                    this.quotation.sortInfo = 
                      new ScrollState(0, false);
                  }
                  if (IGoodsActiyQuotation.sCurrentGoodsIndex != 0)
                  {
                    this.quotation.quotationList
                      .sortByColumn(IGoodsActiyQuotation.sCurrentGoodsIndex, this.quotation.sortInfo.isFlag());
                  }
                  this.quotation.quotationList.applyColors();

                  this.quotation.priceListView
                    .setDataAndSelection(this.quotation.goodsById, this.quotation.quotationList, this.quotation.sortInfo);
                  this.quotation.goodsById.clear();

                  for (count = 0; count < itemList.size(); count++)
                  {
                    this.quotation.goodsById.put(
                    		(String)((Map) itemList.get(count)).get("WAREID"),
                    		(Map) itemList.get(count));
                  }
                }
              }

              //设置进度条不显示进度条消失
              this.quotation.progressBar.setVisibility(View.GONE);
              this.quotation.priceListView.setVisibility(View.VISIBLE);

            }
            catch (Exception e)
            {
              // Failures while building the list (for example a bad cast or a missing field) are
              // logged with marker 5 together with the raw response.
              e.printStackTrace();
              CommonUtil.log("IGoodsActiyQuotation","解析行情数据出错 - 5" + e.getMessage() + ";" + data,902);
            }
          }
          else{
            CommonUtil.log("IGoodsActiyQuotation","解析行情数据出错 - 4" + data,902);
          }
        }
        else{
          CommonUtil.log("IGoodsActiyQuotation","请求行情数据出错 - 3" + data,902);
          // Only responses that carry a message go to the ResponseHandler, with
          // QuotationErrorCallback as the way to show that message.
          if (CommonUtil.hasMsg(data))
            this.quotation.sessionHandler.handleResponse(
                new QuotationErrorCallback(this),
                this.quotation, 
                data);
        }
      }
      else {
        CommonUtil.log("IGoodsActiyQuotation","请求行情数据出错 - 2" + data,902);
      }
      // 网络请求结束后将进度条设置成不显示
      if (this.quotation.progressBar != null) {
        this.quotation.progressBar.setVisibility(View.GONE);
      }
      if (this.quotation.priceListView != null) {
        this.quotation.priceListView.setVisibility(View.VISIBLE);
      }


      super.onPostExecute(data);
    }
  }
