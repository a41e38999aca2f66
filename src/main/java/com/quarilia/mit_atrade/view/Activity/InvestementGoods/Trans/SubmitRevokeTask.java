/*
 * Background thread that submits a revoke request for every key in the activity's selectedOrders
 * and reports the outcome to uiHandler as a what=2 message. Each key is split into parts, and the
 * parts are gathered into three comma-joined parameters, WAREID, ORDERNO and ORDERDATE. These are
 * sent with the account id and session index. arg1 is 0 when the response STATE is "0" and 1
 * otherwise. obj carries MSG or the ApiException text. RevokeHandler then shows the text and, on
 * success, clears the selection and reloads the list.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public final class SubmitRevokeTask extends Thread {
    final IGoodsActiyTransRevoke revokeActivity;

    public SubmitRevokeTask(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        Message obtainMessage = this.revokeActivity.uiHandler.obtainMessage(2);
        TradeQueryService tradeQueryService = new TradeQueryService();
        StringBuilder wareIds = new StringBuilder("");
        StringBuilder orderNos = new StringBuilder("");
        StringBuilder orderDates = new StringBuilder("");
        ArrayList arrayList = new ArrayList();
        ATradeApp traderApp = this.revokeActivity.app;
        String traderId = ATradeApp.getAccountId();
        arrayList.add(new BasicNameValuePair("TRADERID", traderId));
        ATradeApp passwordApp = this.revokeActivity.app;
        String tradePassword = ATradeApp.getSessionIndex();
        arrayList.add(new BasicNameValuePair("TRADEPWD", tradePassword));
        // With nothing selected no request is made and no message is sent, so RevokeHandler
        // receives nothing.
        if (this.revokeActivity.selectedOrders.size() > 0) {
            // Each selected entry holds "orderNo,wareId,orderDate".
            for (String order : (Set<String>) this.revokeActivity.selectedOrders) {
                // Each key must split into at least three parts. Parts beyond the third are
                // ignored.
                String[] parts = order.split(",");
                String wareId = String.valueOf(parts[1]);
                // Every part is followed by a comma, so the three lists stay aligned by position.
                // Keys "11,A,d1" and "12,B,d2" give "A,B,", "11,12," and "d1,d2,".
                wareIds.append(new StringBuilder(wareId).append(",").toString());
                String orderNo = String.valueOf(parts[0]);
                orderNos.append(new StringBuilder(orderNo).append(",").toString());
                String orderDate = String.valueOf(parts[2]);
                orderDates.append(new StringBuilder(orderDate).append(",").toString());
            }
            String wareIdText = wareIds.toString();
            String orderNoText = orderNos.toString();
            String orderDateText = orderDates.toString();
            // Dropping the last character removes only the final trailing comma. The non-empty
            // check above guarantees that comma exists, so the end index is never negative.
            String wareIdParam = wareIdText.substring(0, wareIdText.length() - 1);
            arrayList.add(new BasicNameValuePair("WAREID", wareIdParam));
            String orderNoParam = orderNoText.substring(0, orderNoText.length() - 1);
            arrayList.add(new BasicNameValuePair("ORDERNO", orderNoParam));
            String orderDateParam = orderDateText.substring(0, orderDateText.length() - 1);
            arrayList.add(new BasicNameValuePair("ORDERDATE", orderDateParam));
            try {
                Map submitRevoke = tradeQueryService.submitRevoke(arrayList);
                if (submitRevoke != null) {
                    // Only a STATE exactly equal to the string "0" counts as success. Calling
                    // equals on the literal also covers a missing STATE.
                    if ("0".equals(submitRevoke.get("STATE"))) {
                        obtainMessage.arg1 = 0;
                        obtainMessage.obj = submitRevoke.get("MSG");
                    } else {
                        obtainMessage.arg1 = 1;
                        obtainMessage.obj = submitRevoke.get("MSG");
                    }
                } else {
                    // A null response reports failure with a null obj, so the handler shows no
                    // text.
                    obtainMessage.arg1 = 1;
                }
            } catch (ApiException e) {
                // Only ApiException is caught here. After it, the failure message is still sent
                // below.
                obtainMessage.arg1 = 1;
                obtainMessage.obj = e.getMessage();
                e.printStackTrace();
            }
            obtainMessage.sendToTarget();
        }
    }
}
