package com.quarilia.mit_atrade.BLL;

import com.quarilia.mit_atrade.net.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易业务逻辑类 <br>
 * 请求失败或返回为空时，返回"网络不稳定"的结果集。
 */
public final class TradeService extends BaseService {

	/**
	 * 功能描述：按实体Map请求 <br>
	 * 
	 * @param requestMap
	 *            入参实体类Map
	 * @return 结果集
	 */
	public final Map deposit(Map requestMap) {

		Map result = new HashMap();
		try {
			// A null or empty reply is handled like an ApiException and gets the STATE "300" map.
			// Exceptions other than ApiException propagate to the caller.
			result = commonAdapter.deposit(requestMap);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map fundsLogin(List requestList) {
		Map result;
		try {
			result = commonAdapter.fundsLogin(requestList);
			if (result == null || result.size() == 0) {
				result = buildNullDataResult();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResult();
		}

		return result;
	}

	/**
	 * 功能描述：按实体Map请求 <br>
	 * 
	 * @param requestMap
	 *            入参实体类Map
	 * @return 结果集
	 */
	public final Map withdraw(Map requestMap) {

		Map result = new HashMap();
		try {
			// Same flow as deposit, but the request goes through commonAdapter.withdraw.
			result = commonAdapter.withdraw(requestMap);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map queryTodayTransfers(List requestList) {
		// Kept in a local variable, so this query never overwrites either shared static result
		// field.
		Map result;
		try {
			result = commonAdapter.queryTodayTransfers(requestList);

			if (result == null || result.size() == 0) {
				result = buildNullDataResult();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResult();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map changeFundsPassword(List requestList) {

		Map result = new HashMap();
		try {
			// changeFundsPassword, queryMarketFunds, queryBankBalance and queryPasswordType differ
			// only in the adapter call.
			result = commonAdapter.changeFundsPassword(requestList);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map queryMarketFunds(List requestList) {
		Map result = new HashMap();
		try {
			result = commonAdapter.queryMarketFunds(requestList);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map queryBankBalance(List requestList) {
		Map result = new HashMap();
		try {
			result = commonAdapter.queryBankBalance(requestList);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

	/**
	 * 功能描述：按实体数组Map请求 <br>
	 * 
	 * @param requestList
	 *            入参实体类数组Map
	 * @return 结果集
	 */
	public final Map queryPasswordType(List requestList) {
		Map result = new HashMap();
		try {
			result = commonAdapter.queryPasswordType(requestList);
			if (result == null || result.size() == 0) {
				result = buildNullDataResultAlt();
			}
		} catch (ApiException e) {
			e.printStackTrace();
			result = buildNullDataResultAlt();
		}

		return result;
	}

}
