/*
 * Changes the funds password off the UI thread and reports the result as message what=0 on the
 * owner's handler. It sends the account id, current password, bank id and new password as form
 * pairs to TradeService.changeFundsPassword. arg1 is 0 only when the reply's STATE equals "0". A
 * null or empty reply, any other state, or an exception gives arg1 = 1, and an exception also puts
 * its message in obj.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class FundsPwdChangeRunnable implements Runnable
{
	FundsPwdChangeRunnable(ActiyFundsChangePswd parent)
	{
		this.owner = parent;
	}
	
	@Override
	public final void run() {
		Message m = this.owner.handler.obtainMessage(0);
		TradeService service = new TradeService();
		List parameters = new ArrayList();

		String CusId = owner.app.getAccountId();
		NameValuePair CusId2 = new BasicNameValuePair("CUSTTRADEID", CusId);
		parameters.add(CusId2);
		
		String CUSTMONEYPWD = owner.currentPswd;
		NameValuePair CUSTMONEYPWD2 = new BasicNameValuePair("CUSTMONEYPWD", CUSTMONEYPWD);
		parameters.add(CUSTMONEYPWD2);
		
		String BANKID = ATradeApp.bankId;
		NameValuePair BANKID2 = new BasicNameValuePair("BANKID", BANKID);
		parameters.add(BANKID2);
		
		String dppswd = owner.newPswd;
		NameValuePair NCUSTMONEYPWD = new BasicNameValuePair("NCUSTMONEYPWD",dppswd);
		parameters.add(NCUSTMONEYPWD);
		
		try {
			Map response = service.changeFundsPassword(parameters);
			if (response != null && response.size() > 0) {						
				Object retStr = response.get("STATE");
				if(retStr.equals("0")) {
			    	m.arg1 = 0;
				}else {
				    m.arg1 = 1;								    
				}
			}else {
				m.arg1 = 1;
			}
		}catch(Exception e) {
				m.arg1 = 1;
				m.obj = (e.getMessage());
				e.printStackTrace();
		}
		// Reached on every path, including caught exceptions, so the handler always gets one
		// reply.
		m.sendToTarget();
	}
	
	private final ActiyFundsChangePswd owner;
}
