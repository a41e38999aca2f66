/*
 * Lets a user change the block-trading transaction password, and hosts a right-hand slide-out
 * menu. The three password fields are checked on the UI thread, the trimmed values are stored in
 * fields, a loading dialog is shown, and SubmitRunnable is started on a new thread with this
 * activity. The result comes back as a Message that handleSubmitResult turns into a toast-style
 * message. On success it also clears the ATradeApp login state and reopens ActiyTransaction. The
 * menu is moved by shifting the margins of mainLayout and rightLayout together, and a main-layout
 * leftMargin of 0 means the menu is closed.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

/**
 * 大宗交易修改密码
 *
 */

@SuppressWarnings("unused")
public class ActiyTransChangePswd extends ActiyTransBase implements View.OnTouchListener,
        GestureDetector.OnGestureListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /** 定义手势监听器. **/
    private GestureDetector gestureDetector = null;

    /**
     * Assigned a PswdHandler in initData, so it is null before initData runs.
     */
    Handler handler; // 修改密码

    ResponseHandler requestHelper; // 请求帮助类
    LoadingDialog loadingDialog; // 提示信息

    private EditText currentPswd; // 旧密码
    private EditText newPswd; // 新密码
    /**
     * Must match newPswd after trimming before a submit is allowed.
     */
    private EditText reEnterPswd;
    private Button btnSubmit;
    ATradeApp app = null;
    private WigLayoutRelative slideMenu;

    /** 定义是否在拖动屏幕. **/
    private boolean isDragging = false;

    /** 定义拖动屏幕的方向，0 为主界面未偏移, 1为主界面已向右偏移, -1为已向左偏移. **/
    private int dragDirection = 0;

    /** 定义拖动的距离. **/
    private int dragDistance = 0;

    /** 记录用户点击的控件 */
    private View clickedView = null;

    /** 主界面与右侧菜单布局. **/
    RelativeLayout mainLayout;
    /**
     * Its width is set in initViews to the screen width minus scale(50), and it starts just past
     * the right screen edge.
     */
    RelativeLayout rightLayout;

    boolean isAnimating = false;

    /**
     * 根据x的增量，调整主内容界面/右侧菜单的 LayoutParams
     */
    private void moveMainPanels(int offset) {
        // 移动主界面
        RelativeLayout.LayoutParams lp_mainLayout = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Adding offset to leftMargin and subtracting it from rightMargin keeps the width and
        // shifts the view; an offset of -10 moves it 10 px left. Both layouts get the same offset
        // so the menu stays attached to the main panel's right edge.
        lp_mainLayout.leftMargin += offset;
        lp_mainLayout.rightMargin -= offset;
        mainLayout.setLayoutParams(lp_mainLayout);

        // 移动右侧界面
        RelativeLayout.LayoutParams lp_rightLayout = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        lp_rightLayout.leftMargin += offset;
        lp_rightLayout.rightMargin -= offset;
        rightLayout.setLayoutParams(lp_rightLayout);
    }

    /**
     * 按每次偏移量分步移动布局，移动总量为菜单layout的宽度
     *
     * @param rightLayoutWidth rightLayout 宽度
     * @param slidePixel 每次偏移量
     */
    private void animateSlide(int rightLayoutWidth, int slidePixel) {
        // Step count is rounded up: width 430 with a step of 50 gives 8 full steps, remainder 30,
        // so 9 steps.
        int count = rightLayoutWidth / Math.abs(slidePixel);
        int remain = rightLayoutWidth % Math.abs(slidePixel);
        if (remain != 0)
            count += 1;

        Integer layoutWidthSplit = rightLayoutWidth;
        Integer slidePixelSplit = slidePixel;
        Integer countSplit = count;

        int off = 0;
        for (int i = 0; i < countSplit; i++) {
            // off is the distance covered after this step, and moved is what is left. A
            // non-positive moved shortens the last step so the total equals the width exactly: at
            // step 9, off = 450 and moved = -20, so the step is 50 - 20 = 30, and 8*50 + 30 = 430.
            off = Math.abs(slidePixelSplit) * (i + 1);
            int moved = layoutWidthSplit - off;

            // The sign of the step picks the direction: negative shifts both layouts left to open
            // the menu, positive shifts them right to close it.
            if (slidePixelSplit < 0) {
                if (moved > 0)
                    moveMainPanels(slidePixelSplit);
                else
                    moveMainPanels(-(Math.abs(slidePixelSplit) - Math.abs(moved)));
            } else {
                if (moved > 0)
                    moveMainPanels(slidePixelSplit);
                else
                    moveMainPanels(Math.abs(slidePixelSplit) - Math.abs(moved));
            }
        }
        // Re-enables the button that onClick disabled before the slide began.
        moreButton.setEnabled(true);
    }

    /**
     * 根据主界面当前的偏移量，把菜单滑到完全展开或完全收起
     */
    static void settleSlide(ActiyTransChangePswd activity) {
        RelativeLayout.LayoutParams lp_main = (RelativeLayout.LayoutParams) activity.mainLayout
                .getLayoutParams();
        // Acts only while the main layout is shifted left, meaning the menu is partly shown. With
        // a 400 px menu and leftMargin -250, 250 > 200, so the remaining 150 px is passed with a
        // negative step. With leftMargin -150, the exposed 150 px is passed with a positive step.
        if (lp_main.leftMargin < 0) {
            if (Math.abs(lp_main.leftMargin) > activity.rightLayout.getLayoutParams().width / 2) {
                new SlideTask3(activity).execute(
                        activity.rightLayout.getLayoutParams().width - Math.abs(lp_main.leftMargin),
                        -menuHeightPx);
            } else {
                new SlideTask3(activity).execute(Math.abs(lp_main.leftMargin), menuHeightPx);
            }
        }
    }

    /**
     * Static entry point that forwards to moveMainPanels.
     */
    static void slideBy(ActiyTransChangePswd activity, int offset) {
        activity.moveMainPanels(offset);
    }

    /**
     * 处理修改密码请求的返回结果
     */
    static void handleSubmitResult(ActiyTransChangePswd activity, Message message) {
        // Only what == 0 is handled; any other code is ignored.
        switch (message.what) {
            case 0:
                // The dialog is dismissed first, so every outcome of case 0 closes it.
                activity.loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                // Uses the server's MSG text when present, otherwise a fixed
                                // success text.
                                if (obj.containsKey("MSG")) {
                                    activity.showMessage(obj.get("MSG").toString());
                                } else {
                                    activity.showMessage("密码修改成功");
                                }
                                // 清除交易登录信息，回到交易首页
                                ATradeApp.setAccountId(null);
                                ATradeApp.setSessionIndex(null);
                                ATradeApp.fundsPassword = null;
                                ATradeApp.payAuthorized = null;
                                ATradeApp.gainAuthorized = null;
                                ATradeApp.bankQueryAuthorized = null;
                                // The break skips the failure handling below once success has been
                                // handled.
                                activity.openActivity(ActiyTransaction.class, true);
                                break;
                            }
                            // State present but not successful: if the map carries a message,
                            // requestHelper.handleError gets it with a PswdErrorCallback;
                            // otherwise a generic failure is shown.
                            CommonUtil.log("ActiyTransChangePswd", "修改密码发生异常" + obj, 902);
                            if (CommonUtil.hasMsg(obj)) {
                                activity.requestHelper.handleError(new PswdErrorCallback(activity), activity, obj);
                                break;
                            }
                            activity.showMessage("密码更新失败");
                            break;
                        }
                        // Reached when the map has no state field.
                        CommonUtil.log("ActiyTransChangePswd", "修改密码发生异常" + obj, 902);
                        activity.showMessage("密码更新失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransChangePswd", "修改密码发生异常" + e.getMessage(), 902);
                        activity.showMessage("密码更新失败");
                    }
                    break;
                }
                // A null obj is logged and reported as a failure.
                CommonUtil.log("ActiyTransChangePswd", "修改密码发生异常", 902);
                activity.showMessage("密码更新失败");
                break;
            default:
                break;
        }
    }

    /**
     * Logs with the same code 902 that handleSubmitResult uses.
     */
    static void logSubmitError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * Set only after validation passes, just before the submit thread starts.
     */
    String oldPswd; // 旧密码
    String newPswdValue; // 新密码

    @Override
    protected final String getPageName() {
        return "修改密码-ActiyTransChangePswd";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.trans_change_pswd;
    }

    @Override
    public final void refreshOnResume() {
        // Looked up again on each resume and hidden when SinglePatternConfig reports
        // single-pattern mode.
        marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
        if (SinglePatternConfig.isSinglePattern()) {
            marketLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    protected final void initViews() {
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        this.rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        this.requestHelper = new ResponseHandler();// 请求帮助
        this.loadingDialog = LoadingDialog.build(this);// 提示

        // 右侧菜单宽度为屏幕宽度减去50
        RelativeLayout.LayoutParams lp_rightLayout = new RelativeLayout.LayoutParams(
                ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // If scale(50) gave 150 on a 1080 px screen, the menu would be 930 px wide; this width is
        // the distance every full slide covers.
        rightLayout.setLayoutParams(lp_rightLayout);

        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);
        // 定义菜单布局
        this.slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        // Drag events from the menu container go to a PswdDragListener bound to this activity.
        this.slideMenu.setClickListener(new PswdDragListener(this));

        // 返回
        backButton = (ImageButton) findViewById(R.id.ibtnBack);// 返回按钮
        backButton.setOnClickListener(this);

        // 标题
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("修改交易密码");

        // 更多
        moreButton = (ImageButton) findViewById(R.id.ibtnMore);// 更多按钮
        moreButton.setOnClickListener(this);

        // 实例化手势监听器
        this.gestureDetector = new GestureDetector(this);
        this.gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams lp_main = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();// 主界面
        // 设定主界面整个layout的宽==手机屏幕宽度
        lp_main.width = dm.widthPixels;
        mainLayout.setLayoutParams(lp_main);

        // A leftMargin of 0 is the closed state that onClick, onSingleTapUp and onKeyDown test
        // for.
        lp_main.leftMargin = 0;
        Log.d("ActiyTransChangePswd", "left l.margin = " + lp_main.leftMargin);

        // 右侧菜单初始位于屏幕右侧之外
        RelativeLayout.LayoutParams lp_left = (RelativeLayout.LayoutParams) rightLayout
                .getLayoutParams();
        // leftMargin = screen width and rightMargin = -width put the menu just off screen.
        // Shifting both layouts by -width brings it fully into view, with the main leftMargin at
        // -width.
        lp_left.leftMargin = dm.widthPixels;
        lp_left.rightMargin = -lp_left.width;
        rightLayout.setLayoutParams(lp_left);
        Log.d("ActiyTransChangePswd", "right l.margin = " + lp_left.leftMargin);

        // 当前密码
        currentPswd = (EditText) findViewById(R.id.edtTextCurrentPswd);

        // 新密码
        newPswd = (EditText) findViewById(R.id.edtTextNewPswd);
        // 重复密码
        reEnterPswd = (EditText) findViewById(R.id.edtTextReEnterPswd);
        // 提交按钮
        btnSubmit = (Button) findViewById(R.id.btnChangePswdSubmit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected final void initData() {

        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) ActiyTransChangePswd.this.getApplication();
        handler = new PswdHandler(this);
    }

    @Override
    public void onBackPressed() {
        // The back action always reopens ActiyTransaction instead of finishing normally.
        openActivity(ActiyTransaction.class, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtnBack:
                openActivity(ActiyTransaction.class, true);// 跳转到

                break;
            case R.id.ibtnMore:
                // Disabled so repeated taps cannot start another slide before animateSlide
                // re-enables it.
                moreButton.setEnabled(false);
                // 隐藏掉输入法
                if (this.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // A closed menu opens with a negative step, and any other position closes with a
                // positive step.
                if (lp.leftMargin == 0) {
                    animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
                } else {
                    animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
                }
                break;
            case R.id.btnChangePswdSubmit:
                // 当前密码不能为空
                if (currentPswd.getText().toString().trim().equals("")
                    // 新密码不能为空
                        || newPswd.getText().toString().trim().equals("")
                    // 重复密码不能为空
                        || reEnterPswd.getText().toString().trim().equals("")) {
                    showMessage("输入信息不完整");
                    return;
                } else if (newPswd.getText().toString().trim().length() < 6
                        || newPswd.getText().toString().trim().length() > 18) {
                    // 新密码校验
                    showMessage("密码长度限制在6到18之间");
                    return;
                } else if (!newPswd.getText().toString().trim()
                        .equals(reEnterPswd.getText().toString().trim())) {
                    showMessage("新密码两次输入不一致");
                    return;
                }

                // Trimmed values are stored for SubmitRunnable, and the dialog is shown before the
                // thread starts.
                oldPswd = currentPswd.getText().toString().trim();
                newPswdValue = newPswd.getText().toString().trim();
                loadingDialog.setTitle("操作已经提交");
                LoadingDialog.setMessage("请稍候……");
                loadingDialog.show();
                // The request runs off the UI thread, and its result is handled in
                // handleSubmitResult.
                new Thread(new SubmitRunnable(this)).start();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves each touch to the touched view's own handling.
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 按下，重初始化相应变量
        if (this.isDragging)
            this.isDragging = false;

        // Drag state is reset on each press, and the direction is read from the current
        // leftMargin: 1 when positive, -1 when negative, 0 when zero.
        this.dragDistance = 0;
        this.dragDirection = 0;

        RelativeLayout.LayoutParams lp_main = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        if (lp_main.leftMargin > 0) {
            this.dragDirection = 1; // 主界面已向右偏移
        } else if (lp_main.leftMargin < 0) {
            this.dragDirection = -1; // 主界面已向左偏移
        }

        // Returning true lets the detector keep tracking the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap on moreButton toggles the menu by its full width; a tap on mainLayout is only
        // logged.
        if (this.clickedView != null) {
            RelativeLayout.LayoutParams lp_main = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (this.clickedView == moreButton) {
                Log.d("ActiyTransChangePswd", "[onSingleTapUp] showMore clicked! leftMargin = "
                        + lp_main.leftMargin);
                if (lp_main.leftMargin == 0) {
                    new SlideTask3(this).execute(rightLayout.getLayoutParams().width, -menuHeightPx);
                } else {
                    new SlideTask3(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
                }
            } else if (this.clickedView == this.mainLayout) {
                Log.d("ActiyTransChangePswd", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕获返回键的按键事件
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            RelativeLayout.LayoutParams lp_main = (RelativeLayout.LayoutParams) mainLayout
                    .getLayoutParams();
            if (lp_main.leftMargin == 0) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (lp_main.leftMargin > 0) {
                }// 向右已经滑动
                else if (lp_main.leftMargin < 0) {// 向左已经滑动
                    new SlideTask3(this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void moveSlidePanels(int offset) {
        // The base class's slide hook uses the same two-layout margin shift.
        moveMainPanels(offset);
    }
}
