/*
 * Loads quotes for the user's saved wares in the background, then rebuilds the editable list on
 * the UI thread. doInBackground sends the stored wares text as WARES and turns a null reply into
 * an empty map. onPostExecute checks state, success and data through CommonUtil. It then builds
 * WareItem objects into activity.itemList, wraps them in a new OptionalItemAdapter and sets that
 * on the list view. When the codes returned differ from those stored, the stored list is
 * overwritten and the dropped codes are gathered into activity.stockCode.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoadOptionalQuotesTask extends AsyncTask {
	final ActiyEditOptional activity;

    LoadOptionalQuotesTask(ActiyEditOptional paramActiyEditOptional) {
    	activity = paramActiyEditOptional;
    }

    private Map loadOptionalQuotes() {
        Map returnMap = new HashMap();

        List<NameValuePair> localList = new ArrayList<NameValuePair>();
        ListQueryBll dataServiceQuotes = new ListQueryBll();
        try {
            String wares = activity.dataStore.getWaresText();
            // Blank or missing wares skip the request entirely, and the empty map is returned.
            if (wares != null && !wares.trim().equals("")) {
                localList.add(new BasicNameValuePair("WARES", wares.trim()));
                returnMap = dataServiceQuotes.queryWareQuotes(localList);
                CommonUtil.log("ActiyEditOptional", "请求自选行情结束", 901);
                if (returnMap == null) {
                    returnMap = new HashMap();
                }
                if (returnMap.size() == 0) {
                    CommonUtil.log("ActiyEditOptional", "获取自选行情发生错误 - 0" + returnMap, 902);
                }
            } else {
                CommonUtil.log("ActiyEditOptional", "没有自选品种" + returnMap, 902);
            }
        } catch (Exception e) {
            // The map returned after an exception is whatever was assigned before the failure; it
            // is the initial empty map if the query itself threw.
            e.printStackTrace();
            CommonUtil.log("ActiyEditOptional", "获取自选行情发生错误 - 1" + e.getMessage(), 902);
        }
        return returnMap;
    }

    @Override
    protected Object doInBackground(Object... objs1) {
        return loadOptionalQuotes();
    }

    @Override
    protected void onPostExecute(Object objs1) {
        Map localMap = (Map) objs1;

        if (CommonUtil.hasState(localMap)) {
            if (CommonUtil.isSuccess(localMap)) {
                if (CommonUtil.hasData(localMap)) {
                    try {
                        ArrayList localDatas = (ArrayList) localMap.get("DATAS");
                        EntyListPage localListPage = new EntyListPage(localDatas);
                        localListPage.applyColors();
                        // Both arrays are sized from the same page count: column 15 of each row
                        // becomes an item's name and column 0 its code.
                        activity.startPageArray = new String[localListPage.getCount()];
                        activity.orderKindArray = new String[localListPage.getCount()];
                        for (int i = 0; i < localListPage.getCount(); i++) {
                            EntyListItem localListItem = localListPage.items[i];
                            activity.startPageArray[i] = localListItem.columns[15];
                            activity.orderKindArray[i] = localListItem.columns[0];
                        }
                        activity.itemList = new ArrayList();
                        for (int i = 0; i < activity.startPageArray.length; i++) {
                            WareItem wareItem = new WareItem(activity);
                            wareItem.name = activity.startPageArray[i];
                            // Both arrays share one length, so every item takes this branch and is
                            // added to itemList.
                            if (i < activity.orderKindArray.length) {
                                wareItem.code = activity.orderKindArray[i];
                                activity.itemList.add(wareItem);
                            } else {
                                wareItem.code = "No albums listed";
                            }
                        }
                        activity.listAdapter = new OptionalItemAdapter(activity, activity.itemList);
                        // The codes now shown are read back from the new adapter, and the stored
                        // codes are read before any save, so the comparison sees the old list.
                        String[] localObject3 = ActiyEditOptional.getAdapterStrings(activity.listAdapter);
                        String[] localObject4 = activity.dataStore.getWaresArray();
                        // If the returned codes differ from the stored ones, the stored list is
                        // replaced by the returned codes, which drops any ware the server did not
                        // return.
                        if (!activity.dataStore.equalsWares(localObject3)) {
                            activity.dataStore.saveWares(localObject3);
                            int j = 0;
                            // stockCode is reset only on this path; when the lists match, it keeps
                            // its earlier value.
                            activity.stockCode = "";
                            // 收集不在列表中的品种，每两个换一行
                            for (int i = 0; i < localObject4.length; i++) {
                                if (!ActiyEditOptional.contains(localObject4[i], localObject3)) {
                                    // Example: dropped codes A, B and C give 'A''B' then a newline
                                    // then 'C', with j counting the entries on the current line.
                                    if (j % 2 == 1) {
                                        activity.stockCode = activity.stockCode + "'" + localObject4[i] + "'\n";
                                        j = 0;
                                    } else {
                                        activity.stockCode = activity.stockCode + "'" + localObject4[i] + "'";
                                        j++;
                                    }
                                }
                            }
                        }
                        synchronized (activity.listAdapter) {
                        	activity.listView.setAdapter(activity.listAdapter);
                        }
                    } catch (Exception ex) {
                        // If anything in the parse step throws, the full reply is logged, and the
                        // list view keeps its previous adapter unless setAdapter was already
                        // reached.
                        ex.printStackTrace();
                        CommonUtil.log("ActiyEditOptional", "解析自选行情数据出错 - 5" + ex.getMessage() + localMap, 902);
                    }
                } else {
                    CommonUtil.log("ActiyEditOptional", "解析自选行情数据出错 - 4" + localMap, 902);
                }
            } else {
                CommonUtil.log("ActiyEditOptional", "请求自选行情数据出错 - 3" + localMap, 902);
                // Only a failed reply that carries a message goes to the helper, wrapped in an
                // OptionalErrorRelay built around this task.
                if (CommonUtil.hasMsg(localMap)) {
                	OptionalErrorRelay localErrorRelay = new OptionalErrorRelay(this);
                	activity.helper.handleFailure(localErrorRelay, activity, localMap);
                }
            }
        } else {
            CommonUtil.log("ActiyEditOptional", "请求自选行情数据出错 - 2" + localMap, 902);
        }

        // The removed-wares notice is checked on every path, including parse errors and failed replies.
        activity.showWareRemovedDialog();
    }

}
