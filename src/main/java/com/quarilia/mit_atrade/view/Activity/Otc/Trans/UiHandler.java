/*
 * Turns result messages for the holdings screen of OtcActiyTransOwn into view updates, chosen by
 * msg.what: 1001 fills four labels, 1002 merges one page of individual holdings into holdList,
 * 10004 adds summary rows to summaryList, and 60001 applies pushed prices to holdList. Replies are
 * maps tested in turn with CommonUtil.hasState, isSuccess and hasData. Failure paths log with code
 * 902, and many also call an activity error hook. A non-blank server MSG goes to
 * activity.responseHandler with QueryErrorCallback, HoldErrorCallback or SummaryErrorCallback,
 * each of which shows the text. Case 1002 clears isLoading, which OwnItemExpandListener sets
 * before it starts a page thread.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.ColorConstants;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 执行结果回调消息响应类
 */
final class UiHandler extends Handler {
    /**
     * Every case reads and writes this activity's views, lists and paging fields directly; the
     * handler keeps no state of its own.
     */
    final OtcActiyTransOwn activity;

    UiHandler(OtcActiyTransOwn activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        // msg.obj must have a fixed shape: a response map for 1001, 1002 and 10004, and a list of
        // quote maps for 60001. A wrong shape throws inside the try and is logged.
        switch (msg.what) {
            // 接收数据处理
            case 1001:

            // The checks nest from outermost to innermost: null obj, missing state, not
            // successful, no data. Each level logs its own numbered message with code 902.
            if (msg.obj != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) msg.obj;

                    if (CommonUtil.hasState(map)) {
                        if (CommonUtil.isSuccess(map)) {
                            // 存在Data数据
                            if (CommonUtil.hasData(map)) {
                                // ----------------------------解析数据---------------------------------
                                @SuppressWarnings("unchecked")
                                List<Map<String, String>> callList = (ArrayList<Map<String, String>>) map
                                        .get("DATAS");
                                // A null or empty DATAS list is skipped without a log, and the
                                // labels keep their previous text.
                                if (callList != null && callList.size() > 0) {
                                    activity.tempHoldList.clear();
                                    // Every row overwrites the same four labels, so with several
                                    // rows the last row that carries a field decides its text.
                                    for (int i = 0; i < callList.size(); i++) {
                                        Map<String, String> childMap = callList
                                                .get(i);
                                        if (childMap.containsKey("FUND_RISK")) {
                                            if (childMap.get("FUND_RISK") != null) {
                                                String ordAmoStr = childMap.get("FUND_RISK").toString();
                                                // The colour follows the sign in the text: "-1.25"
                                                // contains a minus and turns green, while "3.40"
                                                // turns red.
                                                if (ordAmoStr.contains("-")) {
                                                    activity.riskRatioView.setTextColor(ColorConstants.colorGreen);
                                                } else {
                                                    activity.riskRatioView.setTextColor(ColorConstants.colorRed);
                                                }
                                                activity.riskRatioView.setText(childMap.get("FUND_RISK").toString());
                                            }
                                        }
                                        if (childMap.containsKey("END_RIGHT")) {
                                            if (childMap.get("END_RIGHT") != null) {
                                                activity.currentProfitView.setText(childMap.get("END_RIGHT").toString());
                                            }
                                        }
                                        if (childMap.containsKey("TRADE_BAIL")) {
                                            if (childMap.get("TRADE_BAIL") != null) {
                                                activity.occupancyFundsView.setText(childMap.get("TRADE_BAIL").toString());
                                            }
                                        }
                                        if (childMap.containsKey("ENABLE_MONEY")) {
                                            if (childMap.get("ENABLE_MONEY") != null) {
                                                activity.useableFundsView.setText(childMap.get("ENABLE_MONEY").toString());
                                            }
                                        }

                                    }
                                }
                            } else {
                                // Success without data only logs; the labels keep their earlier
                                // values and no error hook runs.
                                CommonUtil.log("OtcActiyTransOwn",
                                        "资金查询失败 - 5" + map.toString(),
                                        902);
                            }
                        } else {
                            // onRequestFailed runs before MSG is checked, so it is called even
                            // when MSG is absent or blank.
                            activity.onRequestFailed();
                            CommonUtil.log("OtcActiyTransOwn",
                                    "资金查询失败 - 4" + map.toString(),
                                    902);
                            if (map.containsKey("MSG")) {
                                if (map.get("MSG") != null) {
                                    // 弹出提示信息
                                    String msgStr = map.get("MSG").toString();
                                    if (!"".equals(msgStr.trim())) {
                                        // Only a non-blank MSG reaches responseHandler; the
                                        // QueryErrorCallback passed along is what shows the text.
                                        activity.responseHandler.handleError(new QueryErrorCallback(this), activity, map);
                                    }
                                }
                            }
                        }
                    } else {
                        activity.log("OtcActiyTransOwn",
                                "资金查询发生异常 - 3" + map.toString(),
                                902);
                    }
                } catch (Exception e) {
                    // Any exception in parsing, such as a failed cast, is only logged here; case
                    // 1001 calls no error hook for it.
                    e.printStackTrace();
                    activity.log("OtcActiyTransOwn",
                            "资金查询发生异常 - 2" + e.getMessage(),
                            902);
                }
            } else {
                activity.log("OtcActiyTransOwn",
                        "资金查询发生错误 - 1", 902);
            }
            break;

