/*
 * Submits a sell order on a background thread and reports the outcome to the activity's handler as
 * message 1. On success arg1 is 0, otherwise 1, and msg.obj holds the server's or the exception's
 * message. The product code, price and quantity are read from the activity when run starts, so
 * they must be set before the thread is started.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sell order thread.
 *
 */
//调用后台接口进行报单
public final class SellOrderThread extends Thread {
    final IGoodsActiyTransSell activity;

    /**
     * Sets up a new thread for a sell order.
     *
     * @param activity the owning activity
     */
    public SellOrderThread(final IGoodsActiyTransSell activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage(1);

        TradeQueryService tmanager = new TradeQueryService();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("TRADERID", activity.app.getAccountId()));
        nvps.add(new BasicNameValuePair("TRADEPWD", activity.app.getSessionIndex()));
        nvps.add(new BasicNameValuePair("WAREID", activity.productCode));

        if (activity.priceEdit.isEnabled()) {
            nvps.add(new BasicNameValuePair("PRICE", activity.priceEdit.getText()
                    .toString()));
        } else {
            nvps.add(new BasicNameValuePair("PRICE", "0"));
        }

        nvps.add(new BasicNameValuePair("NUM", activity.numEdit.getText().toString()));
        nvps.add(new BasicNameValuePair("BUYORSAL", "S"));
        nvps.add(new BasicNameValuePair("TOKEN", activity.unusedText));
        Map<String, Object> rspData = null;

        try {
            //系统进行报单
            rspData = tmanager.submitOrder(nvps);

            if (rspData != null) {
                // Success needs STATE to equal the string "0"; any other value, including a
                // missing STATE, counts as failure, and MSG is passed on either way.
                if ("0".equals(rspData.get("STATE"))) {
                    msg.arg1 = 0;
                    msg.obj = rspData.get("MSG");
                } else {
                    msg.arg1 = 1;
                    msg.obj = rspData.get("MSG");
                }
            } else {
                // A null response is a failure with no text, leaving msg.obj null for the handler.
                msg.arg1 = 1;
            }
        } catch (ApiException e) {
            msg.arg1 = 1;
            msg.obj = e.getMessage();
            e.printStackTrace();
        }

        msg.sendToTarget();
    }
}
