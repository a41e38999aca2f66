/*
 * Background task that submits a transfer order built from the first map passed to execute.
 * submitTransfer adds the account id and session index to the entrust fields and calls
 * MyTradeService.transfer, returning an empty map when the call throws or returns null. On
 * success, onPostExecute shows the reply's MSG text or a default message, then removes the
 * selected order and refreshes the screen. A failed reply that carries a message goes to the
 * owner's responseHandler with a TransferSubmitCallback.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.trade.MyTradeService;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class TransferSubmitTask extends AsyncTask<Map, Integer, Map> {
	private static final String TAG = "ActiyTransOwn";

	TransferSubmitTask(ActiyTransOwn parent)
	{
		this.owner = parent;
	}

	@Override
	protected Map doInBackground(Map... params) {
		return submitTransfer(params);
	}

	@Override
	protected void onPostExecute(Map result) {
		if (result != null) {
			try {
				if (CommonUtil.hasState(result)) {
					if (CommonUtil.isSuccess(result)) { // 返回成功
						if (CommonUtil.hasMsg(result)) { // 提示成功消息
							owner.showMessage(result.get("MSG").toString());
						} else {
							owner.showMessage("委托成功！");
						}
						// 下单成功后，会根据removeIndex删除相应记录
						if (owner.selectedIndex != -1) {
							owner.orders.remove(owner.selectedIndex);
							owner.listAdapter.notifyDataSetChanged();
							owner.selectedIndex = -1;
							owner.refreshOnResume();
						}
					} else { // 返回失败
						CommonUtil.log(TAG, "转让发生异常" + result, 902); // 返回错误结果
						if (CommonUtil.hasMsg(result)) {
							owner.responseHandler.handleError(
									new TransferSubmitCallback(this), owner, result);
						}
					}
				} else {
					ActiyTransOwn.log(TAG, "下单发生异常" + result);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ActiyTransOwn.log(TAG, "转让发生异常" + e.getMessage());
			}
		} else { // 发生错误
			ActiyTransOwn.log(TAG, "转让发生异常");

		}

	}
	
	private Map submitTransfer(Map[] entrust)
	{	
		MyTradeService service = new MyTradeService();
		Map response = new HashMap();
		List parameters = new ArrayList();
		
		// 添加交易用户
		String CusId = owner.app.getAccountId();
		NameValuePair CusId2 = new BasicNameValuePair("TRADERID", CusId);
		parameters.add(CusId2);
		// 添加交易用户密码
		String CusPwd = owner.app.getSessionIndex();
		NameValuePair CusPwd2 = new BasicNameValuePair("TRADEPWD", CusPwd);
		parameters.add(CusPwd2);
		// Only entrust[0] is read, and each key used here must hold a String. A missing key throws
		// at this point, which is outside the try block below.
		String WAREID = ((String) entrust[0].get("WAREID")).toString();
		NameValuePair NWAREID = new BasicNameValuePair("WAREID", WAREID);
		parameters.add(NWAREID);
		
		String CONTNO = ((String) entrust[0].get("CONTNO")).toString();
		NameValuePair NCONTNO = new BasicNameValuePair("CONTNO", CONTNO);
		parameters.add(NCONTNO);
		
		String CONTDATE = ((String) entrust[0].get("CONTDATE")).toString();
		NameValuePair NCONTDATE = new BasicNameValuePair("CONTDATE", CONTDATE);
		parameters.add(NCONTDATE);
		// 添加转让价格
		String PRICE = ((String) entrust[0].get("PRICE")).toString();
		NameValuePair mPRICE = new BasicNameValuePair("PRICE", PRICE);
		parameters.add(mPRICE);
		// 添加转让数量
		String NUM = ((String) entrust[0].get("NUM")).toString();
		NameValuePair mNUM = new BasicNameValuePair("NUM", NUM);
		parameters.add(mNUM);
		// 添加买卖方向
		String BUYORSAL = ((String) entrust[0].get("BUYORSAL")).toString();
		NameValuePair mBUYORSAL = new BasicNameValuePair("BUYORSAL", BUYORSAL);
		parameters.add(mBUYORSAL);		
	
		try {
			response = service.transfer(parameters);
			if (response == null) {
				response = new HashMap();
			}
			if (response.size() == 0) {
				ActiyTransOwn.log(TAG, "转让发生失败" + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransOwn.log(TAG, "转让发生异常" + e.getMessage());
			
		}
		return response;	
	}

	
	final ActiyTransOwn owner;

}
