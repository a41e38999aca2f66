/*
 * Bank-to-market deposit screen with a sliding right-hand menu. initViews builds the views only
 * when ATradeApp.otcPayAuthorized is set; otherwise it redirects to the funds login screen.
 * loadData then queries the password type on a background thread. handlePayMessage applies that
 * result as message 605 and the deposit result as message 604. Submitting validates the form and
 * opens a confirm dialog; the buttons stay disabled until a 604 result or a validation failure
 * re-enables them. The main and right panels are moved together through shiftPanels, driven by
 * scroll gestures, the more button, the back key and SlideAnimTask3.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.widget.ConfirmDialog;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class OtcActiyTransPay extends OtcActiyTransBase implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

	@Override
	protected final String getActivityTitle() { return "入金-ActiyTransPay"; }
	@Override
	protected final void initData() { ATradeApp.getInstance().registerActivity(this); }
	@Override
	public final int getLayoutId() { return R.layout.otc_trans_pay; }
	
	private TextView titleView;
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;

	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	int slideDistance = ScreenMetrics.getInstance().scale(80);
	
	/* gestures */
	private GestureDetector gestureDetector;
	/**
	 * Set by scrollBy and cleared by onDown at the start of the next gesture.
	 */
	private boolean isScrolling=false;
	/**
	 * Written by onDown: 1 when the main panel starts shifted right, -1 when shifted left, 0 when
	 * at rest.
	 */
	private int scrollDirection=0;
	private int scrollOffset=0;
	private View tappedView=null;
	/* others */
	private ImageButton moreButton;
	
    ImageButton backButton;
    Button submitButton;

	private EditText bankEdit;
	private EditText accountEdit;
	EditText payAmountEdit;
	EditText pswdEdit;
	
	LinearLayout bankPswdLayout;
	TextView pswdTypeView;
	
	LoadingDialog loadingDialog;
	PayTokenTask balanceQueryTask;

	private ConfirmDialog confirmDialog;
    
	ResponseHandler requestSender;
	/**
	 * Starts true and becomes false when the 605 reply's NEEDFLAG is present and not "Y"; onClick
	 * skips the password check once it is false.
	 */
	boolean pswdRequired = true;
	/**
	 * Stays null until a 605 reply carries a PASSTYPE; then it is "fundspwd" for "0" and "bankpwd"
	 * for any other value.
	 */
	String pswdType = null;
	/**
	 * Static, and replaced with a new PayHandler every time initViews runs on an authorized
	 * screen.
	 */
	static Handler handler;
	String pendingValue = null;
	
	/**
	 * Shifts both panels by the distance of the latest scroll event. onDown resets it.
	 * Dragging left (positive) opens the right panel, and dragging right closes it.
	 */
	private void scrollBy(float dx) {
		isScrolling = true;
		// The cast truncates, so fractional distances toward zero are dropped on each event.
		scrollOffset = (int) dx;
		Log.d("OtcActiyTransPay", "mScroll = "+scrollOffset+", distanceX = "+dx);
		// 根据偏移量计算界面露出部分的宽度。
		final RelativeLayout.LayoutParams
    		lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams(),
    		rp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		Log.d("OtcActiyTransPay", "lp.leftMargin = "+lp.leftMargin);
		final int MaxRightScroller = 0;
		int MaxLeftScroller = 0;
		// Clamps a leftward drag. When the main panel is already shifted right, it can only return
		// to zero. Otherwise it may travel until the whole right panel is exposed, e.g. rp.width
		// 600, leftMargin -550, dx 80 gives a max of 50, so the panels move by -50 to -600.
		if (scrollOffset > 0) {
			if (lp.leftMargin > 0)
				MaxLeftScroller = lp.leftMargin;
			else if (lp.leftMargin <= 0) {
				// A drag that began with the main panel shifted right stops here once the margin
				// reaches zero, so one gesture cannot carry it past rest into the menu.
				if (scrollDirection > 0)
					return;
				MaxLeftScroller = rp.width - Math.abs(lp.leftMargin);
			}
			if (scrollOffset >= MaxLeftScroller)
				scrollOffset = MaxLeftScroller;
		}
		else if (scrollOffset < 0) {
			if (lp.leftMargin < 0)
				MaxLeftScroller = Math.abs(lp.leftMargin);
			else if (lp.leftMargin >= 0) {
				if (scrollDirection < 0)
					return;
				MaxLeftScroller = MaxRightScroller - Math.abs(lp.leftMargin);
			}
			if (scrollOffset <= -MaxLeftScroller)
				scrollOffset = -MaxLeftScroller;
		}
		Log.d("OtcActiyTransPay", "mScroll = "+scrollOffset);

		// scrollOffset is negated because a positive scroll distance must decrease leftMargin.
		if (scrollOffset != 0)
			shiftPanels(-scrollOffset);
	}

	/**
	 * Moves both panels by the same delta on both margins, so their widths and the gap between
	 * them stay unchanged. A negative delta slides them left.
	 */
	private void shiftPanels(int delta) {
		RelativeLayout.LayoutParams lp;
		lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		lp.leftMargin += delta; lp.rightMargin -= delta;
		mainLayout.setLayoutParams(lp);
		lp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		lp.leftMargin += delta; lp.rightMargin -= delta;
		rightLayout.setLayoutParams(lp);
	}
	
	/**
	 * Moves the panels by iwidth in steps of |idx|, in idx's direction; the last step is shortened
	 * to land exactly. E.g. iwidth 620, idx -80 gives 8 steps: seven of -80, then at i=7 delta is
	 * -20, so the shift is -(80-20) = -60, for a total of -620. All steps run inside this one
	 * call.
	 */
	private void slideBySteps(int iwidth, int idx) {
		int steps = iwidth / Math.abs(idx);
		if ( iwidth % Math.abs(idx) != 0 )
			steps += 1;
		for (int i = 0; i < steps; i ++) {
			final int
				awidth=(Integer)iwidth,
				aidx=(Integer)idx,
				astep=(Integer)i,
				delta=awidth-(astep+1)*Math.abs(aidx),
				shift=aidx<0 ?
						delta>0 ?aidx : -(Math.abs(aidx)-Math.abs(delta))
						: delta>0 ?aidx : Math.abs(aidx)-Math.abs(delta);
			this.shiftPanels(shift);
		}
		// Re-enables the button that onClick disabled before starting the slide.
		moreButton.setEnabled(true);
	}	

	/**
	 * Static entry points that forward to the private instance methods, so other code can drive
	 * the panels.
	 */
	static void scrollPanels(OtcActiyTransPay pay, float dx) {
		pay.scrollBy(dx);
	}

	static void movePanels(OtcActiyTransPay pay, int delta) {
		pay.shiftPanels(delta);
	}

	// 604: 入金结果, 605: 入金密码类型查询结果
	static void handlePayMessage(OtcActiyTransPay pay, Message message) {
		// Each 604 path ends by clearing the amount and, when authorized, the password. Every path
		// dismisses the loading dialog and re-enables the buttons first.
		switch (message.what) {
		case 604:
			pay.resetSubmitButton();
			pay.loadingDialog.dismiss();
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					if (CommonUtil.isValidResponse(obj)) {
						// A non-success reply whose STATE is "21106" does not take the failure
						// branch; it is reported like a success, showing MSG or the default text.
						// Other failures show nothing, and only trigger handleError when a relogin
						// is needed.
						if (!CommonUtil.isSuccess(obj) && !"21106".equals(obj.get("STATE"))) {
							CommonUtil.log("OtcActiyTransPay", "入金操作失败" + obj, 902);
							pay.clearPayInput();
							if (CommonUtil.needsRelogin(obj))
								pay.requestSender.handleError(new PayMessageListener(pay), pay, obj);
							break;
						}
						if (obj.containsKey("MSG"))
							pay.showMessage(obj.get("MSG").toString());
						else
							pay.showMessage("资金申请已成功发出，等待审核");
						pay.clearPayInput();
						break;
					}
					CommonUtil.log("OtcActiyTransPay", "入金操作异常" + obj, 902);
					pay.showMessage("入金操作出错");
					pay.clearPayInput();
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("OtcActiyTransPay", "入金操作异常" + e.getMessage(), 902);
					pay.showMessage("入金操作出错");
					pay.clearPayInput();
					break;
				}
			}
			CommonUtil.log("OtcActiyTransPay", "入金操作异常", 902);
			pay.showMessage("入金操作出错");
			pay.clearPayInput();
			break;
		case 605:
			if (message.obj != null) {
				try {
					Map obj = (Map) message.obj;
					// An invalid or missing reply shows an error. A valid but unsuccessful reply
					// is only logged, plus handleError when a relogin is needed.
					if (CommonUtil.isValidResponse(obj)) {
						if (CommonUtil.isSuccess(obj)) {
							// If NEEDFLAG is absent or null, nothing changes and the password
							// field stays required.
							if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null) {
								if ("Y".equals(obj.get("NEEDFLAG").toString())) {
									// If PASSTYPE is absent or null, the label, hint and pswdType
									// keep their earlier values.
									if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null) {
										if ("0".equals(obj.get("PASSTYPE").toString().trim())) {
											pay.pswdTypeView.setText("资金密码");
											pay.pswdEdit.setHint("资金密码");
											pay.pswdType = "fundspwd";
											break;
										}
										pay.pswdTypeView.setText("银行密码");
										pay.pswdEdit.setHint("银行密码");
										pay.pswdType = "bankpwd";
									}
									break;
								}
								// Any NEEDFLAG other than "Y" means no password is needed, so the
								// field is hidden and no longer checked.
								pay.pswdRequired = false;
								pay.bankPswdLayout.setVisibility(View.GONE);
							}
							break;
						}
						CommonUtil.log("OtcActiyTransPay", "查询入金密码类型失败" + obj, 902);
						if (CommonUtil.needsRelogin(obj))
							pay.requestSender.handleError(new PayEmptyListener(pay), pay, obj);
						break;
					}
					CommonUtil.log("OtcActiyTransPay", "查询入金密码类型异常" + obj, 902);
					pay.showError("请求密码类型出错");
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("OtcActiyTransPay", "查询入金密码类型异常" + e.getMessage(), 902);
					pay.showError("请求密码类型出错");
					break;
				}
			}
			CommonUtil.log("OtcActiyTransPay", "查询入金密码类型异常", 902);
			pay.showError("请求密码类型出错");
			break;
		default: break;
		}
	}

	/**
	 * Logs with the same code 902 used for every error in this file.
	 */
	static void logError(String tag, String text) {
		CommonUtil.log(tag, text, 902);
	}

	// 松手后根据右侧菜单露出的宽度决定展开或收起
	static void settleSlide(OtcActiyTransPay pay) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)pay.mainLayout.getLayoutParams();
		// Acts only when the menu is partly or fully exposed. With width 600, a leftMargin of -350
		// is past half, so the remaining 250 is opened. A leftMargin of -200 closes by 200. The
		// distance and signed step are passed as slideBySteps takes them.
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > pay.rightLayout.getLayoutParams().width / 2)
				new SlideAnimTask3(pay).execute(
					pay.rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -pay.slideDistance);
			else
				new SlideAnimTask3(pay).execute(
					Math.abs(lp.leftMargin), pay.slideDistance);
		}
	}

	/**
	 * An AsyncTask may be executed only once. A pending task is started, and a finished one is
	 * replaced by a new PayTokenTask. While a task is running, nothing happens.
	 */
	static void startBalanceQuery(OtcActiyTransPay pay) {
		if (pay.balanceQueryTask == null)
			pay.balanceQueryTask = new PayTokenTask(pay);
		if (isNetworkAvailable(pay)) {
			if (pay.balanceQueryTask.getStatus() == AsyncTask.Status.PENDING) {
				pay.balanceQueryTask.execute();
			} else if (pay.balanceQueryTask.getStatus() != AsyncTask.Status.RUNNING
					&& pay.balanceQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
				pay.balanceQueryTask = new PayTokenTask(pay);
				pay.balanceQueryTask.execute();
			}
		} else {
			pay.showNetworkError();
		}
	}
	
	@Override
	public final int getMenuIndex() { return 2; }

	final void clearPayInput() {
		payAmountEdit.setText("");
		// The password field is only used when otcPayAuthorized is "Y", so it is only cleared then.
		if (ATradeApp.otcPayAuthorized.equals("Y")) pswdEdit.setText("");
	}

	/**
	 * Undoes the disabling done when submit is pressed; called on each validation failure and on a
	 * 604 result.
	 */
	final void resetSubmitButton() {
		backButton.setEnabled(true);
		submitButton.setEnabled(true);
		submitButton.setBackgroundResource(R.drawable.bg_btn_login);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mainLayout:
			if (this.getCurrentFocus() != null)
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
					hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
			break;
		case R.id.ibtnBack:
			goToActivity(OtcActiyTransaction.class, true);
			break;
		case R.id.btnFundsLoginSubmit:
			// Both buttons are disabled before validation, which stops a second tap or leaving the
			// screen while a request may be starting.
			submitButton.setEnabled(false);
			backButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.bg_input_disable2);
			// The password is checked only for authorized users whose 605 reply has not cleared
			// pswdRequired.
			if (ATradeApp.otcPayAuthorized.equals("Y") && pswdRequired && pswdEdit.getText().toString().trim().equals("")) {
				Toast toast = Toast.makeText(OtcActiyTransPay.this, "请输入密码信息", Toast.LENGTH_LONG);  
	        	toast.show();
	        	resetSubmitButton();
			} else if ("".equals(payAmountEdit.getText().toString().trim()) 
        			|| !NumberUtil.isNumeric(payAmountEdit.getText().toString().trim())
					|| !(Double.valueOf(payAmountEdit.getText().toString().trim()) > 0)) {
            	showError("请输入正确金额！");
            	resetSubmitButton();
        	} else if (!NumberUtil.isValidAmount(payAmountEdit.getText().toString().trim())) {
        		showError("资金格式不正确，最多有两位小数");
        		resetSubmitButton();
        	} else if (!isNetworkAvailable(this)) {
        		CommonUtil.log("OtcActiyTransPay", getResources().getString(R.string.networkExcept), 902);
        		showNetworkError();
        		clearPayInput();
        		resetSubmitButton();
        		return;
        	} else {
				if (confirmDialog == null) confirmDialog = new ConfirmDialog(this);
				confirmDialog.setMessage("从您的银行账户向市场账户转入"+payAmountEdit.getText().toString().trim()+"元");
				confirmDialog.setNegativeButton("取消", new PayConfirmListener(this));
				confirmDialog.setPositiveButton("确定", new PaySubmitListener(this));
	    		confirmDialog.setCancelable(false).show();
        	}
        	break;
		case R.id.ibtnMore:
			moreButton.setEnabled(false);
			if (this.getCurrentFocus() != null)
				((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
					hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
			
			// A main panel at rest opens the menu by its full width. Any other margin is moved
			// back by the full width.
			if (((RelativeLayout.LayoutParams)mainLayout.getLayoutParams()).leftMargin == 0)
				slideBySteps(rightLayout.getLayoutParams().width, -slideDistance);
			else
				slideBySteps(rightLayout.getLayoutParams().width, slideDistance);
			break;
		default: break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Only the first press of Back is intercepted. When the panels are shifted it is consumed:
        // a negative margin starts the closing slide, and a positive margin does nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && 
        		event.getRepeatCount() == 0) {  
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
    		if (lp.leftMargin != 0) {
    			if (lp.leftMargin > 0)
    				;
    			else if (lp.leftMargin < 0)
    				new SlideAnimTask3(this).execute(
    					rightLayout.getLayoutParams().width, slideDistance);
                
                return true;  
    		}
        }  
        // With the panels at rest, Back falls through to the normal handling, which onBackPressed
        // redirects to the transaction screen.
        return super.onKeyDown(keyCode, event);  
    } 

	@Override
	public void onBackPressed() {
	    goToActivity(OtcActiyTransaction.class, true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Returning false leaves the event unconsumed, so the views' click listeners still fire.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}	

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) { }

	@Override
	public boolean onDown(MotionEvent e) {
		if (isScrolling)
			isScrolling = false;
		// Starts a new drag: reset the offset and record which side the main panel is shifted
		// toward, which scrollBy checks.
		scrollOffset = 0;
		scrollDirection=0;
		RelativeLayout.LayoutParams
    		lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		// scrollBy compares this starting side with the current margin to stop a drag from
		// crossing zero.
		if (lp.leftMargin > 0)
			scrollDirection = 1;
		else if (lp.leftMargin < 0)
			scrollDirection = -1;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { return false; }

	@Override
	public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		this.scrollBy(distanceX);
		// Returning false does not undo the move; scrollBy has already shifted the panels.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) { }

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Only a tap on moreButton moves anything, toggling like the more button's click but
		// animated through SlideAnimTask3. The tap is always reported as handled.
		if (tappedView != null) {
			final RelativeLayout.LayoutParams lp;
			lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if (tappedView == moreButton) {
				Log.d("OtcActiyTransPay", "[onSingleTapUp] showMore clicked! leftMargin = "+lp.leftMargin);
				if (lp.leftMargin == 0)
					new SlideAnimTask3(OtcActiyTransPay.this).execute(
						rightLayout.getLayoutParams().width, -slideDistance);
				else
					new SlideAnimTask3(OtcActiyTransPay.this).execute(
						rightLayout.getLayoutParams().width, slideDistance);
			} else if (tappedView == mainLayout) {
				Log.d("OtcActiyTransPay", "[onSingleTapUp] mainLayout clicked!");
			}
		} return true;
	}
		
	@Override
	protected final void initViews() {
    	// Without otcPayAuthorized the user is sent to the funds login screen first, and none of the fields
    	// below are set up.
    	if (ATradeApp.otcPayAuthorized == null) {
    		Bundle bundle = new Bundle();
    		bundle.putString("source", "OtcActiyTransPay");
        	goToActivityWithExtras(OtcActiyTransFundsLogin.class, bundle, true);
	    } else {
			// Everything below runs only for an authorized session, so the fields stay null on the
			// redirect path.
			handler = new PayHandler(this);
			balanceQueryTask = new PayTokenTask(this);
			loadingDialog = LoadingDialog.build(this);
			requestSender = new ResponseHandler();
			
			mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
			mainLayout.setOnClickListener(this);
			rightLayout = (RelativeLayout) this.findViewById(R.id.rightLayout);
			// The menu panel is 50 scaled units narrower than the screen, so part of the main
			// panel stays visible when the menu is fully open.
			rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth-ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
			
			slideMenu = (WigLayoutRelative)findViewById(R.id.layoutSlideMenu);
			slideMenu.setClickListener(new PayInputListener(this));
	
			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);
		
			DisplayMetrics
				dm = this.getResources().getDisplayMetrics();
			final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			lp.width = dm.widthPixels; mainLayout.setLayoutParams(lp);
			lp.leftMargin = 0; Log.d("OtcActiyTransPay", "left l.margin = "+lp.leftMargin);
			final RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
			// Placing the right panel's left edge at the screen width, with a matching negative
			// right margin, parks it just past the main panel's right edge. shiftPanels then moves
			// both together.
			rp.leftMargin = dm.widthPixels; rp.rightMargin = -rp.width;
			rightLayout.setLayoutParams(rp);
			Log.d("OtcActiyTransPay", "right l.margin = "+rp.leftMargin);

			bankPswdLayout = (LinearLayout)findViewById(R.id.typeInBankPswd);
			// Any value other than "Y", including "N", hides the password row for good; message
			// 605 is never requested in that case.
			if (!ATradeApp.otcPayAuthorized.equals("Y"))
				bankPswdLayout.setVisibility(View.GONE);
			
			pswdTypeView = (TextView)findViewById(R.id.tvPswdType);
			
			backButton = (ImageButton) findViewById(R.id.ibtnBack);
			backButton.setOnClickListener(this);
			titleView = (TextView)this.findViewById(R.id.tvTitle);
			titleView.setText("入金（银行->市场）");
	
			moreButton = (ImageButton) findViewById(R.id.ibtnMore);
			moreButton.setOnClickListener(this);
			submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
			submitButton.setOnClickListener(this);
			
			bankEdit = (EditText)findViewById(R.id.edtTextFundsBank);
			// Bank name and account are filled from application state; only the amount and
			// password are typed by the user.
			bankEdit.setText(ATradeApp.otcBankName);
			accountEdit = (EditText)findViewById(R.id.edtTextFundsAccount);
			accountEdit.setText(ATradeApp.otcAccountId);
			payAmountEdit = (EditText)findViewById(R.id.edtTextFundsPay);
			pswdEdit = (EditText)findViewById(R.id.edtTextFundsPswd);
		}
	}
	
	@Override
	protected final void loadData() {
		// Loading runs on its own thread, and only when otcPayAuthorized is "Y".
		if ("Y".equals(ATradeApp.otcPayAuthorized))
			new Thread(new PayPasswordTypeTask(OtcActiyTransPay.this)).start();
	}	

	@Override
	void moveLayouts(int dx) {
		shiftPanels(dx);
	}
}
