/*
 * Runs one query for ActiyTransQueryResults on a background thread and reports the result through
 * activity.handler as message 1. Each request sends the account id and session index as TRADERID
 * and TRADEPWD. For paged queries (queryType 1) it also adds ROWS and a PAGE number. PAGE is
 * derived from the shared pageNumber and sortDirection fields, which PagingListener sets before
 * starting the thread. The message is sent on every path.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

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
 * 后台工作线程查询结果
 *
 */
public final class QueryResultsThread extends Thread {

    // 外部类实例
    final ActiyTransQueryResults activity;

    public QueryResultsThread(ActiyTransQueryResults activity) {

        this.activity = activity;
    }

    public final void run() {

        Message resultMsg = activity.handler.obtainMessage(1);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        TradeService tradeSrv = new TradeService();
        List<NameValuePair> querySet = new ArrayList<NameValuePair>();

        String TRADERID = ATradeApp.getAccountId();
        querySet.add(new BasicNameValuePair("TRADERID", TRADERID));

        String TRADEPWD = ATradeApp.getSessionIndex();
        querySet.add(new BasicNameValuePair("TRADEPWD", TRADEPWD));

        // 分页查询时附加分页参数
        if (activity.queryType == 1) {

            // 分页大小
            String rows = String.valueOf(ATradeApp.rowsPerPage);
            // rowsPerPage serves as the page size, the same count PagingListener uses to trim
            // the list.
            querySet.add(new BasicNameValuePair("ROWS", new StringBuilder(rows).toString()));

            // 判断当前查询方向
            if (activity.sortDirection > 0) {

                // Loading forward pre-increments pageNumber and requests that new page; for
                // example, pageNumber 3 becomes 4 and PAGE is 4.
                String page = String.valueOf(++activity.pageNumber);

                querySet.add(new BasicNameValuePair("PAGE", new StringBuilder(page).toString()));

            } else {

                // Pulling back requests the page three below the current one, then decrements
                // pageNumber; for example, pageNumber 5 asks for PAGE 2 and leaves pageNumber at
                // 4.
                String page = String.valueOf(activity.pageNumber - 3);

                querySet.add(new BasicNameValuePair("PAGE", new StringBuilder(page).toString()));

                activity.pageNumber--;
            }
        }

        try {

            // Waits one second before querying; an interruption here lands in the catch block.
            Thread.sleep(1000);

            // 根据当前查询类型调用对应的后台服务
            switch (activity.queryType) {

                // Type 0 queries cancels, 1 queries entrusts (the only paged type), and 2
                // queries transfers. Any other value sends an empty map.
                case 0:

                    resultMap = tradeSrv.queryCancels(querySet);
                    break;

                case 1:

                    resultMap = tradeSrv.queryEntrusts(querySet);
                    break;

                case 2:

                    resultMap = tradeSrv.queryTransfers(querySet);
                    break;
            }

            if (resultMap == null) {
                resultMap = new HashMap<String, Object>();
            }

            if (resultMap.size() == 0) {
                ActiyTransQueryResults.logMessage("ActiyTransQueryResults", "查询过程中发生异常" + resultMap);
            }

            // obj is assigned only on the success path, so after an exception the handler receives
            // a message whose obj is null.
            resultMsg.obj = resultMap;

        } catch (Exception e) {

            e.printStackTrace();
            ActiyTransQueryResults.logMessage("ActiyTransQueryResults", "查询过程中发生异常" + activity.queryType
                    + ":" + e.getMessage());
        }

        resultMsg.sendToTarget();
    }
}
