/*
 * Looks up the password type for outgoing funds (IOTYPE 0) and posts the result to the gain
 * activity's static handler as message 608. The service is called only when isNetworkAvailable
 * reports a network. Without one, the network error string is logged and an empty map is sent.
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
final class QueryGainPasswordTypeTask implements Runnable 
{
	final IGoodsActiyTransGain activity;

	QueryGainPasswordTypeTask(IGoodsActiyTransGain activity) 
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		Message message = IGoodsActiyTransGain.handler.obtainMessage(608);
		
		Map<String, Object> result = new HashMap<String, Object>();
		
		TradeService service = new TradeService();
		
		// 参数列表
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		
		// 出金
		args.add(new BasicNameValuePair("IOTYPE", "0"));
		
		// 是否可操作
		if(IGoodsActiyTransGain.isNetworkAvailable(this.activity))
		{
			args.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			args.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			
			try {
				// 获得数据
				result = service.queryPasswordType(args);
				if (result == null)
					result = new HashMap<String, Object>();
				if (result.size() == 0)
					IGoodsActiyTransGain.logMessage("ActiyTransaction", "查询出金密码类型失败" + result);
			} catch (Exception e) {
				e.printStackTrace();
				IGoodsActiyTransGain.logMessage("ActiyTransaction", "查询出金密码类型发生异常" + e.getMessage());
			}
		}
		else IGoodsActiyTransGain.logMessage("ActiyTransaction", 
				this.activity.getResources().getString(R.string.networkExcept));
		
		// Sent on every path. Without a network, after an exception, or when the service returns
		// null, obj is an empty map.
		message.obj = result;
		message.sendToTarget();
	}

}
