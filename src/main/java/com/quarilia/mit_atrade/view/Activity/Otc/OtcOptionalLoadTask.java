/*
 * Fetches quotes for the saved watchlist in the background and, on the UI thread, fills the
 * optional-quotes activity from them. fetchWatchlist always returns a map, empty when there are no
 * codes or when the request fails. onPostExecute checks state, success and data in turn. It builds
 * an OtcItemList and the titles and icons arrays, swaps currentList under activity.lock and
 * optionally sorts. It then pushes the list to priceListView and attaches the push thread to the
 * activity handler. The progress bar is hidden and the price list shown on every path.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.AsyncTask;
import android.util.Log;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcItemList;
import com.quarilia.mit_atrade.view.widget.ScrollPosition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class OtcOptionalLoadTask extends AsyncTask {
    final OtcActiyOptional activity;

    OtcOptionalLoadTask(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    private Map fetchWatchlist() {
        Map map = new HashMap();
        ArrayList pairs = new ArrayList();
        ListQueryBll listQueryBll = new ListQueryBll();
        CommonUtil.log("OtcActiyOptional", "请求自选行情", 901);
        try {
            // The joined favorite codes are sent trimmed as the one WARES parameter; blank or null
            // codes skip the request entirely.
            String wares = this.activity.favoriteManager.getJoinedCodes();

            if(wares!=null && !wares.trim().equals("")){
                pairs.add(new BasicNameValuePair("WARES", wares.trim()));
                map = listQueryBll.queryWareQuotes(pairs);
                CommonUtil.log("OtcActiyOptional", "请求自选行情结束", 901);

                // A null reply is swapped for an empty map so the checks in onPostExecute always
                // see an object.
                if (map == null)
                    map = new HashMap();

                if(map.size()==0)
                    CommonUtil.log("OtcActiyOptional", "获取自选行情发生错误 - 0" + map, 902);
			} else {
                CommonUtil.log("OtcActiyOptional", "没有自选品种" + map,902);
			}
		} catch (Exception exception) {
            exception.printStackTrace();
            CommonUtil.log("OtcActiyOptional", "获取自选行情发生错误 - 1" + exception.getMessage(), 902);
		}
        return map;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        return fetchWatchlist();
    }

    @Override
    protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
        new ArrayList();
        if (CommonUtil.hasState(map)) {
            if (CommonUtil.isSuccess(map)) {
                if (CommonUtil.hasData(map))
					try {
                        ArrayList dataList = (ArrayList) map.get("DATAS");
                        // An empty DATAS list only logs and leaves the previous itemList and
                        // currentList in place.
                        if (dataList != null && dataList.size() > 0) {
                            this.activity.itemList = new OtcItemList(dataList);
                            // 此项不为空时才需要设置
                            this.activity.titles = new String[dataList.size()];
                            // titles[i] gets the row's WAREID and icons[i] its WARENAME, index for
                            // index with dataList.
                            this.activity.icons = new String[dataList.size()];
							for (int i = 0; i < dataList.size(); i++) {
                                this.activity.titles[i] = (String) ((Map) dataList.get(i)).get("WAREID");
                                this.activity.icons[i] = (String) ((Map) dataList.get(i)).get("WARENAME");
							}
                            // currentList is replaced while holding activity.lock, the same lock
                            // OtcOptionalQuoteTask holds while it updates items. This keeps a
                            // background quote update from working on a half-swapped list.
                            synchronized (this.activity.lock) {
                            this.activity.currentList = this.activity.itemList;

                            // A missing scroll position defaults to position 0 with flag false
                            // before it is used for sorting and display.
                            if (this.activity.scrollPosition == null)
                                this.activity.scrollPosition = new ScrollPosition(0, false);

                            // When the static refreshCount is non-zero it is used as the sort
                            // column, with the direction taken from scrollPosition.isFlag().
                            if (OtcActiyOptional.refreshCount != 0)
                                this.activity.itemList.sortByColumn(OtcActiyOptional.refreshCount, this.activity.scrollPosition.isFlag());
                            }

                            this.activity.itemList.resetColors();
                            this.activity.priceListView.setData(this.activity.itemList, this.activity.scrollPosition);
						} else{
                            CommonUtil.log("OtcActiyOptional", "返回数据为空",902);
						}
                        // 8 is View.GONE and 0 is View.VISIBLE: the spinner is hidden and the
                        // price list shown.
                        this.activity.progressBar.setVisibility(8);
                        this.activity.priceListView.setVisibility(0);

						// When a push connection exists, its messages are routed to this
						// activity's handler from now on.
						if (ATradeApp.pushThread != null) {
							Log.i("mSocketThreadClient",
									"OtcActiyOptional===>onStart========建立推送链接========>"
											+ ATradeApp.pushThread);
							ATradeApp.pushThread
							.setHandler(this.activity.handler);
						}
                    } catch (Exception exception) {
                 exception.printStackTrace();
                        CommonUtil.log("OtcActiyOptional",(new StringBuilder("解析自选行情数据出错 - 5"))
                                                            .append(exception.getMessage()).append(map).toString(), 902);
					}
				else
                    CommonUtil.log("OtcActiyOptional", "解析自选行情数据出错 - 4" + map, 902);
			} else {
                CommonUtil.log("OtcActiyOptional", "请求自选行情数据出错 - 3" + map, 902);
                if (CommonUtil.hasMsg(map)) {
                    // A failed state is shown to the user only when the map carries a message.
                    this.activity.requestManager.handleError(new OtcOptionalLoadErrorCallback(this), this.activity, map);
				}
			}
		} else {
            CommonUtil.log("OtcActiyOptional", "请求自选行情数据出错 - 2" + map, 902);
		}

        // Repeated with null checks so the spinner is hidden and the list shown even after error
        // branches that skipped the try block.
        if(this.activity.progressBar!=null){
            this.activity.progressBar.setVisibility(8);
		}

        if (this.activity.priceListView!=null){
            this.activity.priceListView.setVisibility(0);
		}
        super.onPostExecute(obj);
	}
}
