/*
 * Runs an OTC funds-login screen: the user types a funds password for an account shown read-only,
 * and submitting it runs FundsLoginTask on a background thread while a loading dialog is shown;
 * replies come back as Messages through handleResult. A reply with what 6001 and STATE "0" copies
 * the password and bank fields into static ATradeApp fields, sets three "Y" flags and starts
 * FundsLoginPwdTypeTask. A what-1 reply may then open the page named by the intent's "source"
 * extra. Failure paths reset the shared login fields through clearLoginState. A right-side panel
 * slides over the screen by shifting the margins of two RelativeLayouts together, driven by scroll
 * gestures, the more button and the back key.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class OtcActiyTransFundsLogin extends OtcActiyTransBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance of this class. Each initViews call replaces it
     * with a FundsLoginHandler built on the current activity.
     */
    static Handler handler;
    /**
     * Set true by scrollContent and reset at the start of each gesture in onDown.
     */
    private boolean scrolling = false;
    private int scrollDirection = 0; // 滑动时,父布局滑动方向
    private int scrollOffset = 0;// 滑动距离记录
    // UI
    private View touchedView = null;
    RelativeLayout mainLayout;
    RelativeLayout rightLayout;
    private ImageButton moreButton;
    private GestureDetector gestureDetector;
    private ImageButton backButton;
    private WigLayoutRelative slideMenuLayout;
    // 右侧菜单每次滑动的步长
    int slideMenu = ScreenMetrics.getInstance().scale(80);
    private TextView titleView;
    private EditText accountEdit;
    EditText pswdEdit;
    private Button submitButton;
    private CheckBox showPswdCheck;

    // Others
    LoadingDialog loadingDialog;
    ResponseHandler responseHandler;

    /**
     * Handles one scroll callback. distanceX is positive when the finger moves left. The distance
     * is truncated to int and applied with the opposite sign, so a positive distance pulls the
     * layouts left toward the right panel.
     */
    void scrollContent(float distanceX) {

        scrolling = true;
        scrollOffset = (int) distanceX;
        Log.d("ActiyTransFundsLogin", "mScroll = " + scrollOffset + ", distanceX = " + distanceX);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        Log.d("ActiyTransFundsLogin", "lp.leftMargin = " + lp.leftMargin);
        // Clamp the offset to the distance the layouts may still move
        if (scrollOffset > 0) {
            int maxOffset;
            if (lp.leftMargin <= 0) {
                // A drag that began with the main layout shifted right (scrollDirection 1) stops
                // once the margin reaches 0 or below, so it cannot go on into the right panel in
                // the same gesture.
                if (scrollDirection > 0) {
                    return;
                }
                // When opening, the move is limited to the room left. With a right panel 400 wide
                // and leftMargin -150, it may reach at most 250.
                maxOffset = (rp.width - Math.abs(lp.leftMargin));
            } else if (lp.leftMargin > 0) {
                // With the main layout shifted right, a leftward move may use up at most that
                // margin, which brings leftMargin back to 0.
                maxOffset = lp.leftMargin;
            } else {
                maxOffset = 0;
            }
            // Example: rp.width 400, leftMargin -150 and distanceX 300 give maxOffset 250.
            // scrollOffset is cut to 250, and moveLayouts(-250) leaves leftMargin at -400, which
            // is the fully open position.
            if (scrollOffset >= maxOffset) {
                scrollOffset = maxOffset;
            }
        } else if (scrollOffset < 0) {
            // When closing with a negative margin, the move is limited to that margin, so the
            // main layout returns at most to leftMargin 0. With leftMargin 0, the move clamps to
            // 0 and nothing moves.
            int maxOffset = 0;
            if (lp.leftMargin >= 0) {
                // Mirrors the check at the opening side: a drag that began with the right panel
                // showing (scrollDirection -1) stops once leftMargin is no longer negative.
                if (scrollDirection < 0) {
                    return;
                }
                maxOffset = 0 - Math.abs(lp.leftMargin);
            } else if (lp.leftMargin < 0) {
                // Example: leftMargin -150 and distanceX -200 give maxOffset 150. scrollOffset is
                // clamped to -150, and moveLayouts(150) returns the main layout to leftMargin 0.
                maxOffset = Math.abs(lp.leftMargin);
            }
            if (scrollOffset <= -maxOffset) {
                scrollOffset = -maxOffset;
            }
        }
        Log.d("ActiyTransFundsLogin", "mScroll = " + scrollOffset);
        // Move layouts
        if (scrollOffset != 0)
            moveLayouts(-scrollOffset);
    }

    /**
     * Shifts both layouts by the same signed offset. It adds the offset to leftMargin and
     * subtracts it from rightMargin, so each view keeps its width and the pair moves in lockstep.
     * A negative offset moves them left and shows the panel. Example: offset -80 from the closed
     * state takes the main leftMargin from 0 to -80 and the panel's leftMargin from widthPixels to
     * widthPixels - 80.
     */
    void moveLayouts(int offset) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        lp.leftMargin += offset;
        lp.rightMargin -= offset;
        // The changed params are set back on the view so that it is laid out again with the new
        // margins.
        mainLayout.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        lp.leftMargin += offset;
        lp.rightMargin -= offset;
        rightLayout.setLayoutParams(lp);
    }

    /**
     * Moves the layouts a total of namSwipWidth in steps of |slideDistance|. The sign of
     * slideDistance picks the direction: negative opens the panel and positive closes it. The last
     * step is shortened so the total comes out exact. Every step runs within this one call.
     */
    private void animateSlide(int namSwipWidth, int slideDistance) {

        // The count is rounded up. Width 400 with step 80 gives 5 full steps. Width 430 gives 6
        // steps, and on the last one used is 480 and left is -50, so mPerMove is -(80-50) = -30
        // when opening, or 30 when closing, for a total of exactly 430.
        int count = namSwipWidth / Math.abs(slideDistance);
        if (namSwipWidth % Math.abs(slideDistance) != 0) {
            count++;
        }

        for (int index = 0; index < count; index++) {

            int used = (index + 1) * Math.abs(slideDistance);
            int left = namSwipWidth - used;
            int mPerMove = 0;
            if (slideDistance < 0) {
                mPerMove = left > 0 ? slideDistance
                        : -(Math.abs(slideDistance) - Math.abs(left));
            } else {
                mPerMove = left > 0 ? slideDistance : Math.abs(slideDistance)
                        - Math.abs(left);
            }
            moveLayouts(mPerMove);
        }
        // Turns the more button back on. onClick disables it before calling this method.
        moreButton.setEnabled(true);
    }

    /**
     * Snaps a partly dragged panel open or shut, and only when the main layout is shifted left.
     * Example with a panel 400 wide: leftMargin -250 is more than half, so the remaining 150 is
     * passed with step -slideMenu to finish opening. leftMargin -100 passes 100 with step
     * slideMenu to close.
     */
    void settleLayouts() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (lp.leftMargin < 0) {
            // Open or close the right side depending on how far it has been dragged
            if (Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2) {
                new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width
                        - Math.abs(lp.leftMargin), -slideMenu);
            } else {
                new SlideAnimTask(this).execute(Math.abs(lp.leftMargin), slideMenu);
            }
        }
    }

    /**
     * Dispatches background results by message.what. Every path inside a case ends in break, so
     * the fallback lines after each inner block run only when no earlier branch handled the
     * message.
     */
    void handleResult(Message message) {
        switch (message.what) {
            // On success this acts only when NEEDFLAG is present and non-null and a "source" extra
            // exists. Otherwise a successful reply leaves the user on this page.
            case 1:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        // A map without a state goes to the error lines after this block. It
                        // clears the login state and shows a message.
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null
                                        && getIntent() != null
                                        && getIntent().getStringExtra("source") != null) {
                                    // Return to the page that requested the funds login
                                    String source = getIntent().getStringExtra("source");
                                    // Each known source opens its own page with an "account"
                                    // extra, then breaks out of the switch. A source that matches
                                    // none of the names falls through to the break below and
                                    // nothing opens.
                                    if (source.equals("OtcActiyTransFundsDetail")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        startPageWithBundle(OtcActiyTransFundsDetail.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("OtcActiyTransPay")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        startPageWithBundle(OtcActiyTransPay.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("OtcActiyTransGain")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        startPageWithBundle(OtcActiyTransGain.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("OtcActiyTransTodayFundsDetail")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        startPageWithBundle(OtcActiyTransTodayFundsDetail.class, bundle, false);
                                        break;
                                    }
                                    if (source.equals("OtcActiyTransBankLeft")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("account", "values");
                                        startPageWithBundle(OtcActiyTransBankLeft.class, bundle, false);
                                    }
                                }
                                break;
                            }
                            // Reached when a state is present but is not a success. The login
                            // state is cleared, and a server message, if there is one, is passed
                            // to responseHandler.
                            clearLoginState();
                            CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型失败" + obj, 902);
                            if (CommonUtil.hasMsg(obj)) {
                                responseHandler.handleError(new FundsLoginErrorReporter(this), this, obj);
                            }
                            break;
                        }
                        clearLoginState();
                        CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常" + obj, 902);
                        showMessage("请求需求密码类型出错");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearLoginState();
                        CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常" + e.getMessage(), 902);
                        showMessage("请求需求密码类型出错");
                        break;
                    }
                }
                // Reached only when message.obj is null.
                clearLoginState();
                CommonUtil.log("ActiyTransFundsLogin", "查询需求密码类型异常", 902);
                showMessage("请求需求密码类型出错");
                break;
            // Reply to the submit in onClick. The loading dialog shown there is dismissed first,
            // whatever the outcome.
            case 6001:
                loadingDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (obj != null && !"".equals(obj) && obj.size() > 0) {
                            // STATE "0" is the success case. Any other state goes to
                            // responseHandler with FundsLoginErrorCallback, and the static login
                            // fields are not cleared on that path.
                            if ("0".equals(obj.get("STATE"))) {
                                // The "Y" flags are written only after every bank field has been
                                // read. A missing key throws before them and lands in the catch,
                                // which clears the login state and tells the user.
                                ATradeApp.otcFundsPassword = pswdEdit.getText().toString().trim();
                                ATradeApp.otcBankId = obj.get("BANKID").toString();
                                ATradeApp.otcBankName = obj.get("BANKNAME").toString();
                                ATradeApp.bankType = obj.get("BANKTYPE").toString();
                                ATradeApp.compId = obj.get("COMPID").toString();
                                ATradeApp.otcBankAccountNo = obj.get("CUSTBANKACCTNO").toString();
                                ATradeApp.ifRate = obj.get("IFRATE").toString();
                                ATradeApp.moneyType = obj.get("MONEYTYPE").toString();
                                ATradeApp.otcPayAuthorized = "Y";
                                ATradeApp.otcGainAuthorized = "Y";
                                ATradeApp.otcBankQueryAuthorized = "Y";
                                // FundsLoginPwdTypeTask starts only after every field above has
                                // been stored.
                                new Thread(new FundsLoginPwdTypeTask(this)).start();
                            } else {
                                CommonUtil.log("ActiyTransFundsLogin", "资金登录失败" + obj, 902);
                                responseHandler.handleError(new FundsLoginErrorCallback(this), this, obj);
                            }
                        } else {
                            CommonUtil.log("ActiyTransFundsLogin", "资金登录结果异常" + obj, 902);
                            showMessage("资金登录出错");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("ActiyTransFundsLogin", "资金登录异常解析异常" + e.getMessage(), 902);
                        clearLoginState();
                        showMessage("资金登录出错");
                    }
                } else {
                    // A null reply is only logged. The user sees no message.
                    CommonUtil.log("ActiyTransFundsLogin", "资金登录异常", 902);
                }
                // The password field is emptied after every 6001 reply, whether it succeeded or
                // failed.
                pswdEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Sends tag and msg to CommonUtil.log with the same 902 code used by the other log calls in
     * this class.
     */
    static void log(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * Resets the stored funds password and the three authorization flags to null. The bank fields
     * written in the 6001 branch keep their values.
     */
    static void clearLoginState() {

        ATradeApp.otcFundsPassword = null;
        ATradeApp.otcPayAuthorized = null;
        ATradeApp.otcGainAuthorized = null;
        ATradeApp.otcBankQueryAuthorized = null;
    }

    @Override
    protected final String getPageName() {
        return "资金登录-OtcActiyTransFundsLogin";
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
        // The handler, response handler and dialog are created before any view is wired, so a
        // background task started from this screen always finds them in place.
        handler = new FundsLoginHandler(this);
        responseHandler = new ResponseHandler();
        loadingDialog = LoadingDialog.instance(this);
        // UI
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        // The right panel is ATradeApp.screenWidth wide, less 50 scaled units.
        rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth
                - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Both touch listeners go to onTouch, which returns false and does not consume the event.
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        slideMenuLayout = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
        slideMenuLayout.setClickListener(new FundsLoginSliderListener(this));

        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("资金登录");

        moreButton = (ImageButton) findViewById(R.id.ibtnMore);
        moreButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(this);
        // With long press turned off, holding a finger still does not end the gesture, so later
        // movement still arrives as onScroll.
        gestureDetector.setIsLongpressEnabled(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // The main layout fills the screen width and starts at leftMargin 0, which is the closed
        // state that the slide code tests for.
        layoutParams.width = dm.widthPixels;
        mainLayout.setLayoutParams(layoutParams);
        layoutParams.leftMargin = 0;
        Log.d("ActiyTransFundsLogin", "left l.margin = " + layoutParams.leftMargin);

        layoutParams = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // Places the panel just past the right edge of the screen. A leftMargin equal to the
        // screen width and a rightMargin of minus its own width keep it fully hidden until the
        // margins are shifted left.
        layoutParams.leftMargin = dm.widthPixels;
        layoutParams.rightMargin = -layoutParams.width;
        rightLayout.setLayoutParams(layoutParams);
        Log.d("ActiyTransFundsLogin", "right l.margin = " + layoutParams.leftMargin);

        accountEdit = (EditText) findViewById(R.id.edtTextTransLoginAccount);
        accountEdit.setText(ATradeApp.otcAccountId);
        // The account comes from ATradeApp.otcAccountId and cannot be edited, so only the password
        // is entered here.
        accountEdit.setEnabled(false);

        pswdEdit = (EditText) findViewById(R.id.edtTextTransLoginPswd);

        submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
        submitButton.setOnClickListener(this);

        showPswdCheck = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
        showPswdCheck.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        // Focuses the password field and raises the keyboard as soon as data loading starts.
        pswdEdit.requestFocus();
        showWindowSoftInput(pswdEdit);
    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        // Leaving this screen always goes to OtcActiyTransaction, whether through the system back
        // action or ibtnBack.
        startPage(OtcActiyTransaction.class, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtnBack:
                startPage(OtcActiyTransaction.class, true);
                break;
            case R.id.ibtnMore: {
                // Stays disabled until animateSlide finishes, so a second tap cannot start another
                // slide before this one completes.
                moreButton.setEnabled(false);
                // The keyboard is hidden before the layouts move, so it does not sit over the
                // sliding panel.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                                    0);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
                        .getLayoutParams();
                // A leftMargin of exactly 0 means closed, so only then does the panel open. Any
                // other margin triggers the full-width close.
                if (lp.leftMargin == 0) {// 打开右侧
                    animateSlide(rightLayout.getLayoutParams().width, -slideMenu);
                } else {// 关闭右侧
                    animateSlide(rightLayout.getLayoutParams().width, slideMenu);
                }
            }
            break;
            case R.id.btnDisplayTransLoginPswd:
                // Switches the password field between visible text and masked input to follow the
                // checkbox.
                if (showPswdCheck.isChecked()) {
                    pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    pswdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.btnFundsLoginSubmit: {

                // Blank input and the literal text "null" are both refused before any network
                // check.
                if ("".equals(pswdEdit.getText().toString().trim())
                        || "null".equals(pswdEdit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入资金密码", Toast.LENGTH_LONG).show();
                    return;
                }
                // Without a network the attempt is only logged and returns before the dialog
                // appears, so nothing is left waiting for a dismiss.
                if (!isNetworkAvailable((Context) this)) {
                    CommonUtil.log("ActiyTransFundsLogin",
                            "异常处理" + getResources().getString(R.string.networkExcept),
                            902);
                    return;
                }
                loadingDialog.setTitle("正在登录");
                loadingDialog.setMessage("请稍候……");
                loadingDialog.show();
                // The dialog is shown before the thread starts, and the 6001 branch of
                // handleResult dismisses it.
                new Thread(new FundsLoginTask(this)).start();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        if (scrolling) {
            scrolling = false;
        }
        // Each gesture starts at zero. scrollDirection records where the main layout sat at
        // touch-down: 1 if shifted right, -1 if shifted left with the right panel showing, and 0
        // if closed.
        scrollOffset = 0;
        scrollDirection = 0;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (lp.leftMargin > 0) {
            scrollDirection = 1;
        } else if (lp.leftMargin < 0) {
            scrollDirection = -1;
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Flings are ignored, so the panel stays wherever the scroll left it until something else
        // moves it.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int pos, long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key-down is handled here. Held repeats go straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // While the layouts are shifted away from 0, the key is consumed and the page is not
            // left. A negative margin also starts closing the panel.
            if (lp.leftMargin != 0) {
                if (lp.leftMargin > 0) {
                } else if (lp.leftMargin < 0) {
                    // 关闭右侧
                    new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width, slideMenu);
                }
                return true;
            }
        }
        // With the panel closed, the back key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLongPress(MotionEvent ev) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // Only the horizontal distance is used, and vertical movement is ignored.
        scrollContent(distanceX);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent ev) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        // With no recorded view the tap does nothing and is still reported as handled.
        if (touchedView == null) {
            return true;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // A tap on the more button uses the same rule as onClick, where margin 0 opens and
        // anything else closes, but moves the panel through SlideAnimTask.
        if (touchedView == moreButton) {
            Log.d("ActiyTransFundsLogin", "[onSingleTapUp] mImgBtnMore clicked! leftMargin = "
                    + lp.leftMargin);
            if (lp.leftMargin == 0) {
                // 打开右侧
                new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width, -slideMenu);
            } else {
                // 关闭右侧
                new SlideAnimTask(this).execute(rightLayout.getLayoutParams().width, slideMenu);
            }
        } else if (touchedView == mainLayout) {
            Log.d("ActiyTransFundsLogin", "[onSingleTapUp] mainLayout clicked!");
        }
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Returns false, so touches on the two layouts go on to their normal handling.
        return false;
    }

}
