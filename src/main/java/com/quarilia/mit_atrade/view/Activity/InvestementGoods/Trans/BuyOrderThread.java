/*
 * Submits one buy order on a worker thread and reports the result to the buy screen's UI handler
 * in a message with what code 1. The account id, session index, product code, price and quantity
 * are read from the parent screen and sent as name-value pairs to TradeQueryService.submitOrder.
 * arg1 becomes 0 only when the reply's STATE is the string "0". A rejected reply, a null reply and
 * an ApiException all set arg1 to 1, with obj carrying the reply's MSG or the exception message.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.net.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class BuyOrderThread extends Thread {
    final IGoodsActiyTransBuy buy;

    public BuyOrderThread(IGoodsActiyTransBuy parent) {
        super();
        buy = parent;
    }

    @Override
    public final void run() {
        Message message = buy.uiHandler.obtainMessage(1);
        TradeQueryService tradeService = new TradeQueryService();
        List pairList = new ArrayList();
        // 客户代码
        String traderId = buy.app.getAccountId();
        pairList.add(new BasicNameValuePair("TRADERID", traderId));
        // 交易密码
        String operator = buy.app.getSessionIndex();
        pairList.add(new BasicNameValuePair("TRADEPWD", operator));
        // 品种代码
        pairList.add(new BasicNameValuePair("WAREID", buy.productCode));
        // A disabled price field means the order goes out with price "0" rather than the field's
        // text.
        if (buy.priceEdit.isEnabled()) {
            // 买入价格
            pairList.add(new BasicNameValuePair("PRICE", buy.priceEdit
                    .getText().toString()));
        } else {
            // 买入价格
            pairList.add(new BasicNameValuePair("PRICE", "0"));
        }
        // 买入数量
        pairList.add(new BasicNameValuePair("NUM", buy.quantityEdit.getText()
                .toString()));
        // 买卖类型标识
        pairList.add(new BasicNameValuePair("BUYORSAL", "B"));
        // 令牌
        pairList.add(new BasicNameValuePair("TOKEN", buy.pendingProductId));
        try {
            Map orderInfo = tradeService.submitOrder(pairList);
            if (orderInfo != null) {
                if ("0".equals(orderInfo.get("STATE"))) { // 请求返回状态：成功
                    message.arg1 = 0;
                    message.obj = orderInfo.get("MSG");
                } else {
                    message.arg1 = 1;
                    message.obj = orderInfo.get("MSG");
                }
            } else {
                // A null reply leaves obj null, so the handler gets arg1 1 with no text.
                message.arg1 = 1;
            }
        } catch (ApiException exception) {
            message.arg1 = 1;
            message.obj = exception.getMessage();
            exception.printStackTrace();
        }
        message.sendToTarget();
    }
}
