/*
 * Fetches a token with DeviceInfoBll on the AsyncTask background thread, then checks the returned
 * map on the UI thread. When the map carries a successful state and a non-null TOKEN, it stores
 * the token in activity.storedText and starts TransferOutTask on a new thread. Every other outcome
 * is logged and shown through showError.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

// 获取TOKEN
final class TokenFetchTask2 extends AsyncTask<Object, Object, Object> 
{

	final IGoodsActiyTransGain activity;

	TokenFetchTask2(IGoodsActiyTransGain activity) 
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * Never returns null: a null result and any exception both leave an empty map, and exceptions
	 * are only logged.
	 */
	private final Map<String, Object> fetchToken() 
	{
		DeviceInfoBll bll = new DeviceInfoBll();

		Map<String, Object> result = new HashMap<String, Object>();
		try {
			result = bll.getToken();
			if (result == null)
				result = new HashMap<String, Object>();
			if (result.size() == 0)
				IGoodsActiyTransGain.logMessage("ActiyTransaction", "获取TOKEN失败" + result);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTransaction", "获取TOKEN时发生异常" + e.getMessage(), 902);
		}

		return result;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) 
	{
		return this.fetchToken();
	}
	
    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) 
    {
    	Map<String, Object> data = (Map<String, Object>) result;
    	
		if (data != null) 
		{
			// hasState, isSuccess and a non-null TOKEN are checked in that order, and each miss
			// logs and shows its own message.
			if (CommonUtil.hasState(data)) 
			{
				// 是否成功
				if (CommonUtil.isSuccess(data)) 
				{
					if (data.containsKey("TOKEN") && data.get("TOKEN") != null)
					{
						// 保存TOKEN
						this.activity.storedText = data.get("TOKEN").toString();
						
						// 开始线程
						new Thread(new TransferOutTask(this)).start();
					} 
					else 
					{
						CommonUtil.log("ActiyTransaction", "获取TOKEN失败"
								+ data, 902);
						this.activity.showError("获取TOKEN失败" + data);
					}
				} 
				else
				{
					CommonUtil.log("ActiyTransaction", "获取TOKEN失败" + data,
							902);
					this.activity.showError("获取TOKEN失败" + data);
				}
			} 
			else 
			{
				CommonUtil.log("ActiyTransaction", "获取TOKEN发生异常" + data, 902);
				this.activity.showError("获取TOKEN发生异常" + data);
			}
		}
		else
		{
			CommonUtil.log("ActiyTransaction", "获取TOKEN失败" + data, 902);
			this.activity.showError("获取TOKEN失败" + data);
		}
		
    	super.onPostExecute(data);
    }
    
}
