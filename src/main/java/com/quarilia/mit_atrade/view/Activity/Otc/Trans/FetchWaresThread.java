/*
 * Fetches OTC quotes for the codes in ATradeApp.marketCodeList on a worker thread and delivers
 * them to the screen's handler as message 10005. The request carries MODE=OTC and WARES and goes
 * through ListQueryBll.queryWareQuotes. run() then sends a Map: the quotes, or an empty map when
 * the call returns null or throws.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class FetchWaresThread extends Thread {
  final OtcActiyTransSpecialCP specialCp;

  public FetchWaresThread(OtcActiyTransSpecialCP cp) {
    super();
    this.specialCp = cp;
  }

  public final void run() {
    String tag = "OtcActiyTransMarketCP";

    Message message = this.specialCp.handler.obtainMessage(10005);
    Map result = new HashMap();

    ListQueryBll temp = new ListQueryBll();

    List postParameters = new ArrayList();
    postParameters.add(new BasicNameValuePair("MODE", "OTC"));
    String marketCodeList = ATradeApp.marketCodeList;
    postParameters.add(new BasicNameValuePair("WARES", marketCodeList));
    try {
      result = temp.queryWareQuotes(postParameters);
      // Null becomes an empty map so the handler never receives a null obj, and the size check
      // below then logs it.
      if (result == null) {
        result = new HashMap();
      }
      if (result.size() == 0) {
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "未获取指定品种信息" + result);
      }
    } catch (Exception e) {
      e.printStackTrace();
      com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "获取指定品种信息发生异常" + e.getMessage());
    }
    message.obj = result;
    message.sendToTarget();
  }
}
