/*
 * Loads one product's trading limits in the background and applies them to OtcActiyTransMarketCP
 * on the UI thread. doInBackground builds a request from the app-wide OTC trader, account and
 * session values plus the ware id given to execute, and always returns a map. On success,
 * onPostExecute unpacks the first DATAS entry into a new numStep summary and enables the price
 * step buttons. Whatever the outcome, it then hides the progress bar and reveals one of the two
 * order lists.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取品种详情
 *
 */
final class ProductDetailTask extends AsyncTask<String, Void, Object> {
    final OtcActiyTransMarketCP marketActivity;

    ProductDetailTask(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    /**
     * Never returns null: a null reply is replaced by an empty map, and an exception leaves the
     * empty map created here, so the caller sees an empty map on any failure.
     */
    private Map fetchProductDetail(String... params) {
        ProductDetailService service = new ProductDetailService();
        Map data = new HashMap();
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        String otcTraderId = ATradeApp.getOtcTraderId();
        param.add(new BasicNameValuePair("TRADERID", otcTraderId));
        String otcAccountId = ATradeApp.getOtcAccountId();
        param.add(new BasicNameValuePair("TRADERNO", otcAccountId));
        String otcSessionIndex = ATradeApp.getOtcSessionIndex();
        param.add(new BasicNameValuePair("TRADEPWD", otcSessionIndex));
        // execute must receive at least one string; params[0] is read before the try, so a call
        // with no arguments throws here rather than yielding an empty map.
        String wareId = params[0];
        param.add(new BasicNameValuePair("WAREID", wareId));
        try {
            data = service.queryDetail(param);
            if (data == null)
                data = new HashMap();
            if (data.size() == 0)
                OtcActiyTransMarketCP.logError("OtcActiyTransMarketCP", "获取品种详情时发生异常" + data);
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransMarketCP.logError("OtcActiyTransMarketCP", "获取品种详情时发生异常" + e.getMessage());
        }
        return data;
    }

    @Override
    protected final Object doInBackground(String... params) {
        return fetchProductDetail(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Parsing runs only when the reply carries a state, reports success and holds data. A
        // failed state shows an error dialog only when hasMsg is true, and the other failures are
        // only logged.
        Map item = (Map) result;
        if (item != null) {
            try {
                if (CommonUtil.hasState(item)) {
                    if (CommonUtil.isSuccess(item)) {
                        if (CommonUtil.hasData(item)) {
                            // 解析品种详情

                            item = (Map) ((ArrayList) item.get("DATAS")).get(0);
                            // A fresh summary replaces any earlier numStep. A field that is
                            // missing, null or non-numeric in this reply is left at whatever a new
                            // OtcSummary holds, not at a value from an earlier reply.
                            marketActivity.numStep = new OtcSummary();
                            if (item.containsKey("MINTRADE") && item.get("MINTRADE") != null) {
                                // Each value is cast to String. A non-string value throws
                                // ClassCastException, which the outer catch logs; that skips the
                                // remaining fields and the button enabling.
                                String pendingAmount = (String) item.get("MINTRADE");
                                if (NumberUtil.isNumber(pendingAmount)) {
                                    marketActivity.numStep.setPendingCount(NumberUtil.toInt(String.valueOf(pendingAmount)));
                                }
                            }
                            if (item.containsKey("MINPRICE") && item.get("MINPRICE") != null) {
                                String averagePrice = (String) item.get("MINPRICE");
                                if (NumberUtil.isNumber(averagePrice)) {
                                    // When isNumber accepts MINPRICE, it is parsed as a double, so
                                    // "0.5" gives 0.5. The four count fields go through
                                    // NumberUtil.toInt instead.
                                    double dbAveragePrice = Double.valueOf(item.get("MINPRICE").toString());
                                    marketActivity.numStep.setAveragePrice(dbAveragePrice);
                                }
                            }
                            if (item.containsKey("MAXSQTY") && item.get("MAXSQTY") != null) {
                                String closeAmount = (String) item.get("MAXSQTY");
                                if (NumberUtil.isNumber(closeAmount)) {
                                    marketActivity.numStep.setCloseCount(NumberUtil.toInt(String.valueOf(item.get("MAXSQTY"))));
                                }
                            }

                            if (item.containsKey("MAXBQTY") && item.get("MAXBQTY") != null) {
                                String openAmount = (String) item.get("MAXBQTY");
                                if (NumberUtil.isNumber(openAmount)) {
                                    marketActivity.numStep.setOpenCount(NumberUtil.toInt(String.valueOf(item.get("MAXBQTY"))));
                                }
                            }

                            if (item.containsKey("ONCENUM") && item.get("ONCENUM") != null) {
                                String doneAmount = (String) item.get("ONCENUM");
                                if (NumberUtil.isNumber(doneAmount)) {
                                    marketActivity.numStep.setDoneCount(NumberUtil.toInt(String.valueOf(item.get("ONCENUM"))));
                                }
                            }
                            // The price raise and reduce buttons are enabled only here, after a
                            // parsed DATAS entry; other paths leave them as they were.
                            if (marketActivity.numStep != null) {
                                marketActivity.priceRaiseButton.setEnabled(true);
                                marketActivity.priceReduceButton.setEnabled(true);
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransMarketCP", "解析品种详情失败 - 2" + item, 902);
                        }
                    } else {
                        CommonUtil.log("OtcActiyTransMarketCP", "解析品种详情失败 - 1" + item, 902);
                        if (CommonUtil.hasMsg(item)) {
                            // The callback receives this task so that it can reach the activity
                            // and show the message.
                            marketActivity.dialogHelper.showErrorDialog(new ProductDetailRetryCallback(this),
                                    marketActivity, item);
                        }
                    }
                } else {
                    OtcActiyTransMarketCP.logError("OtcActiyTransMarketCP", "解析品种详情时发生异常 - 2" + item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                OtcActiyTransMarketCP.logError("OtcActiyTransMarketCP", "解析品种详情时发生异常 - 1" + e.getMessage());
            }
        }
        // Runs after every path, including a null result or a caught exception, so the progress
        // bar is always hidden. A null holding selects orderListView2 with the simple adapter;
        // otherwise orderListView is used with the detail adapter.
        marketActivity.progressBar.setVisibility(View.GONE);
        if (marketActivity.product.getHolding() == null) {
            marketActivity.orderListView2.setVisibility(View.VISIBLE);
            // Before dataLoaded is set, the list is refreshed and enabled unconditionally.
            // Afterwards, that happens only when prodList is non-empty, and notifyDataSetChanged
            // runs while holding the adapter's lock.
            if (!marketActivity.dataLoaded) {
                marketActivity.orderSimpleAdapter.notifyDataSetChanged();
                marketActivity.orderListView2.setEnabled(true);
            } else {
                if (marketActivity.prodList.size() > 0) {
                    synchronized (marketActivity.orderSimpleAdapter) {
                        marketActivity.orderSimpleAdapter.notifyDataSetChanged();
                    }
                    marketActivity.orderListView2.setEnabled(true);
                }
            }
        } else {
            marketActivity.orderListView.setVisibility(View.VISIBLE);
            if (!marketActivity.dataLoaded) {
                marketActivity.orderDetailAdapter.notifyDataSetChanged();
                marketActivity.orderListView.setEnabled(true);
            } else {
                if (marketActivity.prodList.size() > 0) {
                    synchronized (marketActivity.orderDetailAdapter) {
                        marketActivity.orderDetailAdapter.notifyDataSetChanged();
                    }
                    marketActivity.orderListView.setEnabled(true);
                }
            }
        }
    }
}
