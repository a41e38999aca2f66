/*
 * Background thread that queries the list of revocable orders and posts the result map to the
 * activity's uiHandler as a what=1 message, which RevokeHandler turns into list rows. The request
 * carries the account id and session index from ATradeApp's static getters as TRADERID and
 * TRADEPWD. An empty result or a thrown exception is logged. A message with a non-null map is sent
 * in every case, so the handler always hides the progress bar.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class LoadRevokeListTask extends Thread {
    final IGoodsActiyTransRevoke revokeActivity;

    public LoadRevokeListTask(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The message is obtained before the query so the same message is sent whether the query
        // returns or throws.
        Message obtainMessage = this.revokeActivity.uiHandler.obtainMessage(1);
        Map hashMap = new HashMap();
        TradeQueryService tradeQueryService = new TradeQueryService();
        ArrayList arrayList = new ArrayList();
        ATradeApp traderApp = this.revokeActivity.app;
        String traderId = ATradeApp.getAccountId();
        arrayList.add(new BasicNameValuePair("TRADERID", traderId));
        ATradeApp passwordApp = this.revokeActivity.app;
        String tradePassword = ATradeApp.getSessionIndex();
        arrayList.add(new BasicNameValuePair("TRADEPWD", tradePassword));
        try {
            hashMap = tradeQueryService.queryRevokeList(arrayList);
            // A null result becomes an empty map, so the size check below and the handler never
            // receive null from here.
            if (hashMap == null) {
                hashMap = new HashMap();
            }
            if (hashMap.size() == 0) {
                IGoodsActiyTransRevoke.logError("IGoodsActiyTransRevoke", "获取撤单列表发生异常" + hashMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IGoodsActiyTransRevoke.logError("IGoodsActiyTransRevoke", "获取撤单列表发生异常" + e.getMessage());
        }
        obtainMessage.obj = hashMap;
        obtainMessage.sendToTarget();
    }
}
