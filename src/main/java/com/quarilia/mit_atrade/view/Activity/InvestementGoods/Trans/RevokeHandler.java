/*
 * Receives the revoke screen's messages and dispatches on `what`. what=0 comes from
 * RevokeItemClickListener and adds or removes an order key in selectedOrders, then relabels the
 * confirm button. what=1 comes from LoadRevokeListTask and parses the query map into
 * PositionRecord rows for the adapter. what=2 comes from SubmitRevokeTask and reports the revoke
 * outcome. On a successful revoke the handler clears the selection and starts a new
 * LoadRevokeListTask, whose what=1 reply comes back here. The refill of `items` and the adapter
 * notify happen inside a block synchronized on the adapter.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RevokeHandler extends Handler {
    final IGoodsActiyTransRevoke activity;

    RevokeHandler(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.activity = iGoodsActiyTransRevoke;
    }

    // Resets the pull-down list's empty and footer states after a failed load.
    private void refreshRevokeButtons() {
        // The three calls leave the footer hidden and the empty view visible.
        this.activity.pullDownView.setEmptyVisible(false);
        this.activity.pullDownView.setFooterVisible(false);
        this.activity.pullDownView.setEmptyVisible(true);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            // arg1 0 means the row was just checked and 1 means it was unchecked. obj is the
            // checkbox tag, used as the order key.
            case 0:
                switch (message.arg1) {
                    case 0:
                        // The key is stored as a string. SubmitRevokeTask later splits it on
                        // commas into order number, ware id and order date.
                        this.activity.selectedOrders.add(message.obj.toString());
                        break;
                    case 1:
                        this.activity.selectedOrders.remove(message.obj.toString());
                        break;
                }
                // With no selection the button shows the plain label on a gray background.
                // Otherwise the label includes the count: three selected rows give "已选择3条，确认撤单".
                if (this.activity.selectedOrders.size() <= 0) {
                    this.activity.handleButton.setText("确认撤单");
                    this.activity.handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
                    return;
                } else {
                    this.activity.handleButton.setText("已选择" + this.activity.selectedOrders.size() + "条，确认撤单");
                    this.activity.handleButton.setBackgroundResource(R.drawable.bg_btn_trans_revoke);
                    return;
                }
            case 1:
                // Visibility 8 is View.GONE. The spinner is hidden before any parsing, so it
                // disappears on every outcome of case 1.
                this.activity.progressBar.setVisibility(8);
                if (message.obj != null) {
                    try {
                        Map map = (Map) message.obj;
                        // The checks go from outer to inner: a state field, a success state, then
                        // data. Each failed level logs a different numbered text (3, 4, 5) and
                        // resets the footer and empty view.
                        if (CommonUtil.hasState(map)) {
                            if (CommonUtil.isSuccess(map)) {
                                if (CommonUtil.hasData(map)) {
                                    // Rows come from the "DATAS" list, and each element is a map
                                    // of string fields.
                                    List list = (ArrayList) map.get("DATAS");
                                    // A missing or empty DATAS list returns without touching
                                    // entries or items, so the rows shown before stay on screen.
                                    if (list != null && list.size() > 0) {
                                        // `entries` is rebuilt first and then copied into `items`,
                                        // which is the list the adapter shows.
                                        this.activity.entries.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            Map itemMap = (Map) list.get(i);
                                            PositionRecord positionRecord = new PositionRecord();
                                            positionRecord.setStockCode((String) itemMap.get("WAREID"));
                                            positionRecord.setStockName((String) itemMap.get("WARENAME"));
                                            positionRecord.setComment((String) itemMap.get("ORDERNO"));
                                            positionRecord.setTag((String) itemMap.get("TIME"));
                                            // PRICE and NUM go through Double.valueOf. A missing
                                            // or non-numeric value throws into the catch below. In
                                            // that case `items` is left as it was, while `entries`
                                            // holds only the rows parsed so far.
                                            positionRecord.setAgentPrice(Double.valueOf((String) itemMap.get("PRICE")).doubleValue());
                                            positionRecord.setAgentNum(Double.valueOf((String) itemMap.get("NUM")).doubleValue());
                                            // The deal number is copied from the agent number and
                                            // is not read from the response.
                                            positionRecord.setDealNum(positionRecord.getAgentNum());
                                            positionRecord.setMemo((String) itemMap.get("ORDERDATE"));
                                            // "B" gives the buy label 买入 and any other value gives
                                            // sell 卖出. A missing BUYORSAL throws
                                            // NullPointerException, which the catch below handles.
                                            if (((String) itemMap.get("BUYORSAL")).equals("B")) {
                                                positionRecord.setAccount("买入");
                                            } else {
                                                positionRecord.setAccount("卖出");
                                            }
                                            // STATUS is optional. When it is absent or null the
                                            // remark stays unset.
                                            if (itemMap.containsKey("STATUS") && itemMap.get("STATUS") != null) {
                                                positionRecord.setRemark(((String) itemMap.get("STATUS")).toString());
                                            }
                                            this.activity.entries.add(positionRecord);
                                        }
                                        this.activity.items.clear();
                                        // Locking the adapter keeps the refill and
                                        // notifyDataSetChanged together for any other code that
                                        // synchronizes on the same adapter object.
                                        synchronized (this.activity.adapter) {
                                            this.activity.items.addAll(this.activity.entries);
                                            this.activity.adapter.notifyDataSetChanged();
                                        }
                                        this.activity.pullDownView.setEmptyVisible(this.activity.items.isEmpty());
                                        this.activity.pullDownView.setFooterVisible(this.activity.items.isEmpty());
                                        if (this.activity.entries.size() == 0) {
                                            this.activity.pullDownView.setEmptyVisible(this.activity.entries.isEmpty());
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                // Success without data clears the shown list. This differs from
                                // the empty DATAS case above, which keeps the old rows.
                                CommonUtil.log("IGoodsActiyTransRevoke", "解析撤单列表发生失败 - 5" + map, 902);
                                synchronized (this.activity.adapter) {
                                    this.activity.items.clear();
                                    this.activity.adapter.notifyDataSetChanged();
                                }
                                refreshRevokeButtons();
                                return;
                            }
                            CommonUtil.log("IGoodsActiyTransRevoke", "解析撤单列表发生失败 - 4" + map, 902);
                            refreshRevokeButtons();
                            // For a failed state, the server message is passed to dataHelper only
                            // when the map has one. That path shows the text through
                            // RevokeErrorCallback.
                            if (CommonUtil.hasMsg(map)) {
                                this.activity.dataHelper.handleResponse(new RevokeErrorCallback(this), this.activity, map);
                                return;
                            }
                            return;
                        }
                        IGoodsActiyTransRevoke.logError("IGoodsActiyTransRevoke", "解析撤单列表发生异常 - 3" + map);
                        refreshRevokeButtons();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        IGoodsActiyTransRevoke.logError("IGoodsActiyTransRevoke", "解析撤单列表发生异常 - 2" + e.getMessage());
                        refreshRevokeButtons();
                        return;
                    }
                }
                // A null obj is only logged and the empty view is shown.
                IGoodsActiyTransRevoke.logError("IGoodsActiyTransRevoke", "获取撤单列表发生错误 - 1");
                refreshRevokeButtons();
                return;
            case 2:
                switch (message.arg1) {
                    // Success from SubmitRevokeTask. obj holds the server's MSG, or null, in which
                    // case the default success text is shown.
                    case 0:
                        if (message.obj != null) {
                            this.activity.showMessage(message.obj.toString());
                        } else {
                            this.activity.showMessage("撤单成功");
                        }
                        // The selection and button are reset before the reload starts, so the keys
                        // just revoked are not sent again on the next confirm.
                        this.activity.selectedOrders.clear();
                        this.activity.handleButton.setText("确认撤单");
                        this.activity.handleButton.setBackgroundResource(R.drawable.bg_btn_gray);
                        // The new thread replaces `loadThread`, and its what=1 reply refreshes the
                        // rows through case 1 above.
                        this.activity.loadThread = new LoadRevokeListTask(this.activity);
                        this.activity.loadThread.start();
                        return;
                    case 1:
                        // On failure the server or exception text is shown when present.
                        // selectedOrders is kept, so the same orders can be confirmed again.
                        if (message.obj != null) {
                            this.activity.showMessage(message.obj.toString());
                            return;
                        }
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
