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
 * 查询银行卡余额的Task
 */
final class QueryBankBalanceTask implements Runnable {
    final ActiyTransBankLeft activity;

    QueryBankBalanceTask(ActiyTransBankLeft a) {
        activity = a;
    }

    /**
     * Posts message 0 to ActiyTransBankLeft.mHandler in every case. obj is an empty map when
     * offline, on an exception or on a null reply.
     */
    @Override
    public final void run() {
        // 获取Message对象，用于返回主线程
        Message res = ActiyTransBankLeft.mHandler
                .obtainMessage(0);

        // 返回数据
        Map<String, Object> orders = new HashMap<String, Object>();
        // 获取数据客户端
        TradeService bll = new TradeService();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        if (ActiyTransBankLeft.isNetworkAvailable(activity)) {
            // 客户银行账户号
            params.add(new BasicNameValuePair("CUSTBANKACCTNO",
                    ATradeApp.bankAccountNo));
            // 交易账户ID
            params.add(new BasicNameValuePair("CUSTTRADEID",
                    ATradeApp.accountId));
            // 银行密码
            if (ATradeApp.bankQueryAuthorized.equals("Y")) {
                // CUSTBANKPASS is sent only when ATradeApp.bankQueryAuthorized equals "Y", the password is
                // non-null and passType is "bankpwd".
                if (activity.bankPassword != null && activity.passType != null && activity.passType.equals("bankpwd")) {
                    params.add(new BasicNameValuePair("CUSTBANKPASS", activity.bankPassword));
                }
            }
            // 密码
            if (activity.bankPassword != null && activity.passType != null && !activity.passType.equals("bankpwd")) {
                // A non-null password whose passType is anything other than "bankpwd" goes out as
                // CUSTMONEYPWD.
                params.add(new BasicNameValuePair("CUSTMONEYPWD", activity.bankPassword));
            } else {
                // In every other case CUSTMONEYPWD falls back to ATradeApp.fundsPassword. That covers
                // a null password, a null passType or passType "bankpwd", so with "bankpwd" and
                // gateway "Y" both password fields are sent.
                params.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.fundsPassword));
            }
            // 银行ID
            params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
            // 业务类型
            params.add(new BasicNameValuePair("BUSINTYPE", "0"));
            // 账户资金类型
            params.add(new BasicNameValuePair("MONEYSTY", "0"));
            // 货币类别
            params.add(new BasicNameValuePair("MONEYTYPE", "0"));
            // 备注
            params.add(new BasicNameValuePair("MEMO", "查询银行卡余额"));
            try {
                // The balance query goes through queryBankBalance, whereas the password-type query
                // uses queryPasswordType.
                orders = bll.queryBankBalance(params);

                // 当结果集合为空则初始化该对象
                orders = orders == null ? new HashMap<String, Object>() : orders;
                // 当结果集合为0给出错误信息
                if (orders.size() == 0)
                    ActiyTransBankLeft.logError("ActiyTransBankLeft",
                            "查询银行卡0余额操作失败" + orders);
            } catch (Exception e) {
                e.printStackTrace();
                ActiyTransBankLeft.logError("ActiyTransBankLeft",
                        "查询银行卡余额发生异常" + e.getMessage());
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
