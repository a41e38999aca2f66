/*
 * Requests a token in the background. On the UI thread, onPostExecute looks for a TOKEN key. If it
 * finds one, it stores the value in ActiyTransaction.tradeTitle and starts a PlaceOrderThread,
 * which reads that field. Otherwise it shows a network error. It then dismisses the loading
 * dialog.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.AsyncTask;
import android.util.Log;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.HashMap;
import java.util.Map;

final class FetchTokenTask extends AsyncTask {
	final ActiyTransaction activity;

    FetchTokenTask(ActiyTransaction activyTransaction) {
    	activity = activyTransaction;
    }

    /**
     * 请求TOKEN
     * @return 返回请求的结果
     */
    private static Map requestToken() {
        Map returnMap = new HashMap();
        // Any exception is printed and swallowed, leaving the empty map, which onPostExecute
        // treats as a network error.
        try {
            DeviceInfoBll dataService = new DeviceInfoBll();
            returnMap = dataService.getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnMap;
    }

    @Override
    protected Object doInBackground(Object... objs1) {
        return requestToken();
    }

    @Override
    protected void onPostExecute(Object objs1) {
        Map localMap = (Map) objs1;
        Log.i("ActiyTransaction", "=====>" + localMap);
        
        if (localMap != null && localMap.size() > 0 && localMap.containsKey("TOKEN")) {
            // The token must be stored before the thread starts, because PlaceOrderThread reads
            // tradeTitle when it builds the request.
            ActiyTransaction.tradeTitle = localMap.get("TOKEN").toString();
            activity.backgroundThread = new PlaceOrderThread(activity);
            activity.backgroundThread.start();
        } else {
            activity.showMessage("网络错误！");
        }
        activity.loadingDialog.dismiss();
        super.onPostExecute(localMap);
    }

}
