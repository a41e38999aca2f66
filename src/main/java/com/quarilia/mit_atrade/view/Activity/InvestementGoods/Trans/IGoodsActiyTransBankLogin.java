/*
 * Asks the user for either a funds password or a bank password, depending on the "passtype" extra,
 * and hands the entered value on to IGoodsActiyTransBankLeft. It also drives a right-hand
 * slide-out menu. initViews lays the main layout across the full screen and parks the menu layout
 * just past its right edge. The more button, single taps, snapSlideMenu and the Back key then move
 * both layouts together by changing their margins. Throughout, a main-layout leftMargin of 0 means
 * the menu is closed and a negative value means it is pulled open; slideBy keeps the two layouts
 * in step so the menu stays attached to the main layout's right side.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransOwn;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransSell;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

public class IGoodsActiyTransBankLogin extends IGoodsActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {
	private EditText edtTextAccount;
	private EditText edtTextPswd;
	private CheckBox checkBoxDisplayPswd;
	private Button btnSubmit;
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;
	private WigLayoutRelative slideMenu;

	private GestureDetector gestureDetector;

	@Override
	protected final String getPageName() {
		return "银行密码输入-ActiyTransBankLogin";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_funds_login;
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
	}

	@Override
	protected final void initViews() {
		// 绑定主界面
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		// 初始化右侧菜单项
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The menu is sized to the screen width minus a scaled 50 units, so part of the main
		// layout stays visible when the menu is fully open.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth
						- ScreenMetrics.getInstance().scale(50),
				LayoutParams.WRAP_CONTENT));

		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new BankLoginRefreshListener(this));

		checkBoxDisplayPswd = (CheckBox) findViewById(R.id.btnDisplayTransLoginPswd);
		checkBoxDisplayPswd.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);

		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);

		// Long press is turned off, so onLongPress never fires for this detector.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		DisplayMetrics dm = getResources().getDisplayMetrics();

		LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		layoutParams.width = dm.widthPixels; // 屏幕宽度（像素）
		mainLayout.setLayoutParams(layoutParams);
		// This edits the same params object that was just set, so the zero margin takes effect
		// when the layout is next laid out.
		layoutParams.leftMargin = 0;
		Log.d("IGoodsActiyTransBankLogin", "left l.margin = "
				+ layoutParams.leftMargin);

		layoutParams = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();

		// With leftMargin at the screen width and rightMargin at minus its own width, the menu
		// sits exactly off the right edge of the screen until it is slid in.
		layoutParams.leftMargin = dm.widthPixels;
		layoutParams.rightMargin = -layoutParams.width;
		rightLayout.setLayoutParams(layoutParams);
		Log.d("IGoodsActiyTransBankLogin", "right l.margin = "
				+ layoutParams.leftMargin);

		edtTextAccount = (EditText) this.findViewById(R.id.edtTextTransLoginAccount);
		edtTextAccount.setText(ATradeApp.accountId);
		edtTextAccount.setEnabled(false);
		edtTextPswd = (EditText)findViewById(R.id.edtTextTransLoginPswd);
		// Only the value "fundspwd" selects the funds-password labels; any other passtype is
		// treated as a bank password. A missing extras bundle or passtype would throw here.
		if(getIntent().getExtras().getString("passtype").equals("fundspwd")){
			titleView.setText("资金密码输入");
			edtTextPswd.setHint("资金密码");
		}else{
			titleView.setText("银行密码输入");
			edtTextPswd.setHint("银行密码");
		}
		edtTextPswd.setText("");
		btnSubmit = (Button)this.findViewById(R.id.btnFundsLoginSubmit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	protected final void refreshOnResume() {
		logoView = (ImageView) findViewById(R.id.imgMarket_logo);
		if (SinglePatternConfig.isSinglePattern()) {
			logoView.setVisibility(View.GONE);
		}
		// Focusing the password field on every resume and raising the keyboard lets the user type
		// at once; onPause hides the keyboard again.
		edtTextPswd.requestFocus();
        showWindowSoftInput(edtTextPswd);
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		
		switchTo(IGoodsActiyTransaction.class, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBuy:

			switchTo(ActiyTransaction.class,true);

			break;
		case R.id.btnSell:

			switchTo(ActiyTransSell.class,true);

			break;
		case R.id.btnRevoke:
			switchTo(ActiyTransSell.class,true);

			break;
		case R.id.btnDisplayTransLoginPswd:
			// The checkbox toggles between visible-password and masked-password input types, so
			// the same field shows or hides its characters.
			if (checkBoxDisplayPswd.isChecked()) {
				edtTextPswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				edtTextPswd.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			break;
		case R.id.btnFundsLoginSubmit:
			boolean result = false;
			
			// Blank or whitespace-only input shows a toast (duration 1 is Toast.LENGTH_LONG) and
			// breaks out of the switch before any navigation happens.
			if (edtTextPswd.getText().toString().trim().equals(""))
			{
				if(getIntent().getExtras().getString("passtype").equals("fundspwd")){
					result = false;
					Toast.makeText(this, "请输入资金密码", 1).show();
				}else{
					result = false;
					Toast.makeText(this, "请输入银行密码", 1).show();
				}
				break;
			}else{
				result = true;
				
			}
			
			if(result){
				Bundle bundle = new Bundle();
				bundle.putString("passtype",
						this.getIntent().getExtras().getString("passtype"));
				// The password is forwarded trimmed, matching the emptiness check above, along
				// with the unchanged passtype.
				bundle.putString("BankPswd", edtTextPswd.getText().toString().trim());
				switchToWithExtras(IGoodsActiyTransBankLeft.class, bundle, false);
			}

			break;
		case R.id.ibtnBack:
			
			switchTo(IGoodsActiyTransaction.class, true);

			break;

		case R.id.ibtnMore:
			// The button is disabled before sliding and re-enabled at the end of animateSlide, so
			// the menu cannot be toggled again while a slide is in progress.
			moreButton.setEnabled(false);
			// 隐藏软键盘
			if (getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), 0);
			}

			LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A zero margin means closed, so a negative step opens the menu leftward; otherwise a
			// positive step slides it back.
			if (l.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -menuHeightPx);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, menuHeightPx);
			}
			break;

		case R.id.btnOwn:

			switchTo(ActiyTransOwn.class,true);

			break;

		default:
			break;
		}

	}

	/**
	 * Moves both layouts horizontally by the same amount. Adding to leftMargin and subtracting
	 * from rightMargin shifts each view without changing its width, keeping the menu flush against
	 * the main layout.
	 */
	void slideBy(int dragOffsetX) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.leftMargin += dragOffsetX;
		l.rightMargin -= dragOffsetX;
		mainLayout.setLayoutParams(l);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += dragOffsetX;
		l.rightMargin -= dragOffsetX;
		rightLayout.setLayoutParams(l);
	}

	// 根据拖动距离决定菜单继续展开还是收回
	void snapSlideMenu() {
		// If more than half of the menu width has already been exposed, the rest is opened;
		// otherwise the exposed part is closed. For example, with a 400 px menu and leftMargin
		// -250, 250 > 200, so the task gets the remaining 150 px and a negative step. With
		// leftMargin -150, it gets 150 px and a positive step. A positive margin is left
		// unchanged.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new BankLoginProgressTask(this).execute(rightLayout
						.getLayoutParams().width - Math.abs(l.leftMargin), -menuHeightPx);
			} else {
				new BankLoginProgressTask(this).execute(
						Math.abs(l.leftMargin), menuHeightPx);
			}
		} else if (l.leftMargin > 0) {

		}
	}

	/**
	 * Per-gesture drag state: onDown resets it, then records which side the main layout is
	 * currently offset to (1 right, -1 left, 0 centred).
	 */
	private int dragOffset = 0;
	private int dragDirection = 0;
	private boolean pendingSnap = false;

	@Override
	public boolean onDown(MotionEvent e) {
		if (pendingSnap) {
			pendingSnap = false;
		}

		dragOffset = 0;
		dragDirection = 0;

		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		if (l.leftMargin > 0) {
			dragDirection = 1;
		} else if (l.leftMargin < 0) {
			dragDirection = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	View pressedView = null;

	boolean menuOpen = false;

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps are acted on only when pressedView has been set to a specific view; a null
		// pressedView makes the tap a no-op that still reports it as consumed.
		if (pressedView != null) {
			LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();

			if (pressedView == moreButton) {
				Log.d("IGoodsActiyTransBankLogin",
						"[onSingleTapUp] showMore clicked! leftMargin = "
								+ l.leftMargin);
				if (l.leftMargin == 0) {
					new BankLoginProgressTask(this).execute(rightLayout
							.getLayoutParams().width, -menuHeightPx);
				} else {

					new BankLoginProgressTask(this).execute(rightLayout
							.getLayoutParams().width, menuHeightPx);
				}
			} else if (pressedView == mainLayout) {
				Log.d("IGoodsActiyTransBankLogin",
						"[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	/**
	 * Splits the full menu width into whole steps of dragOffsetX and applies them one after
	 * another, shortening the last step so the total equals the width exactly. For example, with
	 * width 430 and step -100, count is 4 plus 1 for the remainder, giving 5 steps. Steps 1 to 4
	 * move -100 each; on step 5 remaining is -70, so dx is -(100 - 70) = -30, for a total of -430.
	 * All steps run within this one call.
	 */
	private void animateSlide(int rightLayoutWidth, int dragOffsetX) {
		int count = rightLayoutWidth / Math.abs(dragOffsetX);
		if (rightLayoutWidth % Math.abs(dragOffsetX) != 0) {
			count++;
		}

		for (int i = 0; i < count; i++) {
			// 剩余距离不足一步时只移动剩余部分
			int remaining = rightLayoutWidth - (i + 1) * Math.abs(dragOffsetX);
			int dx = (dragOffsetX < 0) ? (remaining > 0 ? dragOffsetX
					: -(Math.abs(dragOffsetX) - Math.abs(remaining))) :
					(remaining > 0 ? dragOffsetX
					: Math.abs(dragOffsetX) - Math.abs(remaining));

			slideBy(dx);
		}
		moreButton.setEnabled(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press counts, not key-repeat events. While the menu is offset, the
		// press is consumed so the screen is not left. A negative margin also starts the closing
		// task with a positive step.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 新加判断菜单展开时点击返回则是把菜单隐藏
			LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (l.leftMargin != 0) {

				if (l.leftMargin > 0) {

				} else if (l.leftMargin < 0) {
					new BankLoginProgressTask(this).execute(rightLayout
							.getLayoutParams().width, menuHeightPx);
				}
				return true;
			}

		}
		// With the menu closed, Back falls through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
