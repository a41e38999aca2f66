/*
 * Runnable that asks the bank service for the password type of the stored account and posts the
 * result map to the login screen's static handler as message 1. When the network is unavailable it
 * skips the request and only logs the localized network-error text. In that case the handler
 * receives an empty map.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 查询密码类型
 */
final class PwdTypeQueryRunnable implements Runnable
{
	PwdTypeQueryRunnable(ActiyTransFundsLogin login)
	{
		this.login = login;
	}

	@Override
	public final void run()
	{
		Message msg = ActiyTransFundsLogin.handler.obtainMessage(1);
		Map map = new HashMap();
		TradeService bankService = new TradeService();
		List<NameValuePair> values = new ArrayList<NameValuePair>();

		values.add(new BasicNameValuePair("IOTYPE", "2"));

		// Bank id and account id are added only when the request is actually made.
		if (ActiyTransFundsLogin.isNetworkAvailable(login))
		{
			values.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			values.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));

			try
			{
				map = bankService.queryPasswordType(values);

				if (map == null)
				{
					map = new HashMap();
				}

				if (map.size() == 0)
				{
					ActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "查询密码类型失败" + map);
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "查询密码类型发生异常" + e.getMessage());
			}
		}
		else
		{
			ActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", login.getResources().getString(R.string.networkExcept));
		}

		// Set after both branches, so the message carries an empty map when there is no network,
		// when the reply is null, or when the query throws.
		msg.obj = map;
		msg.sendToTarget();
	}

	final ActiyTransFundsLogin login;
}
