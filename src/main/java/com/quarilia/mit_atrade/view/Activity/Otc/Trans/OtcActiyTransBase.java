/*
 * Shared base for the OTC transaction screens. Its View-taking onClick_* handlers switch to the
 * query, bank-card and password-change screens, and a full-screen popup confirms exit. On every
 * resume, checkSession enforces an idle timeout based on ATradeApp.loginTime, clearing OTC globals
 * and sending the user to OtcActiyTransLogin when the time is up. The static helper buildWareMap
 * indexes ATradeApp.pendingRequests by code, and the map it builds is the wareMap that
 * recalcWarePrices uses to reprice matching orders from a quote.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyBaseMenu;
import com.quarilia.mit_atrade.view.Entity.Otc.OtcDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class OtcActiyTransBase extends OtcActiyBaseMenu {

    // 弹出框控件
    PopupWindow exitPopup;
    // 退出对话框 "取消" 按钮
    private ImageButton btnCancel;
    // 退出对话框 "确定" 按钮
    private ImageButton btnSure;

    // 按偏移量移动主布局和右侧菜单，有侧滑菜单的页面实现
    void moveLayouts(int dx) {
    }

    static boolean switchActivityFrom(OtcActiyTransBase base, Class cls) {
        // Static wrapper so other classes in the package can call switchActivity with true on a
        // given activity.
        return base.switchActivity(cls, true);
    }

    public void onClick_Funds_Query(View view) {
        switchActivityWithBundle(OtcActiyTransFundsDetail.class,
                new Bundle(), true);
    }

    public void onClick_Pay_Query(View view) {
        switchActivity(OtcActiyTransPay.class, true);
    }

    public void onClick_Gain_Query(View view) {
        switchActivity(OtcActiyTransGain.class, true);
    }

    public void onClick_Today_Pay_Gain_Query(View view) {
        switchActivityWithBundle(OtcActiyTransTodayFundsDetail.class,
                new Bundle(), true);
    }

    public void onClick_Bank_Card_Query(View view) {
        switchActivity(OtcActiyTransBankLeft.class, true);
    }

    public void onClick_Change_pswd(View view) {
        switchActivityWithBundle(OtcActiyTransChangePswd.class,
                new Bundle(), true);
    }

    /**
     * 弹出退出交易系统的确认框
     */
    public void onClick_Exit_Trans(View view) {

        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The exit layout is inflated on every call, so each tap builds a new popup and binds both
        // buttons again.
        View popupView = layoutInflater.inflate(R.layout.exitpop, null,
                true);

        TextView tvText = (TextView) popupView
                .findViewById(R.id.exit_pop_message);
        tvText.setText("确定要退出交易系统?");

        btnCancel = (ImageButton) popupView.findViewById(R.id.cancel);
        btnSure = (ImageButton) popupView.findViewById(R.id.sure);
        // 默认焦点在"取消"
        btnCancel.requestFocus();
        // "取消"监听
        btnCancel.setOnClickListener(new DismissDialogClickListener(this));
        // "确定"监听
        btnSure.setOnClickListener(new LogoutClickListener(this));

        // -1 for width and height is MATCH_PARENT, so the popup covers the window; the last
        // argument makes it focusable so it receives key input.
        exitPopup = new PopupWindow(popupView, -1, -1, true);
        // A background drawable is set because older Android releases need one before the back key
        // or an outside touch will dismiss the popup.
        exitPopup.setBackgroundDrawable(new BitmapDrawable());
        exitPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        exitPopup.update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On an expired session the user is sent to the login screen, with this class's name
        // stored under "source".
        if (!checkSession()) {

            showToast("登录账号超时，请重新登录");
            Bundle data = new Bundle();
            data.putString("source", this.getClass().getName());
            this.switchActivityWithBundle(OtcActiyTransLogin.class,
                    data, true);
        }

    }

    /**
     * 根据行情中的买一价、卖一价重新计算已下单商品的价格
     * @param Listvalue 存有已经点击下单指令的集合
     * @param wareMap 商品编号到商品的map
     * @param wareid 行情数据, 含 WAREID 及买卖一价
     * */
    protected static void recalcWarePrices(ArrayList Listvalue, Map wareMap, Map wareid) {
        // Nothing is recalculated unless the quoted WAREID is in wareMap with a seat number above
        // zero. wareMap is dereferenced here, so a null buildWareMap result must not be passed in.
        if (wareMap.get(wareid.get("WAREID")) != null && ((OtcDetail) wareMap.get(wareid.get("WAREID"))).getSeatNo() > 0)
            for (int j = 0; j < Listvalue.size(); j++) {
                // Each Listvalue entry (cast to OtcDetail) whose code equals the quote's WAREID is
                // repriced; other codes, and statuses other than "1" and "2", are left unchanged.
                if (((OtcDetail) Listvalue.get(j)).getCode().equals(wareid.get("WAREID"))) {
                    if (((OtcDetail) Listvalue.get(j)).getOrderStatus().equals("1")) {
                        Double sale;
                        // Status "1" uses the quote's SALPRICE1: closePrice becomes (sale -
                        // highPrice) × maxQty × seatNo and lowPrice becomes sale. With highPrice
                        // 10, SALPRICE1 12, maxQty 3 and seatNo 2 this gives (12 - 10) × 3 × 2 =
                        // 12.
                        sale = NumberUtil.toDouble(((String) wareid.get("SALPRICE1")).toString());
                        Double buy = DecimalMath.multiply2(
                                DecimalMath.multiply2(
                                        DecimalMath.subtract2(
                                                sale,
                                                ((OtcDetail) Listvalue.get(j)).getHighPrice()), ((OtcDetail) Listvalue.get(j)).getMaxQty()),
                                ((OtcDetail) wareMap.get(wareid.get("WAREID"))).getSeatNo());

                        ((OtcDetail) Listvalue.get(j)).setClosePrice(buy);
                        ((OtcDetail) Listvalue.get(j)).setLowPrice(sale);
                    } else if (((OtcDetail) Listvalue.get(j)).getOrderStatus().equals("2")) {
                        Double buy;
                        // Status "2" mirrors this with BUYPRICE1 and the difference reversed. With
                        // highPrice 10, BUYPRICE1 9, maxQty 3 and seatNo 2, closePrice is (10 - 9)
                        // × 3 × 2 = 6 and lowPrice becomes 9.
                        buy = NumberUtil.toDouble(((String) wareid.get("BUYPRICE1"))
                                .toString());

                        Double sale = DecimalMath.multiply2(
                                DecimalMath.multiply2(
                                        DecimalMath.subtract2(
                                                ((OtcDetail) Listvalue.get(j)).getHighPrice(),
                                                buy), ((OtcDetail) Listvalue.get(j)).getMaxQty()),
                                ((OtcDetail) wareMap.get(wareid.get("WAREID"))).getSeatNo());

                        ((OtcDetail) Listvalue.get(j)).setLowPrice(buy);
                        ((OtcDetail) Listvalue.get(j)).setClosePrice(sale);
                    }
                }
            }
    }


    protected static Map buildWareMap() {
        // Returns null, not an empty map, when pendingRequests is null or empty. Otherwise each
        // entry's code maps to that OtcDetail, and a later entry with a duplicate code replaces an
        // earlier one.
        Map mapWareDetail = null;
        // -----组织已下单的商品编号与商品map-----
        if (ATradeApp.pendingRequests != null
                && ATradeApp.pendingRequests.size() > 0) {
            mapWareDetail = new HashMap();
            for (int i = 0; i < ATradeApp.pendingRequests.size(); i++) {
                OtcDetail wareDetail = (OtcDetail) ATradeApp.pendingRequests
                        .get(i);
                mapWareDetail.put(wareDetail.getCode(), wareDetail);
            }
            return mapWareDetail;
        } else {
            return mapWareDetail;
        }
    }

    @Override
    protected final boolean checkSession() {
        // With no loginTime recorded, the session counts as valid. Otherwise the elapsed
        // milliseconds are compared with ATradeApp.retryCount minutes; for example, retryCount 5
        // allows 300000 ms.
        if (ATradeApp.loginTime != null) {
            Date now = new Date();
            long timeout = now.getTime() - ATradeApp.loginTime.getTime();
            if ((float) timeout > ATradeApp.retryCount * 60 * 1000) {
                // 清理全局数据
                ATradeApp.otcAccountId = null;
                ATradeApp.otcSessionIndex = null;
                ATradeApp.otcFundsPassword = null;
                ATradeApp.otcPayAuthorized = null;
                ATradeApp.otcGainAuthorized = null;
                ATradeApp.otcBankQueryAuthorized = null;
                return false;
            } else {
                // A passing check restarts the clock, so the timeout measures idle time between
                // checks, not time since login.
                ATradeApp.loginTime = new Date();
            }
        }
        return true;
    }
}
