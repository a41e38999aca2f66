/*
 * Sends the withdrawal request on a worker thread that GainTokenTask starts once a token is stored
 * in the screen's stateLabel. It takes the bank account number, account id and bank id from
 * ATradeApp, and the amount and password from the screen's fields through the token task's
 * activity. It adds fixed type codes, a memo and the token. TradeService.withdraw's reply, or an
 * empty map on a null reply or exception, is posted to the static handler as message 606.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

final class GainWithdrawTask implements Runnable {
    final GainTokenTask tokenTask;

    GainWithdrawTask(GainTokenTask tokenTask) {
        this.tokenTask = tokenTask;
    }

    @Override
    public final void run() {
        Message msg = OtcActiyTransGain.handler.obtainMessage(606);
        Map resultMap = new HashMap();
        TradeService bll = new TradeService();
        Map filter = new HashMap();

        try {
            filter.put("CUSTBANKACCTNO", ATradeApp.otcBankAccountNo);
            filter.put("CUSTTRADEID", ATradeApp.otcAccountId);
            filter.put("BANKID", ATradeApp.otcBankId);

            // The entered password goes out as bank or funds password, depending on the queried type.
            if (ATradeApp.otcGainAuthorized.equals("Y") && this.tokenTask.activity.pswdRequired && this.tokenTask.activity.pswdType != null) {
                if ("bankpwd".equals(this.tokenTask.activity.pswdType)) {
                    filter.put("CUSTBANKPASS", this.tokenTask.activity.pswdEdit.getText().toString().trim());
                } else {
                    filter.put("CUSTMONEYPWD", this.tokenTask.activity.pswdEdit.getText().toString().trim());
                }
            }

            // For the bankpwd type, the stored funds password is also sent as CUSTMONEYPWD, so an
            // authorized request carries both passwords; with bankpwd and no authorization, only
            // this one is sent.
            if (this.tokenTask.activity.pswdType != null && "bankpwd".equals(this.tokenTask.activity.pswdType)) {
                filter.put("CUSTMONEYPWD", ATradeApp.otcFundsPassword);
            }

            filter.put("BUSINTYPE", "0");
            filter.put("MONEYSTY", "0");
            filter.put("MONEYTYPE", "0");
            filter.put("CHANGEMONEY", this.tokenTask.activity.payEdit.getText().toString().trim());
            filter.put("MEMO", "出金交易");
            filter.put("TOKEN", this.tokenTask.activity.stateLabel);

            resultMap = bll.withdraw(filter);
            if (resultMap == null) {
                resultMap = new HashMap();
            }

            if (resultMap.size() == 0) {
                OtcActiyTransGain.logError("OtcActiyTransGain", "出金操作失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransGain.logError("OtcActiyTransGain", "出金操作发生异常" + e.getMessage());
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
