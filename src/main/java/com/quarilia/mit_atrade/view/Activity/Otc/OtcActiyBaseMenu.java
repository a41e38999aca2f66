/*
 * Serves as the base for OTC screens: it builds a vertical bottom-menu container, inflates the
 * subclass's page into it and attaches a three-entry menu. onCreate calls the subclass hooks in a
 * fixed order: getLayoutId, initData, getMenuIndex while the menu is built, and then initViews. On
 * resume, while online and with isOtcSecret set, it checks the shared ATradeApp session and opens
 * OtcActiyTransLogin instead of running loadData. Because checkSession reads and writes static
 * fields, every OTC screen shares one login timeout.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiyBase;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLogin;
import com.quarilia.mit_atrade.view.widget.BottomMenuItem;
import com.quarilia.mit_atrade.view.widget.BottomMenuLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class OtcActiyBaseMenu extends ActiyBase {
    /**
     * This field is static, so each onCreate overwrites a single value that all OTC screens share,
     * set to ScreenMetrics' scaling of 80.
     */
    public static int scaledSize;
    protected BottomMenuLayout menuLayout;
    private LayoutInflater inflater;
    protected View pageView;

    /**
     * The body is empty, so setContentView(int) calls have no effect; the content is set through
     * the View overload in onCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        com.tencent.stat.StatConfig.e(this);
        // A ScreenMetrics is constructed only when getInstance returns null, and the next line
        // reads it back through getInstance.
        if (ScreenMetrics.getInstance() == null) {
            new ScreenMetrics(getWindowManager(), this);
        }
        scaledSize = ScreenMetrics.getInstance().scale(80);
        this.menuLayout = new BottomMenuLayout(this);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        this.menuLayout.setOrientation(1);
        this.menuLayout.setLayoutParams(localLayoutParams);
        setContentView(this.menuLayout);
        this.inflater = LayoutInflater.from(this);
        // The page is inflated with a null parent and added to menuLayout, which is already the
        // content view, so the activity's findViewById can reach its views in initViews.
        this.pageView = this.inflater.inflate(getLayoutId(), null);
        this.menuLayout.addView(this.pageView);
        // initData runs before the menu is built, and initViews runs last against the finished
        // layout.
        initData();
        List localList = buildMenuItems();
        this.menuLayout.setMenuItems(localList);
        this.menuLayout.buildMenu();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (this.inflater != null)
            this.inflater = null;
        if (this.menuLayout != null)
            this.menuLayout = null;
        if (this.pageView != null)
            this.pageView = null;

        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract int getMenuIndex();

    protected abstract void loadData();

    protected abstract void initData();

    protected abstract void initViews();

    /**
     * Builds three items whose label, icon and background are matched by array index. Only the
     * entry at getMenuIndex gets bot_bg; the others keep the colorless color value.
     */
    private List buildMenuItems() {
        List localArrayList = new ArrayList();
        int s = getMenuIndex();
        String[] arrayOfString1 = {
                getResources().getString(R.string.quotation), getResources().getString(R.string.optional),
                getResources().getString(R.string.transaction) };
        int[] arrayOfInt1 = { R.drawable.bottom_menu_bot01, R.drawable.bottom_menu_bot02, R.drawable.bottom_menu_bot03 };
        int[] arrayOfInt2 = { getResources().getColor(R.color.colorless), getResources().getColor(R.color.colorless),
                getResources().getColor(R.color.colorless) };

        // An index of 3 or more leaves all three entries colorless, and a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (s < 3) {
            arrayOfInt2[s] = R.drawable.bot_bg;
        }
        for (int n = 0; n < arrayOfString1.length; n++) {
            BottomMenuItem localBottomMenuItem = new BottomMenuItem();
            localBottomMenuItem.setText(arrayOfString1[n]);
            localBottomMenuItem.setImageRes(arrayOfInt1[n]);
            localBottomMenuItem.setBackgroundRes(arrayOfInt2[n]);
            localArrayList.add(localBottomMenuItem);
        }
        return localArrayList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the network error is shown but loadData still runs at the end; login
        // redirects happen only while online.
        if (isNetworkAvailable(this)) {
            // With isOtcSecret set, a missing otcAccountId or an expired session opens the login
            // screen and skips loadData. The current class name is passed as "source".
            if (ATradeApp.isOtcSecret) {
                if (ATradeApp.otcAccountId == null) {
                    Bundle localB = new Bundle();
                    localB.putString("source", getClass().getName());
                    openActivity(OtcActiyTransLogin.class, localB, true);
                    return;
                }
                if (!checkSession()) {
                    String str = "登录账号超时，请重新登录";
                    showMessage(str);
                    Bundle localBundle = new Bundle();
                    localBundle.putString("source", getClass().getName());
                    openActivity(OtcActiyTransLogin.class, localBundle, true);
                    return;
                }
            }

        } else {
            showNetworkError();
        }
        loadData();
    }

    /**
     * Returns true when no loginTime is recorded. Otherwise it compares the elapsed milliseconds
     * with retryCount minutes and renews loginTime when within the limit, so the timeout restarts
     * at each check. Example: with retryCount 30 the limit is 1,800,000 ms, and a check 31 minutes
     * after the previous one returns false.
     */
    protected boolean checkSession() {
        Date localDate = new Date();
        boolean bool = true;
        if (ATradeApp.loginTime != null) {
            if ((float) (localDate.getTime() - ATradeApp.loginTime.getTime()) > ATradeApp.retryCount * 60 * 1000) {
                // Expiry clears every session field, so the next check sees otcAccountId as null and
                // goes to login.
                bool = false;
                ATradeApp.otcAccountId = null;
                ATradeApp.otcSessionIndex = null;
                ATradeApp.otcFundsPassword = null;
                ATradeApp.otcPayAuthorized = null;
                ATradeApp.otcGainAuthorized = null;
                ATradeApp.otcBankQueryAuthorized = null;
            } else {
                ATradeApp.loginTime = new Date();
                bool = true;
            }
        }
        return bool;
    }

    public void onClick__Exit(View v) {
        exitApp();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
