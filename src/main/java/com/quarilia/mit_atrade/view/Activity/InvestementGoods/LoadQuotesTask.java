/*
 * Loads quotes for the stored optional codes off the UI thread and builds the editor's list from
 * them. doInBackground sends the stored code string to ListQueryBll and returns a map, which is
 * empty when no codes are stored, the reply is null or the call throws. onPostExecute checks
 * state, success and data in turn. It then fills the editor's name, code and item lists, installs
 * a new adapter, and rewrites the store to the codes that came back. showDelistedNotice runs on
 * every path.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 自选行情请求任务
 */
final class LoadQuotesTask extends AsyncTask
{
	final IGoodsActiyEditOptional editor;
	
	LoadQuotesTask(IGoodsActiyEditOptional owner)
	{
		editor = owner;
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		return loadSubscribedQuotes();
	}
	
	private Map loadSubscribedQuotes()
	{
		Map subscribedData = new HashMap();
		List params = new ArrayList();
		ListQueryBll queryBll = new ListQueryBll();
		
		try
		{
			String codes = editor.optionalStore.getCodes();
			
			// A null or blank code string skips the request, so the empty map is returned.
			if (codes != null && !codes.trim().equals(""))
			{
				params.add(new BasicNameValuePair("WARES", codes.trim()));
				subscribedData = queryBll.queryWareQuotes(params);
				
				CommonUtil.log("IGoodsActiyEditOptional",
						"请求自选行情结束",
						901);
				if (subscribedData == null)
				{
					subscribedData = new HashMap();
				}
				if (subscribedData.size() == 0)
				{					
					CommonUtil.log("IGoodsActiyEditOptional",
							"获取自选行情发生错误 - 0" + subscribedData,
							902);
				}
			}
			else
			{
				CommonUtil.log("IGoodsActiyEditOptional",
						"没有自选品种" + subscribedData,
						902);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			CommonUtil.log("IGoodsActiyEditOptional",
					"获取自选行情发生错误 - 1" + e.getMessage(),
					902);
		}
		return subscribedData;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		Map subscribedData = (Map) result;
		
		if (CommonUtil.hasState(subscribedData))
		{
			if (CommonUtil.isSuccess(subscribedData))
			{
				if (CommonUtil.hasData(subscribedData))
				{
					try //编辑自选界面
					{
						EntyListPage page = new EntyListPage(
								(ArrayList) subscribedData
								.get("DATAS"));
						page.applyColors();
						
						// Column 15 of each row is used as the display name and column 0 as the
						// code. Both arrays get one slot per page row.
						editor.itemNames = new String[page.getCount()];
						editor.itemCodes = new String[page.getCount()];
						for (int i = 0; i < page.getCount(); i++)
						{
							EntyListItem item = page.items[i];
							editor.itemNames[i] = item.columns[15];
							editor.itemCodes[i] = item.columns[0];
						}
						
						editor.items = new ArrayList();
						OptionalItem item;
						for (int j = 0; j < editor.itemNames.length; j++)
						{
							item = new OptionalItem(editor);
							item.name = editor.itemNames[j];
							
							if (j < editor.itemCodes.length)
							{
								item.code = editor.itemCodes[j];
								editor.items.add(item);
							}
							else
								item.code = "No albums listed";
						}
						// The adapter works on editor.items itself, so later removals through the
						// adapter also change that list.
						editor.listAdapter = new OptionalItemAdapter(editor, editor.items);						
						
						// 对比存储区数据和自选视图数据，压缩存储区
						String[] itemSet = IGoodsActiyEditOptional.getAdapterItems(editor.listAdapter);
						String[] optionalSet = editor.optionalStore.getAll();
						// 检查视图数据在存储区是否存在
						if (!editor.optionalStore.containsAll(itemSet))
						{
							editor.optionalStore.save(itemSet);
							editor.stockCode = "";
							int line = 0;
							for (int i = 0; i < optionalSet.length; i++)
							{
								// 存储区中的项本次已经下载，则跳过
								if (IGoodsActiyEditOptional.contains(optionalSet[i], itemSet))
								{
									continue;
								}
								// 未取到行情的项组成行情请求代码
								if (line % 2 == 1)
								{	
									editor.stockCode += "'" + optionalSet[i] + "'" + "\n";
									line = 0;
								}
								else
								{
									editor.stockCode += "'" + optionalSet[i] + "'";
									line += 1;
								}
							}
						}
						
						synchronized (editor.listAdapter)
						{
							editor.listView.setAdapter(editor.listAdapter);
						}
					}
					catch (Exception e) // 数据解析出错
					{
						e.printStackTrace();
						CommonUtil.log("IGoodsActiyEditOptional",
								"解析自选行情数据出错 - 5" + e.getMessage() + subscribedData,
								902);
					}
				}
				else // 无数据
				{
					CommonUtil.log("IGoodsActiyEditOptional",
							"解析自选行情数据出错 - 4" + subscribedData,
							902);
				}
			}
			else // 主机返回错误信息
			{
				CommonUtil.log("IGoodsActiyEditOptional",
						"请求自选行情数据出错 - 3" + subscribedData,
						902);
				// A failed reply goes to the toaster only if it carries a message, which then
				// reaches the editor through LoadQuotesCallback.
				if (CommonUtil.hasMsg(subscribedData)) // 有错误信息
				{
					editor.toaster.handleResponse(new LoadQuotesCallback(this),
							editor, subscribedData);
				}
			}
		}
		else // 应答未送达
		{
			CommonUtil.log("IGoodsActiyEditOptional",
					"请求自选行情数据出错 - 2" + subscribedData,
					902);
		}
		// Runs after every branch, including failed replies and parse errors.
		editor.showDelistedNotice();
	}
}
