/*
 * Loads one product's trading details in the background and applies them to the activity.
 * doInBackground queries the trade service with the account, the session index and the product id.
 * onPostExecute checks the reply, builds activity.product from the first data row, caches the
 * price and quantity steps, updates the maximum-quantity and limit labels, and enables or disables
 * trade input. While activity.product is still null, PriceTextWatcher skips its checks and
 * QuantityTextWatcher resets the quantity to "1".
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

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

final class ProductDetailTask extends AsyncTask<Object, Integer, Object> {
    final ActiyTransaction activity;

    ProductDetailTask(ActiyTransaction activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs on the background thread, and params[0] is the product id sent as WAREID. The result
     * starts as an empty map and is replaced only by a non-null reply, so a null reply or an
     * exception yields an empty map rather than null.
     */
    private Map queryProductDetail(String... params) {
        Map retors = new HashMap();
        TradeService service = new TradeService();

        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
        paras.add(new BasicNameValuePair("TRADEPWD",
                ATradeApp.getSessionIndex()));
        paras.add(new BasicNameValuePair("WAREID", params[0]));

        Map retRec = null;
        try {
            retRec = service.queryWareDetail(paras);
            if (retRec != null) {
                retors = retRec;
            }
        } catch (Exception e) {
            e.printStackTrace();

            ActiyTransaction.log("ActiyTransaction", "获取品种详情时发生异常"
                    + e.getMessage(), 902);
        }
        return retors;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works only if execute received an actual String[] as its argument array;
        // separate String arguments would arrive inside an Object[].
        return queryProductDetail((String[]) params);
    }

    @Override
    @SuppressWarnings({"unchecked"})
    protected void onPostExecute(Object result) {
        try {
            // A null result, a reply without a state, a failed state, or a success with no data is
            // logged and leaves the current product as it was; only a success with data replaces
            // it.
            Map records = (Map) result;
            if (records == null) {
                ActiyTransaction.log("ActiyTransaction", "解析品种详情时发生异常"
                        + records, 902);
            } else {
                if (CommonUtil.hasState(records)) {
                    if (CommonUtil.isSuccess(records)) {
                        if (CommonUtil.hasData(records)) {
                            // Only the first row of DATAS is used.
                            ArrayList<Map> list = (ArrayList<Map>) records.get("DATAS");
                            records = list.get(0);

                            // The setter names do not describe what they hold. Reply fields are
                            // stored in unrelated properties, and other code reads them back
                            // through the matching getters: getName for LIMITDOWN, getCode for
                            // LIMITUP, getRemark for MAXBQTY, getSession for SMAXNUM and
                            // getOrderId for SALENUM. Changing this mapping means changing those
                            // readers too.
                            activity.product = new OrderDetail();
                            activity.product
                                    .setOrderId((String) records.get("SALENUM"));
                            activity.product
                                    .setPrice((String) records.get("BUYPRICE1"));
                            activity.product
                                    .setQty((String) records.get("BUYQTY1"));
                            activity.product
                                    .setNote((String) records.get("CBUYNUM"));
                            activity.product
                                    .setDevice((String) records.get("CSALENUM"));
                            activity.product
                                    .setAccount((String) records.get("CURBHOLD"));
                            activity.product
                                    .setChannel((String) records.get("CURSHOLD"));
                            activity.product
                                    .setIp((String) records.get("DEPOTNUM"));
                            activity.product
                                    .setType((String) records.get("ENABLEDMONEY"));
                            activity.product
                                    .setName((String) records.get("LIMITDOWN"));
                            activity.product
                                    .setCode((String) records.get("LIMITUP"));
                            activity.product
                                    .setRemark((String) records.get("MAXBQTY"));
                            activity.product
                                    .setOperator((String) records.get("MAXSQTY"));
                            activity.product
                                    .setMarket((String) records.get("MAXNUM"));
                            // 按照最小变动价位进行处理
                            if (records.containsKey("MINCHGPRICE") &&
                                    records.get("MINCHGPRICE") != null)
                                activity.product.setRate(NumberUtil
                                        .parseNumber((String) records
                                                .get("MINCHGPRICE")));
                            activity.product
                                    .setAmount((String) records.get("MINUNIT"));
                            activity.product
                                    .setSession((String) records.get("SMAXNUM"));
                            activity.product
                                    .setStatus((String) records.get("SALPRICE1"));
                            activity.product
                                    .setDate((String) records.get("BUYNUM"));

                            // 缓存价格步长以及下单步长的值
                            activity.priceStep = Double.valueOf(activity.product.getRate());
                            // priceStep comes from MINCHGPRICE, which is set above only when the
                            // key is present and non-null, and numStep comes from MINUNIT; both
                            // are parsed with Double.valueOf.
                            activity.numStep = Double.valueOf(activity.product.getAmount());

                            // 更新可买/可买转量的值，并根据值的范围判断是否允许输入数据
                            if (activity.orderRadio.isChecked()) {
                                // With orderRadio checked, the label shows MAXBQTY and a value of
                                // zero disables trade input. Otherwise it shows SALENUM under the
                                // other caption, with the same zero rule. For example, a MAXBQTY
                                // of "0" disables input and "300" enables it.
                                activity.maxQtyText.setText("可买量: " +
                                        NumberUtil.formatAmount(activity.product.getRemark()));

                                if (NumberUtil.toInt(activity.product.getRemark()) == 0){
                                    activity.disableTradeInput();
                                } else {
                                    activity.enableTradeInput();
                                }
                            } else {
                                activity.maxQtyText.setText("买可转: " +
                                        NumberUtil.formatAmount(activity.product.getOrderId()));

                                if (NumberUtil.toInt(activity.product.getOrderId()) == 0) {
                                    activity.disableTradeInput();
                                } else {
                                    activity.enableTradeInput();
                                }
                            }
                            // Both limits are formatted to two decimals: the upper one from
                            // LIMITUP via getCode, the lower one from LIMITDOWN via getName.
                            activity.limitUpText.setText("涨停: " +
                                    NumberUtil.formatDecimal(activity.product.getCode(), 2));
                            activity.limitDownText.setText("跌停: " +
                                    NumberUtil.formatDecimal(activity.product.getName(), 2));

                            // The price step buttons are enabled only after a product has loaded
                            // successfully.
                            activity.btnPriceReduce.setEnabled(true);
                            activity.btnPriceRaise.setEnabled(true);
                        } else {
                            CommonUtil.log("ActiyTransaction", "解析品种详情失败" +
                                    records, 902);
                        }
                    } else {
                        CommonUtil.log("ActiyTransaction", "解析品种详情失败" +
                                records, 902);

                        // On a failed state, the reply is shown to the user only when it carries a
                        // non-blank MSG, through the service helper with a DetailErrorCallback;
                        // other failures are only logged.
                        if (records.containsKey("MSG")
                                && records.get("MSG") != null
                                && !"".equals(records.get("MSG")
                                .toString().trim())) {
                            activity.serviceHelper.showResponseMessage(new DetailErrorCallback(this),
                                    activity,
                                    records);
                        }
                    }
                } else {
                    ActiyTransaction.log("ActiyTransaction", "解析品种详情时发生异常", 902);
                }
            }
        } catch (Exception ex) {
            // Any exception while parsing, such as an empty DATAS list or a non-numeric step
            // value, is caught and logged here.
            ex.printStackTrace();
            ActiyTransaction.log("ActiyTransaction", "解析品种详情时发生异常" + ex.getMessage(),
                    902);
        }

        // 显示或者隐藏相关的UI界面
        activity.progressBar.setVisibility(View.GONE);
        // These two lines run after every outcome, exceptions included, so the progress bar is
        // always hidden and the bottom list is always shown.
        activity.bottomList.setVisibility(View.VISIBLE);
    }
}
