/*
 * Fetches a token in the background through DeviceInfoBll. On success it stores the token in the
 * market activity's closeToken and starts a ClosePositionThread held in pendingLayoutTask.
 * fetchToken always returns a map, which is empty on a null reply or an exception. Every
 * non-success path both logs and shows an error on the activity, including the reply map's text.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *获取token
 *
 */
final class TokenFetchTask extends AsyncTask<Object, Void, Object> {
    final OtcActiyTransMarketCP marketActivity;

    TokenFetchTask(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    /**
     * An exception leaves the empty map created before the call, so a failure and an empty reply
     * look the same to onPostExecute.
     */
    private Map fetchToken() {
        DeviceInfoBll service = new DeviceInfoBll();
        Map data = new HashMap();
        try {
            data = service.getToken();
            if (data == null)
                data = new HashMap();
            if (data.size() == 0)
                OtcActiyTransMarketCP.logError("OtcActiyTransMarketCP",
                        "获取TOKEN失败"+data);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("OtcActiyTransMarketCP", "获取TOKEN时发生异常" + e.getMessage(), 902);
        }
        return data;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchToken();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
        Map item = (Map) result;
        if (item != null) {
            if (CommonUtil.hasState(item)) {
                if (CommonUtil.isSuccess(item)) {
                    // Success needs a state, a success flag and a non-null TOKEN. A missing token
                    // is reported with the same message as a failed state.
                    if (item.containsKey("TOKEN") && item.get("TOKEN") != null) {
                        // The token is stored in closeToken before the close-position thread
                        // is created and started.
                        marketActivity.closeToken = item.get("TOKEN").toString();
                        // A new thread object is created for each successful fetch and replaces
                        // the previous reference in pendingLayoutTask.
                        marketActivity.pendingLayoutTask = new ClosePositionThread(marketActivity);
                        marketActivity.pendingLayoutTask.start();
                    } else {
                        CommonUtil.log("OtcActiyTransMarketCP", "获取TOKEN失败" + item, 902);
                        marketActivity.showError("获取TOKEN失败" + item);
                    }
                } else {
                    CommonUtil.log("OtcActiyTransMarketCP", "获取TOKEN失败" + item, 902);
                    marketActivity.showError("获取TOKEN失败" + item);
                }
            } else {
                CommonUtil.log("OtcActiyTransMarketCP", "获取TOKEN发生异常" + item, 902);
                marketActivity.showError("获取TOKEN发生异常" + item);
            }
        } else {
            CommonUtil.log("OtcActiyTransMarketCP", "获取TOKEN失败" + item, 902);
            marketActivity.showError("获取TOKEN失败" + item);
        }
        super.onPostExecute(item);
    }
}
