/*
 * Fetches a token from DeviceInfoBll on a background thread and then checks the reply on the UI
 * thread. It starts the deposit request only when the reply passes CommonUtil's state and success
 * checks and carries a non-null TOKEN. The token is stored on the pay screen before
 * DepositRequestThread starts, because that thread reads it from there. Every other outcome logs
 * with code 902 and shows the failure text, with the map appended, on the pay screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class FetchTokenTask extends AsyncTask {
    final IGoodsActiyTransPay activity;

    FetchTokenTask(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    /**
     * Returns a non-null map. A null reply and a thrown exception both leave an empty map, which
     * onPostExecute then runs through the same state checks.
     */
    private Map<String, Object> requestToken() {
        DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
        int message = 902;
        Map<String, Object> resultMap = new HashMap();

        try {
            resultMap = deviceInfoBll.getToken();
            if(resultMap == null) {
                resultMap = new HashMap();
            }

            if(resultMap.size() == 0) {
                IGoodsActiyTransPay.logFailure("ActiyTransaction", "获取TOKEN失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("ActiyTransaction", "获取TOKEN时发生异常" + e.getMessage(), message);
        }

        return resultMap;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.requestToken();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Map resultMap = (Map)obj;
        if(resultMap == null) {
            CommonUtil.log("ActiyTransaction", "获取TOKEN失败" + resultMap, 902);
            this.activity.showMessage("获取TOKEN失败" + resultMap);
        } else if(CommonUtil.hasState(resultMap)) {
            if(CommonUtil.isSuccess(resultMap)) {
                if(resultMap.containsKey("TOKEN") && resultMap.get("TOKEN") != null) {
                    this.activity.token = resultMap.get("TOKEN").toString();
                    Thread thread = new Thread(new DepositRequestThread(this));
                    thread.start();
                } else {
                    CommonUtil.log("ActiyTransaction", "获取TOKEN失败" + resultMap, 902);
                    this.activity.showMessage("获取TOKEN失败" + resultMap);
                }
            } else {
                CommonUtil.log("ActiyTransaction", "获取TOKEN失败" + resultMap, 902);
                this.activity.showMessage("获取TOKEN失败" + resultMap);
            }
        } else {
            CommonUtil.log("ActiyTransaction", "获取TOKEN发生异常" + resultMap, 902);
            this.activity.showMessage("获取TOKEN发生异常" + resultMap);
        }

        super.onPostExecute(resultMap);
    }
}
