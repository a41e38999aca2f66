/*
 * Sends each goods query to the server's TZP adapter and turns the JSON reply into a Map for the
 * caller. Every public method passes its params list and an adapter id to signRequest, which
 * appends the adapter, signature and mode pairs and posts them to ATradeApp.serverUrl plus
 * tzpAdapterPath. Most replies then go to one of three parsers: parseResponse and
 * parseResponseLogged expand DATAS from a header-row table through parseDataList, while
 * parseResponseDetail expands DATAS as an array of JSON objects through parseJsonArray. Three
 * queries skip the parsers and return JsonUtil.toMap's result whole. Between calls, the static url
 * field is the only state that is written, and it is rebuilt on every request.
 */
package com.quarilia.mit_atrade.goods.api;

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
 * 分类：现货相关的网络请求
 */
public final class GoodsApiImpl extends AbstractGoodsApi {

	/**
	 * Not read by the queries, which each keep their own reply in a local variable before
	 * parsing.
	 */
	private static String response = null;
    /**
     * Holds the URL of the most recent request; signRequest rebuilds it from ATradeApp before
     * every post, so a change to serverUrl or tzpAdapterPath takes effect on the next call.
     */
    private static String url = null;

    /**
     * 请求网络接口
     * @param adapterId 接口编号
     * @param nameValuePairs 请求参数
     * @return 服务器返回的数据
     */
    private static String signRequest(String adapterId, List nameValuePairs) {
        // A null params list becomes a new empty list so the fixed pairs can still be added.
        // Otherwise the caller's own list is appended to, so after the call it carries ADAPTER,
        // SIGNATURE and MODE, and passing that same list to a second query would send each of them
        // twice.
        if (nameValuePairs == null) {
            nameValuePairs = new ArrayList();
        }

        nameValuePairs.add(new BasicNameValuePair("ADAPTER", adapterId));

        // Built on every call rather than once, so each request uses whatever server URL and
        // adapter path ATradeApp holds at that moment.
        url = ATradeApp.serverUrl+ATradeApp.tzpAdapterPath;
        
        nameValuePairs.add(new BasicNameValuePair("SIGNATURE", ATradeApp.signature));
        nameValuePairs.add(new BasicNameValuePair("MODE", "TZP"));
        // The reply string, or null, comes straight from HttpHelper.postRequest; each caller
        // checks for null before parsing.
        return HttpHelper.postRequest(url, nameValuePairs);
    }
    
