/*
 * Loads one product's trading limits in the background and applies them to the special-contract
 * screen. doInBackground posts the session ids and the ware code to
 * ProductDetailService.queryDetail. fetchProductDetail turns a null or failed call into an empty
 * map, so onPostExecute gets a Map. On success, onPostExecute replaces specialCp.orderEntity with
 * a new OtcSummary built from the first DATAS row and enables the price buttons; on a rejected
 * reply with a non-blank MSG, it routes the error through requestHelper. The progress bar is then
 * hidden and the product list refreshed whatever the outcome.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class ProductDetailTask3 extends AsyncTask {
  final OtcActiyTransSpecialCP specialCp;

  ProductDetailTask3(OtcActiyTransSpecialCP cp) {
    super();
    this.specialCp = cp;
  }

  private Map fetchProductDetail(String... params) {
    String tag = "OtcActiyTransMarketCP";

    ProductDetailService temp = new ProductDetailService();

    Map resultMap = new HashMap();
    List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
    String otcTraderId = ATradeApp.getOtcTraderId();
    postParameters.add(new BasicNameValuePair("TRADERID", otcTraderId));
    String otcAccountId =
     ATradeApp.getOtcAccountId();
    postParameters.add(new BasicNameValuePair("TRADERNO", otcAccountId));
    String otcSessionIndex =
     ATradeApp.getOtcSessionIndex();
    postParameters.add(new BasicNameValuePair("TRADEPWD", otcSessionIndex));
    String wareCode = params[0];
    postParameters.add(new BasicNameValuePair("WAREID", wareCode));
    try {
      resultMap = temp.queryDetail(postParameters);
      if (resultMap == null) {
        resultMap = new HashMap();
      }
      if (resultMap.size() == 0) {
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "获取品种详情时发生异常" + resultMap);
      }
    } catch (Exception e) {
      e.printStackTrace();
      com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "获取品种详情时发生异常" + e.getMessage());
    }
    return resultMap;
  }

  /**
   * params[0] is the ware code sent as WAREID.
   */
  protected Object doInBackground(Object[] params) {
    // Runs off the UI thread; a params[0] that is not a String throws here, outside
    // fetchProductDetail's try block.
    return fetchProductDetail((String) params[0]);
  }

  protected void onPostExecute(Object result) {
    String tag = "OtcActiyTransMarketCP";

    Map resultMap = (Map) result;
    if (resultMap != null) {
      try {
        // Three gates apply in order: a state field present, that state meaning success, and data
        // present; each failing gate takes its own logging branch below.
        if (CommonUtil.hasState(resultMap)) {
          if (CommonUtil.isSuccess(resultMap)) {
            if (CommonUtil.hasData(resultMap)) {
              // Only the first DATAS row is read, and DATAS must be an ArrayList of Maps,
              // otherwise the cast throws and the outer catch logs it.
              Map summary = (Map) ((ArrayList) resultMap.get("DATAS")).get(0);
              // A fresh OtcSummary replaces any earlier one, so fields whose keys are absent or
              // non-numeric keep whatever a new OtcSummary starts with, not the previous product's
              // values.
              this.specialCp.orderEntity = new com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary();
              // Each field is set only when its key is present, non-null and accepted by
              // NumberUtil.isNumber; for example, MINTRADE "100" gives setPendingCount(100), and a
              // missing MINTRADE leaves it unset. The value is cast to String first, so a
              // non-string value throws into the catch.
              if (summary.containsKey("MINTRADE") && summary.get("MINTRADE") != null) {
                if (NumberUtil.isNumber((String) summary.get("MINTRADE")))
                  this.specialCp.orderEntity.setPendingCount(
                          NumberUtil.toInt(String.valueOf(summary.get("MINTRADE").toString()))
                  );
              }
              if ((summary.containsKey("MINPRICE")) && (summary.get("MINPRICE") != null)) {
                // MINPRICE is parsed as a double, so "12.5" gives setAveragePrice(12.5); MAXSQTY,
                // MAXBQTY and ONCENUM go to closeCount, openCount and doneCount through
                // NumberUtil.toInt.
                if (NumberUtil.isNumber((String) summary.get("MINPRICE")))
                  this.specialCp.orderEntity.setAveragePrice(
                          Double.valueOf(String.valueOf(summary.get("MINPRICE").toString()))
                                  .doubleValue()
                  );
              }
              if ((summary.containsKey("MAXSQTY")) && (summary.get("MAXSQTY") != null)) {
                if (NumberUtil.isNumber((String) summary.get("MAXSQTY")))
                  this.specialCp.orderEntity.setCloseCount(
                          NumberUtil.toInt(String.valueOf(summary.get("MAXSQTY")))
                  );
              }
              if ((summary.containsKey("MAXBQTY")) && (summary.get("MAXBQTY") != null)) {
                if (NumberUtil.isNumber((String) summary.get("MAXBQTY")))
                  this.specialCp.orderEntity.setOpenCount(
                          NumberUtil.toInt(String.valueOf(summary.get("MAXBQTY")))
                  );
              }
              if ((summary.containsKey("ONCENUM")) && (summary.get("ONCENUM") != null)) {
                if (NumberUtil.isNumber((String) summary.get("ONCENUM")))
                  this.specialCp.orderEntity.setDoneCount(
                          NumberUtil.toInt(String.valueOf(summary.get("ONCENUM")))
                  );
              }
              if (this.specialCp.orderEntity != null) {
                this.specialCp.priceRaiseButton.setEnabled(true);
                this.specialCp.priceReduceButton.setEnabled(true);
              }
            } else {
              com.quarilia.mit_atrade.util.CommonUtil.log(tag,
                      "解析品种详情失败 - 2" + resultMap, 902);
            }
          } else {
            com.quarilia.mit_atrade.util.CommonUtil.log(tag,
                    "解析品种详情失败 - 1" + resultMap, 902);

            // handleError is reached only when MSG holds non-blank text, and its callback then
            // shows that message on specialCp.
            if ((resultMap.containsKey("MSG")) && (resultMap.get("MSG") != null)) {
              String message = resultMap.get("MSG").toString();
              if (!("".equals(message.trim()))) {
                this.specialCp.requestHelper.handleError(
                        new ProductDetailErrorCallback(this), this.specialCp, resultMap);
              }
            }
          }
        } else {
          com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(
                  tag, "解析品种详情时发生异常 - 2" + resultMap);
        }
      } catch (Exception e) {
        e.printStackTrace();
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(
                tag, "解析品种详情时发生异常 - 1" + e.getMessage());
      }
    }

    // This runs after every outcome, including a null map or a caught exception; 8 is View.GONE
    // and 0 is View.VISIBLE.
    this.specialCp.progressBar.setVisibility(8);
    this.specialCp.bottomListView.setVisibility(0);
    // When ready is false, the adapter is refreshed and the list enabled unconditionally. When
    // ready is true, both happen only if productList has entries, and an empty list keeps its
    // enabled state as it was.
    if (!this.specialCp.ready) {
      this.specialCp.productAdapter.notifyDataSetChanged();
      this.specialCp.bottomListView.setEnabled(true);
    } else if (this.specialCp.productList.size() > 0) {
      // Holding the adapter's monitor serialises this refresh with any other code that
      // synchronises on the same adapter.
      synchronized (this.specialCp.productAdapter) {
        this.specialCp.productAdapter.notifyDataSetChanged();
      }
      this.specialCp.bottomListView.setEnabled(true);
    }
  }
}
