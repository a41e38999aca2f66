/*
 * Worker thread that fetches one page of the trader's order list and posts it as message what=1 on
 * the owner's handler, with the response map in obj. It sends the account id, session index, rows
 * per page and a page number to MyTradeService.queryOrderList. It also moves the owner's shared
 * pageIndex forward or back depending on pageNo.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.MyTradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class OrderPageThread extends Thread
{
	private static final String TAG = "ActiyTransOwn";

	public OrderPageThread(ActiyTransOwn parent)
	{
		this.owner = parent;
	}

	@Override
	public final void run() {
		Message m = this.owner.handler.obtainMessage(1);
		Map response = new HashMap();
		MyTradeService service = new MyTradeService();
		List parameters = new ArrayList();
		
		String CusId = owner.app.getAccountId();
		NameValuePair CusId2 = new BasicNameValuePair("TRADERID", CusId);
		parameters.add(CusId2);
		
		//st 附带交易密码
		String CusPwd = owner.app.getSessionIndex();
		NameValuePair CusPwd2 = new BasicNameValuePair("TRADEPWD", CusPwd);
		parameters.add(CusPwd2);
		//end
		
		// st rows
		String rows = String.valueOf(ATradeApp.rowsPerPage)
				+ "";
		NameValuePair m_rows = new BasicNameValuePair("ROWS", rows);
		parameters.add(m_rows);
		
		// ed
		// st page
		if(owner.pageNo > 0) {
			owner.pageIndex++;
			String pages = String.valueOf(owner.pageIndex)
					+ "";
			NameValuePair m_pages = new BasicNameValuePair("PAGE", pages);
			parameters.add(m_pages);
		} else {
			String pages = String.valueOf(owner.pageIndex-3)
					+ "";
			NameValuePair m_pages = new BasicNameValuePair("PAGE", pages);
			parameters.add(m_pages);
			
			owner.pageIndex--;
		}
		// ed
		try {
			response = service.queryOrderList(parameters);
			if (response == null) {
				response = new HashMap();
			}
			if (response.size() == 0) {
				ActiyTransOwn.log(TAG, "获取订单列表发生异常" + response);
			}
			m.obj = response;
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransOwn.log(TAG, "获取订单列表发生异常" + e.getMessage());
		}
		// An empty reply, including one left empty by an exception, undoes the step. A forward
		// move from 5 to 6 returns to 5, and a backward move from 4 returns to 5.
		if (response.size() == 0)
			owner.pageIndex -= owner.pageNo > 0 ? 1 : -1;
		
		m.sendToTarget();
	}
	
	private final ActiyTransOwn owner;
}
