/*
 * Loads the detail of one product in the background and applies it to ActiyTransSell on the UI
 * thread. doInBackground sends the account id, the session index and the first ware code to
 * TradeService.queryWareDetail. onPostExecute checks the reply with CommonUtil, builds a new
 * OrderDetail as activity.quoteInfo from the first DATAS entry, then sets the price and quantity
 * steps, the labels and limit texts, and enables or disables order input. The price and quantity
 * watchers skip their range checks while quoteInfo is null, so those checks start only once this
 * task has filled it.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 品种详情获取任务类
 * 类名 ProductDetailTask
 * 隶属模块 交易模块
 * 功能说明：获取品种详情
 */
final class ProductDetailTask extends AsyncTask<String, Integer, Map> {
    final ActiyTransSell activity;

    ProductDetailTask(ActiyTransSell activity) {
        this.activity = activity;
    }

    /**
     * Only wareCode[0] is sent, so the task must be executed with at least one code.
     */
    @Override
    protected final Map doInBackground(String... wareCode) {
        // Because the map starts empty, a null reply and an exception from the query both give an
        // empty map rather than null.
        Map detail = new HashMap();
        TradeService tradeService = new TradeService();
        List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
        // 交易账号
        valuePairs.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
        // 交易密码
        valuePairs.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));
        // 品种代码
        valuePairs.add(new BasicNameValuePair("WAREID", wareCode[0]));
        try {
            detail = tradeService.queryWareDetail(valuePairs);
            if (detail == null) {
                detail = new HashMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure report in this task is logged with level 902.
            ActiyTransSell.writeLog("ActiyTransSell", "获取品种详情时发生异常" + e.getMessage(), 902);
        }
        return detail;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final void onPostExecute(Map detail) {
        // An empty map passes this null check and goes on to the CommonUtil checks below.
        if (detail != null) {
            try {
                // There are three nested checks: a valid response, then success, then data
                // present. A failure at any level only logs, and only a failed success check can
                // show the server's MSG.
                if (CommonUtil.isValidResponse(detail)) {
                    if (CommonUtil.isSuccess(detail)) {
                        if (CommonUtil.hasData(detail)) {
                            ArrayList<Map> dataSets = (ArrayList<Map>) detail.get("DATAS");
                            // Only the first entry of DATAS is read; any further entries are
                            // ignored.
                            Map detailMap = dataSets.get(0);
                            activity.quoteInfo = new OrderDetail();

                            activity.quoteInfo = new OrderDetail();

                            activity.quoteInfo.setSaleNum((String) detailMap.get("SALENUM"));

                            activity.quoteInfo.setBuyPrice1((String) detailMap.get("BUYPRICE1"));

                            activity.quoteInfo.setBuyQty1((String) detailMap.get("BUYQTY1"));

                            activity.quoteInfo.setCBuyNum((String) detailMap.get("CBUYNUM"));

                            activity.quoteInfo.setCSaleNum((String) detailMap.get("CSALENUM"));

                            activity.quoteInfo.setCurBHold((String) detailMap.get("CURBHOLD"));

                            activity.quoteInfo.setCurSHold((String) detailMap.get("CURSHOLD"));

                            activity.quoteInfo.setDepotNum((String) detailMap.get("DEPOTNUM"));

                            activity.quoteInfo.setEnabledMoney((String) detailMap.get("ENABLEDMONEY"));

                            activity.quoteInfo.setLimitDown((String) detailMap.get("LIMITDOWN"));

                            activity.quoteInfo.setLimitUp((String) detailMap.get("LIMITUP"));

                            activity.quoteInfo.setMaxBQty((String) detailMap.get("MAXBQTY"));

                            activity.quoteInfo.setMaxSQty((String) detailMap.get("MAXSQTY"));

                            activity.quoteInfo.setMaxNum((String) detailMap.get("MAXNUM"));

                            // MINCHGPRICE is optional. It is converted to a number only when it is
                            // present and not null; otherwise minChgPrice is left unset.
                            if (detailMap.containsKey("MINCHGPRICE")
                                    && detailMap.get("MINCHGPRICE") != null) {
                                activity.quoteInfo.setMinChgPrice(NumberUtil.toDouble((String) detailMap.get("MINCHGPRICE")));
                            }
                            activity.quoteInfo.setMinUnit((String) detailMap.get("MINUNIT"));

                            activity.quoteInfo.setSMaxNum((String) detailMap.get("SMAXNUM"));
                            activity.quoteInfo.setSalePrice1((String) detailMap.get("SALPRICE1"));
                            activity.quoteInfo.setBuyNum((String) detailMap.get("BUYNUM"));
                            // Double.valueOf throws on a null or non-numeric string. The outer
                            // catch then logs the error, the order input state and labels below
                            // are not updated, and the progress bar is still hidden at the end.
                            activity.priceTick = Double.valueOf(activity.quoteInfo.getPriceTick());
                            activity.numStep = Double.valueOf(activity.quoteInfo.getNumStep());
                            // A checked radio uses the max sell quantity, otherwise the sell
                            // transferable quantity. That one value feeds both the label and the
                            // choice of enabling or disabling input.
                            if (activity.orderRadio.isChecked()) {
                                activity.maxQtyText.setText("可卖量: " + NumberUtil.formatQuantity(activity.quoteInfo.getMaxSellQty()));
                                // Example: a max sell quantity that NumberUtil.toInt reads as 0
                                // disables order input, and any other value enables it.
                                if (NumberUtil.toInt(activity.quoteInfo.getMaxSellQty())==0) {
                                    activity.disableOrderInput();
                                } else {
                                    activity.enableOrderInput();
                                }
                            } else {
                                activity.maxQtyText.setText("卖可转: " + NumberUtil.formatQuantity(activity.quoteInfo.getSellTransferQty()));
                                if (NumberUtil.toInt(activity.quoteInfo.getSellTransferQty())==0) {
                                    activity.disableOrderInput();
                                } else {
                                    activity.enableOrderInput();
                                }
                            }

                            // Both limits are shown with two decimals, the same format
                            // PriceWatcher uses when it resets the price box to the limit down.
                            activity.limitUpText.setText("涨停: "
                                    + NumberUtil.formatDecimal(activity.quoteInfo.getLimitUp(), 2));

                            activity.limitDownText.setText("跌停: "
                                    + NumberUtil.formatDecimal(activity.quoteInfo.getLimitDown(), 2));
                            // The raise and reduce buttons are enabled only on this fully
                            // successful path.
                            activity.priceReduceButton.setEnabled(true);
                            activity.priceRaiseButton.setEnabled(true);

                        } else {
                            CommonUtil.log("ActiyTransSell", "解析品种详情失败" + detail
                                    , 902);
                        }
                    } else {
                        CommonUtil.log("ActiyTransSell", "解析品种详情失败" + detail
                                , 902);
                        // The server message is shown, through messageDispatcher and
                        // DetailResultCallback, only when MSG holds non-blank text.
                        if (detail.containsKey("MSG") && detail.get("MSG") != null && !"".equals(detail.get("MSG").toString().trim())) {
                            activity.messageDispatcher.handleResponse(new DetailResultCallback(this), activity, detail);
                        }
                    }
                } else {
                    ActiyTransSell.writeLog("ActiyTransSell", "获取品种详情时发生异常"
                            , 902);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ActiyTransSell.writeLog("ActiyTransSell", "获取品种详情时发生异常" + e.getMessage()
                        , 902);
            }
        } else {
            ActiyTransSell.writeLog("ActiyTransSell", "获取品种详情时发生异常" + detail
                    , 902);
        }

        // This runs after every outcome, so the progress bar is hidden and the bottom list shown
        // even when no detail was applied.
        activity.progressBar.setVisibility(View.GONE);
        activity.bottomList.setVisibility(View.VISIBLE);
    }
}