        // 接收数据处理
        case 1002:
            // isLoading is cleared before any check, so every outcome, including a null obj or an
            // exception, lets OwnItemExpandListener start the next page.
            activity.isLoading = false;
            if (msg.obj != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) msg.obj;

                    if (CommonUtil.hasState(map)) {
                        if (CommonUtil.isSuccess(map)) {
                            // 存在Data数据
                            if (CommonUtil.hasData(map)) {
                                // ----------------------------解析数据---------------------------------
                                @SuppressWarnings("unchecked")
                                List<Map<String, String>> callList = (ArrayList<Map<String, String>>) map.get("DATAS");
                                // A null or empty DATAS list changes nothing and sends no
                                // completion to ownListView.
                                if (callList != null && callList.size() > 0) {
                                    // Locking holdAdapter serialises this update with
                                    // OwnItemExpandListener and with the price update in case
                                    // 60001, which lock the same object.
                                    synchronized (activity.holdAdapter) {
                                        activity.tempHoldList.clear();
                                        for (int i = 0; i < callList.size(); i++) {
                                            Map<String, String> childMap = callList.get(i);
                                            // Each row becomes an OtcDetail. Apart from WARE_NAME,
                                            // WARE_ID and BUY_SALE, a field is set only when its
                                            // key maps to a non-null value, so absent fields keep
                                            // the entity's defaults.
                                            OtcDetail entity = new OtcDetail();
                                            entity.setWareName(childMap.get("WARE_NAME"));
                                            entity.setWareId(childMap.get("WARE_ID"));
                                            if (childMap.containsKey("BUILD_DATE")) {
                                                if (childMap.get("BUILD_DATE") != null) {
                                                    entity.setBuildDate(childMap.get("BUILD_DATE"));
                                                }
                                            }
                                            // BUY_SALE is read without a check, so a row without
                                            // it throws. The outer catch then calls
                                            // onHoldQueryError, and holdList is left as it was.
                                            entity.setBuySale(childMap.get("BUY_SALE").toString());
                                            if (childMap.containsKey("BUILD_PRICE")) {
                                                if (childMap.get("BUILD_PRICE") != null) {
                                                    entity.setBuildPrice(NumberUtil.parseDecimal(childMap.get("BUILD_PRICE").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("HOLD_PRICE")) {
                                                if (childMap.get("HOLD_PRICE") != null) {
                                                    entity.setHoldPrice(NumberUtil.parseDecimal(childMap.get("HOLD_PRICE").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("HOLD_NUM")) {
                                                if (childMap.get("HOLD_NUM") != null) {
                                                    entity.setHoldNum(NumberUtil.parseInteger(childMap.get("HOLD_NUM").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("COUNT_PRICE")) {
                                                if (childMap.get("COUNT_PRICE") != null) {
                                                    entity.setCountPrice(NumberUtil.parseDecimal(childMap.get("COUNT_PRICE").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("HOLD_DIFF")) {
                                                if (childMap.get("HOLD_DIFF") != null) {
                                                    entity.setHoldDiff(NumberUtil.parseDecimal(childMap
                                                            .get("HOLD_DIFF").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("TOTAL_DIFF")) {
                                                if (childMap.get("TOTAL_DIFF") != null) {
                                                    entity.setTotalDiff(NumberUtil
                                                            .parseDecimal(childMap
                                                                    .get("TOTAL_DIFF")
                                                                    .toString()));
                                                }
                                            }

                                            if (childMap.containsKey("ORDER_NO")) {
                                                if (childMap.get("ORDER_NO") != null) {
                                                    entity.setOrderTime(childMap.get("ORDER_NO").toString());
                                                }
                                            }

                                            if (childMap.containsKey("FLAT_NUM")) {
                                                if (childMap.get("FLAT_NUM") != null) {
                                                    entity.setFlatNum(NumberUtil.parseInteger(childMap
                                                            .get("FLAT_NUM").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("LOSS_PRICE")) {
                                                if (childMap.get("LOSS_PRICE") != null) {
                                                    entity.setLossPrice(NumberUtil.parseDecimal(childMap
                                                            .get("LOSS_PRICE").toString()));
                                                }
                                            }
                                            if (childMap.containsKey("GAIN_PRICE")) {
                                                if (childMap.get("GAIN_PRICE") != null) {
                                                    entity.setGainPrice(NumberUtil.parseDecimal(childMap
                                                            .get("GAIN_PRICE").toString()));
                                                }
                                            }
                                            if (childMap.containsKey("TRADE_BAIL")) {
                                                if (childMap.get("TRADE_BAIL") != null) {
                                                    entity.setTradeBail(NumberUtil.parseDecimal(childMap
                                                            .get("TRADE_BAIL").toString()));
                                                }
                                            }

                                            if (childMap.containsKey("BUILD_NO")) {
                                                if (childMap.get("BUILD_NO") != null) {
                                                    entity.setBuildNo(childMap.get("BUILD_NO").toString());
                                                }
                                            }
                                            if (childMap.containsKey("TIME_BUILD")) {
                                                if (childMap.get("TIME_BUILD") != null) {
                                                    entity.setTimeBuild(childMap.get("TIME_BUILD").toString());
                                                }
                                            }
                                            activity.tempHoldList.add(entity);
                                        }

                                        // A page shorter than ATradeApp.rowsPerPage rows marks
                                        // the end of the data, and its row count is kept. For
                                        // example, with 20 rows per page, a 7-row page 5 gives
                                        // lastPage 5 and lastPageCount 7.
                                        if (activity.tempHoldList.size() < ATradeApp.rowsPerPage) {
                                            activity.lastPage = activity.currentPage;
                                            activity.lastPageCount = activity.tempHoldList.size();
                                        }

                                        // A first page replaces everything shown instead of
                                        // joining the window.
                                        if (activity.currentPage == 1)
                                            activity.holdList.clear();

                                        // Hold rows are kept in a window of three pages. Once it
                                        // holds 3 * ATradeApp.rowsPerPage rows or more (60 for
                                        // 20), rows are dropped from the end opposite the
                                        // direction of travel before the new page is added.
                                        if (activity.pageDirection > 0) {
                                            // With 20 rows per page and 60 rows held, the first 20
                                            // are removed and the new page is appended, which
                                            // leaves 60 again. With 40 held, nothing is removed
                                            // and the list grows to 60.
                                            if (activity.holdList.size() > ATradeApp.rowsPerPage * 3 - 1) {
                                                // On the last page a full page is still dropped
                                                // from the front, so the window keeps whole pages
                                                // for the next backward page.
                                                for (int i = 0; i < ATradeApp.rowsPerPage; i++) {
                                                    activity.holdList.remove(0);
                                                }
                                            }
                                            activity.holdList.addAll(activity.tempHoldList);
                                        } else {
                                            // Going backward with 20 rows per page, rows are cut
                                            // from the end until 40 remain, and the new page then
                                            // goes in front, so 60 rows become 40 and then 60
                                            // again.
                                            if (activity.holdList.size() > 2 * ATradeApp.rowsPerPage) {
                                                while (activity.holdList.size() > 2 * ATradeApp.rowsPerPage) {
                                                    activity.holdList
                                                            .remove(activity.holdList.size() - 1);
                                                }
                                            }
                                            activity.holdList.addAll(0, activity.tempHoldList);
                                        }
                                        // Both list notices use onForwardComplete whatever the
                                        // direction, and both pass whether the window is now
                                        // empty.
                                        activity.holdAdapter.notifyDataSetChanged();
                                        activity.ownListView
                                                .onForwardComplete(activity.holdList.isEmpty());
                                        activity.ownListView.onLoadComplete(
                                                activity.holdList.isEmpty());
                                    }
                                }
                            } else {
                                // Success without data undoes one page step against the direction
                                // of travel: a currentPage of 4 after a forward move drops back to
                                // 3, and a currentPage of 4 after a backward move rises to 5.
                                CommonUtil.log("OtcActiyTransOwn",
                                        "持仓查询 失败 - 5" + map.toString(),
                                        902);
                                if (activity.currentPage == 1)
                                    activity.holdList.clear();
                                if (activity.pageDirection > 0) {
                                    activity.currentPage--;
                                } else {
                                    activity.currentPage++;
                                }
                                synchronized (activity.holdAdapter) {
                                    activity.holdAdapter.notifyDataSetChanged();
                                }
                                activity.ownListView.onForwardComplete(activity.holdList.isEmpty());
                                activity.ownListView.onLoadComplete(activity.holdList.isEmpty());

                                // onHoldQueryError runs only after the list and the view have been
                                // settled.
                                activity.onHoldQueryError();
                            }
                        } else {
                            CommonUtil.log("OtcActiyTransOwn",
                                    "持仓查询失败 - 4" + map.toString(),
                                    902);
                            // On this path onHoldQueryError runs only when MSG is present and
                            // non-null, and the text is shown only when it is not blank.
                            if (map.containsKey("MSG")) {
                                if (map.get("MSG") != null) {
                                    activity.onHoldQueryError();
                                    // 弹出提示信息
                                    String msgStr = map.get("MSG").toString();
                                    if (!"".equals(msgStr.trim())) {
                                        activity.responseHandler.handleError(new HoldErrorCallback(this), activity, map);
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing state, an exception and a null obj all end in
                        // onHoldQueryError, but none of them touches holdList, currentPage or
                        // ownListView.
                        activity.log("OtcActiyTransOwn",
                                "持仓查询发生异常 - 3" + map.toString(),
                                902);
                        activity.onHoldQueryError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.log("OtcActiyTransOwn",
                            "持仓查询发生异常 - 2" + e.getMessage(),
                            902);
                    activity.onHoldQueryError();
                }
            } else {
                activity.log("OtcActiyTransOwn",
                        "持仓查询发生错误 - 1", 902);
                activity.onHoldQueryError();
            }

            break;

        case 10004:
            if (msg.obj != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) msg.obj;

                    if (CommonUtil.hasState(map)) {
                        if (CommonUtil.isSuccess(map)) {
                            // 存在Data数据
                            if (CommonUtil.hasData(map)) {
                                // ----------------------------解析数据---------------------------------
                                @SuppressWarnings("unchecked")
                                List<Map<String, String>> callList = (ArrayList<Map<String, String>>) map.get("DATAS");

                                // A DATAS list with a single row is only logged and is still
                                // processed below. A null DATAS list throws here and ends in the
                                // catch, which calls onSummaryQueryError.
                                if (callList.size() == 1) {
                                    activity.log("OtcActiyTransOwn", "获取持仓汇总信息只有一条" + map.toString(), 902);
                                }

                                if (callList.size() > 0) {
                                    activity.tempSummaryList.clear();
                                    for (int i = 0; i < callList.size(); i++) {
                                        OtcDetail entity = new OtcDetail();
                                        Map<String, String> childMap = callList.get(i);
                                        entity.setWareId(childMap.get("WARE_ID"));
                                        entity.setWareName(childMap.get("WARE_NAME"));
                                        // Only BUY_SALE is optional. HOLD_NUM, BUILD_PRICE,
                                        // HOLD_PRICE, COUNT_PRICE, HOLD_DIFF and TRADE_BAIL must
                                        // be present, or the reply falls to the catch with
                                        // summaryList untouched.
                                        if (childMap.get("BUY_SALE") != null) {
                                            entity.setBuySale(childMap.get("BUY_SALE").toString());
                                        }
                                        entity.setHoldNum(NumberUtil.parseInteger(childMap.get("HOLD_NUM").toString()));
                                        entity.setBuildPrice(NumberUtil.parseDecimal(childMap.get("BUILD_PRICE").toString()));
                                        entity.setHoldPrice(NumberUtil.parseDecimal(childMap.get("HOLD_PRICE").toString()));
                                        entity.setCountPrice(NumberUtil.parseDecimal(childMap.get("COUNT_PRICE").toString()));
                                        entity.setHoldDiff(NumberUtil.parseDecimal(childMap.get("HOLD_DIFF").toString()));
                                        entity.setTradeBail(NumberUtil.parseDecimal(childMap.get("TRADE_BAIL").toString()));

                                        activity.tempSummaryList.add(entity);
                                    }

                                    // summaryPageIndex 0 starts a fresh list. Later rows are
                                    // appended or prepended according to pageDirection, and unlike
                                    // holdList this list is never trimmed.
                                    if (activity.summaryPageIndex == 0) {
                                        activity.summaryList.clear();
                                    }
                                    if (activity.pageDirection > 0) {
                                        activity.summaryList.addAll(activity.tempSummaryList);
                                    } else {
                                        activity.summaryList.addAll(0, activity.tempSummaryList);
                                    }
                                    synchronized (activity.summaryAdapter) {
                                        activity.summaryAdapter.notifyDataSetChanged();
                                    }
                                    // The list is enabled and completion is reported here only
                                    // when DATAS has rows; an empty list leaves totalListView as
                                    // it was.
                                    activity.totalListView.setEnabled(true);
                                    activity.totalListView.onForwardComplete(activity.summaryList.isEmpty());
                                    activity.totalListView.onLoadComplete(activity.summaryList.isEmpty());
                                }
                            } else {
                                // Without data, a first page is still cleared, the adapter
                                // refreshed and the list re-enabled before onSummaryQueryError
                                // runs.
                                activity.log("OtcActiyTransOwn", "获取订货汇总信息发生异常 - 1" + map.toString(), 902);
                                if (activity.summaryPageIndex == 0) {
                                    activity.summaryList.clear();
                                }
                                synchronized (activity.summaryAdapter) {
                                    activity.summaryAdapter.notifyDataSetChanged();
                                }
                                activity.totalListView.setEnabled(true);
                                activity.totalListView.onForwardComplete(activity.summaryList.isEmpty());
                                activity.totalListView.onLoadComplete(activity.summaryList.isEmpty());
                                activity.onSummaryQueryError();
                            }
                        } else {
                            // onRequestFailed and onSummaryQueryError both run before MSG is
                            // checked, and SummaryErrorCallback shows the text only for a
                            // non-blank MSG.
                            activity.onRequestFailed();
                            activity.log("OtcActiyTransOwn", "获取订货汇总信息发生异常 - 2" + map.toString(), 902);
                            activity.onSummaryQueryError();
                            if (map.containsKey("MSG")) {
                                if (map.get("MSG") != null) {
                                    // 弹出提示信息
                                    String msgStr = map.get("MSG").toString();
                                    if (!"".equals(msgStr.trim())) {
                                        activity.responseHandler.handleError(new SummaryErrorCallback(this), activity, map);
                                    }
                                }
                            }
                        }
                    } else {
                        // A missing state, an exception and a null obj each log and call
                        // onSummaryQueryError without touching summaryList.
                        activity.log("OtcActiyTransOwn", "获取订货汇总信息发生异常 - 3" + map.toString(), 902);
                        activity.onSummaryQueryError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.log("OtcActiyTransOwn", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
                    activity.onSummaryQueryError();
                }
            } else {
                activity.log("OtcActiyTransOwn", "获取订货汇总信息发生异常 - 5", 902);
                activity.onSummaryQueryError();
            }

            break;

        case 60001:
            // A null obj skips the case, and an obj that is not a list throws a ClassCastException
            // that is caught below.
            if ( msg.obj != null & !"".equals(msg.obj)) {
                try {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> callList = (List<Map<String, Object>>) msg.obj;
                    if (!CommonUtil.isEmpty(callList)) {
                        for (int i = 0; i < callList.size(); i++) {
                            // Only entries whose MODE equals "OTC" and that carry WAREID are
                            // applied. The else branch logs every other entry, including entries
                            // of another mode.
                            if ("OTC".equals(callList.get(i).get("MODE")) && callList.get(i).containsKey("WAREID")) {
                                // 如果价格数据发生变化，则刷新持仓信息里面包含的即时数据
                                if (callList.get(i).containsKey("SALPRICE1") &&
                                        callList.get(i).get("SALPRICE1") != null &&
                                        callList.get(i).containsKey("BUYPRICE1") &&
                                        callList.get(i).get("BUYPRICE1") != null) {
                                    // Prices are recalculated only when SALPRICE1 and BUYPRICE1
                                    // are both non-null, holdList has rows and wareMap is set.
                                    // Pushes never update summaryList.
                                    if (activity.holdList != null && activity.holdList.size() > 0) {
                                        if (activity.wareMap != null) {
                                            // The adapter is notified once for each applied entry,
                                            // inside the same lock as the recalculation, so the
                                            // page merge in case 1002 and the paging listener
                                            // cannot interleave with it.
                                            synchronized (activity.holdAdapter) {
                                                OtcActiyTransBase.recalcWarePrices(activity.holdList,
                                                        activity.wareMap, callList.get(i));
                                                activity.holdAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            } else {
                                CommonUtil.log("OtcActiyTransOwn", "获取推送消息异常，不存在WAREID" + (String) callList.get(i).get("WAREID"), 902);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtil.log("OtcActiyTransOwn", "推送消息处理异常==============>" + msg.obj, 902);
                }
            }
            break;
        // Any other what code is ignored.
        default:
            break;
        }

    }

}
