/*
 * Fetches a token in the background and then, on the UI thread, either starts the deposit or
 * reports failure. When the result map contains TOKEN, the value is stored in
 * ActiyTransPay.sourceName before a DepositTask thread is started. That order matters because the
 * thread reads that static field for its TOKEN parameter.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.HashMap;
import java.util.Map;

/**
 * 入金交易流程密钥获取
 *
 */
final class TokenFetchTask2 extends AsyncTask<Object, Object, Object> {

    // 外部类实例
    final ActiyTransPay activity;

    TokenFetchTask2(ActiyTransPay activity) {
        this.activity = activity;
    }

    private static Map<String, Object> fetchToken() {

        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {

            // On an exception the empty map created above is returned, and onPostExecute treats it
            // as failure.
            resultMap = new DeviceInfoBll().getToken();

        } catch (Exception e) {

            e.printStackTrace();
        }

        return resultMap;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {

        return fetchToken();
    }



    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {

        // 查询结果
        Map<String, Object> resultMap = (Map<String, Object>) result;

        if (resultMap != null && resultMap.size() > 0) {
            if (resultMap.containsKey("TOKEN")) {
                ActiyTransPay.sourceName = resultMap.get("TOKEN").toString();

                // 入金操作独立开启一个工作线程，以便避免界面停滞
                new Thread(new DepositTask(this)).start();

                // 如果系统生成的密钥有误则返回提示信息
            } else {
                // Both failure paths show the same message and dismiss loadingDialog; on success
                // the dialog is not dismissed here.
                activity.showMessage("网络错误！");

                activity.loadingDialog.dismiss();
            }

            // 如果获取密钥没有任何返回参数则直接提示错误信息
        } else {
            activity.showMessage("网络错误！");

            activity.loadingDialog.dismiss();
        }

        super.onPostExecute(resultMap);
    }

}
