/*
 * Fetches one page of pending orders off the UI thread and posts the result map to the activity's
 * handler as message 1. Page direction is chosen by the activity's pageNo, and loadedCount is
 * moved to match. The handler clears the loading flag and merges the rows into the list.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 拉取数据线程
 *
 * @notes 继承自Thread
 */
public final class FetchRevokeListThread extends Thread {

  private final ActiyTransRevoke activity;

  public FetchRevokeListThread(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void run() {

    Message msg = activity.uiHandler.obtainMessage(1);
    Map<String, Object> result = new HashMap<String, Object>();
    TradeService tradeService = new TradeService();

    List<BasicNameValuePair> data = new ArrayList<BasicNameValuePair>();
    data.add(new BasicNameValuePair("TRADERID", ATradeApp
        .getAccountId())); // 账号
    data.add(new BasicNameValuePair("TRADEPWD",
        ATradeApp.getSessionIndex())); // 密码
    data.add(new BasicNameValuePair("ROWS", ATradeApp.rowsPerPage
        + "")); // 行数
    // A positive pageNo asks for the next page, for example loadedCount 2 sends PAGE 3 and leaves
    // 3. Otherwise it sends loadedCount minus 3 and decrements, so loadedCount 5 sends PAGE 2 and
    // leaves 4.
    if (activity.pageNo > 0) {
      data.add(new BasicNameValuePair("PAGE", (++activity.loadedCount)
          + ""));
    } else {
      data.add(new BasicNameValuePair("PAGE",
          (activity.loadedCount - 3) + ""));
      activity.loadedCount--;
    }

    try {
      result = tradeService.queryRevokeOrders(data);
      if (result == null) {
        result = new HashMap<String, Object>();
      }
      if (result.size() == 0) {
        activity.log("ActiyTransRevoke", "获取撤单列表发生异常" + result);
      }
    } catch (Exception e) {
      e.printStackTrace();
      activity.log("ActiyTransRevoke", "获取撤单列表发生异常" + e.getMessage());
    }

    // The message is sent even after an exception or a null reply, then holding an empty map, so
    // the handler always resets its loading state.
    msg.obj = result;
    msg.sendToTarget();
  }
}
