/*
 * Submits a buy order off the UI thread and reports the outcome through the activity's uiHandler.
 * run gathers the account id, session index, chosen product, price, quantity, a fixed "B" flag and
 * the token from the activity, then calls TradeQueryService.submitOrder. It fills one message with
 * what set to 1: arg1 is 0 when STATE is "0" and 1 otherwise, and obj carries the response MSG or
 * the exception text.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class OrderSubmitThread extends Thread {
    final IGoodsActiyTransaction activity;

    public OrderSubmitThread(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void run() {
        Object obj;
        // The message is obtained first, so the success path, the failure path and a caught
        // ApiException each send exactly one reply.
        Message message = activity.uiHandler.obtainMessage(1);
        TradeQueryService tradequeryservice = new TradeQueryService();
        ArrayList arraylist = new ArrayList();
        String s = ATradeApp.getAccountId();
        arraylist.add(new BasicNameValuePair("TRADERID", s));
        String s1 = ATradeApp.getSessionIndex();
        arraylist.add(new BasicNameValuePair("TRADEPWD", s1));
        String s2 = activity.productCode;
        arraylist.add(new BasicNameValuePair("WAREID", s2));
        // A locked price field means the fixed request price applies
        if(activity.priceEdit.isEnabled()) {
            obj = activity.priceEdit.getText().toString();
            arraylist.add(new BasicNameValuePair("PRICE", ((String) (obj))));
        } else {
            String s3 = activity.pendingName;
            arraylist.add(new BasicNameValuePair("PRICE", s3));
        }
        String s4 = activity.numEdit.getText().toString();
        arraylist.add(new BasicNameValuePair("NUM", s4));
        arraylist.add(new BasicNameValuePair("BUYORSAL", "B"));
        String s5 = activity.selectedCode;
        // selectedCode must already hold the token; TokenFetchTask sets it just before starting
        // this thread.
        arraylist.add(new BasicNameValuePair("TOKEN", s5));
        try {
            Object obj1 = tradequeryservice.submitOrder(arraylist);
            if(obj1 != null) {
                // Calling equals on the literal is null-safe, so a missing STATE is treated as
                // failure.
                if("0".equals(((Map) (obj1)).get("STATE"))) {
                    message.arg1 = 0;
                    obj = ((Map) (obj1)).get("MSG");
                    message.obj = obj;
                } else {
                    message.arg1 = 1;
                    obj = ((Map) (obj1)).get("MSG");
                    message.obj = obj;
                }
            } else {
                // A null response marks failure with obj left null, so the receiver gets no text.
                message.arg1 = 1;
            }
        } catch(ApiException exception) {
            message.arg1 = 1;
            message.obj = exception.getMessage();
            exception.printStackTrace();
        }
        message.sendToTarget();
    }
}
