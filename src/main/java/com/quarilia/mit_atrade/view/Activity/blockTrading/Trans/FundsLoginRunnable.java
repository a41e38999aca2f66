/*
 * Runnable that submits the funds login with the stored account id and the trimmed password from
 * the login screen's field. It posts the result map to the screen's static handler. A null reply
 * or a thrown exception leaves an empty map, so the handler always receives a map.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 登录请求线程
 */
final class FundsLoginRunnable implements Runnable
{
	FundsLoginRunnable(ActiyTransFundsLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		Message msg = ActiyTransFundsLogin.handler.obtainMessage();
		// what 6001 sets this result apart from the password-type query, which posts code 1 to the
		// same handler.
		msg.what = 6001;
		
		Map result = new HashMap();

		try
		{
			TradeService bankService = new TradeService();
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			values.add(new BasicNameValuePair("CUSTMONEYPWD", login.pswdEdit.getText().toString().trim()));
			
			result = bankService.fundsLogin(values);

			if (result == null)
			{
				result = new HashMap();
			}
			
			if (result.size() == 0)
			{
				ActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "资金登录失败" + result);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CommonUtil.log("ActiyTransFundsLogin", "资金登录发生异常" + e.getMessage(), 902);
		}

		// Set outside the try so the message carries a map even when the login call throws.
		msg.obj = result;
		msg.sendToTarget();
	}

	final ActiyTransFundsLogin login;
}
