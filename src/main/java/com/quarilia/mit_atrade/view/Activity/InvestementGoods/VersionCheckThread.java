/*
 * Checks the server for an app update on a worker thread and reports the result to the quotation
 * activity as one what-2 message. It sends TYPE from a string resource and VERSION from the
 * activity's currentVersion, so initData must set that field and uiHandler before start. arg1 0
 * means the check succeeded, and obj is then either the bare flag "A" or
 * "flag,log,version,date,url"; arg1 1 means failure, with obj holding a server message, an
 * exception message or nothing. processMessage acts only on arg1 0 with flag "B" or "C".
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class VersionCheckThread extends Thread
{
  public VersionCheckThread(IGoodsActiyQuotation activity)
  {
    this.quotation = activity;
  }

  public final void run()
  {
    // The message is obtained before the request, so each outcome inside the try ends in a single
    // send at the end.
    Message message = this.quotation.uiHandler.obtainMessage(2);
    DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
    List params = new ArrayList();
    params.add(new BasicNameValuePair("TYPE", this.quotation.getResources().getString(R.string.update_market)));
    params.add(new BasicNameValuePair("VERSION", this.quotation.currentVersion));

    try{
    	Map mapsupport=deviceInfoBll.checkVersion(params);
        if (mapsupport != null) {
           // STATE "0" marks a successful request; any other state is treated as failure.
           if ("0".equals(mapsupport.get("STATE").toString())) {
	        	//请求正常
        	   message.arg1 = 0;
	        	if("A".equals(mapsupport.get("UPDATEFLG").toString())){
	        		// Flag "A" sends only the flag; processMessage then shows no dialog, because
	        		// it reacts only to "B" and "C".
	        		message.obj = mapsupport.get("UPDATEFLG").toString();
	        	}else{
	        		// 升级标志,升级内容,当前版本,升级日期,下载地址
	        		message.obj = new StringBuilder(String.valueOf(mapsupport.get("UPDATEFLG").toString())).append(",")
                        .append(mapsupport.get("UPDATELOG").toString()).append(",")
                        .append(mapsupport.get("CURVER").toString()).append(",")
                        .append(mapsupport.get("RELEASEDATE").toString()).append(",")
                        .append(mapsupport.get("DOWNURL").toString()).toString();
	        	}
        	}else {
        		// For a failed state, obj stays null unless the response has a non-null MSG.
        		message.arg1 = 1;
        		if(mapsupport.containsKey("MSG")&&mapsupport.get("MSG")!=null){
	        		message.obj = mapsupport.get("MSG");
	        	}
        	}
        }else{
        	// A null result counts as failure with no text attached.
        	message.arg1 = 1;
        }
    }catch(Exception e){
    	// Any exception, including a missing key in the response, is reported as failure with the
    	// exception's message as obj.
    	message.arg1 = 1;//消息错误
    	message.obj = e.getMessage();
    	e.printStackTrace();
    }
    message.sendToTarget();
  }

  final IGoodsActiyQuotation quotation;
}
