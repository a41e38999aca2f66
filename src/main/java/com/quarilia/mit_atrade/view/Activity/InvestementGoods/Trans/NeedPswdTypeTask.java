/*
 * Asks TradeService.queryPasswordType for the password type of the current account and hands the
 * reply to IGoodsActiyTransFundsLogin.handler. BANKID and CUSTTRADEID are sent only when the
 * network is available. Otherwise only IOTYPE is set and no query runs. Failures are logged
 * through logMessage and never thrown. The handler therefore has to treat an empty map as a failed
 * query.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 查询密码类型
final class NeedPswdTypeTask implements Runnable 
{
	final IGoodsActiyTransFundsLogin activity;
	
	NeedPswdTypeTask(IGoodsActiyTransFundsLogin activity) 
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Always posts one what=1 message whose obj is a map, empty when offline, on an exception or
	 * on a null reply.
	 */
	@Override
	public final void run()
	{
		// 消息对象
		Message message = IGoodsActiyTransFundsLogin.handler.obtainMessage(1);
		// Starts empty, so the posted obj is not null even when no query runs or the query throws.
		Map<String, Object> result = new HashMap<String, Object>();

		TradeService service = new TradeService();

		// 参数列表
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		// IOTYPE is "2" here; the transfer-out password query sends "0".
		args.add(new BasicNameValuePair("IOTYPE", "2"));
		
		// 是否可操作
		if(IGoodsActiyTransFundsLogin.isNetworkAvailable(this.activity))
		{
			// BANKID and CUSTTRADEID are read from ATradeApp when the task runs, so they must be
			// set before it starts.
			args.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			args.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			
			try {
				// 获得数据
				result = service.queryPasswordType(args);
				if (result == null) 
					result = new HashMap<String, Object>();
				// An empty reply is logged here but still posted to the handler.
				if (result.size() == 0)
					IGoodsActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "查询密码类型失败" + result);
			} catch (Exception e) {
				e.printStackTrace();
				// When queryPasswordType throws, the assignment never happens and result stays the
				// empty map.
				IGoodsActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", "查询密码类型发生异常" + e.getMessage());
			}
		}
		else IGoodsActiyTransFundsLogin.logMessage("ActiyTransFundsLogin", 
				this.activity.getResources().getString(R.string.networkExcept));
		
		// obj is set just before sendToTarget, so the handler gets the final map.
		message.obj = result;
		message.sendToTarget();
	}

}
