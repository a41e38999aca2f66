/*
 * Worker thread that places an order and posts the reply to the activity's uiHandler as message
 * 10002. It reads the account id and session index from ATradeApp, and the ware, token, price,
 * quantity and order type from the activity. All of these must be set before start; FetchTokenTask
 * starts this thread right after storing the token.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 下单请求
 * 
 */
public final class PlaceOrderThread extends Thread {
	final ActiyTransaction activity;
	
    public PlaceOrderThread(ActiyTransaction activyTransaction) {
        super();
        this.activity = activyTransaction;
    }

    @Override
    public void run() {
        // Passing 10002 to obtainMessage sets what directly on the message.
        Message returnMessage = activity.uiHandler.obtainMessage(10002);

        Map returnMap = new HashMap();
        TradeService dataService = new TradeService();

        List<NameValuePair> rawParams = new ArrayList<NameValuePair>();
        String traderId = ATradeApp.getAccountId();
        rawParams.add(new BasicNameValuePair("TRADERID", traderId));
        String sessionIndex = ATradeApp.getSessionIndex();
        rawParams.add(new BasicNameValuePair("TRADEPWD", sessionIndex));
        String wareId = activity.wareId;
        rawParams.add(new BasicNameValuePair("WAREID", wareId));
        String token = ActiyTransaction.tradeTitle;
        rawParams.add(new BasicNameValuePair("TOKEN", token));
        // When the price field is disabled, PRICE is sent as 0 instead of the field's text.
        if (activity.priceEdit.isEnabled()) {
            String PRICE = activity.priceEdit.getText().toString();
            rawParams.add(new BasicNameValuePair("PRICE", PRICE));
        } else {
            rawParams.add(new BasicNameValuePair("PRICE", "0"));
        }
        // The quantity text is sent as typed, without any parsing or range check here.
        String NUM = activity.numEdit.getText().toString();
        rawParams.add(new BasicNameValuePair("NUM", NUM));

        String OPENFLAT = activity.orderType;
        rawParams.add(new BasicNameValuePair("OPENFLAT", OPENFLAT));

        // BUYORSAL is fixed at B for every order this thread places.
        String BUYSAL = "B";
        rawParams.add(new BasicNameValuePair("BUYORSAL", BUYSAL));


        try {
            returnMap = dataService.placeOrder(rawParams);
            // A null reply becomes an empty map and is logged as a failed order; after an
            // exception the map is also the initial empty one, so obj is never null.
            if (returnMap == null) {
                returnMap = new HashMap();
            }
            if (returnMap.size() == 0) {
                ActiyTransaction.log("ActiyTransaction", "下单失败" + returnMap, 902);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActiyTransaction.log("ActiyTransaction", "下单发生异常" + e.getMessage(), 902);
        }

        returnMessage.obj = returnMap;


        returnMessage.sendToTarget();
    }
}
