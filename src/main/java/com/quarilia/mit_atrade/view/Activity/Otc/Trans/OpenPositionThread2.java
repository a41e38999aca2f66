/*
 * Sends a special-contract order request on a worker thread and reports the outcome to the
 * screen's handler as message 10007. run() gathers session values from ATradeApp and the side,
 * price, quantity, stop-loss and stop-profit fields from the screen. It also takes the product's
 * contract number and fixed date, plus the token that TokenFetchTask2 stores before starting this
 * thread, and posts them all through ProductDetailService.closeSpecialPosition. The handler gets a
 * Map either way, empty when the service returns null or throws.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class OpenPositionThread2 extends Thread {
  final OtcActiyTransSpecialCP specialCp;

  public OpenPositionThread2(OtcActiyTransSpecialCP cp) {
    super();
    this.specialCp = cp;
  }

  public final void run() {
    String tag = "OtcActiyTransMarketCP";

    Message message = this.specialCp.handler.obtainMessage(10007);
    Map result = new HashMap();
    ProductDetailService temp = new ProductDetailService();

    List<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
    String otcTraderId = ATradeApp.getOtcTraderId();
    postParameters.add(new BasicNameValuePair("TRADERID", otcTraderId));
    String otcAccountId =
     ATradeApp.getOtcAccountId();
    postParameters.add(new BasicNameValuePair("TRADERNO", otcAccountId));
    String otcSessionIndex =
     ATradeApp.getOtcSessionIndex();
    postParameters.add(new BasicNameValuePair("TRADEPWD", otcSessionIndex));
    String customerId =
     ATradeApp.getCustomerId();
    postParameters.add(new BasicNameValuePair("CUSTID", customerId));
    String mac =
     ATradeApp.getCustomerNo();
    postParameters.add(new BasicNameValuePair("SCUSTID", mac));
    // A tradeMode of 1 sends side B, and any other value sends S; for example, tradeMode 2 sends
    // S.
    if (this.specialCp.tradeMode == 1)
      postParameters.add(new BasicNameValuePair("BUYORSAL", "B"));
    else
      postParameters.add(new BasicNameValuePair("BUYORSAL", "S"));

    String wareCode = ATradeApp.marketCodeList;
    postParameters.add(new BasicNameValuePair("WAREID", wareCode));
    // Price and quantity are sent as the raw field text with no parsing here, so an empty field
    // sends an empty string.
    String price = this.specialCp.priceEdit.getText().toString();
    postParameters.add(new BasicNameValuePair("PRICE", price));

    String count = this.specialCp.numEdit.getText().toString();
    postParameters.add(new BasicNameValuePair("NUM", count));

    // An unchecked stop-loss box sends "0" whatever the field holds; for example, unchecked with
    // "95" typed in still sends DOWNPRICE=0.
    if (this.specialCp.stopLossCheck.isChecked()) {
      String stopLoss = this.specialCp.stopLossEdit.getText().toString();
      postParameters.add(new BasicNameValuePair("DOWNPRICE", stopLoss));
    } else {
      postParameters.add(new BasicNameValuePair("DOWNPRICE", "0"));
    }

    // UPPRICE follows the same rule, using stopProfitEdit when its box is checked.
    if (this.specialCp.stopProfitCheck.isChecked()) {
      String stopLoss = this.specialCp.stopProfitEdit.getText().toString();
      postParameters.add(new BasicNameValuePair("UPPRICE", stopLoss));
    } else {
      postParameters.add(new BasicNameValuePair("UPPRICE", "0"));
    }

    // specialCp.product must be set before the thread starts, because these reads sit outside the
    // try block and a failure here ends run() before any message is sent.
    String contractType = this.specialCp.product.getContractNo();
    postParameters.add(new BasicNameValuePair("CONTNO", contractType));
    String fixedDate = this.specialCp.product.getFixedDate();
    postParameters.add(new BasicNameValuePair("FDATE", fixedDate));
    String tempToken = this.specialCp.unusedText;
    postParameters.add(new BasicNameValuePair("TOKEN", tempToken));
    try {
      // On a null result or an exception, the empty map from above is what the handler receives.
      result = temp.closeSpecialPosition(postParameters);
      if (result == null) {
        result = new HashMap();
      }
      if (result.size() == 0) {
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "建仓失败" + result);
      }
    } catch (Exception e) {
      e.printStackTrace();
      com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "建仓发生异常" + e.getMessage());
    }
    message.obj = result;
    message.sendToTarget();
  }
}
