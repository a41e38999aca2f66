/*
 * Sends a deposit request off the main thread once a token has been fetched. Account, bank and
 * stored funds password come from ATradeApp, while amount, typed password and token come from the
 * pay screen reached through the FetchTokenTask. It calls TradeService.deposit and posts the
 * resulting map to the pay screen's static handler as a message with what 604. A thrown exception
 * or null result is logged, and a message is still posted, carrying an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

final class DepositRequestThread implements Runnable {
    final FetchTokenTask tokenTask;

    DepositRequestThread(FetchTokenTask tokenTask) {
        this.tokenTask = tokenTask;
    }

    @Override
    public final void run() {
        Message msg = IGoodsActiyTransPay.handler.obtainMessage(604);
        Map<String, Object> resultMap = new HashMap<>();

        try {
            TradeService e = new TradeService();
            HashMap params = new HashMap();
            params.put("CUSTBANKACCTNO", ATradeApp.bankAccountNo);
            params.put("CUSTTRADEID", ATradeApp.accountId);
            params.put("BANKID", ATradeApp.bankId);
            // The typed password is sent only when payAuthorized is "Y", the screen requires a
            // password and its type is known. Type "bankpwd" sends it as CUSTBANKPASS, and any
            // other type sends it as CUSTMONEYPWD.
            if(ATradeApp.payAuthorized.equals("Y") && this.tokenTask.activity.pswdRequired && this.tokenTask.activity.pswdType != null) {
                if("bankpwd".equals(this.tokenTask.activity.pswdType)) {
                    params.put("CUSTBANKPASS", this.tokenTask.activity.pswdEdit.getText().toString().trim());
                } else {
                    params.put("CUSTMONEYPWD", this.tokenTask.activity.pswdEdit.getText().toString().trim());
                }
            }

            // For "bankpwd" the stored funds password is added too, so that type sends both
            // passwords, for example the typed bank password plus ATradeApp.fundsPassword.
            if(this.tokenTask.activity.pswdType != null && "bankpwd".equals(this.tokenTask.activity.pswdType)) {
                params.put("CUSTMONEYPWD", ATradeApp.fundsPassword);
            }

            params.put("BUSINTYPE", "0");
            params.put("MONEYSTY", "0");
            params.put("MONEYTYPE", "0");
            params.put("CHANGEMONEY", this.tokenTask.activity.payAmountEdit.getText().toString().trim());
            params.put("MEMO", "入金交易");
            // The token was stored on the pay screen by FetchTokenTask.onPostExecute just before
            // this runnable's thread was started.
            params.put("TOKEN", this.tokenTask.activity.token);
            resultMap = e.deposit(params);
            if(resultMap == null) {
                resultMap = new HashMap();
            }

            if(resultMap.size() == 0) {
                IGoodsActiyTransPay.logFailure("ActiyTransaction", "入金操作失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IGoodsActiyTransPay.logFailure("ActiyTransaction", "入金操作发生异常" + e.getMessage());
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
