package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

// 出金操作
final class TransferOutTask implements Runnable 
{

	final TokenFetchTask2 task;
	
	TransferOutTask(TokenFetchTask2 task) 
	{
		super();
		this.task = task;
	}
	
	/**
	 * Posts one what=606 message; obj is a non-null map, empty when the call throws or returns
	 * null.
	 */
	@Override
	public final void run()
	{
		Message message = IGoodsActiyTransGain.handler.obtainMessage(606);
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		TradeService service = new TradeService();
		
		// 出金参数
		Map<String, String> param = new HashMap<String, String>();
		try 
		{
			param.put("CUSTBANKACCTNO", ATradeApp.bankAccountNo); // 银行卡号
			param.put("CUSTTRADEID", ATradeApp.accountId); // 交易账号
			param.put("BANKID", ATradeApp.bankId); // 银行编号
			
			// 银行密码类型
			if (ATradeApp.gainAuthorized.equals("Y")  &&
					this.task.activity.needPswd 
					&& this.task.activity.pswdType != null)
			{
				// Reached only when gainAuthorized is "Y", a password is required and pswdType is set;
				// "bankpwd" sends the input as CUSTBANKPASS, anything else as CUSTMONEYPWD.
				if ("bankpwd".equals(this.task.activity.pswdType))
				{	
					// 银行密码
					param.put("CUSTBANKPASS", this.task.activity.fundsPswdEdit.getText().toString().trim());
				}
				else
				{	
					// 资金密码
					param.put("CUSTMONEYPWD", this.task.activity.fundsPswdEdit.getText().toString().trim());
				}
			}
			
			// With "bankpwd", CUSTMONEYPWD is set from ATradeApp.fundsPassword whether or not the
			// block above ran.
			if(this.task.activity.pswdType != null 
					&& "bankpwd".equals(this.task.activity.pswdType))
			{
				param.put("CUSTMONEYPWD", ATradeApp.fundsPassword); // 资金密码
			}
			
			param.put("BUSINTYPE", "0"); // 出金：0
			param.put("MONEYSTY", "0");
			param.put("MONEYTYPE", "0");
			param.put("CHANGEMONEY", this.task.activity.fundsPayEdit.getText().toString().trim()); // 操作金额
			param.put("MEMO", "出金交易"); // 摘要
			// TOKEN must already hold the value stored by TokenFetchTask2.
			param.put("TOKEN", this.task.activity.storedText);
			
			// 获得反馈
			result = service.withdraw(param);
			if (result == null)
				result = new HashMap<String, Object>();
			if (result.size() == 0)
				IGoodsActiyTransGain.logMessage("ActiyTransaction", "出金操作失败" + result);
		} catch (Exception e) {
			e.printStackTrace();
			IGoodsActiyTransGain.logMessage("ActiyTransaction", 
					"出金操作发生异常" + e.getMessage());
		}
		
		message.obj = result;
		message.sendToTarget();
	}

}
