package com.quarilia.mit_atrade.BLL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.quarilia.mit_atrade.net.ApiException;
import com.quarilia.mit_atrade.view.Entity.DeviceInfo;

/**
 * 设备信息服务
 */
public final class DeviceInfoBll extends BaseService {

    // 注册设备信息
    public Map registerDevice(DeviceInfo deviceInfo) {
        // cachedResult is replaced with an empty map here and cleared again before the call. It
        // stays empty after an ApiException, and a null adapter result leaves it null.
        cachedResult = new HashMap();
        Map ret = null;
        // 表单数据
        List<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();
        // Eleven fields are sent in this order. The density getter's value goes under MIDU and the
        // unique id under UQID. Values are sent as the DeviceInfo getters return them.
        nvs.add(new org.apache.http.message.BasicNameValuePair("BRAND",
                deviceInfo.getBrand()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("MODEL",
                deviceInfo.getModel()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("OS",
                deviceInfo.getOs()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("OSVERSION",
                deviceInfo.getOsVersion()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("SCREEN",
                deviceInfo.getScreen()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("RESOLUTION",
                deviceInfo.getResolution()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("MIDU",
                deviceInfo.getDensity()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("UQID",
                deviceInfo.getUniqueId()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("OSID",
                deviceInfo.getOsId()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("TVERSION",
                deviceInfo.getTVersion()));
        nvs.add(new org.apache.http.message.BasicNameValuePair("TYPE",
                deviceInfo.getType()));

        cachedResult.clear();
        try {
            cachedResult = commonAdapter.registerDevice(nvs);
            if (cachedResult != null && cachedResult.size() != 0) {
                ret = cachedResult;
            } else {
                // registerDevice falls back to buildNullDataResult, while every other method in
                // this class uses buildNullDataResultAlt.
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    // 退出登录，清除服务器端会话(MT1008)
    public Map logout(String sessionIndex) {
        List<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
        // sessionIndex is sent under the key PWDINDEX as the only parameter.
        BasicNameValuePair nvp = new BasicNameValuePair("PWDINDEX", sessionIndex);
        params.add(nvp);
        Map ret;
        // Every method below stores the adapter's map in cachedErrorResult and returns that same
        // map when it is non-empty. A null or empty map, or an ApiException, gives
        // buildNullDataResultAlt. Because cachedErrorResult is reset to an empty map first, it
        // stays empty after an exception.
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.logout(params);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    public Map changeTradePassword(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.changeTradePassword(nvs);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    /**
     * Sends an empty parameter list; testConnection does the same.
     */
    public Map getCheckCode() {
        // 表单数据
        List<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();

        Map ret;
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.getCheckCode(nvs);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    public Map login(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.login(nvs);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    public Map testConnection() {
        // 表单数据
        List<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();

        Map ret;
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.testConnection(nvs);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    public Map checkVersion(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        cachedErrorResult = new HashMap();
        try {
            cachedErrorResult = commonAdapter.checkVersion(nvs);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

    public Map getToken() {
        cachedErrorResult = new HashMap();
        Map ret;
        // Here the adapter receives an empty HashMap rather than a list of name-value pairs.
        HashMap paramMap = new HashMap();

        try {
            cachedErrorResult = commonAdapter.getToken(paramMap);
            if (cachedErrorResult != null && cachedErrorResult.size() != 0) {
                ret = cachedErrorResult;
            } else {
                ret = buildNullDataResultAlt();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResultAlt();
        }
        return ret;
    }

}
