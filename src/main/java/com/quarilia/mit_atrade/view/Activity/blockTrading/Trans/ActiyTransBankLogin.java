/*
 * Screen where the user types a fund or bank password before going on to the bank balance page. It
 * shows the account id read-only, lets the user show or hide the password, and refuses an empty
 * password before passing it on in a Bundle. It also carries a right-hand slide menu. initViews
 * places the main and right layouts side by side, and shift moves both margins together;
 * animateSlide, SlideTask and moveSlidePanels all drive it. The main layout's left margin holds
 * the menu state: zero means closed, negative means opened to the left.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

/**
 * 银行密码验证
 * 
 * 
 */
public class ActiyTransBankLogin extends ActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {

	/**
	 * Filled with ATradeApp.accountId in initViews and then disabled, so the account is shown but
	 * cannot be edited.
	 */
	private EditText accountEdit;
	private EditText passwordEdit;// 登录密码
	private CheckBox displayPasswordCheckBox;// 是否显示密码
	private Button submitButton;// 登录提交按钮
	private GestureDetector gestureDetector;// 手势检测工具
	/** 布局是否移动 */
	private boolean dragging = false;// 是否拖动
	RelativeLayout mainLayout;// 主界面布局
	RelativeLayout rightLayout;// 右侧菜单布局
	/** 拖动方向0无，正值 左->右 -1 右->左 */
	private int slideDirection = 0;// 拖动方向
	/** 当前滚动偏移量 */
	private int scrollOffset = 0;// 当前滚动偏移量
	/**
	 * Compared with moreButton and mainLayout in onSingleTapUp; while it is null a single tap does
	 * nothing.
	 */
	private View pressedView = null;// 点击的视图
	private WigLayoutRelative slideMenu; // 拖动菜单容器
	boolean menuOpen = false; // 主界面后移了吗？

	@Override
	protected final String getPageName() {
		return "查询银行卡余额需求密码输入-ActiyTransBankLogin";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.trans_funds_login;
	}

	@Override
	protected final void initData() {
		// 注册当前页面
		ATradeApp.getInstance().registerActivity(this);
	}

