/*
 * Sends OTC trading requests through one POST helper and turns the JSON replies into maps. Each
 * public operation passes its adapter code and the caller's parameters to postRequest and stores
 * the raw reply in static state. It then picks a parser: parseResponseWithDatas for list queries,
 * parseResponseMap for login, or JsonUtil.parseToMap directly for the order and password actions.
 * The two table parsers read the same DATAS layout, a first array of column names followed by
 * value rows; one splits the text by hand while the other uses org.json. Transport and parse
 * failures surface as ApiException carrying a numeric code.
 */
package com.quarilia.mit_atrade.otc.network;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.ApiException;
import com.quarilia.mit_atrade.net.HttpHelper;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Every operation posts to one adapter endpoint and differs only by adapter code and reply
 * parsing. List queries keep DATAS as a list of row maps, login flattens its first row,
 * and password and position calls return the plain parsed map.
 */
public final class OtcNetworkApiImpl extends OtcNetworkApi{

	/**
	 * URL of the most recent request, rebuilt on every postRequest call; being static, it is
	 * shared by all instances and threads.
	 */
	private static String lastRequestUrl = null;
	/**
	 * Raw reply text of the most recent operation, written by each public method before parsing,
	 * so it still holds the reply when parsing then fails.
	 */
	private static String lastResponse = null;
	
	/**
	 * Adds the adapter code, ATradeApp.signature and the fixed mode OTC to the parameters, then
	 * posts them to serverUrl plus otcAdapterPath and returns HttpHelper's reply text unchanged.
	 */
	private static String postRequest(String adapter, List params) {
		// A null list is replaced so callers may pass null when they have no fields of their own.
		// A non-null list is appended to in place, so reusing one list for a second call sends the
		// earlier ADAPTER, SIGNATURE and MODE entries as well.
		if (params == null)
			params = new ArrayList();
		params.add(new BasicNameValuePair("ADAPTER",adapter));
		lastRequestUrl = ATradeApp.serverUrl + ATradeApp.otcAdapterPath;
		params.add(new BasicNameValuePair("SIGNATURE", ATradeApp.signature));
		params.add(new BasicNameValuePair("MODE","OTC"));				
		String ret = HttpHelper.postRequest(lastRequestUrl, params);
		return ret;
	}
	
