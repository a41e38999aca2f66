package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

/**
 * 入金操作
 *
 */
final class DepositTask implements Runnable {

    // 外部任务类实例
    final TokenFetchTask2 task;

    DepositTask(final TokenFetchTask2 task) {
    	this.task=task;
	}

    @Override
    public final void run() {

        // Message 604 is always sent, carrying an empty map when the request returns null or
        // throws.
        Message resultMsg = ActiyTransPay.uiHandler.obtainMessage(604);
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {

            TradeService tradeSrv = new TradeService();
            Map<String, Object> querySet = new HashMap<String, Object>();

            querySet.put("CUSTBANKACCTNO", ATradeApp.bankAccountNo);
            querySet.put("CUSTTRADEID", ATradeApp.accountId);
            querySet.put("BANKID", ATradeApp.bankId);
            // 资金密码
            if (ATradeApp.payAuthorized.equals("Y") && task.activity.passwordRequired && task.activity.passwordType != null) {
            	//银行密码
				if("bankpwd".equals(task.activity.passwordType)){
					// This is reached only when payAuthorized is "Y", a password is required and a type
					// is set. "bankpwd" sends the input as CUSTBANKPASS; any other type sends it
					// as CUSTMONEYPWD.
					querySet.put("CUSTBANKPASS", task.activity.pswdInput.getText().toString().trim());
				}else{
					querySet.put("CUSTMONEYPWD", task.activity.pswdInput.getText().toString().trim());
				}

            }
            if(task.activity.passwordType != null && "bankpwd".equals(task.activity.passwordType)){
                // For "bankpwd", CUSTMONEYPWD comes from fundsPassword whatever payAuthorized is. No path
                // writes this key twice.
                querySet.put("CUSTMONEYPWD", ATradeApp.fundsPassword);
            }
            querySet.put("BUSINTYPE", "0"); // 业务类型
            querySet.put("MONEYSTY", "0"); // 交易方式
            querySet.put("MONEYTYPE", "0"); // 币种
            // The amount is sent as trimmed text with no check here, so empty input goes out as
            // "".
            querySet.put("CHANGEMONEY", task.activity.amountInput.getText().toString().trim()); // 变动金额
            querySet.put("MEMO", "入金交易"); // 备注
            // This must already hold the token that TokenFetchTask2 stores before starting this
            // task.
            querySet.put("TOKEN", ActiyTransPay.sourceName);

            resultMap = tradeSrv.deposit(querySet);

            if (resultMap == null) {
                resultMap = new HashMap<String, Object>();
            }

            if (resultMap.size() == 0) {
                ActiyTransPay.logMessage("ActiyTransaction", "入金操作失败" + resultMap);
            }

        } catch (Exception e) {

            e.printStackTrace();
            ActiyTransPay.logMessage("ActiyTransaction", "入金操作发生异常" + e.getMessage());
        }

        resultMsg.obj = resultMap;
        resultMsg.sendToTarget();
    }
}
