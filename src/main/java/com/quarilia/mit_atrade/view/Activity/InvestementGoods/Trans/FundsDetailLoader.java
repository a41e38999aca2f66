/*
 * Polls funds details on a background thread for as long as the activity's isVisible flag is true
 * when a pass begins. Each pass builds the trader ID and session index arguments from
 * activity.app, may wait, calls disableRefresh, queries through TradeQueryService and posts
 * message 1 to activity.handler, so the handler gets one message per pass.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 资金明细查询
 * 以线程方式运行
 */
public final class FundsDetailLoader extends Thread {

	final IGoodsActiyTransFundsDetail activity;
	
	public FundsDetailLoader(IGoodsActiyTransFundsDetail activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() 
	{
		// 循环查询资金明细
		while(activity.isVisible)
		{
			// 消息对象
			Message message = activity.handler.obtainMessage(1);
			Map<String, Object> result = new HashMap<String, Object>();
			
			TradeQueryService service = new TradeQueryService();
			
			// 参数列表
			List<NameValuePair> args = new ArrayList<NameValuePair>();
			String accountId = activity.app.getAccountId();
			args.add(new BasicNameValuePair("TRADERID", accountId));
			String pwd = activity.app.getSessionIndex();
			args.add(new BasicNameValuePair("TRADEPWD", pwd));
			
			// When canRefresh is false the pass first sleeps 5000 ms; when it is true the query
			// runs at once.
			try {
				// 设置线程睡眠
				if(!activity.canRefresh)
					sleep(5000);
				
				// 刷新视图
				IGoodsActiyTransFundsDetail.disableRefresh(activity);
				
				// 获得数据
				result = service.queryFundsDetail(args);
				if (result == null) 
					result = new HashMap<String, Object>();
				if (result.size() == 0) {
					IGoodsActiyTransFundsDetail.log(
							"IGoodsActiyTransFundsDetail", 
									"获取资金明细出错" + " - 2" + result, 902);
				}
				
				IGoodsActiyTransFundsDetail.log(
						"IGoodsActiyTransFundsDetail", 
						"获取资金明细结束" + result, 901);
				
				message.obj = result;
			} catch (Exception e) {
				// After an exception message.obj is never set, so message 1 still goes out, but
				// with a null obj.
				e.printStackTrace();
				IGoodsActiyTransFundsDetail.log(
						"IGoodsActiyTransFundsDetail", 
								"获取资金明细出错" + " - 1", 902);
			}
			
			// 发送消息
			message.sendToTarget();
		}     
	}

}
