/*
 * Queries the password type through TradeService.queryPasswordType for ActiyTransBankLeft and
 * posts the result map to the static ActiyTransBankLeft.mHandler as what 1. It is a Runnable, so
 * whoever posts it chooses the thread. The request carries IOTYPE "2" plus the bank ID and account
 * ID taken from ATradeApp.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 查询银行卡余额密码类型的Task
 */
final class QueryBankTypeTask implements Runnable {
    final ActiyTransBankLeft activity;

    QueryBankTypeTask(ActiyTransBankLeft a) {
        activity = a;
    }

    @Override
    public final void run() {
        // 获取Message对象，用于返回主线程
        Message res = ActiyTransBankLeft.mHandler
                .obtainMessage(1);

        // 返回数据
        Map<String, Object> orders = new HashMap<String, Object>();
        // 获取数据客户端
        TradeService bll = new TradeService();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // IOTYPE
        params.add(new BasicNameValuePair("IOTYPE", "2"));
        // With no network, params holds only IOTYPE and no request is made. The networkExcept
        // string is logged and the handler still receives an empty map.
        if (ActiyTransBankLeft.isNetworkAvailable(activity)) {
            // 银行ID
            params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
            // 交易账户ID
            params.add(new BasicNameValuePair("CUSTTRADEID",
                    ATradeApp.accountId));
            try {
                // An exception here leaves orders as the empty map created above. Because obj is
                // assigned after the try, the handler always gets a non-null map and must treat an
                // empty one as a failure.
                orders = bll.queryPasswordType(params);

                // 当结果集合为空则初始化该对象
                orders = orders == null ? new HashMap<String, Object>() : orders;
                // 当结果集合为0给出错误信息
                if (orders.size() == 0)
                    ActiyTransBankLeft.logError("ActiyTransBankLeft",
                            "查询银行卡余额密码类型失败" + orders);
            } catch (Exception e) {
                e.printStackTrace();
                ActiyTransBankLeft.logError("ActiyTransBankLeft",
                        "查询银行卡余额密码类型发生异常" + e.getMessage());
            }
        } else {
            ActiyTransBankLeft.logError("ActiyTransBankLeft", activity
                    .getResources().getString(R.string.networkExcept));
        }
        // 将结果集合存放在Msg.obj中
        res.obj = orders;
        // 将数据返回至main线程
        res.sendToTarget();
    }
}
