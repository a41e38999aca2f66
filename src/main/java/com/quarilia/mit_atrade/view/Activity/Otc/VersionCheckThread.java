/*
 * Asks the server on a background thread whether a newer app version exists. The request carries
 * TYPE from a string resource and VERSION from the screen's currentVersion. The result goes back
 * in one message with code 60002 to OtcActiyQuotation.handler. arg1 is 0 when STATE is "0" and 1
 * in every other case, including a null reply or an exception.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class VersionCheckThread extends Thread
{
    final OtcActiyQuotation quotation;

    public VersionCheckThread(OtcActiyQuotation quotation)
    {
        super();
        this.quotation = quotation;
    }

    @Override
    public final void run()
    {
        // The message is obtained first, so the success path, the failure paths and the catch all
        // fill and send this same message.
        Message msg = OtcActiyQuotation.handler
                .obtainMessage(60002);
        DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
        List p = new ArrayList();
        p.add(new BasicNameValuePair("TYPE", this.quotation.getResources().getString(
                R.string.update_market)));
        p.add(new BasicNameValuePair("VERSION", this.quotation.currentVersion));
        try
        {
            Map listMaps = deviceInfoBll.checkVersion(p);
            if (null != listMaps)
            {
                // STATE is read through toString, so a reply without STATE throws
                // NullPointerException and reaches the catch, which reports arg1 = 1.
                if ("0".equals(listMaps.get("STATE").toString()))
                {
                    msg.arg1 = 0;
                    // With UPDATEFLG "A", obj is just "A". Any other flag, such as "B", gives
                    // "B,log,version,date,url" from the fields below.
                    if ("A".equals(listMaps.get("UPDATEFLG").toString()))
                    {
                        msg.obj = listMaps.get("UPDATEFLG").toString();
                    }
                    else
                    {
                        // flag,log,version,release date,download url
                        msg.obj = new StringBuilder(listMaps.get("UPDATEFLG")
                                .toString()).append(",")
                                .append(listMaps.get("UPDATELOG").toString())
                                .append(",")
                                .append(listMaps.get("CURVER").toString())
                                .append(",")
                                .append(listMaps.get("RELEASEDATE").toString())
                                .append(",")
                                .append(listMaps.get("DOWNURL").toString())
                                .toString();
                    }
                }
                else
                {
                    // A non-zero STATE copies MSG into obj only when the key exists and its value
                    // is non-null; otherwise obj stays null.
                    msg.arg1 = 1;
                    if (listMaps.containsKey("MSG"))
                    {
                        if (listMaps.get("MSG") != null)
                        {
                            msg.obj = listMaps.get("MSG");
                        }
                    }
                }
            }
            else
            {
                // A null reply reports failure with no obj.
                msg.arg1 = 1;
            }
        }
        catch (Exception e)
        {
            // obj becomes the exception's message, which may itself be null.
            msg.arg1 = 1;
            msg.obj = e.getMessage();
            e.printStackTrace();
        }
        msg.sendToTarget();
    }
}
