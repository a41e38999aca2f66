/*
 * Returns the map that a new DeviceInfoBll gives from getToken, on each call.
 */
package com.quarilia.mit_atrade.BLL;

import java.util.Map;

/**
 * 交易令牌业务类
 */
public final class TokenBll {

	/** 获取令牌 MT1009 */
	public Map getToken() {
		return new DeviceInfoBll().getToken();
	}
}
