/*
 * Runs DeviceInfoBll.getToken off the UI thread and checks the reply back on it. A reply that has
 * a state, reports success and holds a non-null TOKEN stores that token in the screen's stateLabel
 * field and starts GainWithdrawTask on a new thread. Every other outcome is logged with code 902
 * and shown through showError.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

// Fetches a withdrawal token, then starts the withdrawal with it.
final class GainTokenTask extends AsyncTask {
    final OtcActiyTransGain activity;

    GainTokenTask(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    /**
     * Returns a non-null map: a null reply or a thrown exception leaves an empty map, and failures
     * are only logged here, leaving the outcome to the checks in onPostExecute.
     */
    private Map fetchToken() {
        DeviceInfoBll bll = new DeviceInfoBll();
        Map resultMap = new HashMap();

        try {
            resultMap = bll.getToken();
            if (resultMap == null) {
                resultMap = new HashMap();
            }

            if (resultMap.size() == 0) {
                OtcActiyTransGain.logError("OtcActiyTransGain", "获取TOKEN失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("OtcActiyTransGain", "获取TOKEN时发生异常" + e.getMessage(), 902);
        }

        return resultMap;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchToken();
    }

    @Override
    protected final void onPostExecute(Object tokenResult) {
        Map resultMap = (Map) tokenResult;

        if (resultMap != null) {
            if (CommonUtil.hasState(resultMap)) {
                if (CommonUtil.isSuccess(resultMap)) {
                    if (resultMap.containsKey("TOKEN") && resultMap.get("TOKEN") != null) {
                        // The token must be stored before the thread starts, because
                        // GainWithdrawTask reads stateLabel back as its TOKEN field.
                        this.activity.stateLabel = resultMap.get("TOKEN").toString();
                        new Thread(new GainWithdrawTask(this)).start();
                    } else {
                        CommonUtil.log("OtcActiyTransGain", "获取TOKEN失败" + resultMap, 902);
                        this.activity.showError("获取TOKEN失败" + resultMap);
                    }
                } else {
                    CommonUtil.log("OtcActiyTransGain", "获取TOKEN失败" + resultMap, 902);
                    this.activity.showError("获取TOKEN失败" + resultMap);
                }
            } else {
                CommonUtil.log("OtcActiyTransGain", "获取TOKEN发生异常" + resultMap, 902);
                this.activity.showError("获取TOKEN发生异常" + resultMap);
            }
        } else {
            CommonUtil.log("OtcActiyTransGain", "获取TOKEN失败" + resultMap, 902);
            this.activity.showError("获取TOKEN失败" + resultMap);
        }

        super.onPostExecute(resultMap);
    }
}
