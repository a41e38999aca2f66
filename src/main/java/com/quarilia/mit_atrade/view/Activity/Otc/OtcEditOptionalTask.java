/*
 * Loads quotes for the saved watchlist codes off the UI thread and turns them into the editable
 * list on the activity. doInBackground calls loadWatchlist, which always hands back a map,
 * possibly empty. onPostExecute then checks state, success and data, in that order, before it
 * builds the name and code arrays, the OptionalItem list and the adapter. It also rewrites the
 * saved favorites when the returned codes differ and collects the dropped codes into
 * activity.stockCode. On every path it finishes by calling showRemovedDialog.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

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

/**
 * Uses raw AsyncTask types, so the Object result of doInBackground is cast back to a Map in
 * onPostExecute.
 */
final class OtcEditOptionalTask extends AsyncTask
{
    final OtcActiyEditOptional activity;

    OtcEditOptionalTask(OtcActiyEditOptional activity)
    {
        super();
        this.activity = activity;
    }
    
    /**
     * Starts from an empty map. That map is returned unchanged when no codes are saved or when the
     * query throws, so callers never receive null from here.
     */
    private Map loadWatchlist()
    {
        Map datasMap = new HashMap();
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        ListQueryBll listQueryBll = new ListQueryBll();
        try
        {
            // Codes come from favoriteManager as one joined string. They are trimmed and sent as
            // the single WARES parameter.
            String etfList = this.activity.favoriteManager.getJoinedCodes();
            // 加载列表数据
            if (etfList != null && !etfList.trim().equals("")) {
                pairs.add(new BasicNameValuePair("WARES", etfList.trim()));
                datasMap = listQueryBll.queryWareQuotes(pairs);
                CommonUtil.log("OtcActiyEditOptional", "请求自选行情结束", 901);

                // A null from queryWareQuotes becomes an empty map so the hasState checks in
                // onPostExecute get a non-null argument.
                if (datasMap == null)
                    datasMap = new HashMap();
                
                // An empty reply is only logged here; onPostExecute then takes its no-state
                // branch.
                if(datasMap.size()==0)
                	CommonUtil.log("OtcActiyEditOptional", "获取自选行情发生错误 - 0" + datasMap, 902);

            } else {
            	CommonUtil.log("OtcActiyEditOptional", "没有自选品种" + datasMap, 902);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            CommonUtil.log("OtcActiyEditOptional", "获取自选行情发生错误 - 1" + exception.getMessage(), 902);
        }

        return datasMap;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadWatchlist();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // Each check below narrows the map: state present, then success, then data; each failure
        // only logs, except that a failed state with a message also reaches handleError.
        Map datasMap = (Map)obj;
        
        if (CommonUtil.hasState(datasMap)) {
            if (CommonUtil.isSuccess(datasMap)) {
                if (CommonUtil.hasData(datasMap)) {
	                try {
	                    // DATAS is expected to be an ArrayList of rows; a different type throws
	                    // ClassCastException, which the catch below logs.
	                    ArrayList dataList = (ArrayList) datasMap.get("DATAS");
	
	                    // 初始化盘面数据
                        EntyListPage listPage = new EntyListPage(dataList);
                        // applyColors runs on the page before its columns are read into the
                        // arrays.
                        listPage.applyColors();
	
	                    // 初始化列表
	                    this.activity.itemNames = new String[listPage.getCount()];// 存放需要显示的名称
	                    // Both arrays are sized from getCount(), so index i is valid in each for
	                    // every item on the page.
	                    this.activity.itemCodes = new String[listPage.getCount()];// 存放需要显示的编码
	                    EntyListItem listItem;
                        for (int i = 0; i < listPage.getCount(); i++) {
                            listItem = listPage.items[i];
	                        // Column 15 supplies the display name and column 0 the code for each
	                        // row.
	                        this.activity.itemNames[i] = listItem.columns[15];
	                        this.activity.itemCodes[i] = listItem.columns[0];
	                    }
	                    // The list is replaced, not cleared, so the new adapter below never shares
	                    // items with an earlier one.
	                    this.activity.items = new ArrayList();;
	                    for (int i = 0; i < this.activity.itemNames.length; i++) {
	                        OptionalItem optionalItem = new OptionalItem(this.activity);
	                        optionalItem.label=(this.activity.itemNames[i]);
	                        // Items are added only when a matching code exists at the same index.
	                        if (i < this.activity.itemCodes.length) {
	                            optionalItem.key=(this.activity.itemCodes[i]);
	                            this.activity.items.add(optionalItem);
	                        } else {
	                            optionalItem.key=("No albums listed");
	                        }
	                    }
	                    this.activity.adapter = new OptionalItemAdapter(this.activity, this.activity.items);
	                    // The adapter's current entries, turned into strings, are compared with
	                    // the saved code array just below.
	                    String[] items = OtcActiyEditOptional.toStringArray(this.activity.adapter);
	                    String[] keys = this.activity.favoriteManager.getCodeArray();
	                    // When the saved favorites differ from what the server returned, the
	                    // returned list is saved. Saved codes missing from it are joined into
	                    // stockCode for the removed-codes dialog.
	                    if (!this.activity.favoriteManager.matches(items)) {
	                        this.activity.favoriteManager.save(items);
	                        this.activity.stockCode = "";
	                        // 收集已不在列表中的代码，每两个换一行
	                        int k = 0;
	                        // Each missing code is quoted, with a newline after every second one.
	                        // For A, B and C missing this gives 'A''B' followed by a newline, then
	                        // 'C'.
	                        for (int j=0; j<keys.length; j++) {
	                    			if (!OtcActiyEditOptional.containsItem(keys[j], items)) {
	                    				if (k % 2 == 1) {
	                    					this.activity.stockCode = new StringBuilder(String.valueOf(this.activity.stockCode)).append("'").append(keys[j]).append("'\n").toString();
	                    					k = 0;
	                    				} else {
	                    					this.activity.stockCode = new StringBuilder(String.valueOf(this.activity.stockCode)).append("'").append(keys[j]).append("'").toString();
	                    					k++;
	                    				}
	                    			}
	                    		}
	                    }
	
	                    // 显示数据
	                    synchronized (this.activity.adapter) {
		                    // The adapter is set while holding its own monitor, which serializes
		                    // this call with other code that locks the same adapter.
		                    this.activity.listView.setAdapter(this.activity.adapter);
	                    }
	                }
	                catch (Exception exception)
	                {
	                    exception.printStackTrace();
	                    CommonUtil.log("OtcActiyEditOptional", "解析自选行情数据出错 - 5" + exception.getMessage() + datasMap, 902);
	                }
              } else
	              CommonUtil.log("OtcActiyEditOptional", "解析自选行情数据出错 - 4" + datasMap, 902);
			} else {
				CommonUtil.log("OtcActiyEditOptional", "请求自选行情数据出错 - 3" + datasMap, 902);
				if (CommonUtil.hasMsg(datasMap)) {
					// Only a failed response that carries a message is shown, through
					// OtcEditErrorCallback, which calls showMessage on the activity.
					this.activity.responseHandler.handleError(new OtcEditErrorCallback(this), this.activity, datasMap);
				}
			}
		} else {
			CommonUtil.log("OtcActiyEditOptional", "请求自选行情数据出错 - 2" + datasMap, 902);
		}
        super.onPostExecute(obj);
		// Runs after every branch, including errors, so the removed-codes dialog is reached even
		// when no list was built.
		OtcActiyEditOptional.showRemovedDialog(this.activity);
    }
}
