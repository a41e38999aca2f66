/*
 * Sends a revoke request for all selected orders off the UI thread and posts the reply to
 * RevokeHandler as message 2. Each selection key is split into order number and contract code.
 * These are sent as two comma-joined lists whose positions line up.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 数据提交线程
 *
 * @notes 继承自Thread
 */
public final class SubmitRevokeThread extends Thread {

  private final ActiyTransRevoke activity;

  public SubmitRevokeThread(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Message msg = activity.uiHandler.obtainMessage(2);
    Map<String, Object> result = new HashMap<String, Object>();
    TradeService tradeService = new TradeService();

    List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
    data.add(new BasicNameValuePair("TRADERID", ATradeApp
        .getAccountId()));
    data.add(new BasicNameValuePair("TRADEPWD",
        ATradeApp.getSessionIndex()));

    StringBuilder stockCode = new StringBuilder("");
    StringBuilder comment = new StringBuilder("");
    // With nothing selected no request is made and no message is posted. In that case the wait
    // dialog and the disabled button are left as they are.
    if (activity.selectedOrders.size() > 0) {
      for (Iterator<String> it = activity.selectedOrders.iterator(); it
          .hasNext(); ) {
        String key = it.next();
        // Keys have the form ORDERNO,WAREID, so for keys 1001,AG and 1002,CU this builds WAREID
        // AG,CU and ORDERNO 1001,1002. A key without a comma throws here, outside the try.
        String[] temp = key.split(",");
        stockCode.append(String.valueOf(temp[1]) + ",");
        comment.append(String.valueOf(temp[0]) + ",");
      }

      // Drops the trailing comma from the last append. This is safe only because the size check
      // guarantees at least one entry.
      String code = stockCode.toString().substring(0,
          stockCode.toString().length() - 1);
      data.add(new BasicNameValuePair("WAREID", code));

      String orderNo = comment.toString().substring(0,
          comment.toString().length() - 1);
      data.add(new BasicNameValuePair("ORDERNO", orderNo));

      try {
        result = tradeService.revokeOrders(data);
        if (result == null) {
          result = new HashMap<String, Object>();
        }
        if (result.size() == 0) {
          activity.log("ActiyTransRevoke", "撤单失败" + result);
        }
      } catch (Exception e) {
        e.printStackTrace();
        activity.log("ActiyTransRevoke", "撤单发生异常" + e.getMessage());
      }

      msg.obj = result;
      msg.sendToTarget();
    }
  }
}
