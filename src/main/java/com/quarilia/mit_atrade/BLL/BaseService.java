/*
 * Base for business services. Each instance creates its own four network adapters, and
 * TradeService wraps their calls into reply maps keyed STATE, MSG and DATAS. The builders below
 * give a uniform failure map and a uniform success map. Whenever an adapter call throws
 * ApiException or returns null or an empty map, TradeService returns the failure map instead.
 */
package com.quarilia.mit_atrade.BLL;

import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.net.RemoteDataService;
import com.quarilia.mit_atrade.net.TradeApiImpl;
import com.quarilia.mit_atrade.goods.api.AbstractGoodsApi;
import com.quarilia.mit_atrade.goods.api.GoodsApiImpl;
import com.quarilia.mit_atrade.otc.network.OtcNetworkApi;
import com.quarilia.mit_atrade.otc.network.OtcNetworkApiImpl;
import com.quarilia.mit_atrade.api.AbstractTradeApi;
import com.quarilia.mit_atrade.api.TradeNetworkApiImpl;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务逻辑层的基类，各模块的业务类由此延伸。<br>
 */
public abstract class BaseService implements ColorConstants {

	/** 获取报文数据接口 */
	protected RemoteDataService commonAdapter;
	protected AbstractTradeApi requestSender;
	protected AbstractGoodsApi fundsAdapter;
	protected OtcNetworkApi otcAdapter;

	public BaseService() {
		// The adapters are created fresh for every service object and are not shared between
		// services.
		commonAdapter = new TradeApiImpl();
		requestSender = new TradeNetworkApiImpl();
		fundsAdapter = new GoodsApiImpl();
		otcAdapter = new OtcNetworkApiImpl();
	}

	/** 返回数据为空的查询结果 */
	protected final Map buildNullDataResult() {
		// STATE "300" marks an empty or failed reply and "0" marks success. DATAS is an empty
		// string here and the list on success. Each call makes a new map.
		CommonUtil.log(getClass().getName(), "数据为null", 901);
		Map result = new HashMap();
		result.put("STATE", "300");
		result.put("MSG", "网络不稳定，请稍后重试");
		result.put("DATAS", "");

		return result;
	}

	/** 返回服务成功的查询结果 */
	protected final Map buildSuccessResult(List list) {
		CommonUtil.log(getClass().getName(), "成功", 901);
		Map result = new HashMap();
		result.put("STATE", "0");
		result.put("MSG", "成功");
		// The list is stored as passed, and a null list gives a null DATAS entry.
		result.put("DATAS", list);

		return result;
	}

	/** 返回数据为空的查询结果(存入带错误码的结果集) */
	protected final Map buildNullDataResultAlt() {
		// Delegates directly, so its result is the same as buildNullDataResult, log line included.
		return buildNullDataResult();
	}

}
