/*
 * Implements each trade query and order call by posting the caller's name-value list to one server
 * endpoint and turning the JSON reply into a Map. Every public method picks a fixed adapter code
 * and hands it with the list to sendRequest. sendRequest appends the ADAPTER, SIGNATURE and MODE
 * pairs and posts to ATradeApp.serverUrl plus ATradeApp.jqAdapterPath. Each caller treats a null
 * reply as an error. Query methods pass the reply through parseResponse, which turns a non-empty
 * DATAS array into a List of parsed objects; getOrderKind, revokeOrders and submitOrder return
 * JsonUtil.parseMap's result as is. Failures surface as ApiException, mostly with CODE_4001.
 */
package com.quarilia.mit_atrade.api;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.ApiException;
import com.quarilia.mit_atrade.net.HttpHelper;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * The only field here is static, so instances carry no state of their own; everything a call reads
 * comes from ATradeApp and the caller's list.
 */
public final class TradeNetworkApiImpl extends AbstractTradeApi {

    // 服务器地址及路径
    private static String serverUrl = null;


    /**
     * 交易请求
     * @param adapter
     * @param params
     * @return
     */
    private static String sendRequest( String adapter, List params) {
        String s = null;
        // A null list is replaced by a new one; otherwise the caller's own list is appended to, so
        // passing the same list to two calls leaves two ADAPTER, SIGNATURE and MODE pairs in it.
        if (params == null) {
            params = new ArrayList();
        }
        // ADAPTER carries the per-method code, such as MTJQ1004 from getAllProducts; the SIGNATURE
        // and MODE pairs added below are the same for every call.
        params.add( new BasicNameValuePair( "ADAPTER", adapter));
        // 服务器地址与JQ Adapter路径单独拼接
        serverUrl = ATradeApp.serverUrl + ATradeApp.jqAdapterPath;
        params.add( new BasicNameValuePair( "SIGNATURE", ATradeApp.signature));
        params.add( new BasicNameValuePair( "MODE", "JQ"));
        // The reply text, or null, is returned unparsed; each caller checks for null before
        // parsing.
        s = HttpHelper.postRequest(serverUrl, params);
        return s;
    }

    // 设置服务器地址
    public static void setServerUrl(String url){
    	// Writes ATradeApp.serverUrl rather than the serverUrl field of this class; sendRequest
    	// rebuilds that field from it, with jqAdapterPath appended, on its next call.
    	ATradeApp.serverUrl = url;
    }


