/*
 * Sends the client's trade, market-data and funds requests to the server as signed POSTs, and
 * turns the JSON replies into Maps and Lists. Each public method picks an adapter code and one of
 * three server paths: common, market or funds. The private helpers then add ADAPTER, SIGNATURE and
 * MODE and send the request through HttpHelper for list parameters or HttpUtils for map
 * parameters. Market replies are reshaped further: a DATAS table whose first row is a header
 * becomes one Map per row, and a DATAS array of objects becomes a List of Maps. The server URL,
 * the paths, the signature and patternType are static ATradeApp values read on every call, and the
 * caller's parameter list or map is extended in place.
 */
package com.quarilia.mit_atrade.net;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.http.HttpUtils;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 网络交易API封装
 */
public final class TradeApiImpl extends RemoteDataService implements ColorConstants {
  
  /**
   * Not written by the request methods; each keeps its raw response body in a local variable of
   * the same name.
   */
  private static String lastResponse = null;
  
  /**
   * Sends a list-form request to the common adapter path. A null list is replaced by a new one.
   * Otherwise the caller's own list gets ADAPTER appended here and SIGNATURE and MODE appended
   * later, so passing the same list to a second call sends each of those names twice.
   */
  private static String postListRequest(String adapterId, List params) {
    if (params == null) {
      params = new ArrayList();
    }
    params.add(new BasicNameValuePair("ADAPTER", adapterId));
    return signListRequest(ATradeApp.serverUrl + ATradeApp.commonAdapterPath, params);
  }
  
  /**
   * Market-data variant used by the quote queries, posting to marketAdapterPath. It calls add on
   * params without first replacing a null list, so callers must pass a list.
   */
  private static String requestWithAdapter(String adapterId, List params) {
    params.add(new BasicNameValuePair("ADAPTER", adapterId));
    return signListRequest(ATradeApp.serverUrl + ATradeApp.marketAdapterPath, params);
  }
  
  /**
   * Funds variant used by the MTZJ list calls, posting to fundsAdapterPath. As with
   * requestWithAdapter, params must be non-null.
   */
  private static String postListRequestWithAdapter(String adapterId, List params) {
    params.add(new BasicNameValuePair("ADAPTER", adapterId));
    return signListRequest(ATradeApp.serverUrl + ATradeApp.fundsAdapterPath, params);
  }
  
  /**
   * 生成签名 发送信息
   */
  private static String signListRequest(String url, List params) {
    // Appends the signature and a MODE chosen from ATradeApp.patternType, then posts the request.
    // Both values are read from static application state at call time, so they must be set before
    // the first request.
    if (params == null) {
      params = new ArrayList();
    }
    params.add(new BasicNameValuePair("SIGNATURE", ATradeApp.signature));
    
    String flag;
    // patternType 1 gives JQ, 2 gives TZP and 3 gives OTC; any other value, 0 included, gives JQ.
    // Every path assigns one of these three non-empty values.
    switch (ATradeApp.patternType) {
      case 1:
        flag = "JQ";
        break;
      case 2:
        flag = "TZP";
        break;
      case 3:
        flag = "OTC";
        break;
      default:
        flag = "JQ";
        break;
    }
    
    if (!"".equals(flag)) {
      // 转换模式
      params.add(new BasicNameValuePair("MODE", flag)); // 模式控制
    } else {
      params.add(new BasicNameValuePair("MODE", "JQ")); // 无转换模式
    }
    // The list variant sends through HttpHelper; the map variant below sends through
    // HttpUtils.
    String response = HttpHelper.postRequest(url, params);
    return response;
  }
  
  /**
   * Map-form request to the funds path, used by deposit and withdraw. ADAPTER is put before
   * signMapRequest's null check, so args must be non-null. getToken, which accepts null, builds
   * its call directly instead.
   */
  private static String postMapRequest(String adapterId, Map args) {
    args.put("ADAPTER", adapterId);
    return signMapRequest(ATradeApp.serverUrl + ATradeApp.fundsAdapterPath, args);
  }
  
