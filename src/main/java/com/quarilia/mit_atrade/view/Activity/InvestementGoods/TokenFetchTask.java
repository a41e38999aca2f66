/*
 * Obtains an order token in the background and, on success, starts the order submission.
 * fetchToken turns a null result from DeviceInfoBll.getToken into an empty map; when getToken
 * throws, it logs and returns the empty starting map, so doInBackground never yields null.
 * onPostExecute accepts the result only when a state, a success flag and a non-null TOKEN are
 * present. Every other outcome is logged and shown to the user with the map appended.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class TokenFetchTask extends AsyncTask
{
    final IGoodsActiyTransaction activity;

    TokenFetchTask(IGoodsActiyTransaction goodsactiytransaction)
    {
        super();
        activity = goodsactiytransaction;
    }

    private Map fetchToken()
    {
        DeviceInfoBll deviceinfobll = new DeviceInfoBll();
        Object obj = new HashMap();
        try
        {
            obj = deviceinfobll.getToken();
            if(obj == null)
                obj = new HashMap();
            // An empty map, including one that replaced null, is logged here but still returned,
            // and it goes through the same checks in onPostExecute.
            if(((Map) (obj)).size() == 0)
            {
                String s = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(obj).toString();
                IGoodsActiyTransaction.writeLog("IGoodsActiyTransaction", s, 902);
                return ((Map) (obj));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            String s1 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u65F6\u53D1\u751F\u5F02\u5E38").append(exception.getMessage()).toString();
            CommonUtil.log("IGoodsActiyTransaction", s1, 902);
            return ((Map) (obj));
        }
        return ((Map) (obj));
    }

    protected final Object doInBackground(Object aobj[])
    {
        return fetchToken();
    }

    protected final void onPostExecute(Object obj)
    {
        Map map = (Map)obj;
        if(map != null)
        {
            if(CommonUtil.hasState(map))
            {
                if(CommonUtil.isSuccess(map))
                {
                    // containsKey alone is not enough: a TOKEN key mapped to null also falls to
                    // the failure branch.
                    if(map.containsKey("TOKEN") && map.get("TOKEN") != null)
                    {
                        activity.selectedCode = map.get("TOKEN").toString();
                        // selectedCode is set before the thread starts, because OrderSubmitThread
                        // sends it as TOKEN; the thread is kept in pollThread.
                        activity.pollThread = new OrderSubmitThread(activity);
                        activity.pollThread.start();
                    } else
                    {
                        String s5 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
                        CommonUtil.log("IGoodsActiyTransaction", s5, 902);
                        String s6 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
                        activity.showMessage(s6);
                    }
                } else
                {
                    String s3 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
                    CommonUtil.log("IGoodsActiyTransaction", s3, 902);
                    String s4 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
                    activity.showMessage(s4);
                }
            } else
            {
                // A map with no state gets a different message prefix from the other failures.
                // Each branch builds the same text twice, once for the log and once for
                // showMessage.
                String s1 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u53D1\u751F\u5F02\u5E38").append(map).toString();
                CommonUtil.log("IGoodsActiyTransaction", s1, 902);
                String s2 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u53D1\u751F\u5F02\u5E38").append(map).toString();
                activity.showMessage(s2);
            }
        } else
        {
            String s = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
            CommonUtil.log("IGoodsActiyTransaction", s, 902);
            String s7 = (new StringBuilder()).append("\u83B7\u53D6TOKEN\u5931\u8D25").append(map).toString();
            activity.showMessage(s7);
        }
        super.onPostExecute(obj);
    }
}
