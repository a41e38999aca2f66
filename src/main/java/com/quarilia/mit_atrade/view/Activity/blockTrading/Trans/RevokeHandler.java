/*
 * Runs on the UI thread and applies the results of the revoke screen's listeners and threads to
 * the activity's shared state. Message 0 comes from ItemCheckListener and updates selectedOrders
 * and the revoke button. Message 1 comes from FetchRevokeListThread and merges a page of orders
 * into revokeList. Message 2 comes from SubmitRevokeThread and removes revoked orders. The
 * activity's pendingList is reused as scratch space by messages 1 and 2.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 撤单处理类
 *
 * @notes 继承自Handler
 */
final class RevokeHandler extends Handler {

  final ActiyTransRevoke activity;

  RevokeHandler(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message msg) {
    switch (msg.what) {

      // 撤单选择UI
      case 0:
        // Selection keys are stored as strings from the checkbox tag. Messages 1 and 2 compare
        // them with ORDERNO,WAREID built from each record.
        switch (msg.arg1) {
          case 0: // 已选
            activity.selectedOrders.add(msg.obj.toString());
            break;
          case 1: // 未选
            activity.selectedOrders.remove(msg.obj.toString());
            break;
          default:
            break;
        }

        // The button shows the count and the active background only while at least one order is
        // selected. With none selected it falls back to the plain gray state.
        if (activity.selectedOrders.size() > 0) {
          activity.handleButton
              .setText("已选择" + activity.selectedOrders.size() + "条，确认撤单");
          activity.handleButton
              .setBackgroundResource(R.drawable.bg_btn_trans_revoke);
        } else {
          activity.handleButton.setText("确认撤单");
          activity.handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
        }
        break;


      // 撤单列表UI
      case 1:
        // The progress bar and the loading flag are cleared before any check. This lets
        // ScrollListenerImpl start another fetch whatever the result.
        activity.progressBar.setVisibility(View.GONE);
        activity.loading = false;
        if (msg.obj != null) {
          try {
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            if (CommonUtil.hasState(map)) {
              if (CommonUtil.isSuccess(map)) {
                if (CommonUtil.hasData(map)) {
                  // An empty or missing DATAS list leaves revokeList and the pull state untouched.
                  List<Map<String, Object>> datas = (ArrayList<Map<String, Object>>) map
                      .get("DATAS");
                  if (datas != null && datas.size() > 0) {
                    activity.pendingList.clear();
                    for (int i = 0; i < datas.size(); i++) {
                      Map<String, Object> obj = datas.get(i);// 类型转换
                      // Each row becomes a PositionRecord with ORDERNO in comment and WAREID in
                      // stockCode. The label set through setAccount comes from BUYORSAL, where B
                      // means buy and any other value means sell. It is combined with OPENFLAT A,
                      // B, C or E, and other values give the bare direction.
                      PositionRecord item = new PositionRecord();// 创建对象
                      item.setStockCode((String) obj.get("WAREID")); // 合约代码
                      item.setComment((String) obj.get("ORDERNO")); // 合同号
                      item.setTag((String) obj.get("TIME"));// 委托时间
                      // 买卖标志
                      if (((String) obj.get("BUYORSAL")).equals("B")) {
                        if (((String) obj.get("OPENFLAT")).equals("A")) {
                          item.setAccount("买订");
                        } else if (((String) obj.get("OPENFLAT")).equals("B")) {
                          item.setAccount("买转");
                        } else if (((String) obj.get("OPENFLAT")).equals("C")) {
                          item.setAccount("买定转");
                        } else if (((String) obj.get("OPENFLAT")).equals("E")) {
                          item.setAccount("买转今");
                        } else {
                          item.setAccount("买");
                        }
                      } else {
                        if (((String) obj.get("OPENFLAT")).equals("A")) {
                          item.setAccount("卖订");
                        } else if (((String) obj.get("OPENFLAT")).equals("B")) {
                          item.setAccount("卖转");
                        } else if (((String) obj.get("OPENFLAT")).equals("C")) {
                          item.setAccount("卖定转");
                        } else if (((String) obj.get("OPENFLAT")).equals("E")) {
                          item.setAccount("卖转今");
                        } else {
                          item.setAccount("卖");
                        }
                      }
                      // A non-numeric or missing price, volume or margin throws into the catch
                      // below. The page is then dropped whole, because revokeList is only touched
                      // after the loop.
                      item.setDealPrice(Double.valueOf((String) obj.get("TRUSTPRICE"))); // 成交价格
                      item.setDealNum(Double.valueOf((String) obj.get("CONTNUM"))); // 成交量
                      item.setAssureFunds(Double.valueOf((String) obj.get("YKBAIL"))); // 保证金
                      activity.pendingList.add(item);
                    }

                    // Locks on the adapter, the same lock ScrollListenerImpl takes, so a new fetch
                    // can't start while the list is being changed.
                    synchronized (activity.revokeAdapter) {
                      // A positive pageNo, set by onLoadMore, appends the page at the end.
                      // Otherwise the rows are inserted at the front in their received order.
                      if (activity.pageNo > 0) {
                        activity.revokeList.addAll(activity.pendingList);
                      } else {
                        activity.revokeList.addAll(0, activity.pendingList);
                      }
                      activity.revokeAdapter.notifyDataSetChanged();
                    }

                    activity.bottomListView.onLoadMoreComplete(activity.revokeList.isEmpty());
                    activity.bottomListView.setListEmpty(activity.revokeList.isEmpty());
                    if (activity.pendingList.size() == 0) {
                      activity.bottomListView.onLoadMoreComplete(activity.pendingList
                          .isEmpty());
                    }
                  }
                } else {
                  // The reply succeeded but carried no data, so only the pull state is reset and
                  // nothing is shown.
                  CommonUtil.log("ActiyTransRevoke", "解析撤单列表发生失败 - 5"
                      + map, 902);
                  activity.resetPullState();
                }
              } else {
                // On a failed reply the pull state is reset, and a dialog appears only when MSG
                // holds non-blank text.
                CommonUtil.log("ActiyTransRevoke", "解析撤单列表发生失败 - 4"
                    + map, 902);
                activity.resetPullState();
                if (map.containsKey("MSG") && map.get("MSG") != null
                    && !"".equals(map.get("MSG").toString().trim())) {
                  activity.tradeDataStore.showErrorDialog(new ListErrorCallback(this), activity,
                      map); // 发生异常提示
                }
              }
            } else {
              activity.log("ActiyTransRevoke", "解析撤单列表发生异常 - 3" + map);
              activity.resetPullState();
            }

          } catch (Exception e) {
            e.printStackTrace();
            activity.log("ActiyTransRevoke", "解析撤单列表发生异常 - 2" + e.getMessage());
            activity.resetPullState();
          }
        } else {
          activity.log("ActiyTransRevoke", "获取撤单列表发生错误 - 1");
          activity.resetPullState();
        }
        break;

      // 确认撤单列表UI
      case 2:
        // The wait dialog opened by ConfirmRevokeListener is closed and the button re-enabled
        // before the reply is inspected, so both happen on every outcome.
        activity.dialogHelper.dismiss();
        activity.handleButton.setEnabled(true);
        if (msg.obj != null) {
          try {
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            if (CommonUtil.hasState(map)) {
              if (CommonUtil.isSuccess(map)) {

                // 撤单成功以后从撤单列表中移除已选的委托
                if (activity.revokeList != null) {
                  // Matches are gathered first and removed with removeAll afterwards, since the
                  // list can't be changed while the for-each loop is running over it.
                  activity.pendingList.clear();

                  for (PositionRecord item : activity.revokeList) {
                    // Rebuilds the selection key as ORDERNO,WAREID, the same form
                    // SubmitRevokeThread splits, so that exactly the submitted orders leave the
                    // list.
                    if (activity.selectedOrders.contains(item
                        .getComment() + "," + item.getStockCode())) {
                      activity.pendingList.add(item);
                    }
                  }
                  activity.revokeList.removeAll(activity.pendingList);
                }

                // 撤单无数据也要提示
                if (CommonUtil.hasMsg(map)) {
                  // A success message is always shown, using the server's MSG when present or a
                  // default text otherwise.
                  activity.showMessage(map.get("MSG").toString());
                } else {
                  activity.showMessage("撤单成功");
                }

                // The selection is cleared only on success, so failed orders stay selected.
                activity.selectedOrders.clear(); // 清空数据
                activity.handleButton.setText("确认撤单");
                activity.handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
                activity.revokeAdapter.notifyDataSetChanged();
                activity.bottomListView
                    .onLoadMoreComplete(activity.revokeList.isEmpty());
                activity.bottomListView
                    .setListEmpty(activity.revokeList.isEmpty());

              } else {
                CommonUtil.log("ActiyTransRevoke", "撤单发生异常" + map, 902);
                if (map.containsKey("MSG") && map.get("MSG") != null
                    && !"".equals(map.get("MSG").toString().trim())) {
                  // 撤单可能有弹出MSG提示
                  activity.tradeDataStore.showErrorDialog(new MessageCallback(this),
                      activity, map);
                }
              }
            } else {
              activity.log("ActiyTransRevoke", "撤单发生异常" + map);
            }
          } catch (Exception e) {
            e.printStackTrace();
            activity.log("ActiyTransRevoke", "撤单发生异常" + e.getMessage());
          }
        } else {
          activity.log("ActiyTransRevoke", "撤单发生异常");
        }
        break;

      default:
        break;
    }
  }
}