  /**
   * 生成签名 发送信息
   */
  private static String signMapRequest(String url, Map params) {
    // Same signing steps as signListRequest, applied to a Map and sent through HttpUtils.request.
    // Because put replaces an existing key, a reused map keeps one ADAPTER, SIGNATURE and MODE
    // entry instead of collecting duplicates.
    if (params == null) {
      params = new HashMap();
    }
    params.put("SIGNATURE", ATradeApp.signature);
    
    String flag;
    switch (ATradeApp.patternType) {
      case 1:
        flag = "JQ";
        break;
      case 2:
        flag = "TZP";
        break;
      case 3:
        flag = "OTC";
        break;
      default:
        flag = "JQ";
        break;
    }
    
    if (!"".equals(flag)) {
      // 转换模式
      params.put("MODE", flag); // 模式控制
    } else {
      params.put("MODE", "JQ"); // 无转换模式
    }
    
    String response = HttpUtils.request(url, params);
    return response;
  }
  
  /**
   * 解析响应，DATAS为首行表头的二维数组
   */
  private static Map parseResponse(String json) throws ApiException {
    // There are three outcomes. A reply with STATE, MSG and a usable DATAS table has DATAS
    // replaced by row maps from parseQuoteRows. A reply with only STATE and MSG is returned as
    // JsonUtil parsed it. Anything else, such as an HTML error page, is logged and rejected with
    // CODE_4001.
    Map params = new HashMap();
    try {
      Map map = JsonUtil.parseToMap(json);
      // DATAS must be non-blank and must not be "[]". A DATAS key whose value is null fails at
      // toString and lands in the catch below.
      if (map != null && map.containsKey("STATE") && map.containsKey("MSG") && map.containsKey("DATAS")
          && !"".equals(map.get("DATAS").toString().trim()) && !"[]".equals(map.get("DATAS").toString().trim())) {
        // Copying the whole map first keeps STATE, MSG and any other top-level fields; only DATAS
        // is overwritten with the parsed rows.
        params.putAll(map);
        List dataArray = parseQuoteRows(map.get("DATAS").toString());
        params.put("DATAS", dataArray);
      } else if (map != null && map.containsKey("STATE") && map.containsKey("MSG")) {
        // For example, {"STATE":"1","MSG":"..."} or a reply carrying "DATAS":[] is returned as
        // parsed, so callers must check STATE rather than assume DATAS is a list of rows.
        params = JsonUtil.parseToMap(json);
      } else {
        CommonUtil.log("CommNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
        throw new ApiException(ApiException.CODE_4001, "json错误异常");
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902);
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
    
    return params;
  }
  
  /**
   * 解析带SIZE的响应，DATAS为首行表头的二维数组
   */
  private static Map parseSizedResponse(String json) throws ApiException {
    // Works like parseResponse, but the full branch also needs a SIZE key, whose value
    // parseRowsWithSize stamps onto every row. Without SIZE the reply falls to the STATE/MSG
    // branch, and DATAS stays as JsonUtil returned it.
    Map params = new HashMap();
    try {
      Map map = JsonUtil.parseToMap(json);
      if (map != null && map.containsKey("STATE") && map.containsKey("SIZE") && map.containsKey("MSG")
          && map.containsKey("DATAS") && !"".equals(map.get("DATAS").toString().trim())
          && !"[]".equals(map.get("DATAS").toString().trim())) {
        params.putAll(map);
        List dataArray = parseRowsWithSize(map.get("DATAS").toString(), map.get("SIZE").toString());
        params.put("DATAS", dataArray);
      } else if (map != null && map.containsKey("STATE") && map.containsKey("MSG")) {
        params = JsonUtil.parseToMap(json);
      } else {
        CommonUtil.log("CommNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
        throw new ApiException(ApiException.CODE_4001, "json错误异常");
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902);
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
    
    return params;
  }
  
  /**
   * 首行为表头，其余每行转为Map，并附带SIZE
   */
  private static List parseRowsWithSize(String json, String size) throws ApiException {
    // Splits the DATAS text by hand rather than as JSON. Example: [["T","P"],["1","2"],["3","4"]]
    // loses its outer brackets and splits on "]," into ["T","P" / ["1","2" / ["3","4"]. The header
    // becomes T,P and the rows become {T=1,P=2,SIZE=s} and {T=3,P=4,SIZE=s}.
    List rows = new ArrayList();
    try {
      
      // Assumes DATAS starts and ends with its outer brackets. A string shorter than two
      // characters throws here and is reported as 业务异常.
      json = json.substring(1, json.length() - 1);
      // A cell whose text contains "]," or a comma shifts the columns. The only unescaping done is
      // removing every double quote.
      String[] items = json.split("],");
      // A table with only its header row has one item and yields an empty list, not an error.
      if (items.length > 1) {
        String[] currItem = items[0].substring(1).replace("\"", "").split(",");
        for (int i = 1; i < items.length; i++) {
          Map dataMap = new HashMap();
          for (int index = 0; index < currItem.length; index++) {
            // The row text is split again for every column. String.split drops trailing empty
            // strings, so a row ending in an empty cell, like ["1",""], has fewer values than the
            // header. The index then throws ArrayIndexOutOfBoundsException, which is reported as
            // CODE_SOCKET_TIMEOUT.
            dataMap.put(currItem[index], items[i].substring(1).replace("\"", "").replace("]", "").split(",")[index]);
            // SIZE is put after the column value, so a header column named SIZE is overwritten by
            // the size argument.
            dataMap.put("SIZE", size);
          }
          rows.add(dataMap);
        }
        
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "业务异常", 902);
      throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
    }
    return rows;
  }
  
  /**
   * 首行为表头，其余每行转为Map；NEWPRICE为"--"或"0"的行被跳过
   */
  private static List parseQuoteRows(String json) throws ApiException {
    // Uses the same hand parsing as parseRowsWithSize, without the SIZE field, and then applies a
    // price filter to each row.
    List rows = new ArrayList();
    try {
      
      json = json.substring(1, json.length() - 1);
      String[] items = json.split("],");
      if (items.length > 1) {
        String[] currItem = items[0].substring(1).replace("\"", "").split(",");
        for (int i = 1; i < items.length; i++) {
          Map dataMap = new HashMap();
          for (int index = 0; index < currItem.length; index++) {
            dataMap.put(currItem[index], items[i].substring(1).replace("\"", "").replace("]", "").split(",")[index]);
          }
          // Rows whose NEWPRICE is exactly "--" or "0" are dropped. The test compares text, so
          // "0.00" or " 0" stay. A table without a NEWPRICE column keeps every row.
          if (dataMap.containsKey("NEWPRICE") && !"--".equals(dataMap.get("NEWPRICE"))
              && !"0".equals(dataMap.get("NEWPRICE"))) {
            rows.add(dataMap);
          } else if (!dataMap.containsKey("NEWPRICE")) {
            rows.add(dataMap);
          }
        }
        
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "业务异常", 902);
      throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
    }
    return rows;
  }
  
  /**
   * 解析响应，DATAS为json对象数组
   */
  private static Map parseDatasResponse(String json) throws ApiException {
    // Variant for replies whose DATAS is an array of JSON objects, each turned into a Map by
    // parseJsonArray. The fallback and error branches match parseResponse, except that the
    // STATE/MSG-only result is also logged.
    Map params = new HashMap();
    try {
      Map map = JsonUtil.parseToMap(json);
      if (map != null && map.containsKey("STATE") && map.containsKey("MSG") && map.containsKey("DATAS")
          && !"".equals(map.get("DATAS").toString().trim()) && !"[]".equals(map.get("DATAS").toString().trim())) {
        params.putAll(map);
        List dataArray = parseJsonArray(map.get("DATAS").toString());
        params.put("DATAS", dataArray);
      } else if (map != null && map.containsKey("STATE") && map.containsKey("MSG")) {
        params = JsonUtil.parseToMap(json);
        CommonUtil.log("CommNetworkAPIImpl", "" + params, 901);
      } else {
        CommonUtil.log("CommNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
        throw new ApiException(ApiException.CODE_4001, "json错误异常");
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902);
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
    
    return params;
  }
  
  private static List parseJsonArray(String json) throws ApiException {
    // Converts each array element through its toString into a Map, keeping the array's order. A
    // malformed array or element is reported as CODE_SOCKET_TIMEOUT with 业务异常.
    List params = new ArrayList();
    try {
      JSONArray json_data = new JSONArray(json);
      for (int i = 0; i < json_data.length(); i++) {
        params.add(JsonUtil.parseObjectToMap(json_data.get(i).toString()));
      }
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "业务异常", 902);
      throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
    }
    return params;
  }
  
  /**
   * Posts MT1007 with WAREID to the common path. The interface method declares no checked
   * exceptions, so any Throwable, ApiException included, is caught at the end and rethrown
   * unchanged through sneakyThrow.
   */
  @Override
  public List queryTradeTimes(String warehouseId) {
    List params = new ArrayList();
    try {
      
      params.add(new BasicNameValuePair("WAREID", warehouseId));
      String lastResponse = postListRequest("MT1007", params);
      if (lastResponse == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      try {
        Map resultMap = JsonUtil.parseToMap(lastResponse);
        List dataList = new ArrayList();
        // STATE is compared after string concatenation, so both the string "0" and a numeric 0
        // match. A missing or null SECTIONS renders as "null" and takes the error branch. On
        // success, SECTIONS holding two objects gives a two-element list of maps.
        if (resultMap != null && "0".equals("" + resultMap.get("STATE")) && !"null".equals("" + resultMap.get("SECTIONS"))) {
          JSONArray json_data = new JSONArray(resultMap.get("SECTIONS").toString());
          for (int i = 0; i < json_data.length(); i++) {
            dataList.add(JsonUtil.parseObjectToMap(json_data.get(i).toString()));
          }
        } else {
          // The message joins STATE and MSG with a semicolon: STATE 3 and MSG "closed" give
          // "3;closed", sent with CODE_SERVER_TIMEOUT.
          if (resultMap.get("MSG") != null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, resultMap.get("STATE").toString() + ";"
                + resultMap.get("MSG").toString());
          } else {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
          }
        }
        
        return dataList;
      } catch (final JSONException e) {
        e.printStackTrace();
        CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
        throw new ApiException(ApiException.CODE_4001, "json错误异常");
      }
      
    } catch (Throwable thrown) {
      // 接口未声明受检异常，原样抛出
      throw sneakyThrow(thrown);
    }
    
  }
  
  @Override
  public Map getCheckCode(List args) throws ApiException {
    // Pattern shared by the plain request methods below. The request goes out through a helper,
    // and a null body throws CODE_SERVER_TIMEOUT "数据为null". Otherwise the whole body goes through
    // JsonUtil.parseToMap and that map is returned without any STATE check, so callers must read
    // STATE and MSG themselves.
    String lastResponse = postListRequest("MT1005", args);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map params = JsonUtil.parseToMap(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "getCheckCode===>" + params, 901);
      if (params == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      
      return params;
    } catch (final Exception e) {
      // JSON parse failures are logged and rethrown as CODE_4001 "json错误异常".
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map deposit(Map mapArgs) throws ApiException {
    // Map-form funds request sent through HttpUtils. mapArgs itself receives the ADAPTER,
    // SIGNATURE and MODE entries.
    String lastResponse = postMapRequest("MTZJ9004", mapArgs);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map params = JsonUtil.parseToMap(lastResponse);
      // A null parse result is reported with the JSON error message, where getCheckCode uses
      // "数据为null".
      if (params == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      
      return params;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map login(List params) throws ApiException {
    // Posts MT1003 to the common path. The full parsed reply is logged before the null check.
    String lastResponse = postListRequest("MT1003", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + resultMap, 901);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map withdraw(Map mapArgs) throws ApiException {
    // Same flow as deposit, with adapter MTZJ9005.
    String lastResponse = postMapRequest("MTZJ9005", mapArgs);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map params = JsonUtil.parseToMap(lastResponse);
      if (params == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      
      return params;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map registerDevice(List params) throws ApiException {
    // Posts MT1001 to the common path and logs the parsed reply.
    String lastResponse = postListRequest("MT1001", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + resultMap, 901);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map getToken(Map mapArgs) throws ApiException {
    // Unlike postMapRequest, a null map is accepted here and replaced. MT1009 is then sent to the
    // common path through the map variant, not through the list helper that the other common-path
    // calls use.
    if (mapArgs == null) {
      mapArgs = new HashMap();
    }
    mapArgs.put("ADAPTER", "MT1009");
    String lastResponse = signMapRequest(ATradeApp.serverUrl + ATradeApp.commonAdapterPath, mapArgs);
    // The log line carries only a label, not the reply.
    CommonUtil.log("CommNetworkAPIImpl", "令牌======>", 901); //$NON-NLS-1$
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map params = JsonUtil.parseToMap(lastResponse);
      if (params == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      
      return params;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map checkVersion(List params) throws ApiException {
    // Posts MT1002 to the common path; the parsed reply is logged under a version-check label.
    String lastResponse = postListRequest("MT1002", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "软件检测更新===>" + resultMap, 901);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map changeTradePassword(List params) throws ApiException {
    // Posts MT1004 to the common path and logs the parsed reply.
    String lastResponse = postListRequest("MT1004", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map dataMap = JsonUtil.parseToMap(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "updatePswd===>" + dataMap, 901);
      if (dataMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map testConnection(List params) throws ApiException {
    // Posts MT1006 to the common path and returns the parsed reply without logging it.
    String lastResponse = postListRequest("MT1006", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map dataMap = JsonUtil.parseToMap(lastResponse);
      if (dataMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  /**
   * 清除服务器cache
   */
  @Override
  public Map logout(List params) throws ApiException {
    // Posts MT1008 to the common path. The raw body is logged before the null check, so a null
    // reply logs "clearServerCache result null".
    String lastResponse = postListRequest("MT1008", params);
    CommonUtil.log("CommNetworkAPIImpl", "clearServerCache result " + lastResponse, 902);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map dataMap = JsonUtil.parseToMap(lastResponse);
      if (dataMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryQuoteBoard(List args) throws ApiException {
    // Posts MT2001 to the market path and parses it with parseResponse, so rows whose NEWPRICE is
    // "--" or "0" are removed. The empty map created first is replaced by the parser's result.
    Map dataMap = new HashMap();
    try {
      String lastResponse = requestWithAdapter("MT2001", args);
      if (lastResponse == null) {
        CommonUtil.log("CommNetworkAPIImpl", "数据为null", 902);
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      dataMap = parseResponse(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + dataMap, 901);
      
      return dataMap;
    } catch (final Exception e) {
      // Failures inside the try are logged and rethrown as CODE_4001 "json错误异常".
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryKLine(List args) throws ApiException {
    try {
      // Posts MT2007 and parses it with parseSizedResponse, so each row carries the reply's SIZE
      // value.
      String lastResponse = requestWithAdapter("MT2007", args);
      if (lastResponse == null) {
        CommonUtil.log("CommNetworkAPIImpl", "数据为null", 902);
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseSizedResponse(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + dataMap, 901);
      
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryTimesharing(List args) throws ApiException {
    
    try {
      // Posts MT2004 and parses it with parseResponse, which applies the NEWPRICE row filter.
      String lastResponse = requestWithAdapter("MT2004", args);
      if (lastResponse == null) {
        CommonUtil.log("CommNetworkAPIImpl", "数据为null", 902);
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseResponse(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + dataMap, 901);
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryTickDetails(List args) throws ApiException {
    try {
      // Posts MT2002 and parses it with parseResponse, which applies the NEWPRICE row filter.
      String lastResponse = requestWithAdapter("MT2002", args);
      if (lastResponse == null) {
        CommonUtil.log("CommNetworkAPIImpl", "数据为null", 902);
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseResponse(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + dataMap, 901);
      
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public List queryDepth(List args) throws ApiException {
    // Returns a List rather than a Map. The request and null check sit outside the try, so a null
    // reply throws CODE_SERVER_TIMEOUT directly.
    String lastResponse = requestWithAdapter("MT2005", args);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      List dataList = new ArrayList();
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      // Unlike queryTradeTimes, this matches only when STATE is the string "0"; a value of any
      // other type takes the error branch.
      if (resultMap != null && "0".equals(resultMap.get("STATE"))) {
        // Each DATAS object becomes a map with the top-level YSETPRICE and WAREID added, so three
        // depth levels give three maps sharing those two values. Both fields must be present: a
        // missing one fails at toString with a NullPointerException, which the JSONException
        // handler below does not catch.
        JSONArray json_data = new JSONArray(resultMap.get("DATAS").toString());
        for (int i = 0; i < json_data.length(); i++) {
          Map dataMap = new HashMap();
          dataMap = JsonUtil.parseObjectToMap(json_data.get(i).toString());
          dataMap.put("YSETPRICE", resultMap.get("YSETPRICE").toString());
          dataMap.put("WAREID", resultMap.get("WAREID").toString());
          dataList.add(dataMap);
        }
      } else {
        // An error message is built as "STATE;MSG" when MSG is present.
        if (resultMap.get("MSG") != null) {
          throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, resultMap.get("STATE").toString() + ";"
              + resultMap.get("MSG").toString());
        } else {
          throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
        }
        
      }
      
      return dataList;// 包装成列表
    } catch (final JSONException e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  /**
   * 品种行情
   */
  @Override
  public Map queryWareQuotes(List args) throws ApiException {
    try {
      // Posts MT2003 and parses it with parseDatasResponse. The raw JSON is logged before the null
      // check.
      String lastResponse = requestWithAdapter("MT2003", args);
      CommonUtil.log("CommNetworkAPIImpl", "品种行情数据JSON======>" + lastResponse, 901);
      if (lastResponse == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseDatasResponse(lastResponse);
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryWareQuote(List args) throws ApiException {
    try {
      // Posts MT2006 and parses it with parseDatasResponse, so DATAS comes back as a list of
      // object maps.
      String lastResponse = requestWithAdapter("MT2006", args);
      if (lastResponse == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseDatasResponse(lastResponse);
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map fundsLogin(List params) throws ApiException {
    // Posts MTZJ9001 to the funds path through the list helper and returns the parsed reply as it
    // is.
    String lastResponse = postListRequestWithAdapter("MTZJ9001", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryTodayTransfers(List params) throws ApiException {
    try {
      // Posts MTZJ9002 and parses it with parseDatasResponse, so DATAS comes back as a list of
      // object maps.
      String lastResponse = postListRequestWithAdapter("MTZJ9002", params);
      if (lastResponse == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseDatasResponse(lastResponse);
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map changeFundsPassword(List params) throws ApiException {
    // Posts MTZJ9003 to the funds path and returns the parsed reply as it is.
    String lastResponse = postListRequestWithAdapter("MTZJ9003", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
    
  }
  
  @Override
  public Map queryBankBalance(List params) throws ApiException {
    // Posts MTZJ9006 to the funds path and returns the parsed reply as it is.
    String lastResponse = postListRequestWithAdapter("MTZJ9006", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
    
  }
  
  @Override
  public Map queryMarketFunds(List params) throws ApiException {
    // Posts MTZJ90011 to the funds path and returns the parsed reply as it is.
    String lastResponse = postListRequestWithAdapter("MTZJ90011", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryPasswordType(List params) throws ApiException {
    // Posts MTZJ90012 to the funds path and returns the parsed reply as it is.
    String lastResponse = postListRequestWithAdapter("MTZJ90012", params);
    if (lastResponse == null) {
      /** 数据为空 */
      throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
    }
    try {
      Map resultMap = JsonUtil.parseToMap(lastResponse);
      if (resultMap == null) {
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "json错误异常");
      }
      return resultMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  @Override
  public Map queryWareParams(List args) throws ApiException {
    try {
      // Posts MT2008 to the market path and parses it with parseDatasResponse, then logs the
      // result.
      String lastResponse = requestWithAdapter("MT2008", args);
      if (lastResponse == null) {
        CommonUtil.log("CommNetworkAPIImpl", "数据为null", 902);
        /** 数据为空 */
        throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
      }
      Map dataMap = parseDatasResponse(lastResponse);
      CommonUtil.log("CommNetworkAPIImpl", "" + dataMap, 901);
      
      return dataMap;
    } catch (final Exception e) {
      e.printStackTrace();
      CommonUtil.log("CommNetworkAPIImpl", "json错误异常", 902); //$NON-NLS-1$
      throw new ApiException(ApiException.CODE_4001, "json错误异常");
    }
  }
  
  /**
   * The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as it
   * is. With T inferred as an unchecked type at the call site, the compiler accepts a checked
   * exception leaving a method that declares none. The RuntimeException return type lets callers
   * write throw sneakyThrow(...), so the compiler treats that branch as ending; the method never
   * returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
