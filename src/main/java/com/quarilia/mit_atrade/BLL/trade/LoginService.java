package com.quarilia.mit_atrade.BLL.trade;

import java.util.List;
import java.util.Map;

import com.quarilia.mit_atrade.BLL.BaseService;
import com.quarilia.mit_atrade.net.ApiException;

/**
 * OTC交易登录及修改交易密码。<br>
 * A null or empty reply and an ApiException both give buildNullDataResult (STATE "300").
 */
public final class LoginService extends BaseService {

	// 交易登录 MTOTC1201：返回 STATE、MSG、PWDINDEX 及 TRADERID、PERCUSTID、PERCUSTNO
	public Map login(List params) {
		try {
			Map ret = otcAdapter.login(params);
			return ret != null && ret.size() != 0 ? ret : buildNullDataResult();
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}

	// 修改交易密码 MTOTC1202
	public Map changePassword(List params) {
		try {
			Map ret = otcAdapter.updatePassword(params);
			return ret != null && ret.size() != 0 ? ret : buildNullDataResult();
		} catch (ApiException ex) {
			ex.printStackTrace();
			return buildNullDataResult();
		}
	}
}
