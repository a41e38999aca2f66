/*
 * Forwards device registration, login and logout, password change, check-code, connection test,
 * version check and token requests to the inherited commonAdapter and normalises its answers. Each
 * method returns the adapter's map itself when it has entries and a placeholder map otherwise;
 * registerDevice builds its placeholder with buildNullDataResult, while all the others use
 * buildNullDataResultAlt. An ApiException is printed and swallowed, so these calls hand callers a
 * map rather than that exception.
 */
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
        // Every path below reassigns ret before it is returned.
        Map ret = null;
        // 表单数据
        List<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();
        // Eleven form fields are built from the DeviceInfo getters in this fixed order, with the
        // density under MIDU and the unique id under UQID. A null deviceInfo throws
        // NullPointerException here, outside the try.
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

        try {
            Map result = commonAdapter.registerDevice(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
            } else {
                // Unlike every other method here, an empty or missing registration answer falls
                // back to buildNullDataResult rather than buildNullDataResultAlt.
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            // The failure is reported to the caller only through the placeholder map; the stack
            // trace goes to standard error.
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
        // Every method below keeps the adapter's map in a local and returns that same map when
        // it is non-empty. A null or empty map, or an ApiException, gives buildNullDataResultAlt.
        try {
            Map result = commonAdapter.logout(params);
            if (result != null && result.size() != 0) {
                ret = result;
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
     * The caller builds the whole parameter list and it is passed through unchanged, as in login
     * and checkVersion.
     */
    public Map changeTradePassword(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        try {
            Map result = commonAdapter.changeTradePassword(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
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
        try {
            // No form fields are sent; the adapter receives an empty list.
            Map result = commonAdapter.getCheckCode(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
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
        try {
            Map result = commonAdapter.login(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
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
        try {
            Map result = commonAdapter.testConnection(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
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
        try {
            Map result = commonAdapter.checkVersion(nvs);
            if (result != null && result.size() != 0) {
                ret = result;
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
        Map ret;
        // The one call that hands the adapter a Map of parameters, empty here, instead of a
        // name-value list.
        HashMap paramMap = new HashMap();

        try {
            Map result = commonAdapter.getToken(paramMap);
            if (result != null && result.size() != 0) {
                ret = result;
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
