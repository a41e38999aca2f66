/*
 * Forwards market-data queries such as K-line pages, quotes, depth and trading times to the
 * inherited commonAdapter. Adapter calls that return a List are wrapped with buildSuccessResult
 * when non-empty, while those returning a Map are handed back as the same object. A null or empty
 * answer, or a caught exception, gives buildNullDataResult, so callers get a map either way.
 */
package com.quarilia.mit_atrade.BLL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.quarilia.mit_atrade.net.ApiException;

/**
 * 列表查询服务
 */
public final class ListQueryBll extends BaseService {

    /**
     * Set only by queryKLine, queryQuoteBoard, queryTimesharing and queryWareQuotes. Each resets it
     * to an empty map first, so it stays empty after an ApiException and is null after a null
     * adapter result.
     */
    private Map lastResult = null;// 获得最后一次查询的结果集

    /**
     * Catching Throwable means any runtime failure inside the adapter call, not only ApiException,
     * ends in buildNullDataResult; the adapter answers with a List, so a non-empty one is wrapped
     * by buildSuccessResult.
     */
    public Map queryTradeTimes(String wareId) {
        Map ret;
        try {
            List result = commonAdapter.queryTradeTimes(wareId);
            if (result != null && result.size() != 0) {
                ret = buildSuccessResult(result);
            } else {
                ret = buildNullDataResult();
            }
        } catch (Throwable ex) {// queryTradeTimes不声明受检异常，ApiException原样抛出
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    // 分页查询
    public Map queryKLine(String wareId, String ktype, String rows, String page) {
        // Parameters go out as WAREID, KTYPE, ROWS and PAGE in this order; rows and page are
        // passed as strings and are not checked here.
        List<org.apache.http.NameValuePair> nvs = new ArrayList<org.apache.http.NameValuePair>();
        BasicNameValuePair nv = new BasicNameValuePair("WAREID", wareId);
        nvs.add(nv);
        nv = new BasicNameValuePair("KTYPE", ktype);
        nvs.add(nv);
        nv = new BasicNameValuePair("ROWS", rows);
        nvs.add(nv);
        nv = new BasicNameValuePair("PAGE", page);
        nvs.add(nv);
        lastResult = new HashMap();
        Map ret;
        try {
            // On success the returned map and lastResult are the same object, so a caller that
            // changes the returned map also changes lastResult.
            lastResult = commonAdapter.queryKLine(nvs);
            if (lastResult != null && lastResult.size() != 0) {
                ret = lastResult;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    // 条件查询
    public Map queryQuoteBoard(List<org.apache.http.NameValuePair> nvs) {
        // Same flow as queryKLine, except the caller builds the whole parameter list.
        lastResult = new HashMap();
        Map ret;
        try {
            lastResult = commonAdapter.queryQuoteBoard(nvs);
            if (lastResult != null && lastResult.size() != 0) {
                ret = lastResult;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    /**
     * Returns the adapter map directly and leaves lastResult untouched. queryTickDetails and
     * queryWareParams follow the same rule.
     */
    public Map queryWareQuote(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        try {
            Map retdata = commonAdapter.queryWareQuote(nvs);
            if (retdata != null && retdata.size() != 0) {
                ret = retdata;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    public Map queryTimesharing(List<org.apache.http.NameValuePair> nvs) {
        lastResult = new HashMap();
        Map ret;
        try {
            lastResult = commonAdapter.queryTimesharing(nvs);
            if (lastResult != null && lastResult.size() != 0) {
                ret = lastResult;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    /**
     * Handled the same way as queryTradeTimes: only a non-empty list is wrapped by
     * buildSuccessResult.
     */
    public Map queryDepth(List<org.apache.http.NameValuePair> params) {
        Map ret;
        try {
            // Only ApiException is caught around this call, so unlike queryTradeTimes any other
            // exception from the adapter reaches the caller.
            List result = commonAdapter.queryDepth(params);
            if (result != null && result.size() != 0) {
                ret = buildSuccessResult(result);
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    public Map queryWareQuotes(List<org.apache.http.NameValuePair> nvs) {
        lastResult = new HashMap();
        Map ret;
        try {
            lastResult = commonAdapter.queryWareQuotes(nvs);
            if (lastResult != null && lastResult.size() != 0) {
                ret = lastResult;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    public Map queryTickDetails(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        try {
            Map retdata = commonAdapter.queryTickDetails(nvs);
            // A map with no entries counts as no data, the same as null.
            if (retdata != null && retdata.size() != 0) {
                ret = retdata;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }

    public Map queryWareParams(List<org.apache.http.NameValuePair> nvs) {
        Map ret;
        try {
            // Nothing is added to nvs here; the adapter receives the caller's list as given.
            Map retdata = commonAdapter.queryWareParams(nvs);
            if (retdata != null && retdata.size() != 0) {
                ret = retdata;
            } else {
                ret = buildNullDataResult();
            }
        } catch (ApiException ex) {
            ex.printStackTrace();
            ret = buildNullDataResult();
        }
        return ret;
    }
}