	/*
	 *将有“DATAS”字段的json数据转换为Map
	 */
	private static Map parseResponseMap(String responseText)
			throws ApiException {
		// Used by login. It returns STATE, MSG and PWDINDEX plus the fields of the first DATAS row
		// flattened into one map, or the plain reply when DATAS is missing, blank or "[]".
		Map map = new HashMap<String, String>();
		int CODE = -1;
		try {
			Map<String, String> temp_map = JsonUtil.parseToMap(responseText);
			// DATAS must exist and be neither blank nor "[]" to take the flattening path. PWDINDEX
			// is read unconditionally on that path, so a reply without it throws on toString and
			// ends as CODE_4001 through the catch below.
			if (temp_map != null && temp_map.containsKey("STATE")
					&& temp_map.containsKey("MSG")
					&& temp_map.containsKey("DATAS")
					&& !"".equals(temp_map.get("DATAS").toString().trim())
					&& !"[]".equals(temp_map.get("DATAS").toString().trim())) {
				map.put("STATE", temp_map.get("STATE").toString());
				map.put("MSG", temp_map.get("MSG").toString());
				map.put("PWDINDEX", temp_map.get("PWDINDEX").toString());
				
				// For example, DATAS [["ACCOUNT","NAME"],["A1","N1"],["A2","N2"]] gives two rows,
				// and only the first adds ACCOUNT=A1 and NAME=N1. Row keys are put after STATE and
				// MSG, so a column with either name replaces them.
				List list = parseJsonArrayToList(temp_map.get("DATAS").toString());
				if(list.size() > 0){
					Map<String, String> temp_element_map = (Map<String, String>) list.get(0);
					Iterator it_element = temp_element_map.entrySet().iterator();
					Entry<String, String> en_element = null;
					while (it_element.hasNext()) {
						en_element = (Entry<String, String>) it_element.next();
						map.put(en_element.getKey().toString(), en_element
								.getValue().toString());
					}
				} else {
					// A DATAS holding only the key row yields an empty list, which is treated as
					// malformed.
					CODE = ApiException.CODE_4001;
					throw new ApiException(CODE, "json错误异常");
				}
			} else if (temp_map != null && temp_map.containsKey("STATE")
					&& temp_map.containsKey("MSG")) {
				// Without usable DATAS the reply is returned as JsonUtil parses it, so a reply
				// carrying only STATE and MSG still reaches the caller.
				map = JsonUtil.parseToMap(responseText);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "" + map, 901);
			} else {
				CODE = ApiException.CODE_4001;
				CommonUtil
						.log("OtcAtradeNetworkAPIImpl",
								"传递的为html数据，非按约定传递的json数据========>json错误异常",
								902);
				throw new ApiException(CODE, "json错误异常");

			}
		} catch (Exception e) {
			// Every exception inside the try is rethrown here with CODE_4001, so callers never see
			// another code from this method. That includes the ApiExceptions thrown above and the
			// CODE_SOCKET_TIMEOUT from parseJsonArrayToList.
			CODE = ApiException.CODE_4001;
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
			throw new ApiException(CODE, "json错误异常");
		}
		return map;
	}
	
	/*
	 * 将符合协议json数据转换为Map(特有的存在datas字段的json数据转换为map)
	 */
	private static Map parseResponseWithDatas(String responseText)
			throws ApiException {
		// Used by the list queries. It copies every top-level field of the reply and replaces the
		// DATAS string with a list of row maps built by parseDatasList. Without usable DATAS it
		// returns the plain parsed reply instead.
		Map map = new HashMap<String, String>();
		int CODE = -1;
		String response = responseText;
		try {
			Map<String, String> temp_map = JsonUtil.parseToMap(response);
			if (temp_map != null && temp_map.containsKey("STATE")
					&& temp_map.containsKey("MSG")
					&& temp_map.containsKey("DATAS")
					&& !"".equals(temp_map.get("DATAS").toString().trim())
					&& !"[]".equals(temp_map.get("DATAS").toString().trim())) {
				// 先把STATE、MSG等所有字段加入到map中
				map.putAll(temp_map);
				// datas要转成集合,再添加到map中去
				String temp_datas = temp_map.get("DATAS").toString();
				// 解析datas字符串，把特殊字符截取掉
				List datas_list = parseDatasList(temp_datas);
				// 把datas加入到map中去
				map.put("DATAS", datas_list);

			} else if (temp_map != null && temp_map.containsKey("STATE")
					&& temp_map.containsKey("MSG")) {
				map = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "" + map, 901);
			} else {
				CODE = ApiException.CODE_4001;
				CommonUtil.log("OtcAtradeNetworkAPIImpl",
						"传递的为html数据，非按约定传递的json数据========>json错误异常", 902);
				throw new ApiException(CODE, "json错误异常");

			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil
					.log("OtcAtradeNetworkAPIImpl", "simpleJson2Maps " + e.getMessage(), 902);
			// As in parseResponseMap, parseDatasList's CODE_SOCKET_TIMEOUT and the ApiException
			// above all leave this method as CODE_4001.
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		return map;
	}

	/**
	 * Parses DATAS text by string splitting, not with a JSON parser. The first bracketed group
	 * gives the column names, and each later group becomes one row map keyed by position.
	 */
	private static List parseDatasList(String datasString)
			throws ApiException {
		List list = new ArrayList();
		int CODE = -1;
		try {
			// Trace for [["ID","NM"],["1","a"],["2","b"]]. Stripping the outer brackets and
			// splitting on "]," gives ["ID","NM" , ["1","a" and ["2","b"]. Dropping each leading
			// bracket, the quotes and ] then yields keys ID,NM and rows {ID=1,NM=a} and
			// {ID=2,NM=b}.
			String s = datasString.substring(1, datasString.length() - 1);
			// A value containing a comma or the sequence "]," splits into extra pieces, and
			// whitespace between groups is not removed, so the text must be compact.
			String[] strs = s.split("],");
			//第一个[]为key值，从第二个开始才是[]里包含的值
			if (strs.length > 1) {
				//把第一个[]里面的key值进行拆分开来
				String[] key_strs = strs[0].substring(1).replace("\"", "")
						.split(",");
				Map m;
				String value;
				// The loop starts at 1 because strs[0] holds the keys. A DATAS with only the key
				// group never reaches this loop and returns an empty list.
				for (int i = 1; i < strs.length; i++) {
					m = new HashMap(); // 每个map表示一个元素。
					//从第二个[]开始拆分里面的值
					for (int j = 0; j < strs[i].substring(1)
							.replace("\"", "").replace("]", "").split(",").length; j++) {
						// The row is re-split on every pass of the inner loop. A row with more
						// values than keys throws ArrayIndexOutOfBounds at key_strs[j], while a
						// shorter row simply leaves the remaining keys out.
						value = strs[i].substring(1).replace("\"", "")
								.replace("]", "").split(",")[j];
						m.put(key_strs[j], value);
					}
					list.add(m);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl",
					"getJson2List " + e.getMessage() + ";" + datasString, 902);
			// Failures are coded CODE_SOCKET_TIMEOUT with a business-error message, but
			// parseResponseWithDatas rewraps them as CODE_4001.
			CODE = ApiException.CODE_SOCKET_TIMEOUT;
			throw new ApiException(CODE, "业务异常");
		}
		return list;
	}

	/**
	 * Reads the same layout as parseDatasList, a key row followed by value rows, but uses
	 * org.json, so quotes and commas inside values are handled by the parser.
	 */
	private static List parseJsonArrayToList(String datasString) throws ApiException {
		List list = new ArrayList();
		int code = -1;
		try {
			JSONArray arr = new JSONArray(datasString);
			// An array with fewer than two elements, or an empty key array, produces an empty
			// list.
			if (arr.length() > 1) {
				//第一个数组为key值
				JSONArray keyArr = new JSONArray(arr.get(0).toString());
				if (keyArr.length() > 0) {
					Map m;
					JSONArray elementArr = null;
					for (int i = 1; i < arr.length(); i++) {
						m = new HashMap();
						// Each row is matched to keys by index: keys ["ID","NM"] and row ["7","x"]
						// give {ID=7, NM=x}. A row longer than the key array throws JSONException
						// from keyArr.get, and every value is stored as its toString text.
						elementArr = new JSONArray(arr.get(i).toString());
						for (int j = 0; j < elementArr.length(); j++) {
							String keyString = keyArr.get(j).toString();
							m.put(keyString, elementArr.get(j).toString());
						}
						list.add(m);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl",
					"newGetJson2List " + e.getMessage() + ";" + datasString, 902);
			// Errors here are coded CODE_SOCKET_TIMEOUT, but parseResponseMap replaces that with
			// CODE_4001 when it calls this method.
			code = ApiException.CODE_SOCKET_TIMEOUT;
			throw new ApiException(code, "业务异常");
		}
		return list;
	}

	
	//获取所有商品
	@Override
	public final Map getAllProducts(List params) throws ApiException {
		// Posts adapter MTOTC1020 and returns the reply with DATAS turned into a list of row maps
		// by parseResponseWithDatas.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1020", params);
			lastResponse = response;
			// The null check sits inside the try, so its CODE_SERVER_TIMEOUT exception is caught
			// below. The caller therefore receives CODE_4001 for a missing reply as well as for
			// bad JSON.
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "getAllProducts===>"+result, 901);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		return result;
	}

	//获得特别商品
	@Override
	public final Map getSpecialProduct(List params) throws ApiException {
		// Same flow as getAllProducts with adapter MTOTC1010, but with no success log.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1010", params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getSpecialProduct "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}

	
	//获得商品目录
	@Override
	public final Map getProductCatalog(List params) throws ApiException {
		// Same flow as getAllProducts with adapter MTOTC1014; its log line reuses the
		// getAllProducts tag.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1014", params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "getAllProducts===>"+result, 901);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		return result;
	}

	
	//获得未成交订单
	@Override
	public final Map getNotYetDeal(List params) throws ApiException {
		// Same list-query flow with adapter MTOTC1011; a null reply again surfaces as CODE_4001.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1011", params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getNotYetDeal "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}

	
	//交易登录
	@Override
	public final Map login(List params) throws ApiException {
		// Unlike the list queries, the post runs outside the try, so an unchecked exception from
		// postRequest leaves this method without being rewrapped.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1201", params);
		lastResponse = response;
		// A null reply is rejected outside the try, so here it keeps CODE_SERVER_TIMEOUT.
		if(response != null){
			try {
				result = OtcNetworkApiImpl.parseResponseMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", ""+result, 901);
				// Any exception raised in this try, including this null guard's, leaves as
				// CODE_4001.
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		return result;
	}
	
	//获得未平交易列表
	@Override
	public final Map getNotYetDealList(List params) throws ApiException {
		// Same list-query flow with adapter MTOTC1012, logging failures under the getNotYetDeal
		// tag.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1012", params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getNotYetDeal "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}
	
	// 获得出入金明细
	@Override
	public final Map getFundsDetail(List params) throws ApiException {
		// Adapter MTOTC1015, with the same list-query flow and error codes as getAllProducts.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1015", params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getFundsDetail "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}

	// 获得持仓明细
	@Override
	public final Map getPositionDetails(List params) throws ApiException {
		// Adapter MTOTC1013, with the same list-query flow; DATAS comes back as row maps.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1013",params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getPositionDetails "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}
	
	//获取持仓汇总
	@Override
	public final Map getPositionSummary(List params) throws ApiException {
		// Adapter MTOTC1006, with the same list-query flow; failures are logged under the
		// getPositionDetails tag.
		int CODE = -1;
		String response = null;
		Map result = null;
		try {
			response = postRequest("MTOTC1006",params);
			lastResponse = response;
			if(response != null){
				result = OtcNetworkApiImpl.parseResponseWithDatas(response);
			}else{
				CODE = ApiException.CODE_SERVER_TIMEOUT;
				throw new ApiException(CODE, "数据为null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcAtradeNetworkAPIImpl", "getPositionDetails "+e.getMessage(), 902);
			CODE = ApiException.CODE_4001;
			throw new ApiException(CODE, "json错误异常");
		}
		
		return result;
	}

	//修改交易密码
	@Override
	public final Map updatePassword(List params) throws ApiException {
		// Adapter MTOTC1202. The reply is parsed directly by JsonUtil with no DATAS handling, and
		// a null reply keeps CODE_SERVER_TIMEOUT as in login.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1202",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "updatePswd===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}
	
	//特别开仓
	@Override
	public final Map openSpecialPosition(List params) throws ApiException {
		// Adapter MTOTC1004, with the same direct-parse flow as updatePassword, returning whatever
		// top-level fields the reply carries.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1004",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "specialOpenPosition===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}
	
	//市价开仓
	@Override
	public final Map openMarketPosition(List params) throws ApiException {
		// Adapter MTOTC1001, with the same direct-parse flow and error codes as updatePassword.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1001",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "marketOpenPosition===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}

	//市价平仓
	@Override
	public final Map closeMarketPosition(List params) throws ApiException {
		// Adapter MTOTC1002, with the same direct-parse flow and error codes as updatePassword.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1002",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "marketClosePosition===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}

	//特别平仓
	@Override
	public final Map closeSpecialPosition(List params) throws ApiException {
		// Adapter MTOTC1005, with the same direct-parse flow and error codes as updatePassword.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1005",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "specialClosePosition===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}

	
	
	//撤单
	@Override
	public final Map revokeOrder(List params) throws ApiException {
		// Adapter MTOTC1003. A null reply gives CODE_SERVER_TIMEOUT, while any parse error gives
		// CODE_4001.
		int CODE = -1;
		String response = null;
		Map result = null;
		response = postRequest("MTOTC1003",params);
		lastResponse = response;
		if(response != null){
			try {
				result = JsonUtil.parseToMap(response);
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "revokeOrder===>"+result, 901);
				if(result == null){
					CODE = ApiException.CODE_SERVER_TIMEOUT;
					throw new ApiException(CODE, "数据为null");
				}
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.log("OtcAtradeNetworkAPIImpl", "json错误异常", 902);
				CODE = ApiException.CODE_4001;
				throw new ApiException(CODE, "json错误异常");
			}
		}else{
			CODE = ApiException.CODE_SERVER_TIMEOUT;
			throw new ApiException(CODE, "数据为null");
		}
		
		return result;
	}

}
