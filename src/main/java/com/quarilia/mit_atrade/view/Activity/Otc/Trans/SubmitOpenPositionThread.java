/*
 * Submits an open-position order on a background thread: it reads the current form state from the
 * activity's widgets and fields, builds the request parameters and calls TradeBll.openPosition.
 * Identity values come from the activity's app, while side, ware, price, quantity, allowed
 * deviation and token come from the activity itself. The response map goes to socketHandler with
 * what-code 10007, and it is replaced by an empty map on null or on an exception. Because the
 * widgets are read when run executes, the values sent are those on screen at that moment, not at
 * thread construction.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 功能描述：提交建仓线程
 */
public final class SubmitOpenPositionThread extends Thread {
    final OtcActiyTransOpenPosition activity;

    public SubmitOpenPositionThread(OtcActiyTransOpenPosition activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.socketHandler.obtainMessage(10007);
        Map<String, String> map = new HashMap<String, String>();

        TradeBll productDetailService = new TradeBll();
        List<NameValuePair> parameter = new ArrayList<NameValuePair>();

        parameter.add(new BasicNameValuePair("TRADERID", this.activity.app
                .getOtcTraderId()));
        parameter.add(new BasicNameValuePair("TRADERNO", this.activity.app
                .getOtcAccountId()));
        parameter.add(new BasicNameValuePair("TRADEPWD", this.activity.app
                .getOtcSessionIndex()));
        parameter.add(new BasicNameValuePair("CUSTID", this.activity.app
                .getCustomerId()));
        parameter.add(new BasicNameValuePair("SCUSTID", this.activity.app
                .getCustomerNo()));
        // 是否买入或卖出
        if (this.activity.buyRadio.isChecked()) {
            parameter.add(new BasicNameValuePair("BUYORSAL", "B"));
        } else {
            parameter.add(new BasicNameValuePair("BUYORSAL", "S"));
        }
        // 品种ID
        parameter.add(new BasicNameValuePair("WAREID", this.activity.productId));
        // PRICE comes from priceEdit only while that field is enabled; otherwise the activity's
        // priceText is sent, and the buy and sell branches send the same value.
        if (this.activity.priceEdit.isEnabled()) {
            parameter.add(new BasicNameValuePair("PRICE",
                    this.activity.priceEdit.getText().toString()));
        } else {
            if (this.activity.buyRadio.isChecked()) {
                parameter.add(new BasicNameValuePair("PRICE",
                        this.activity.priceText));
            } else {
                parameter.add(new BasicNameValuePair("PRICE",
                        this.activity.priceText));
            }
        }
        // 手数
        parameter.add(new BasicNameValuePair("NUM", this.activity.numEdit
                .getText().toString()));
        // 允许最大偏差点
        if (this.activity.maxDiffCheck.isChecked()) {
            // DIFPOINT carries the text of maxDiffEdit only while maxDiffCheck is ticked; when it
            // is unticked, the deviation is sent as "0".
            parameter.add(new BasicNameValuePair("DIFPOINT",
                    this.activity.maxDiffEdit.getText().toString()));
        } else {
            parameter.add(new BasicNameValuePair("DIFPOINT", "0"));
        }
        // The activity's pendingMessage field is sent as the request token.
        parameter.add(new BasicNameValuePair("TOKEN",
                this.activity.pendingMessage));// 令牌
        try {
            map = productDetailService.openPosition(parameter);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (map.size() == 0) {
                OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "建仓失败" + map, 902);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "建仓发生异常" + e.getMessage(), 902);
        }
        message.obj = map;
        message.sendToTarget();
    }
}
