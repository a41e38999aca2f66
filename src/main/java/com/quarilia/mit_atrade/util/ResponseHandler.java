/*
 * Turns a server response map into user feedback chosen by its STATE. A map without STATE or
 * without a non-null MSG only gets a "业务异常" toast. 108 opens a dialog whose button runs
 * ReLoginClickListener, 11111 shows the networkExcept string, 11114 shows MSG and 11115 does
 * nothing. Every other status is passed with MSG to the ErrorCallback, which is kept in a static
 * field, so it is shared across instances and each call replaces it.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.widget.Toast;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;

import java.util.Map;

/**
 * <p/>
 * 请求错误统一处理
 */
public final class ResponseHandler implements ColorConstants {

    private Context context;//所在activity的context
    private Map params;//错误信息传递过来的map
    private static ErrorCallback callback;//回调事件

    public static void showToast(Context context, String errorInfo) {
        Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
    }

    public void handleResponse(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        callback = errorCallback;
        this.context = mContext;
        this.params = result;

        //解析result
        if (this.params == null
                || this.params.size() <= 0
                || !this.params.containsKey("STATE")
                || !this.params.containsKey("MSG")
                || this.params.get("MSG") == null) {
            // The context's class name serves as the log tag, and that error log is written only
            // in debug mode.
            CommonUtil.log(this.context.getClass().getName(), "业务异常", 902);
            Toast.makeText(this.context, "业务异常", Toast.LENGTH_LONG).show();
            return;
        }

        // STATE's text must be a plain integer: Integer.valueOf throws NumberFormatException on
        // text such as " 0" or "0.0". A STATE entry holding null passes the guard above and throws
        // NullPointerException on toString.
        int status = Integer.valueOf(this.params.get("STATE").toString());
        switch (status) {
            case 108://当前用户在其他终端登录,提示后重新进入
                //信息提示的弹窗
                SimpleDialogBuilder dialog = new SimpleDialogBuilder(this.context);
                dialog.setMessage("当前用户在其他终端登录");
                dialog.setTitle("信息提示");
                dialog.setPositiveButton("确定", new ReLoginClickListener(this.context));
                dialog.create().show();
                break;
            case 11111://网络异常
                Toast.makeText(this.context, this.context.getResources().getString(R.string.networkExcept), Toast.LENGTH_LONG).show();
                break;
            case 11114:
                if (this.params.containsKey("MSG"))
                    Toast.makeText(this.context, this.params.get("MSG").toString(), Toast.LENGTH_LONG).show();
                break;
            case 11115:
                break;
            // There is no success case, so a STATE of 0 also reaches the callback as an error
            // along with its MSG.
            default:
                String msg;
                if (this.params != null
                        && this.params.size() > 0
                        && this.params.containsKey("MSG")
                        && this.params.get("MSG") != null) {
                    msg = this.params.get("MSG").toString();
                    callback.onError(status, msg);
                }
                break;
        }
    }

    // The screens call handleResponse under these names too.
    public void handleError(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

    public void handle(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

    public void handleErrorResponse(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

    public void handleFailure(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

    public void showErrorDialog(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

    public void showResponseMessage(final ErrorCallback errorCallback, final Context mContext, final Map result) {
        handleResponse(errorCallback, mContext, result);
    }

}
