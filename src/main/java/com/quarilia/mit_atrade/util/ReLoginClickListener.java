/*
 * Handles the confirm button of the dialog that ResponseHandler shows for STATE 108. It dismisses
 * the dialog, logs the context's class name at error level and clears the stored login values on
 * ATradeApp for one trading area. It then opens that area's quotation screen and finishes the
 * current one.
 */
package com.quarilia.mit_atrade.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;

/**
 * 清除登录信息后跳转到对应的行情界面
 *
 */
final class ReLoginClickListener implements android.content.DialogInterface.OnClickListener {
    private final Context context;
    ReLoginClickListener(final Context context){
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        CommonUtil.log("UtilHandleErrorMsg", context.getClass().getName(), 902);
        // The area is chosen from the context's class name in this order: a name containing "Otc"
        // clears the otc fields, then a name containing "IGoods" clears four shared fields. Every
        // other name clears six shared fields, including gainAuthorized and bankQueryAuthorized.
        if (context.getClass().getName().contains("Otc")){
            ATradeApp.otcAccountId = null;
            ATradeApp.otcSessionIndex = null;
            ATradeApp.otcFundsPassword = null;
            ATradeApp.otcPayAuthorized = null;
            ATradeApp.otcGainAuthorized = null;
            ATradeApp.otcBankQueryAuthorized = null;
            intent.setClass(context, OtcActiyQuotation.class);
        }else if (context.getClass().getName().contains("IGoods")){
            ATradeApp.accountId = null;
            ATradeApp.sessionIndex = null;
            ATradeApp.fundsPassword = null;
            ATradeApp.payAuthorized = null;
            intent.setClass(context, IGoodsActiyQuotation.class);
        }else {
            ATradeApp.accountId = null;
            ATradeApp.sessionIndex = null;
            ATradeApp.fundsPassword = null;
            ATradeApp.payAuthorized = null;
            ATradeApp.gainAuthorized = null;
            ATradeApp.bankQueryAuthorized = null;
            intent.setClass(context, ActiyQuotation.class);
        }
        // The quotation screen is started before the current screen finishes. The context must be
        // an Activity, or the cast on the next line throws ClassCastException.
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
