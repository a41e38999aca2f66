/*
 * Lets the user type either a funds password or a bank password, as chosen by the intent's
 * "passtype" extra, and forwards it with that type to OtcActiyTransBankLeft. The page also has a
 * slide-out menu. mainLayout fills the screen and rightLayout is parked just past its right edge.
 * Opening or closing the menu shifts both by the same margin delta through moveToLeft, either step
 * by step in reloadPage or by handing a distance and step size to BankLoginProgressTask. The sign
 * of mainLayout's leftMargin is the shared state: zero is closed and negative is shifted left with
 * the menu showing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

/**
 * 交易输入资金密码
 */
public class OtcActiyTransBankLogin extends OtcActiyTransBase implements
        View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener,
        GestureDetector.OnGestureListener {

    private EditText edtAccount;
    private EditText edtPassword;
    private Button btnSubmit;
    private ImageButton btnBack;
    private TextView tvTitle;

    /** 是否显示交易密码 */
    private CheckBox chkShowPassword;

    private WigLayoutRelative slideMenu;
    RelativeLayout mainLayout;
    RelativeLayout rightLayout;

    private ImageButton btnMore;
    private GestureDetector gestureDetector;
    /** 是否处在滚动状态中的标志 */
    private boolean isScrolling = false;
    /** 滑动方向标志 */
    private int scrollDirection = 0;
    /** 侧面菜单的状态 */
    private int scrollState = 0;
    /**
     * Compared in onSingleTapUp against btnMore and mainLayout to decide what a tap does.
     */
    private View lastTouchedView = null;

    /**
     * 根据给定的左边距值修改界面
     * 
     * @param left
     *            : 左边距
     */
    private void moveToLeft(int left) {
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Adding to leftMargin while subtracting the same amount from rightMargin keeps the width
        // unchanged, so the view slides rather than stretches; a negative left moves it leftward.
        lp1.leftMargin += left;
        lp1.rightMargin -= left;
        mainLayout.setLayoutParams(lp1);

        // rightLayout gets the identical delta so it stays against mainLayout's right edge.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        lp2.leftMargin += left;
        lp2.rightMargin -= left;
        rightLayout.setLayoutParams(lp2);
    }

    /**
     * 按给定的步长分步移动界面
     * 
     * @param width
     *            : 滚动距离
     * @param speed
     *            : 每步移动的像素
     */
    private void reloadPage(int width, int speed) {
        int step, i, temp;
        // step is width divided by the step size, rounded up: width 100 with speed -30 gives 3,
        // plus 1 for the remainder, so 4 steps.
        step = width / Math.abs(speed);
        if (width % Math.abs(speed) != 0) {
            step = step + 1;
        }
        i = 0;
        while (i < step) {
            temp = Math.abs(speed) * (i + 1);
            // Every step but the last moves the full speed and the last moves only what remains.
            // For width 100 and speed -30, temp 30, 60 and 90 each move -30, then temp 120 moves
            // -(30 - 20) = -10, totalling -100.
            if (width - temp > 0) {
                if (speed < 0) {
                    moveToLeft(speed);
                } else {
                    moveToLeft(speed);
                }
            } else {
                if (speed < 0) {
                    moveToLeft(-(Math.abs(speed) - Math.abs(width - temp)));
                } else {
                    moveToLeft(Math.abs(speed) - Math.abs(width - temp));
                }
            }
            i++;
        }
        // Re-enables the button that the ibtnMore click disabled before starting the move.
        btnMore.setEnabled(true);
    }

    /** 根据侧滑菜单已展开的距离决定展开或收起 */
    static void settleSlideMenu(OtcActiyTransBankLogin login) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) login.mainLayout
                .getLayoutParams();
        // Only a menu left partly open (negative leftMargin) is settled. Past half of
        // rightLayout's width it finishes opening the remaining distance with a negative step;
        // otherwise it travels back |leftMargin| with a positive step. For width 600 and
        // leftMargin -350, 350 > 300, so the last 250 is moved leftward.
        if (lp.leftMargin < 0) {
            if (Math.abs(lp.leftMargin) > login.rightLayout.getLayoutParams().width / 2) {
                new BankLoginProgressTask(login).execute(
                        login.rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin),
                        -scaledSize);
            } else {
                new BankLoginProgressTask(login).execute(Math.abs(lp.leftMargin), scaledSize);
            }
        } else {
            int leftMargin = lp.leftMargin;
        }
    }

    static void moveLayoutsBy(OtcActiyTransBankLogin login, int left) {
        // Static entry point to the private moveToLeft for code outside this class that holds an
        // instance.
        login.moveToLeft(left);
    }

    @Override
    protected final String getTitleText() {
        return "银行密码输入-ActiyTransBankLogin";
    }

    @Override
    protected final void initData() {
        ATradeApp.getInstance().registerActivity(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.otc_trans_funds_login;
    }

    @Override
    protected final void initViews() {
        mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
        // 设置右侧侧滑界面宽度，根据分辨率宽度动态设置尺寸
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        // Clicks in the slide menu are handled by BankLoginSlideListener, which is given this
        // activity.
        slideMenu.setClickListener(new BankLoginSlideListener(this));

        chkShowPassword = (CheckBox) this
                .findViewById(R.id.btnDisplayTransLoginPswd);
        chkShowPassword.setOnClickListener(this);

        btnMore = (ImageButton) this.findViewById(R.id.ibtnMore);
        btnMore.setOnClickListener(this);

        // This activity is the detector's listener; with long press disabled, a held finger yields
        // no onLongPress callback.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();

        RelativeLayout.LayoutParams lp_mainLayout;
        lp_mainLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // 设置主界面的宽度为全屏
        lp_mainLayout.width = dm.widthPixels;
        mainLayout.setLayoutParams(lp_mainLayout);
        // A zero leftMargin is the closed state that onClick, onKeyDown and settleSlideMenu test
        // for.
        lp_mainLayout.leftMargin = 0;
        Log.d("ActiyTransBankLogin", "left l.margin = " + lp_mainLayout.leftMargin);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        // 设置侧滑界面的侧面边距为主界面宽度
        lp2.leftMargin = dm.widthPixels;
        // 设置侧滑界面的右侧边距为负的侧面边距
        lp2.rightMargin = -lp2.width;
        // With leftMargin at the screen width and rightMargin at minus its own width, the menu
        // lies entirely off-screen to the right until moveToLeft shifts it.
        rightLayout.setLayoutParams(lp2);
        Log.d("ActiyTransBankLogin", "right l.margin = " + lp2.leftMargin);

        tvTitle = (TextView) this.findViewById(R.id.tvTitle);

        edtAccount = (EditText) this
                .findViewById(R.id.edtTextTransLoginAccount);
        // The account field is filled from the application-wide OTC account id and made read-only.
        edtAccount.setText(ATradeApp.otcAccountId);
        edtAccount.setEnabled(false);

        edtPassword = (EditText) this
                .findViewById(R.id.edtTextTransLoginPswd);
        // The intent must carry a "passtype" string extra, or this line throws a
        // NullPointerException; "fundspwd" selects funds-password wording and any other value
        // selects bank-password wording.
        if (this.getIntent().getExtras().getString("passtype")
                .equals("fundspwd")) {
            // 资金密码
            tvTitle.setText("资金密码输入");
            edtPassword.setHint("资金密码");
        } else {
            // 银行密码
            tvTitle.setText("银行密码输入");
            edtPassword.setHint("银行密码");
        }
        edtPassword.setText("");

        btnBack = (ImageButton) this.findViewById(R.id.ibtnBack);
        btnBack.setOnClickListener(this);
        // 提交事件
        btnSubmit = (Button) this.findViewById(R.id.btnFundsLoginSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {

    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    /**
     * 返回键处理事件
     */
    public void onBackPressed() {

        this.switchActivity(OtcActiyTransaction.class, true);

    }

    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btnDisplayTransLoginPswd:
            // The checkbox state picks between the visible-password and masked-password input
            // variations of the same text field.
            if (chkShowPassword.isChecked()) {
                // 如果选中，显示密码
                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                // 否则隐藏密码
                edtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            break;

        case R.id.btnFundsLoginSubmit:

            // A blank or whitespace-only entry is rejected with a toast worded for the current
            // password type.
            if (edtPassword.getText().toString().trim().equals("")) {
                if (this.getIntent().getExtras().getString("passtype")
                        .equals("fundspwd")) {
                    showToast("请输入资金密码");
                } else {
                    showToast("请输入银行密码");
                }
            } else {

                // The next screen receives the same passtype plus the trimmed password under
                // "BankPswd".
                Bundle bundle = new Bundle();
                bundle.putString("passtype",
                        this.getIntent().getExtras().getString("passtype"));
                bundle.putString("BankPswd", edtPassword.getText().toString()
                        .trim());
                this.switchActivityWithBundle(OtcActiyTransBankLeft.class,
                        bundle, false);
            }

            break;
        case R.id.ibtnBack:
            this.switchActivity(OtcActiyTransaction.class, true);
            break;
        case R.id.ibtnMore:
            // Disabled here so repeated taps cannot start a second move; reloadPage enables it
            // again when it finishes.
            btnMore.setEnabled(false);
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 如果存在键盘，就隐藏
            if (this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), 0);
            }

            // 侧滑菜单关闭主界面opened 控制传入的参数为负
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // A zero leftMargin means closed, so it slides left by the full menu width; any other
            // offset slides right by the full width.
            if (lp1.leftMargin == 0) {
                reloadPage(rightLayout.getLayoutParams().width, -scaledSize);
            } else {
                reloadPage(rightLayout.getLayoutParams().width, scaledSize);
            }

            break;
        }
    }

    /** 用户按下返回键时的响应事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event of a press is handled here; repeats from a held key go
        // to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // While the main layout is displaced the key is consumed: a left offset closes the
            // menu by its full width through BankLoginProgressTask, and a positive offset is
            // consumed without moving anything.
            if (lp.leftMargin != 0) {
                if (lp.leftMargin < 0) {
                    // 关闭侧滑界面
                    new BankLoginProgressTask(this).execute(rightLayout.getLayoutParams().width,
                            scaledSize);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onDown(MotionEvent e) {
        // 滚动状态标志重置
        if (isScrolling) {
            isScrolling = false;
        }

        // Each new touch clears the scroll state, then records the side the main layout is
        // displaced to: 1 for right, -1 for left, 0 when closed.
        scrollState = 0;
        scrollDirection = 0;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // 主界面右移时的方向标志
        if (lp.leftMargin > 0) {
            scrollDirection = 1;
        } else if (lp.leftMargin < 0) {
            // 主界面左移时的方向标志
            scrollDirection = -1;
        }

        // Returning true lets the GestureDetector keep reporting the rest of this gesture.
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Flings and scrolls are not consumed; the menu moves only on clicks, taps, the back key
        // and settleSlideMenu.
        return false;
    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent e) {
        // 主界面跳转到侧滑菜单栏
        if (lastTouchedView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            // A tap on btnMore toggles the menu through BankLoginProgressTask, with the same
            // open-or-close choice as the ibtnMore click branch.
            if (lastTouchedView == btnMore) {
                Log.d("ActiyTransBankLogin", "[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);
                if (lp.leftMargin == 0) {
                    new BankLoginProgressTask(this).execute(
                            rightLayout.getLayoutParams().width, -scaledSize);
                } else {
                    new BankLoginProgressTask(this).execute(
                            rightLayout.getLayoutParams().width, scaledSize);
                }
            } else if (lastTouchedView == mainLayout) {
                Log.d("ActiyTransBankLogin",  "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes nothing, so the touched layout's normal event handling
        // continues.
        return false;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
}
