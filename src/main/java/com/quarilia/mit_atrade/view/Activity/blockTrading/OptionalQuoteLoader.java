/*
 * Loads quotes for the user's selected wares off the UI thread and pushes them into the activity's
 * list view. In the background, doInBackground builds SUBMARKET and WARES filters from the stored
 * ware id string and asks ListQueryBll for quotes. Back on the UI thread, onPostExecute checks the
 * state, success and data flags. It then fills the activity's quoteMap, wareIds, wareNames and
 * quoteData, sorts and colours the page, and hands it to priceListView. Finally it points the push
 * thread at the activity's handler. A reply whose ware count differs from a non-empty quoteMap
 * reopens the activity instead.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.ScrollState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class OptionalQuoteLoader extends AsyncTask {

    final ActiyOptional owner;

    OptionalQuoteLoader(ActiyOptional owner) {
        this.owner = owner;
    }

    /**
     * Returns a non-null map: it is empty when no wares are stored, when the query returns null,
     * or when the query throws.
     */
    private Map fetchQuotes() {
        Map data = new HashMap();
        List filters = new ArrayList();
        ListQueryBll bll = new ListQueryBll();

        CommonUtil
                .log("ActiyOptional", "请求自选行情============>00000", 901);

        try {
            String wID = owner.dataStore.getOptionalWares();
            // A null, empty or blank id string skips the request and leaves the empty map in
            // place.
            if (wID != null && !wID.trim().equals("")) {

                filters.add(new BasicNameValuePair("SUBMARKET", owner
                        .getResources().getString(R.string.quotation_sub_market)));
                filters.add(new BasicNameValuePair("WARES", wID.trim()));

                data = bll.queryWareQuotes(filters);

                CommonUtil.log("ActiyOptional", "请求自选行情结束===========>11111",
                        901);

                // Turning null into an empty map keeps the result non-null for the checks in
                // onPostExecute.
                if (data == null)
                    data = new HashMap();

                if (data.size() == 0) {
                    CommonUtil.log("ActiyOptional", "获取自选行情发生错误 - 0"
                            + data, 902);
                }
            } else {
                CommonUtil.log("ActiyOptional", "没有自选品种" + data, 902);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("ActiyOptional", "获取自选行情发生错误 - 1"
                    + e.getMessage(), 902);
        }

        return data;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        return fetchQuotes();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result comes from fetchQuotes and is never null, so the CommonUtil checks below
        // always receive a map, even if it is empty.
        Map data = (Map) result;
        List list = new ArrayList();

        if (CommonUtil.hasState(data)) {
            if (CommonUtil.isSuccess(data)) {
                if (CommonUtil.hasData(data)) {
                    try {

                        list = (ArrayList) data.get("DATAS");

                        // The list is applied only when nothing is loaded yet or the ware count
                        // matches. For example, with 5 entries in quoteMap, a 6-row reply takes
                        // the else branch and reopens the activity.
                        if (owner.quoteMap.size() == 0 || owner.quoteMap.size() == list.size()) {

                            CommonUtil.log("ActiyOptional",
                                    "请求自选行情============>22222" + list, 901);

                            if (owner.quoteMap != null)
                                owner.quoteMap.clear();

                            // Sized again whenever a reply lists a different number of wares.
                            if (owner.wareIds == null || owner.wareNames == null
                                    || owner.wareIds.length != list.size()
                                    || owner.wareNames.length != list.size()) {
                                owner.wareIds = new String[list.size()];
                                owner.wareNames = new String[list.size()];
                            }

                            // Each row fills wareIds and wareNames at the same index and is stored
                            // in quoteMap under its WAREID.
                            for (int i = 0; i < list.size(); i++) {

                                owner.wareIds[i] = (String) ((Map) list.get(i))
                                        .get("WAREID");
                                owner.wareNames[i] = (String) ((Map) list.get(i))
                                        .get("WARENAME");
                                owner.quoteMap.put(owner.wareIds[i],
                                        (Map) list.get(i));
                            }
                            owner.quoteData = new EntyListPage((ArrayList) list);

                            // sortConfig is created on first use with 0 and false, so the isFlag
                            // call below never dereferences null.
                            if (owner.sortConfig == null)
                                owner.sortConfig = new ScrollState(0, false);
                            // sortType is static, so a chosen sort column still applies on later
                            // loads. When it is 0, the rows keep the order of the reply.
                            if (ActiyOptional.sortType != 0) {
                                owner.quoteData.sortByColumn(ActiyOptional.sortType,
                                        owner.sortConfig.isFlag());
                            }
                            owner.quoteData.applyColors();

                            owner.priceListView.setData(owner.quoteMap,
                                    owner.quoteData, owner.sortConfig);

                            owner.quoteMap.clear();

                            // rebuild the map in the order of the stored ware ids
                            for (int i = 0; i < owner.wareIds.length; i++) {
                                // The inner scan visits every row, so n wares take n*n
                                // comparisons. If a WAREID appears twice, the last matching row
                                // wins.
                                for (int j = 0; j < list.size(); j++) {
                                    if (owner.wareIds[i].equals(((Map) list
                                            .get(j)).get("WAREID"))) {
                                        owner.quoteMap.put(owner.wareIds[i],(Map) list.get(j));
                                    }
                                }
                            }

                            owner.progressBar.setVisibility(View.GONE);
                            owner.priceListView.setVisibility(View.VISIBLE);
                            if (ATradeApp.pushThread != null) {
                                Log.i("mSocketThreadClient",
                                        "ActiyOptional====>onStart========重新订阅========>"
                                                + ATradeApp.pushThread);
                               // After this, pushed messages from the socket thread go to this
                               // activity's handler.
                               SocketPushThread ste= ATradeApp.pushThread;
                               ste.setHandler(owner.handler);
                            }
                        } else {
                            // When the counts differ, the activity is reopened through
                            // openActivityNoHistory rather than merging the new list.
                            owner.openActivityNoHistory(ActiyOptional.class, true);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                        CommonUtil.log("ActiyOptional",
                                "解析自选行情数据出错 - 5" + e.getMessage() + data,
                                902);
                    }
                } else {
                    CommonUtil.log("ActiyOptional", "解析自选行情数据出错 - 4" + data,
                            902);
                }
            } else {
                CommonUtil.log("ActiyOptional", "请求自选行情数据出错 - 3" + data,
                        902);

                // Only a non-blank MSG reaches the helper, which receives an OptionalLoaderRelay
                // whose onError shows the text.
                if (CommonUtil.hasMsg(data)
                        && !"".equals(data.get("MSG").toString().trim())) {
                    owner.helper.handleResponse(new OptionalLoaderRelay(this),
                            owner, data);
                }
            }
        } else {
            CommonUtil.log("ActiyOptional", "请求自选行情数据出错 - 2" + data,
                    902);

            // When no state flag is present, a non-empty quoteMap whose size differs from the
            // reply map's entry count also reopens the activity. An empty quoteMap never triggers
            // a reopen here.
            if (owner.quoteMap.size() != 0
                    && owner.quoteMap.size() != data.size()) {
                owner.openActivityNoHistory(ActiyOptional.class, true);
            }
        }

        // These lines run on every path, including errors, so the progress bar is hidden and the
        // list shown whatever the outcome.
        if (owner.progressBar != null)
            owner.progressBar.setVisibility(View.GONE);
        if (owner.priceListView != null)
            owner.priceListView.setVisibility(View.VISIBLE);

        super.onPostExecute(data);
    }
}