    /**
     * 获取响应结果
     * @param response
     * @return
     * @throws ApiException
     */
    private static Map parseResponse(String response) throws ApiException {
        // Three outcomes: a reply with STATE, MSG and a DATAS that is neither blank nor "[]" gives
        // a fresh map of just those three keys, with DATAS as a List; a reply with STATE and MSG
        // but no usable DATAS is returned as parsed; anything else is an error.
        Map retMap = new HashMap();
        try {
            Map responseMap = JsonUtil.parseMap(response);
            // Example: for {"STATE":"0","MSG":"ok","DATAS":[]}, if DATAS prints as "[]", the last
            // test fails, so the reply takes the second branch and DATAS stays as parseMap made
            // it.
            if (responseMap != null
                    && responseMap.containsKey("STATE")
                    && responseMap.containsKey("MSG")
                    && responseMap.containsKey("DATAS")
                    && !"".equals(responseMap.get("DATAS").toString().trim())
                    && !"[]".equals(responseMap.get("DATAS").toString().trim())) {
                // STATE and MSG are stored as strings whatever JSON type they had.
                retMap.put("STATE", responseMap.get("STATE").toString());
                retMap.put("MSG", responseMap.get("MSG").toString());
                retMap.put("DATAS", parseDataList(responseMap.get("DATAS")
                        .toString()));
            } else if (responseMap != null
                    && responseMap.containsKey("STATE")
                    && responseMap.containsKey("MSG")) {
                // The reply is parsed a second time here, so the returned map keeps every
                // top-level key, not only STATE and MSG.
                retMap = JsonUtil.parseMap(response);
                CommonUtil.log("TradNetworkAPIImpl", "" + retMap, 901);
            } else {
                CommonUtil.log("TradNetworkAPIImpl",
                        "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
                // This throw is inside the try, so the catch below logs and throws again; the
                // caller still sees CODE_4001.
                throw new ApiException(ApiException.CODE_4001, "json错误异常");
            }

        } catch (Exception e) {
            // Every failure in this method leaves as CODE_4001, including a CODE_SOCKET_TIMEOUT
            // ApiException raised by parseDataList.
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return retMap;
    }


    /**
     * json数组字符串转换成List
     *
     * @param str
     * @return
     */
    private static List parseDataList(String str) throws ApiException {
        // Each array element is turned back into its string form and parsed by
        // JsonUtil.parseObject, keeping array order; an empty array gives an empty list.
        List list = new ArrayList();
        try {
            JSONArray arr = new JSONArray(str);

            for (int i = 0; i < arr.length(); i++) {
                list.add(JsonUtil.parseObject(arr.get(i).toString()));
            }
        } catch (Exception e) {
            // A malformed array or element becomes CODE_SOCKET_TIMEOUT here; when called from
            // parseResponse that code is then replaced by CODE_4001.
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "业务异常", 902);
            throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
        }
        return list;
    }


    @Override
    public final Map getAllProducts(List param) throws ApiException {

        // Same path as the other query methods: post, reject a null reply, parse with
        // parseResponse, log the result.
        String tradUrl = "MTJQ1004";
        try {
            String lastResponse = sendRequest(tradUrl, param);

            // The null-reply ApiException is thrown inside the try, so the catch below rethrows it
            // as CODE_4001 with the JSON error message instead of CODE_SERVER_TIMEOUT.
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map productMap = parseResponse(lastResponse);
                CommonUtil.log("TradNetworkAPIImpl", "getAllProducts===>" + productMap, 901);
                return productMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }


    @Override
    public final Map getSpecialProduct(List param) throws ApiException {

        // Identical to getAllProducts apart from the adapter code and the log label.
        String tradUrl = "MTJQ1005";
        try {
            String lastResponse = sendRequest(tradUrl, param);

            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map productMap = parseResponse(lastResponse);
                CommonUtil.log("TradNetworkAPIImpl", "getSpecialProduct===>" + productMap, 901);
                return productMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }


    @Override
    public final Map getOrderKind(List parans) throws ApiException {

        // Unlike the query methods, the reply skips parseResponse: no STATE, MSG or DATAS check is
        // made and DATAS is not turned into a List.
        String tradUrl = "MTJQ1001";
        try {
            String lastResponse = sendRequest(tradUrl, parans);
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            }
            // Anything parseMap throws, and the null check below, both end in CODE_4001 through
            // the catch.
            Map MessageMap = JsonUtil.parseMap(lastResponse);

            CommonUtil.log("TradNetworkAPIImpl", "orderKind===>" + MessageMap, 901);

            if (MessageMap == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else
                return MessageMap;


        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }


    @Override
    public final Map getOrderListInfo(List parans) throws ApiException {

        String tradUrl = "MTJQ1014";
        try {
            String lastResponse = sendRequest(tradUrl, parans);

            // The raw reply is logged before the null check, so a null reply is logged as the text
            // null.
            CommonUtil.log("TradNetworkAPIImpl", "getOrderListInfo===>" + lastResponse, 901);

            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map productMap = parseResponse(lastResponse);
                CommonUtil.log("TradNetworkAPIImpl", "getOrderListInfo===>" + productMap, 901);
                return productMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    /**
     * Returns parseResponse's map without logging it; getCapital, getEntrustList, getTransferList,
     * getCancelList, getTradeRecords, getDealSummary and getPositionInfo follow the same steps
     * with their own adapter codes.
     */
    @Override
    public final Map getHoldings(List param) throws ApiException {
        String tradUrl = "MTJQ1006";
        try {
            String lastResponse = sendRequest(tradUrl, param);

            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getCapital(List param) throws ApiException {
        String tradUrl = "MTJQ1010";
        try {
            String lastResponse = sendRequest(tradUrl, param);
            // The null-reply message here differs from the other methods, but the catch replaces
            // it, so callers get the same CODE_4001 message either way.
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "json错误异常");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getEntrustList(List param) throws ApiException {
        String tradUrl = "MTJQ1009";
        try {
            String lastResponse = sendRequest(tradUrl, param);
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }

    }

    @Override
    public final Map getTransferList(List param) throws ApiException {
        String tradUrl = "MTJQ1013";
        try {
            String lastResponse = sendRequest(tradUrl, param);
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getCancelList(List param) throws ApiException {
        String tradUrl = "MTJQ1008";
        try {
            String lastResponse = sendRequest(tradUrl, param);
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getTradeRecords(List param) throws ApiException {
        String tradUrl = "MTJQ1007";
        try {
            String lastResponse = sendRequest(tradUrl, param);
            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getDealSummary(List param) throws ApiException {
        String tradUrl = "MTJQ1011";
        try {
            String lastResponse = sendRequest(tradUrl, param);

            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map getPositionInfo(List param) throws ApiException {
        String tradUrl = "MTJQ1012";
        try {
            String lastResponse = sendRequest(tradUrl, param);

            if (lastResponse == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else {
                Map MessageMap = parseResponse(lastResponse);
                return MessageMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }
    }

    @Override
    public final Map revokeOrders(List param) throws ApiException {

        String tradUrl = "MTJQ1003";
        // sendRequest runs before the try, so a null reply leaves with CODE_SERVER_TIMEOUT and the
        // 数据为null message, unlike the query methods; a runtime exception from sending also passes
        // out unwrapped.
        String lastResponse = sendRequest(tradUrl, param);
        if (lastResponse == null) {
            //空指针
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                    "数据为null");
        }
        try {
            // The reply is logged and returned as parseMap gave it; only a null map or a parse
            // failure becomes CODE_4001.
            Map MessageMap = JsonUtil.parseMap(lastResponse);

            CommonUtil.log("TradNetworkAPIImpl", "revokeOrders===>" + MessageMap, 901);

            if (MessageMap == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "数据为null");
            } else
                return MessageMap;


        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }

    }


    @Override
    public final Map submitOrder(List param) throws ApiException {
        String tradUrl = "MTJQ1002";
        // Follows revokeOrders: a null reply keeps CODE_SERVER_TIMEOUT, while a null parsed map is
        // caught and rethrown as CODE_4001; the parsed reply is not logged.
        String lastResponse = sendRequest(tradUrl, param);
        if (lastResponse == null) {
            //空指针
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                    "数据为null");
        }
        try {
            Map MessageMap = JsonUtil.parseMap(lastResponse);
            if (MessageMap == null) {
                //空指针
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT,
                        "json错误异常");
            } else
                return MessageMap;

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("TradNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001,
                    "json错误异常");
        }

    }

}
