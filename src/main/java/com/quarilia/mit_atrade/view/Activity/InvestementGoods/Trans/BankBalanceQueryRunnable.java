/*
 * Queries the bank-card balance on a worker and hands the result map to
 * IGoodsActiyTransBankLeft.handler as a message with what 0. It builds form fields from
 * ATradeApp's account, bank and funds values plus the owner's bankPassword and passType, then
 * calls TradeService.queryBankBalance. Each failure (no network, a thrown exception, or a null or
 * empty reply) is logged through writeLog. The message still goes out carrying an empty map, so
 * the receiving handler has to read an empty map as a failed query.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class BankBalanceQueryRunnable implements Runnable {
    /**
     * Activity that supplies the network check, the entered bankPassword and passType, and the
     * string resource for the offline log.
     */
    final IGoodsActiyTransBankLeft owner;

    BankBalanceQueryRunnable(IGoodsActiyTransBankLeft left) {
        owner = left;
    }

    @Override
    public final void run() {
        // Taken before any work, so every path below, including the offline one, ends by sending
        // this same message.
        Message msg = IGoodsActiyTransBankLeft.handler.obtainMessage(0);
        Map queryMap = new HashMap();
        TradeService tradeService = new TradeService();
        List postValues = new ArrayList();

        // When offline, no request is built and queryMap stays the empty map created above.
        if (IGoodsActiyTransBankLeft.isNetworkAvailable(owner)) {
            postValues.add(new BasicNameValuePair("CUSTBANKACCTNO",
                    ATradeApp.bankAccountNo));
            postValues.add(new BasicNameValuePair("CUSTTRADEID",
                    ATradeApp.accountId));
            // CUSTBANKPASS is added only when bankQueryAuthorized is "Y", a password is set and passType is
            // "bankpwd".
            if (ATradeApp.bankQueryAuthorized.equals("Y")) {
                if (owner.bankPassword != null && owner.passType != null
                        && owner.passType.equals("bankpwd")) {
                    postValues.add(new BasicNameValuePair("CUSTBANKPASS",
                            owner.bankPassword));
                }
            }
            // Exactly one CUSTMONEYPWD is always sent: the entered password for any passType other
            // than "bankpwd", otherwise ATradeApp.fundsPassword, which is also used when either value
            // is null.
            if (owner.bankPassword != null && owner.passType != null
                    && !owner.passType.equals("bankpwd")) {
                postValues.add(new BasicNameValuePair("CUSTMONEYPWD",
                        owner.bankPassword));
            } else {
                postValues.add(new BasicNameValuePair("CUSTMONEYPWD",
                        ATradeApp.fundsPassword));
            }
            postValues.add(new BasicNameValuePair("BANKID",
                    ATradeApp.bankId));
            postValues.add(new BasicNameValuePair("BUSINTYPE", "0"));
            postValues.add(new BasicNameValuePair("MONEYSTY", "0"));
            postValues.add(new BasicNameValuePair("MONEYTYPE", "0"));
            postValues.add(new BasicNameValuePair("MEMO", "查询银行卡余额"));
            try {
                // queryMap is replaced only if this call returns; if it throws, the empty map from
                // above is what gets sent.
                queryMap = tradeService.queryBankBalance(postValues);
                // A null reply becomes an empty map, so the size check below cannot fail and the
                // handler never receives null.
                if (queryMap == null) {
                    queryMap = new HashMap();
                }
                // An empty reply is only logged; it is still delivered to the handler.
                if (queryMap.size() == 0) {
                    IGoodsActiyTransBankLeft.writeLog(
                            "IGoodsActiyTransBankLeft", "查询银行卡余额操作失败"
                                    + queryMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IGoodsActiyTransBankLeft.writeLog(
                        "IGoodsActiyTransBankLeft", "查询银行卡余额发生异常"
                                + e.getMessage());
            }
        } else {
            IGoodsActiyTransBankLeft.writeLog(
                    "IGoodsActiyTransBankLeft",
                    owner.getResources().getString(R.string.networkExcept));
        }

        msg.obj = queryMap;
        msg.sendToTarget();
    }
}
