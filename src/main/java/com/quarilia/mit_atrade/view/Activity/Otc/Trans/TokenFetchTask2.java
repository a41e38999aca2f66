/*
 * Fetches a token off the UI thread and, on success, uses it to start the order submission.
 * fetchToken asks DeviceInfoBll.getToken and turns a null result or an exception into an empty
 * map. onPostExecute runs on the UI thread and stores a present TOKEN value in
 * specialCp.unusedText. It then starts OpenPositionThread2, which sends that value as its TOKEN
 * parameter, and every other reply is logged and shown through showError.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.HashMap;
import java.util.Map;

final class TokenFetchTask2 extends AsyncTask {
    final OtcActiyTransSpecialCP specialCp;

    TokenFetchTask2(OtcActiyTransSpecialCP cp){
        super();
        this.specialCp = cp;
    }

    private Map fetchToken() {
        String tag = "OtcActiyTransMarketCP";

        DeviceInfoBll bll = new DeviceInfoBll();
        Map resultMap = new HashMap();
        try {
            resultMap = bll.getToken();
            if (resultMap == null) {
                resultMap = new HashMap();
            }
            // An empty reply is only logged here, and onPostExecute decides what the user sees.
            if (resultMap.size() == 0) {
                com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "获取TOKEN失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.quarilia.mit_atrade.util.CommonUtil.log(tag, "获取TOKEN时发生异常" + e.getMessage(), 902);
        }
        return resultMap;
    }
    protected Object doInBackground(Object... params) {
        return fetchToken();
    }

    protected void onPostExecute(Object result) {
        String tag = "OtcActiyTransMarketCP";

        Map token = (Map)result;
        if (token == null) {
            com.quarilia.mit_atrade.util.CommonUtil.log(tag, "获取TOKEN失败" + token, 902);
            this.specialCp.showError("获取TOKEN失败" + token);
        } else if (com.quarilia.mit_atrade.util.CommonUtil.hasState(token)) {
            if (com.quarilia.mit_atrade.util.CommonUtil.isSuccess(token)) {
                // A success reply whose TOKEN key is missing or null counts as a failure and
                // starts no request.
                if (token.containsKey("TOKEN") && token.get("TOKEN") != null) {
                    // With a token in hand, submit the open-position request
                    this.specialCp.unusedText = token.get("TOKEN").toString();
                    // The token has to be stored before the thread starts because its run() reads
                    // unusedText into TOKEN; the started thread is kept in priceSocketTask.
                    this.specialCp.priceSocketTask =
                            new com.quarilia.mit_atrade.view.Activity.Otc.Trans.OpenPositionThread2(this.specialCp);
                    this.specialCp.priceSocketTask.start();
                } else {
                    com.quarilia.mit_atrade.util.CommonUtil.log(tag, "获取TOKEN失败" + token, 902);
                    this.specialCp.showError("获取TOKEN失败" + token);
                }
            } else {
                com.quarilia.mit_atrade.util.CommonUtil.log(tag, "获取TOKEN失败" + token, 902);
                this.specialCp.showError("获取TOKEN失败" + token);
            }
        } else {
            com.quarilia.mit_atrade.util.CommonUtil.log(tag, "获取TOKEN发生异常" + token, 902);
            this.specialCp.showError("获取TOKEN发生异常" + token);
        }
        super.onPostExecute(result);
    }
}
