/*
 * Fetches quotes for the wares in the activity's optional store in the background, then applies
 * them to the activity on the UI thread. loadOptionalQuotes always returns a non-null map, which
 * doInBackground hands to onPostExecute. onPostExecute checks state, success flag and data, then
 * either reopens the activity or builds, sorts and colors an EntyListPage and pushes it to
 * priceListView. It shares quoteCache, quoteData, sortConfig, needsRefresh and the static sortType
 * with the activity. After each display it refills quoteCache with the latest rows, so the next
 * run is checked against them.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.ScrollState;

/**
 * 请求并显示自选行情
 */
final class OptionalQuotesTask extends AsyncTask<Object, Object, Object> {
	final IGoodsActiyOptional activity;

	OptionalQuotesTask(IGoodsActiyOptional optional) {
		this.activity = optional;
	}

	/**
	 * 从服务器获取自选行情
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> loadOptionalQuotes() {
		// The map starts empty so that an empty store or an early exception still returns a
		// non-null map.
		Map<String, Object> container = new HashMap<String, Object>();

		List<NameValuePair> queryParams = new ArrayList<NameValuePair>();

		// 发送请求
		CommonUtil.log("IGoodsActiyOptional", "请求自选行情", 901);
		try {
			// 读取自选存储
			String wares = activity.optionalStore.getWares();
			// 检查是否有品种
			if((wares == null) || wares.trim().equals("")) {
				// An empty or whitespace-only ware list skips the server call and returns the
				// empty map.
				CommonUtil.log("IGoodsActiyOptional", "没有自选品种" + container, 902);
			} else {
				// The whole trimmed ware list goes in a single WARES parameter.
				queryParams.add(new BasicNameValuePair("WARES", wares.trim()));
				container = activity.quoteManager.queryWareQuotes(queryParams);

				// 判断结果
				CommonUtil.log("IGoodsActiyOptional", "请求自选行情结束", 901);
				// A null reply becomes an empty map, so the caller never receives null.
				if (container == null)
					container = new HashMap<String, Object>();

				// 检查结果状态
				if (container.size() == 0) {
					CommonUtil.log("IGoodsActiyOptional", "获取自选行情发生错误 - 0"
							+ container, 902);
				}
			}

		} catch (Exception e) {
			// Exceptions are logged and swallowed, and whatever map was assigned before the
			// failure is returned.
			e.printStackTrace();
			CommonUtil.log("IGoodsActiyOptional", "获取自选行情发生错误 - 1"
					+ e.getMessage(), 902);
		}

		return container;
	}

	/**
	 * Runs off the UI thread, and its result is passed to onPostExecute.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// 加载行情
        return loadOptionalQuotes();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(final Object result) {
		Map<String, Object> container = null;
		// 转型并获取行情
		container = (Map<String, Object>) result;
		ArrayList<Map<String, Object>> quotes = new ArrayList<Map<String, Object>>();
		// Three failure cases only log, except as noted: no state, state not successful, and
		// success without data.
		if(!CommonUtil.hasState(container))
		{
			CommonUtil.log("IGoodsActiyOptional", "请求自选行情数据出错 - 2"
							+ container, 902);
			// The activity is reopened when the cache is non-empty and its size differs from the
			// number of entries in the response map.
			if ((activity.quoteCache.size() != 0) && (activity.quoteCache.size()!=container.size())) {
				// 若本地存储的品种列表内容发生变化
				activity.openActivityNoHistory(IGoodsActiyOptional.class, true);
			}
		}	
		else
		{
			// 判断标志
			if (CommonUtil.isSuccess(container)) {
				if (CommonUtil.hasData(container)) {
					try {
						// DATAS must be an ArrayList of rows; any other type throws
						// ClassCastException, which is caught below.
						quotes = (ArrayList<Map<String, Object>>) container
								.get("DATAS");

						// For example, with 5 cached wares and 6 new rows, the activity is
						// reopened instead of updating rows in place.
						if ((activity.quoteCache.size() != 0)
								&& (activity.quoteCache.size() != quotes.size())) {
							// 若本地存储的品种列表内容发生变化
							activity.openActivityNoHistory(IGoodsActiyOptional.class, true);
						} else {
							// The refresh path calls notifyMarketUpdate and runs even for an empty
							// list, while the other path needs at least one row.
							if (activity.needsRefresh) {
								activity.notifyMarketUpdate();

								// 若品种行情为空，则先构建一个
								if (activity.quoteCache.size() == 0) {
									// On first load the cache is seeded with the new rows keyed by
									// WAREID, so the cache passed to updateItems holds an entry
									// for every ware.
									for (int index = 0; index < quotes
											.size(); index++) {
										activity.quoteCache.put((String) quotes
												.get(index).get("WAREID"),
												quotes.get(index));
									}
								}

								// 更新行情集合
								activity.quoteData = new EntyListPage(
										quotes);

								// 给行情排序并着色
								if (activity.sortConfig == null)
									activity.sortConfig = new ScrollState(0,
											false);
								// sortType is static and shared by every instance; 0 keeps the
								// server order, and any other value sorts using sortConfig's flag.
								if (IGoodsActiyOptional.sortType != 0) {
									activity.quoteData.sortByColumn(
											IGoodsActiyOptional.sortType,
											activity.sortConfig.isFlag());
								}
								// Colors are applied after sorting.
								activity.quoteData.applyColors();
								// 更新列表显示
								activity.priceListView.updateItems(
										activity.quoteCache,
										activity.quoteData,
										activity.sortConfig);

								// The cache is replaced by this response's rows, so the next run
								// compares against them; rows with a duplicate WAREID keep the
								// last one.
								activity.quoteCache.clear();

								// 移动对比行情到新集合
								for (int index = 0; index < quotes.size(); index++) {
									activity.quoteCache
											.put((String) quotes.get(index)
													.get("WAREID"),
													quotes
															.get(index));
								}
							} else {
								// With no rows, the previous display is left unchanged.
								if (quotes.size() > 0) {
									// 若品种行情为空，则先构建一个
									if (activity.quoteCache.size() == 0) {
										for (int index = 0; index < quotes
												.size(); index++) {
											activity.quoteCache
													.put((String) quotes
															.get(index).get(
																	"WAREID"),
															quotes.get(index));
										}
									}

									// 更新行情集合
									activity.quoteData = new EntyListPage(
											quotes);

									// 给行情排序并着色
									if (activity.sortConfig == null)
										activity.sortConfig = new ScrollState(
												0, false);
									if (IGoodsActiyOptional.sortType != 0) {
										activity.quoteData
												.sortByColumn(
														IGoodsActiyOptional.sortType,
														activity.sortConfig
																.isFlag());
									}
									activity.quoteData.applyColors();
									// 更新列表显示
									activity.priceListView.updateItems(
											activity.quoteCache,
											activity.quoteData,
											activity.sortConfig);

									activity.quoteCache.clear();

									// 移动对比行情到新集合
									for (int index = 0; index < quotes.size(); index++) {
										activity.quoteCache
												.put((String) quotes.get(index)
														.get("WAREID"),
														quotes
																.get(index));
									}
								}
							}
							// 隐藏进度条并显示行情条目
							activity.progressBar.setVisibility(View.GONE);
							activity.priceListView.setVisibility(View.VISIBLE);
						}
					} catch (Exception ex) {
						// A parse failure is only logged, and the progress bar and list are still
						// reset below.
						ex.printStackTrace();
						CommonUtil.log("IGoodsActiyOptional", "解析自选行情数据出错 - 5"
								+ ex.getMessage() + container, 902);
					}

				} else {
					CommonUtil.log("IGoodsActiyOptional", "解析自选行情数据出错 - 4"
							+ container, 902);
				}

			} else {
				CommonUtil.log("IGoodsActiyOptional", "请求自选行情数据出错 - 3"
						+ container, 902);
				// The toaster is called only when the response carries a message.
				if (CommonUtil.hasMsg(container)) {
					// 显示请求失败描述
					activity.toaster.handleResponse(
							new OptionalQuotesErrorCallback(this), activity,
							container);
				}
			}
		}

		// 隐藏进度条
		if (activity.progressBar != null) {
			// This runs on every outcome, so the progress bar is hidden after each run.
			activity.progressBar.setVisibility(View.GONE);
		}

		// 显示行情条目
		if (activity.priceListView != null) {
			activity.priceListView.setVisibility(View.VISIBLE);
		}

		// 执行基类操作
		super.onPostExecute(container);
	}
}
