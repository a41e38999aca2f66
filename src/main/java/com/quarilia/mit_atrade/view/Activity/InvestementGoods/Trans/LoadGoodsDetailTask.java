/*
 * Loads the detail row for one product in the background and copies its limits and balances into
 * the buy screen. doInBackground uses the first execute argument as the ware id for
 * TradeQueryService.queryWareInfo. onPostExecute runs on the UI thread and checks the reply's
 * state, success flag and data with CommonUtil. On success it fills a new OrderDetail from the
 * first DATAS row, derives the screen's price tick and quantity step from it and updates the
 * funds, buy-limit and limit labels. A failed reply that carries a message goes to the login retry
 * helper with a DetailCallback that shows the error.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class LoadGoodsDetailTask extends AsyncTask {
    final IGoodsActiyTransBuy buy;

    LoadGoodsDetailTask(IGoodsActiyTransBuy parent) {
        super();
        buy = parent;
    }

    /** 品种详情 */
    private Map loadDetail(String... productCode) {
        TradeQueryService tradeService = new TradeQueryService();
        // 接收品种详情列表
        Map resultParams = new HashMap();

        List pairList = new ArrayList();
        String traderId = ATradeApp.getAccountId();
        // 客户代码
        pairList.add(new BasicNameValuePair("TRADERID", traderId));
        // 交易密码
        String operator = ATradeApp.getSessionIndex();
        pairList.add(new BasicNameValuePair("TRADEPWD", operator));
        // 品种代码
        pairList.add(new BasicNameValuePair("WAREID", productCode[0]));
        try {
            // A null reply becomes an empty map, and after an exception the initial empty map is
            // returned, so onPostExecute normally gets a non-null map.
            resultParams = tradeService.queryWareInfo(pairList);
            if (resultParams == null) {
                resultParams = new HashMap();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // 写错误日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取品种详情时发生异常"
                    + exception.getMessage(), 902);
        }
        return resultParams;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadDetail((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        Map goodsDetail = (Map) result;
        if (goodsDetail != null) {
            try {
                if (CommonUtil.hasState(goodsDetail)) {
                    if (CommonUtil.isSuccess(goodsDetail)) { // 解析品种详情
                        if (CommonUtil.hasData(goodsDetail)) {
                            // 取DATAS中第一行
                            Map goodsRow = ((ArrayList<Map>) goodsDetail
                                    .get("DATAS")).get(0);
                            // OrderDetail fields hold values under other names: remark is BMAXNUM,
                            // amount is HANDFORNUM, code is LIMITUP, name is LIMITDOWN, rate is
                            // MINPRICE, type is ENABLEMONEY and session is ONCEMAXNUM; code that
                            // reads buy.quote must use the same mapping.
                            buy.quote = new OrderDetail();
                            buy.quote.setRemark((String) goodsRow
                                    .get("BMAXNUM")); // 同向_可买量
                            buy.quote.setAmount((String) goodsRow
                                    .get("HANDFORNUM")); // 买卖量单位
                            buy.quote.setCode((String) goodsRow
                                    .get("LIMITUP")); // 当前品种_涨停价
                            buy.quote.setName((String) goodsRow
                                    .get("LIMITDOWN")); // 当前品种_跌停价
                            if (goodsRow.containsKey("MINPRICE")
                                    && goodsRow.get("MINPRICE") != null)
                                buy.quote.setRate(NumberUtil
                                        .toDecimal((String) goodsRow
                                                .get("MINPRICE"))); // 最小交易价格
                            buy.quote.setType((String) goodsRow
                                    .get("ENABLEMONEY")); // 客户可用资金
                            buy.quote.setSession((String) goodsRow
                                    .get("ONCEMAXNUM")); // 客户可单次交易量
                            // 最小购买价格 设置为 买卖价格最小档位
                            buy.priceTick = Double.valueOf(buy.quote.getRate());
                            // 最小购买数量 设置为 每手的量
                            buy.quantityStep = Integer.valueOf(buy.quote.getAmount());
                            // 可用资金
                            buy.maxFundsView.setText("可用资金："
                                    + NumberUtil.formatAmount(buy.quote.getType()));
                            // 最大购买量
                            buy.maxBuyQtyView.setText("可买量: "
                                    + NumberUtil.formatAmount(buy.quote.getRemark()));
                            // 涨跌停
                            buy.limitUpView.setText("涨停: "
                                    + NumberUtil.formatScale(buy.quote.getCode(), 2));
                            buy.limitDownView.setText("跌停: "
                                    + NumberUtil.formatScale(buy.quote.getName(), 2));
                        } else {
                            CommonUtil.log("IGoodsActiyTransBuy", "解析品种详情失败"
                                    + goodsDetail, 902);
                        }
                    } else { // 获取品种详情失败。
                        // 写错误日志
                        CommonUtil.log("IGoodsActiyTransBuy", "解析品种详情失败"
                                + goodsDetail, 902);
                        // 返回错误信息
                        if (CommonUtil.hasMsg(goodsDetail)) {
                            // Only failures that carry a message reach the retry helper, and any
                            // error it reports is shown through buy.showMessage; failures without
                            // a message are only logged.
                            buy.loginRetryHelper.handleError(new DetailCallback(this),
                                    buy, goodsDetail);
                        }
                    }
                } else {
                    // 写错误日志
                    IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "解析品种详情时发生异常",
                            902);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                // 写错误日志
                IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "解析品种详情时发生异常"
                        + exception.getMessage(), 902);
            }
        } else {
            // 写错误日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "解析品种详情时发生异常"
                    + goodsDetail, 902);
        }
        // This runs after every branch above, including a caught exception, so the loading
        // indicator is hidden whether or not the detail loaded.
        buy.progressBar.setVisibility(View.GONE);
        buy.bottomListView.setVisibility(View.VISIBLE);
    }
}
