/*
 * Submits an open-position order that also carries stop-loss and take-profit prices, on a
 * background thread via TradeBll.openPositionWithLimits. It builds the same identity, side, ware,
 * quantity and token parameters as the plain open-position submit but sends no DIFPOINT, and it
 * adds DOWNPRICE and UPPRICE. The response map is posted to socketHandler with what-code 10006,
 * which differs from the plain submit's 10007. It is empty when the call returns null or throws.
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
 * 功能描述：提交带止盈止损的建仓线程
 */
public final class SubmitOpenPositionWithLimitsThread extends Thread {
    final OtcActiyTransOpenPosition activity;

    public SubmitOpenPositionWithLimitsThread(OtcActiyTransOpenPosition activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.socketHandler
                .obtainMessage(10006);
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
        parameter.add(new BasicNameValuePair("WAREID",
                this.activity.productId));
        // Unlike the plain submit, a disabled price field sends "0" here rather than the
        // activity's priceText.
        if (this.activity.priceEdit.isEnabled()) {
            parameter.add(new BasicNameValuePair("PRICE", this.activity.priceEdit.getText()
                    .toString()));
        } else {
            parameter.add(new BasicNameValuePair("PRICE", "0"));
        }
        // 手数
        parameter.add(new BasicNameValuePair("NUM", this.activity.numEdit
                .getText().toString()));
        // The token is the activity's pendingMessage field, read at the moment run executes.
        parameter.add(new BasicNameValuePair("TOKEN", this.activity.pendingMessage));//令牌
        // 止损
        if (this.activity.stopLossCheck.isChecked()) {
            // With stopLossCheck ticked, DOWNPRICE takes stopLossEdit's text as typed, with no
            // numeric check here; when it is unticked, "0" is sent.
            parameter.add(new BasicNameValuePair("DOWNPRICE", this.activity.stopLossEdit.getText()
                    .toString()));
        } else {
            parameter.add(new BasicNameValuePair("DOWNPRICE", "0"));
        }
        // 止盈
        if (this.activity.stopProfitCheck.isChecked()) {
            // UPPRICE follows the same rule with stopProfitCheck and stopProfitEdit: the typed
            // text when ticked, "0" otherwise.
            parameter.add(new BasicNameValuePair("UPPRICE", this.activity.stopProfitEdit.getText()
                    .toString()));
        } else {
            parameter.add(new BasicNameValuePair("UPPRICE", "0"));
        }

        try {
            // An empty map is logged as a failed open with code 902, but it is still posted so the
            // handler runs.
            map = productDetailService.openPositionWithLimits(parameter);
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