    /**
     * 解析相应数据
     * @param jsonStr 服务器返回的数据
     * @return 解析结果
     * @throws ApiException 数据不是约定的json格式时
     */
    private static Map parseResponse(String jsonStr) throws ApiException {
        // Three outcomes. A reply with a non-empty DATAS table keeps every top-level key, and its
        // DATAS is replaced by the list of row maps. A reply with STATE and MSG but no usable
        // DATAS (missing, blank or exactly []) is returned as JsonUtil parsed it. Anything else,
        // including a null map from the parser, is rejected.
        Map map = new HashMap();
        try {
            Map data = JsonUtil.toMapChecked(jsonStr);
            // DATAS is tested as text, so a value whose text is blank or exactly [] falls through
            // to the next branch instead of being split into rows.
            if (data != null && data.containsKey("STATE") && data.containsKey("MSG") && data.containsKey("DATAS") && !"".equals(data.get("DATAS").toString().trim()) && !"[]".equals(data.get("DATAS").toString().trim())) {
                map.putAll(data);
                
                // ----------------分割datas-----------------
                map.put("DATAS", parseDataList(data.get("DATAS").toString()));
            } else if (data != null && data.containsKey("STATE") && data.containsKey("MSG")) {
                // Parses the same text a second time and returns that map whole, so DATAS, if
                // present, stays in whatever form JsonUtil gives it rather than becoming a list.
                map = JsonUtil.toMapChecked(jsonStr);
            } else {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
                // This throw is inside the try, so the catch below takes it and throws a fresh
                // CODE_4001 exception with the same message.
                throw new ApiException(ApiException.CODE_4001, "json错误异常");
            }
        } catch (Exception e) {
            // Every failure in the block, including the CODE_SOCKET_TIMEOUT that parseDataList
            // throws, leaves this method as CODE_4001.
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
    }
    
    /**
     * 解析返回的数据
     * @param jsonStr 处理结果数据
     * @return 解析结果
     * @throws ApiException 数据不是约定的json格式时
     */
    private static Map parseResponseDetail(String jsonStr) throws ApiException {
        // Unlike parseResponse, the success branch keeps only STATE and MSG and drops every other
        // top-level key. DATAS is read as a JSON array of objects rather than a header-row table.
        Map map = new HashMap();
        try {
            Map data = JsonUtil.toMapChecked(jsonStr);
            if (data != null && data.containsKey("STATE") && data.containsKey("MSG") && data.containsKey("DATAS") && !"".equals(data.get("DATAS").toString().trim()) && !"[]".equals(data.get("DATAS").toString().trim())) {
                // Stored as strings, so callers read STATE and MSG as text whatever type the
                // parsed reply gave them.
                map.put("STATE",data.get("STATE").toString());
                map.put("MSG", data.get("MSG").toString());
                
                // ----------------分割datas-----------------
                map.put("DATAS",parseJsonArray(data.get("DATAS").toString()));
            } else if (data != null && data.containsKey("STATE") && data.containsKey("MSG")) {
                // Same fallback as in parseResponse: the untouched parsed map, with all its keys
                // and DATAS unconverted.
                map = JsonUtil.toMapChecked(jsonStr);
            } else {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
                throw new ApiException(ApiException.CODE_4001, "json错误异常");
            }
        } catch (Exception e) {
            // As in parseResponse, errors from parseJsonArray are replaced here by CODE_4001.
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
    }
    

    /**
     * 解析Datas：第一行为列名，其余各行为对应的值
     * @param dataStr DATAS字段的内容
     * @return 每行一个Map的列表
     * @throws ApiException 解析失败时
     */
    private static List parseDataList(String dataStr) throws ApiException {
        // Reads DATAS as text, not as JSON. For [["A","B"],["1","2"],["3","4"]], the outer
        // brackets are cut, and splitting on the two characters ], gives ["A","B" then ["1","2"
        // then ["3","4"]. The first piece supplies the column names A and B, and the result is two
        // maps, {A=1,B=2} and {A=3,B=4}.
        List datas = new ArrayList();
        String str = "";
        String keyRow = "";
        String[] valueRow = null;
        String[] rowSplit = null;
        String[] colSplit = null;
        try {
            // Expects one bracket at each end; text shorter than two characters makes substring
            // throw, which the catch turns into an ApiException.
            str = dataStr.substring(1, dataStr.length() - 1);
            // Quotes are removed rather than parsed, so a value that itself contains a comma or
            // the sequence ], is cut into extra pieces.
            rowSplit = str.split("],");
            
            // With only the header row, or no row boundary at all, the loop never runs and an
            // empty list is returned.
            if (rowSplit.length > 1) {
                keyRow = rowSplit[0].substring(1);//去掉第一个[
                colSplit = keyRow.replace("\"", "").split(",");
    
                for (int i = 1; i < rowSplit.length; i++) {
                    Map oneItem = new HashMap();
                    // Drops the leading [ and removes every quote and ], so the last row, which
                    // still ends in ], is read like the others.
                    valueRow = rowSplit[i].substring(1).replace("\"", "").replace("]", "").split(",");
                    // Values are paired with column names by position, and a repeated column name
                    // keeps the later value. String.split drops trailing empty strings, so a row
                    // such as "x","" yields one value, and the map has no entry for the second
                    // column. A row with more values than column names throws
                    // ArrayIndexOutOfBoundsException, which is reported as CODE_SOCKET_TIMEOUT.
                    for (int j = 0; j < valueRow.length; j++) {
                        oneItem.put(colSplit[j], valueRow[j]);
                    }
                    datas.add(oneItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "getJson2List " + e.getMessage() + ";" + dataStr, 902);
            throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
        }
        return datas;
    }

    
    /**
     * 解析查询所有产品返回的数据
     * @param jsonStr 服务器返回的数据
     * @return 解析结果
     * @throws ApiException 数据不是约定的json格式时
     */
    private static Map parseResponseLogged(String jsonStr) throws ApiException {
        // Same branches as parseResponseDetail, but DATAS is decoded as a header-row table through
        // parseDataList, and the fallback map is logged before it is returned. The two
        // product-list queries use it.
        Map map = new HashMap();
        try {
            Map data = JsonUtil.toMapChecked(jsonStr);
            if (data != null && data.containsKey("STATE") && data.containsKey("MSG") && data.containsKey("DATAS") && !"".equals(data.get("DATAS").toString().trim()) && !"[]".equals(data.get("DATAS").toString().trim())) {
                map.put("STATE",data.get("STATE").toString());
                map.put("MSG", data.get("MSG").toString());
                
                // ----------------分割datas-----------------
                map.put("DATAS", parseDataList(data.get("DATAS").toString()));
            } else if (data != null && data.containsKey("STATE") && data.containsKey("MSG")) {
                map = JsonUtil.toMapChecked(jsonStr);
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
            } else {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
                throw new ApiException(ApiException.CODE_4001, "json错误异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
    }
    
    /**
     * <p>Title: parseJsonArray</p>
     * <p>Description: 将Json字符串转为List对象(调用com.quarilia.mit_atrade.util.JsonUtil中的toMap方法)</p>
     * @param jsonStr json数组字符串
     * @return 每个元素一个Map的列表
     * @throws ApiException 解析失败时
     */
    private static List parseJsonArray(String jsonStr) throws ApiException {
        // Each array element is turned back into text and parsed on its own by JsonUtil.toMap, so
        // the list holds one map per element in array order; an empty array gives an empty list.
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(JsonUtil.toMap(jsonArray.get(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "业务异常", 902);
            // Used for any failure, including text that is not a JSON array; parseResponseDetail
            // then rethrows it as CODE_4001.
            throw new ApiException(ApiException.CODE_SOCKET_TIMEOUT, "业务异常");
        }
        return list;
    }

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryPositions(java.util.List)	MTTZP1013
	 */
	@Override
	public final Map queryPositions(List params) throws ApiException {
        // Pattern shared by most queries: post with the adapter id, reject a null reply, expand
        // the reply with parseResponse and log the result. The catch wraps everything, so the
        // CODE_SERVER_TIMEOUT for a null reply reaches the caller as CODE_4001.
        Map map = new HashMap();
        try {
            // This local variable hides the static field of the same name.
            String response = signRequest("MTTZP1013", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryOrders(java.util.List)	MTTZP1009
	 */
	@Override
	public final Map queryOrders(List params) throws ApiException {
        // Same steps as queryPositions, with adapter MTTZP1009. The map holds the reply's
        // top-level keys, with DATAS as a list of row maps when the reply had rows.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1009", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryTrades(java.util.List)	MTTZP1010
	 */
	@Override
	public final Map queryTrades(List params) throws ApiException {
        // Same steps as queryPositions, with adapter MTTZP1010.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1010", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryQuotes(java.util.List)	MTTZP1008
	 */
	@Override
	public final Map queryQuotes(List params) throws ApiException {
        // Same steps as queryPositions, with adapter MTTZP1008.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1008", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryBalance(java.util.List)	MTTZP1002
	 */
	@Override
	public final Map queryBalance(List params) throws ApiException {
		// No parser and no try block: the reply goes to JsonUtil.toMap and is returned whole, with
		// DATAS unconverted. Both null cases reach the caller as CODE_SERVER_TIMEOUT rather than
		// being rewrapped as CODE_4001.
		String response = signRequest("MTTZP1002", params);
        if (response == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        Map map = JsonUtil.toMap(response);
        if (map == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#cancelOrder(java.util.List)	MTTZP1011
	 * 发送撤单数据到服务器
	 */
	@Override
	public final Map cancelOrder(List params) throws ApiException {
        // Same steps as queryPositions, with adapter MTTZP1011; the reply is parsed the same way
        // as the queries.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1011", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryHistory(java.util.List)	MTTZP1005
	 */
	@Override
	public final Map queryHistory(List params) throws ApiException {
		// Same steps as queryPositions, with adapter MTTZP1005.
		Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1005", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryDeliveries(java.util.List)	MTTZP1008
	 */
	@Override
	public final Map queryDeliveries(List params) throws ApiException {
		// Sends adapter id MTTZP1008, the same id queryQuotes sends, and takes the same request
		// and parsing path.
		Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1008", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryTransfers(java.util.List)	MTTZP1001
	 */
	@Override
	public final Map queryTransfers(List params) throws ApiException {
		// Same path as queryBalance: the map from JsonUtil.toMap is returned unchanged, and null
		// results surface as CODE_SERVER_TIMEOUT.
		String response = signRequest("MTTZP1001", params);
        if (response == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        Map map = JsonUtil.toMap(response);
        if (map == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryMarketInfo(java.util.List)	MTTZP1006
	 */
	@Override
	public final Map queryMarketInfo(List params) throws ApiException {
		// Same steps as queryPositions, with adapter MTTZP1006.
		Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1006", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryCommodities(java.util.List)	MTTZP1007
	 */
	@Override
	public final Map queryCommodities(List params) throws ApiException {
		// Same steps as queryPositions, with adapter MTTZP1007.
		Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1007", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryCapital(java.util.List)	MTTZP1003
	 */
	@Override
	public final Map queryCapital(List params) throws ApiException {
		// Same path as queryBalance, with adapter MTTZP1003 and no table expansion of DATAS.
		String response = signRequest("MTTZP1003", params);
        if (response == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        Map map = JsonUtil.toMap(response);
        if (map == null) {
            throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryDetailedOrders(java.util.List)	MTTZP1019	查询商品订单明细信息
	 */
	@Override
	public final Map queryDetailedOrders(List params) throws ApiException {
        // Uses parseResponseDetail, so on success the map has only STATE, MSG and DATAS, with
        // DATAS a list holding one map per JSON object.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1019", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponseDetail(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryOrderStatus(java.util.List)	MTTZP1020	查询商品订单处理状态
	 */
	@Override
	public final Map queryOrderStatus(List params) throws ApiException {
        // Same steps as queryDetailedOrders, with adapter MTTZP1020 and the JSON-object form of
        // DATAS.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1020", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponseDetail(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}
	

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryAllProducts(java.util.List)
	 * MTTZP1021	取得所有交易模式下的商品列表
	 */
	@Override
	public final Map queryAllProducts(List params) throws ApiException {
        // Expanded by parseResponseLogged, so a successful map carries only STATE, MSG and DATAS
        // as table rows. A null reply is thrown without being logged first, and the catch still
        // rethrows it as CODE_4001.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1021", params);
            if (response == null) {
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponseLogged(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "getAllProducts===>"+map, 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}
	
	
	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryProductList(java.util.List)
	 * MTTZP1022	取得某交易模式下的商品列表
	 */
	@Override
	public final Map queryProductList(List params) throws ApiException {
		// Same as queryAllProducts apart from the adapter id MTTZP1022; the log label is the same.
		Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1022", params);
            if (response == null) {
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponseLogged(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "getAllProducts===>"+map, 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}
	

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryDeliveryRecords(java.util.List)	MTTZP1012
	 */
	@Override
	public final Map queryDeliveryRecords(List params) throws ApiException {
        // Same steps as queryPositions, with adapter MTTZP1012.
        Map map = new HashMap();
        try {
            String response = signRequest("MTTZP1012", params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#submitOrder(java.util.List)	MTTZP1004
	 * 发送订单数据到服务器
	 */
	@Override
	public final Map submitOrder(List params) throws ApiException {
        // Delegates to signedMap, which runs the same post, null check, parseResponse and
        // CODE_4001 wrapping as queryPositions.
        return signedMap("MTTZP1004", params);
	}

	/* (non-Javadoc)
	 * @see com.quarilia.mit_atrade.goods.api.AbstractGoodsApi#queryLottery(java.util.List)	MTTZP1014
	 */
	@Override
	public final Map queryLottery(List params) throws ApiException {
        // Delegates to signedMap with adapter MTTZP1014.
        return signedMap("MTTZP1014", params);
	}

	/**
	 * Shared body for submitOrder and queryLottery. Any failure reaches the caller as ApiException
	 * CODE_4001, whether it is a null reply, a reply that is not the expected JSON, or a DATAS
	 * table that cannot be split.
	 */
	private static Map signedMap(String adapterId, List params) throws ApiException {
        Map map = new HashMap();
        try {
            String response = signRequest(adapterId, params);
            if (response == null) {
                CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "数据为null", 902);
                throw new ApiException(ApiException.CODE_SERVER_TIMEOUT, "数据为null");
            }
            map = parseResponse(response);
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", map+"", 901);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("IGoodsAtradeNetworkAPIImpl", "json错误异常", 902);
            throw new ApiException(ApiException.CODE_4001, "json错误异常");
        }
        return map;
	}

}
