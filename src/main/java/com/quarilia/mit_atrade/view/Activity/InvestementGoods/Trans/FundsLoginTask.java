/*
 * Submits the funds-account login on whatever thread runs it and reports back through the
 * activity's static handler with what 6001. It sends the app's account ID and the trimmed text of
 * pswdEdit. The service result becomes message.obj, and a null result is turned into an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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

// 资金账户登录
final class FundsLoginTask implements Runnable 
{
	final IGoodsActiyTransFundsLogin activity;
	
	FundsLoginTask(IGoodsActiyTransFundsLogin activity) 
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		Message message = IGoodsActiyTransFundsLogin.handler.obtainMessage();
		message.what = 6001;
		
		// 结果集
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			TradeService service = new TradeService();
			// 参数列表
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			args.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			args.add(new BasicNameValuePair("CUSTMONEYPWD", this.activity.pswdEdit.getText().toString().trim()));

			// 获得反馈结果
			result = service.fundsLogin(args);
			if (result == null)
			result = new HashMap<String, Object>();
			if (result.size() == 0)
				IGoodsActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "资金登录失败"
						+ result);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTransFundsLogin",
					"资金登录发生异常" + e.getMessage(), 902);
		}

		// Sent on success and failure alike: after an exception obj is the empty map made before
		// the try, so the handler must read an empty map as a failed login.
		message.obj = result;
		message.sendToTarget();
	}
}