	/**
	 * 初始化页面
	 */
	@Override
	protected final void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The right menu is 50 scaled units narrower than the screen, so when it is fully open a
		// strip of the main layout stays visible on the left.
		RelativeLayout.LayoutParams rllayout = new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth
						- ScreenMetrics.getInstance().scale(50),
				LayoutParams.WRAP_CONTENT);
		rightLayout.setLayoutParams(rllayout);
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new BankLoginDragListener(this));
		displayPasswordCheckBox = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
		displayPasswordCheckBox.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tvTitle);
		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		DisplayMetrics disMetrics = getResources().getDisplayMetrics();

		// The main layout takes the full display width. A left margin of zero is the closed state
		// that onClick, onSingleTapUp and onKeyDown test for.
		RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		ll1.width = disMetrics.widthPixels;
		mainLayout.setLayoutParams(ll1);
		ll1.leftMargin = 0;
		Log.d("ActiyTransBankLogin", "left l.margin = " + ll1.leftMargin);

		// Parks the menu just past the right edge: its left margin equals the display width and
		// its right margin is minus its own width. Shifting both layouts left by that width
		// therefore brings the menu fully into view.
		RelativeLayout.LayoutParams ll2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		ll2.leftMargin = disMetrics.widthPixels;
		ll2.rightMargin = -ll2.width;
		rightLayout.setLayoutParams(ll2);
		Log.d("ActiyTransBankLogin", "right l.margin = " + ll2.leftMargin);

		accountEdit = (EditText) findViewById(R.id.edtTextTransLoginAccount);
		accountEdit.setText(ATradeApp.accountId);
		accountEdit.setEnabled(false);
		passwordEdit = (EditText) findViewById(R.id.edtTextTransLoginPswd);
		// The launching intent must carry a passtype extra. The value fundspwd selects the
		// fund-password title and hint; any other value selects the bank-password ones.
		if (getIntent().getExtras().getString("passtype").equals("fundspwd")) {
			titleText.setText("资金密码输入");
			passwordEdit.setHint("资金密码");
		} else {
			titleText.setText("银行密码输入");
			passwordEdit.setHint("银行密码");
		}
		passwordEdit.setText("");// 清空密码
		submitButton = (Button) findViewById(R.id.btnFundsLoginSubmit);
		submitButton.setOnClickListener(this);

	}

	/**
	 * 刷新页面
	 */
	@Override
	protected final void refreshOnResume() {
		marketLogo = (ImageView) findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern())
			marketLogo.setVisibility(View.GONE);
		// Focusing the password field and raising the keyboard on every resume lets the user type
		// at once.
		passwordEdit.requestFocus();
		showWindowSoftInput(passwordEdit);
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	/**
	 * 按钮点击
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:// 标题栏返回按钮
			jumpToActivity(ActiyTransaction.class, true);
			break;

		case R.id.btnDisplayTransLoginPswd: // 是否显示密码
			// Both branches keep TYPE_CLASS_TEXT and only swap the variation: visible-password
			// shows the characters, password masks them.
			if (displayPasswordCheckBox.isChecked()) {
				// 显示密码
				passwordEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 隐藏密码
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
			}
			break;
		case R.id.ibtnMore:
			// The button stays disabled until animateSlide finishes and turns it back on, so a
			// second tap cannot start an overlapping slide.
			moreButton.setEnabled(false);
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(), 0);
			int leftMargin = ((RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams()).leftMargin;
			// A zero margin means the menu is closed, so the layouts slide left by the full menu
			// width with a negative step. Any other margin slides them right by the same width to
			// close it.
			if (leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width,
						-menuHeightPx);
			} else {
				animateSlide(rightLayout.getLayoutParams().width,
						menuHeightPx);
			}
			break;
		case R.id.btnFundsLoginSubmit:
			// 登录响应事件
			if (passwordEdit.getText().toString().trim().equals("")) {// 当前密码为空
				if (getIntent().getExtras().getString("passtype")
						.equals("fundspwd")) {
					Toast.makeText(this, "请输入资金密码", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "请输入银行密码", Toast.LENGTH_LONG).show();
				}
			} else {
				// The next screen gets the same passtype this page was opened with, plus the
				// trimmed password under BankPswd.
				Bundle bundle = new Bundle();
				bundle.putString("passtype", getIntent().getExtras()
						.getString("passtype"));
				bundle.putString("BankPswd", passwordEdit.getText().toString()
						.trim());
				jumpToActivity(ActiyTransBankLeft.class, bundle, false);
			}
			break;
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {

	}

	/**
	 * Hiding the keyboard here keeps it from staying on screen after the page is left.
	 */
	protected void onPause() {
		super.onPause();
		hideSoftInput();
	}

	protected void onResume() {
		super.onResume();
	}

	/** 移动主布局和右侧布局(width=距离) */
	private void shift(int width) {

		// Adding width to the left margin and taking it from the right moves a layout without
		// changing its size. Both layouts move by the same amount, so they stay side by side. A
		// negative width moves them left and opens the menu.
		RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		ll1.leftMargin += width;
		ll1.rightMargin -= width;
		mainLayout.setLayoutParams(ll1);
		RelativeLayout.LayoutParams ll2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		ll2.leftMargin += width;
		ll2.rightMargin -= width;
		rightLayout.setLayoutParams(ll2);
	}

	/** 动画 */
	private void animateSlide(int width, int step) {

		// Splits width into steps of |step|, rounding up. The step must be nonzero, because zero
		// would throw ArithmeticException in the division.
		int count = width / Math.abs(step);
		if (width % Math.abs(step) != 0)
			count++;

		for (int i = 0; i < count; i++) {
			// a is the distance left after this step. While a is positive a full step is taken;
			// otherwise the last step shrinks to the remainder and keeps the sign of step.
			// Example: width 300 and step -40 give count 8, so seven steps of -40, then at i=7 a
			// is -20 and d is -(40-20) = -20, for a total of -300.
			int a = width - i * Math.abs(step) - Math.abs(step);
			int d = step < 0 ? a > 0 ? step : -(Math.abs(step) - Math.abs(a))
					: a > 0 ? step : Math.abs(step) - Math.abs(a);
			// The shifts run one after another on the calling thread, so the layouts reach their
			// end position within this call.
			shift(d);
		}

		moreButton.setEnabled(true);
	}

	/** 拖动结束后根据偏移量展开或收回右侧菜单 */
	void snapSlideMenu() {
		RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Only a menu dragged open to the left (negative margin) is snapped; a zero or positive
		// margin is left as it is.
		if (ll1.leftMargin < 0) {
			// If more than half the menu shows, it finishes opening: the remaining distance width
			// - |leftMargin| goes to SlideTask with a negative step. Otherwise the shown part
			// |leftMargin| goes with a positive step to close it. Distance comes before step, the
			// same order animateSlide takes. Example: with width 600, leftMargin -400 sends 200
			// leftward, while leftMargin -200 sends 200 rightward.
			if (Math.abs(ll1.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new SlideTask(this).execute(new Integer[] {
						rightLayout.getLayoutParams().width
								- Math.abs(ll1.leftMargin),
						-menuHeightPx });
			} else {
				new SlideTask(this).execute(new Integer[] {
						Math.abs(ll1.leftMargin), menuHeightPx });
			}
		}
	}

	/** 手势检测 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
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

	/**
	 * Each new gesture clears the drag flag and offset. It then records where the main layout
	 * sits: 1 if right of its home position, -1 if left, 0 when closed.
	 */
	public boolean onDown(MotionEvent arg0) {
		if (dragging)
			dragging = false;

		scrollOffset = 0;
		slideDirection = 0;
		RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (ll1.leftMargin > 0)
			slideDirection = 1;
		else if (ll1.leftMargin < 0)
			slideDirection = -1;
		// Returning true from onDown tells GestureDetector to keep reporting the rest of this
		// gesture.
		return true;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		if (pressedView != null) {

			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// Toggles the menu the same way the More click does, but through SlideTask, always
			// using the full menu width as the distance.
			if (pressedView == moreButton) { // 点击"更多"按钮
				Log.d("ActiyTransBankLogin",
						"[onSingleTapUp] showMore clicked! leftMargin = "
								+ ll.leftMargin);
				if (ll.leftMargin == 0) {
					new SlideTask(this).execute(new Integer[] {
							rightLayout.getLayoutParams().width,
							-menuHeightPx });
				} else {
					new SlideTask(this).execute(new Integer[] {
							rightLayout.getLayoutParams().width,
							menuHeightPx });
				}
			} else if (pressedView == mainLayout) { // 点击"主布局"
				Log.d("ActiyTransBankLogin", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; auto-repeated presses go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams ll1 = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// While the main layout is shifted, back is consumed instead of leaving the page. With
			// the menu open to the left, it slides back right by the full menu width.
			if (ll1.leftMargin != 0) {
				int leftMargin = ll1.leftMargin;
				if (leftMargin > 0) {
				} else if (leftMargin < 0) {
					new SlideTask(this).execute(new Integer[] {
							rightLayout.getLayoutParams().width,
							menuHeightPx });
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void moveSlidePanels(int offset) {
		// Routes offsets from the base-class hook into shift, so both panels move together.
		shift(offset);
	}
}
