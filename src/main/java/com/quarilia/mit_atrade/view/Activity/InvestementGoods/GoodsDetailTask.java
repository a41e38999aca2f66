/*
 * Loads the detail of one selected product in the background and applies it to the order screen.
 * doInBackground passes the string arguments to fetchDetail, which sends the account id, the
 * session index and the product id to TradeQueryService.queryDetail and always hands back a
 * non-null map. onPostExecute then runs on the UI thread. It checks the map's state, success flag
 * and data, copies the first DATAS row into the activity's fields and a new OrderDetail, and fills
 * the price field and four labels. Every path ends by hiding the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * A new instance is created for each request, as GoodsSpinnerSelectListener does, because an
 * AsyncTask can be executed only once.
 */
final class GoodsDetailTask extends AsyncTask {
    final IGoodsActiyTransaction activity;

    GoodsDetailTask(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    private Map fetchDetail(String as[]) {
        // Starts as an empty map, so a query that throws still leaves a non-null result for
        // onPostExecute.
        Object obj = new HashMap();
        TradeQueryService tradequeryservice = new TradeQueryService();
        ArrayList arraylist = new ArrayList();
        String s = ATradeApp.getAccountId();
        // The request pairs are TRADERID, TRADEPWD and WAREID, filled from the account id, the
        // session index and the product id.
        arraylist.add(new BasicNameValuePair("TRADERID", s));
        String s1 = ATradeApp.getSessionIndex();
        arraylist.add(new BasicNameValuePair("TRADEPWD", s1));
        // Needs at least one argument; this read sits outside the try, so an empty array throws
        // here and is not caught by this method.
        String s2 = as[0];
        arraylist.add(new BasicNameValuePair("WAREID", s2));
        try {
            obj = tradequeryservice.queryDetail(arraylist);
            // A null response is replaced by an empty map, keeping the non-null result.
            if(obj == null)
                obj = new HashMap();
        } catch(Exception exception) {
            // The exception is logged with its message appended, and the empty starting map is
            // returned unchanged.
            exception.printStackTrace();
            String s3 = (new StringBuilder()).append("\u83B7\u53D6\u54C1\u79CD\u8BE6\u60C5\u65F6\u53D1\u751F\u5F02\u5E38").append(exception.getMessage()).toString();
            IGoodsActiyTransaction.writeLog("IGoodsActiyTransaction", s3, 902);
            return ((Map) (obj));
        }
        return ((Map) (obj));
    }

    protected final Object doInBackground(Object aobj[]) {
        return fetchDetail((String[])aobj);
    }

    protected final void onPostExecute(Object obj) {
        Object obj2;
        Map map = (Map)obj;
        if(map != null)
            try {
                // The checks nest: a state must be present, then success, then data. Each failing
                // level only logs, or hands the message on, and leaves the activity's fields as
                // they were.
                if(CommonUtil.hasState(map))
                    if(CommonUtil.isSuccess(map)) {
                        if(CommonUtil.hasData(map)) {
                            // Only the first DATAS row is used; an empty list or a value that is
                            // not an ArrayList throws, and the catch below logs it.
                            Object obj1 = (Map)((ArrayList)map.get("DATAS")).get(0);
                            // PUBLISHMODE goes to pendingCode and REQPRICE to pendingName;
                            // OrderSubmitThread sends pendingName as PRICE when the price field is
                            // locked.
                            activity.pendingCode = (String)((Map) (obj1)).get("PUBLISHMODE");
                            activity.pendingName = (String)((Map) (obj1)).get("REQPRICE");
                            // A fresh OrderDetail replaces any earlier quote. The listeners read
                            // it as follows: code holds LIMITUP, name holds LIMITDOWN, and
                            // operator holds BMAXNUM.
                            activity.quote = new OrderDetail();
                            // The rate is set only when MINPRICE is present and non-null;
                            // otherwise the new OrderDetail keeps its default rate.
                            if(((Map) (obj1)).containsKey("MINPRICE") && ((Map) (obj1)).get("MINPRICE") != null)
                                activity.quote.setRate(NumberUtil.parseNumber((String)((Map) (obj1)).get("MINPRICE")));
                            activity.quote.setCode((String)((Map) (obj1)).get("LIMITUP"));
                            activity.quote.setName((String)((Map) (obj1)).get("LIMITDOWN"));
                            // MINREQNUM is stored both as amount and, two lines below, as time;
                            // amount is what later becomes numStep.
                            activity.quote.setAmount((String)((Map) (obj1)).get("MINREQNUM"));
                            activity.quote.setOperator((String)((Map) (obj1)).get("BMAXNUM"));
                            activity.quote.setSession((String)((Map) (obj1)).get("ONENUMLIMITUP"));
                            activity.quote.setTime((String)((Map) (obj1)).get("MINREQNUM"));
                            activity.quote.setRemark((String)((Map) (obj1)).get("ENABLEMONEY"));
                            // Mode "D" uses the fixed request price and locks the price field
                            if(activity.pendingCode.equals("D")) {
                                // The locked price is REQPRICE formatted to two decimals on a gray
                                // layout.
                                activity.priceEdit.setText(NumberUtil.formatDecimal(activity.pendingName, 2));
                                Resources resources3 = activity.getResources();
                                activity.priceLayout.setBackgroundColor(resources3.getColor(R.color.gray));
                                activity.priceEdit.setEnabled(false);
                            } else {
                                // Any other mode clears the field and makes it editable again on a
                                // white background.
                                activity.priceEdit.setText("");
                                Resources resources = activity.getResources();
                                activity.priceLayout.setBackgroundColor(resources.getColor(R.color.white_1));
                                activity.priceEdit.setEnabled(true);
                            }
                            activity.priceTick = Double.valueOf(activity.quote.getRate());
                            // Integer.valueOf needs an integer string: a MINREQNUM such as "100.5"
                            // throws, the catch logs it, and the four labels below keep their old
                            // text.
                            activity.numStep = Integer.valueOf(activity.quote.getAmount());
                            // maxFundsText shows ENABLEMONEY and the limit labels show LIMITUP and
                            // LIMITDOWN, each to two decimals; maxQtyText shows BMAXNUM to zero
                            // decimals, each after a fixed prefix.
                            TextView textview = activity.maxFundsText;
                            StringBuilder stringbuilder = (new StringBuilder()).append("\u53EF\u7528\u8D44\u91D1\uFF1A");
                            String s = NumberUtil.formatDecimal(activity.quote.getRemark(), 2);
                            String s1 = stringbuilder.append(s).toString();
                            textview.setText(s1);
                            TextView textview1 = activity.maxQtyText;
                            StringBuilder stringbuilder1 = (new StringBuilder()).append("\u53EF\u7533\u8D2D\u91CF\uFF1A");
                            String s2 = NumberUtil.formatDecimal(activity.quote.getOperator(), 0);
                            String s3 = stringbuilder1.append(s2).toString();
                            textview1.setText(s3);
                            TextView textview2 = activity.limitUpText;
                            StringBuilder stringbuilder2 = (new StringBuilder()).append("\u6DA8\u505C: ");
                            String s4 = NumberUtil.formatDecimal(activity.quote.getCode(), 2);
                            String s5 = stringbuilder2.append(s4).toString();
                            textview2.setText(s5);
                            TextView textview3 = activity.limitDownText;
                            StringBuilder stringbuilder3 = (new StringBuilder()).append("\u8DCC\u505C: ");
                            String s6 = NumberUtil.formatDecimal(activity.quote.getName(), 2);
                            String s7 = stringbuilder3.append(s6).toString();
                            textview3.setText(s7);
                        } else {
                            String s9 = (new StringBuilder()).append("\u89E3\u6790\u54C1\u79CD\u8BE6\u60C5\u5931\u8D25").append(map).toString();
                            CommonUtil.log("IGoodsActiyTransaction", s9, 902);
                        }
                    } else {
                        String s11 = (new StringBuilder()).append("\u89E3\u6790\u54C1\u79CD\u8BE6\u60C5\u5931\u8D25").append(map).toString();
                        CommonUtil.log("IGoodsActiyTransaction", s11, 902);
                        // Only a failed response that carries a message goes to requestManager,
                        // with a DetailResultCallback whose onError shows that message.
                        if(CommonUtil.hasMsg(map)) {
                            DetailResultCallback detailresultcallback = new DetailResultCallback(this);
                            activity.requestManager.handleResponse(detailresultcallback, activity, map);
                        }
                    }
                else {
                    // A response without a state is logged with a fixed text and without the map
                    // contents.
                    IGoodsActiyTransaction.writeLog("IGoodsActiyTransaction", "\u89E3\u6790\u54C1\u79CD\u8BE6\u60C5\u65F6\u53D1\u751F\u5F02\u5E38", 902);
                }
            } catch(Exception exception) {
                exception.printStackTrace();
                String s15 = (new StringBuilder()).append("\u89E3\u6790\u54C1\u79CD\u8BE6\u60C5\u65F6\u53D1\u751F\u5F02\u5E38").append(exception.getMessage()).toString();
                IGoodsActiyTransaction.writeLog("IGoodsActiyTransaction", s15, 902);
            }
        else {
            obj2 = (new StringBuilder()).append("\u89E3\u6790\u54C1\u79CD\u8BE6\u60C5\u65F6\u53D1\u751F\u5F02\u5E38").append(map).toString();
            IGoodsActiyTransaction.writeLog("IGoodsActiyTransaction", ((String) (obj2)), 902);
        }
        // This sits outside the try and both branches, so the progress bar is hidden (8 is
        // View.GONE) whatever the outcome.
        activity.progressBar.setVisibility(8);
    }
}
