/*
 * A screen for changing the trading password. It checks the three password fields, starts a
 * background request, and then handles the reply message: on success it clears the cached login
 * state and returns to the transaction screen. The same screen hosts a slide-out menu. mainLayout
 * and rightLayout are moved together by changing their margins, and the more button, back key or a
 * tap opens or closes the menu. A leftMargin of 0 on mainLayout means the menu is closed and a
 * negative value means the menu is showing. initViews must run before any slide or click handling,
 * because it looks up these views and places the menu off screen.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

/**
 * 改变密码
 * 
 */
public class IGoodsActiyTransChangePswd extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener{
	/** 侧滑菜单每步移动的距离 */
	static final int SLIDE_SPEED = ScreenMetrics.getInstance().scale(80);
	/**
	 * Long press is turned off in initViews, so gestures reach only the down, tap, scroll and
	 * fling callbacks.
	 */
	private GestureDetector gestureDetector;
	
	
	RelativeLayout mainLayout; // 主页布局
	RelativeLayout rightLayout; // 更多菜单布局

	// 输入控件
	private EditText currentPswdEdit, newPswdEdit, reEnterPswdEdit;
	private Button submitButton;

	/**
	 * Moves both layouts by the same signed amount, negative to the left. Each layout gains on one
	 * margin what it loses on the other, so its width does not change and the menu stays attached
	 * to the right edge of the main page.
	 */
	void shiftLayouts(int dragDistance) {
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		lp1.leftMargin += dragDistance;
		lp1.rightMargin -= dragDistance;
		mainLayout.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		lp2.leftMargin += dragDistance;
		lp2.rightMargin -= dragDistance;
		rightLayout.setLayoutParams(lp2);
	}
	
	// 按unit步长分段移动两个布局，总共移动distance，最后一步只移动剩余的距离
	private void animateSlide(int distance, int unit) {

		int count;

		// Sets count to the number of steps, rounded up. For example, a distance of 250 with a
		// step of 80 gives 3 full steps plus 1 for the remainder, so 4 steps.
		count = distance / Math.abs(unit);
		if (distance % Math.abs(unit) != 0)
			count++;

		int tmp = 0;
		for (int i = 0; i < count; i++) {
			// tmp is the distance still left after this step. Once it drops to 0 or below, the
			// step is cut down to the remainder. Tracing 250 at -80: the moves are -80, -80, -80
			// and then -(80-70) = -10, which adds up to exactly -250. For 240, the third step has
			// tmp 0 and still moves the full 80.
			tmp = distance - (i + 1) * Math.abs(unit);
			if (unit < 0) {
				shiftLayouts(tmp > 0 ? unit : -(Math.abs(unit) - Math.abs(tmp)));
			} else {
				shiftLayouts(tmp > 0 ? unit : Math.abs(unit) - Math.abs(tmp));
			}
		}
		// Turns the more button back on, since onClick disables it before starting a slide.
		moreButton.setEnabled(true);
	}

	// 松手后根据主页左移的距离，决定滑出更多菜单还是收回
	void settleSlide() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Acts only when the menu is partly revealed. If more than half the menu width shows, the
		// slide finishes opening; otherwise it closes. For a menu width of 400 and a leftMargin of
		// -250, 250 is more than 200, so the remaining 150 is slid left.
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2) {
				new SlideAnimTask(this).execute(new Integer[] {
						rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin),
						-SLIDE_SPEED });
			} else {
				new SlideAnimTask(this).execute(new Integer[] {
						Math.abs(lp.leftMargin), SLIDE_SPEED });
			}
		}
	}

	// 处理修改密码请求的返回结果
	void handleChangePswdResult(Message msg) {
		// Only message code 0 carries the change-password reply; every other code is ignored.
		switch (msg.what) {
		case 0:
			if (msg.obj != null) {
				try {
					// If the reply is not a Map, this cast throws, and the catch below turns that
					// into the failure message.
					Map obj = (Map) msg.obj;
					if (CommonUtil.hasState(obj)) {
						if (CommonUtil.isSuccess(obj)) {
							if (obj.containsKey("MSG")) {
								showMessage(obj.get("MSG").toString());
							} else {
								showMessage("密码修改成功");
							}
							// 密码已修改，清除缓存的登录信息
							ATradeApp.setAccountId(null);
							ATradeApp.setSessionIndex(null);
							ATradeApp.fundsPassword = null;
							ATradeApp.payAuthorized = null;
							ATradeApp.gainAuthorized = null;
							ATradeApp.bankQueryAuthorized = null;
							openActivity(IGoodsActiyTransaction.class, true);
							break;
						}
						CommonUtil.log("ActiyTransChangePswd",
								"修改密码发生异常" + obj, 902);
						// A failed reply that carries a message goes to the response handler with
						// a relogin callback, instead of the generic failure text.
						if (CommonUtil.hasMsg(obj)) {
							requestManager.handleResponse(new ReloginCallback(this), this, obj);
							break;
						}
						showMessage("密码更新失败");
						break;
					}
					CommonUtil.log("ActiyTransChangePswd",
							"修改密码发生异常" + obj, 902);
					showMessage("密码更新失败");
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransChangePswd",
							"修改密码发生异常" + e.getMessage(), 902);
					showMessage("密码更新失败");
					break;
				}
			}
			// Reached when the message object is null.
			CommonUtil.log("ActiyTransChangePswd", "修改密码发生异常", 902);
			showMessage("密码更新失败");
			break;
		default:
			break;
		}
	}

	/**
	 * Logs with the same code 902 that this screen's password-change failures use.
	 */
	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}

	/**
	 * Created in initViews and used only to pass failed replies to handleResponse.
	 */
	ResponseHandler requestManager;
	private View lastTouchedView = null;
	Handler handler;
	ATradeApp app;
	private boolean pendingReset = false;
	/**
	 * 1 when the page was shifted right at touch-down, -1 when shifted left (menu showing), and 0
	 * when closed.
	 */
	private int slideDirection = 0;// 记录滑动方向， 用于记录当前滑动状态

	private int downMargin = 0;
	private WigLayoutRelative slideMenu;

	@Override
	protected final String getPageName() {
		return "修改密码-ActiyTransChangePswd";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_change_pswd;
	}
	@Override
	protected final void initData() {

		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
		// The handler is built around this activity, so worker replies are delivered back to it.
		handler = new TransHandler(
				this);
	}

	@Override
	protected final void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);

		requestManager = new ResponseHandler();
		// The menu width comes from ATradeApp.screenWidth minus 50 scaled units.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth
						- ScreenMetrics.getInstance().scale(50),
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Both layouts get this activity as their touch listener, and onTouch returns false, so
		// touches still reach the child views.
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new SlideListener(this));

		// --------标题栏----------------------
		super.backButton = (ImageButton) findViewById(R.id.ibtnBack);
		super.backButton.setOnClickListener(this);
		super.titleView = (TextView) findViewById(R.id.tvTitle);
		super.titleView.setText("修改交易密码");
		super.moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		super.moreButton.setOnClickListener(this);

		// ----------------------------------

		// 创建手势监听器
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();

		// The main page is exactly one screen wide.
		lp.width = dm.widthPixels;
		mainLayout.setLayoutParams(lp);

		lp.leftMargin = 0;
		Log.d("ActiyTransChangePswd", "left l.margin = " + lp.leftMargin);

		// Places the menu just past the right edge of the screen. The negative right margin equal
		// to its own width keeps it off screen until shiftLayouts pulls it in.
		lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		lp.leftMargin = dm.widthPixels;
		lp.rightMargin = -lp.width;
		rightLayout.setLayoutParams(lp);

		Log.d("ActiyTransChangePswd", "right l.margin = " + lp.leftMargin);

		// 输入控件
		currentPswdEdit = (EditText) findViewById(R.id.edtTextCurrentPswd);
		newPswdEdit = (EditText) findViewById(R.id.edtTextNewPswd);
		reEnterPswdEdit = (EditText) findViewById(R.id.edtTextReEnterPswd);
		submitButton = (Button) findViewById(R.id.btnChangePswdSubmit);
		submitButton.setOnClickListener(this);
	}
	@Override
	protected final void refreshOnResume() {
		logoView = (ImageView) findViewById(R.id.imgMarket_logo);

		// In single-pattern mode the market logo is hidden each time the page resumes.
		if (SinglePatternConfig.isSinglePattern()) {
			logoView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final int getMenuIndex() {
		return 2;
	}


	@Override
	public void onBackPressed() {
		openActivity(IGoodsActiyTransaction.class, true);
	}

	// 点击监听触发
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtnBack:
			openActivity(IGoodsActiyTransaction.class, true);
			break;
		case R.id.btnChangePswdSubmit:
			// The checks run in order: any field blank after trimming, then the new password
			// length outside 6 to 18 characters, then the two new entries differing. For example,
			// "12345" fails the length check, while " 123456 " passes as "123456".
			if (currentPswdEdit.getText().toString().trim().equals("")
					|| newPswdEdit.getText().toString().trim().equals("")
					|| reEnterPswdEdit.getText().toString().trim().equals("")) {
				showMessage("输入信息不完整");
				break;
			}
			if (newPswdEdit.getText().toString().trim().length() < 6
					|| newPswdEdit.getText().toString().trim().length() > 18) {
				showMessage("密码长度限制在6到18之间");
				break;
			}
			if (!newPswdEdit.getText().toString().trim()
					.equals(reEnterPswdEdit.getText().toString().trim())) {
				showMessage("新密码两次输入不一致");
				break;
			}

			// The trimmed values are stored in fields before the thread starts, so they are set by
			// the time the worker, which receives this activity, runs.
			currentPswd = currentPswdEdit.getText().toString().trim();
			newPswd = newPswdEdit.getText().toString().trim();

			new Thread(new ChangePswdThread(this)).start();
			break;
		case R.id.ibtnMore:

			// The button stays disabled until animateSlide finishes, which blocks repeated taps
			// during a slide.
			moreButton.setEnabled(false);
			// 隐藏输入法
			if (this.getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}

			// 判断mainLayout的位置
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A margin of 0 means the menu is closed, so the layouts slide left by the full menu
			// width; otherwise they slide back right by the same width.
			if (lp1.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width,
										-SLIDE_SPEED);
			} else
				animateSlide(rightLayout.getLayoutParams().width, SLIDE_SPEED);
			break;
		default:
			break;
		}

	}

	String currentPswd, newPswd;

	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Resets the per-gesture state and notes which way the page is currently shifted when a new
	 * touch begins.
	 */
	public boolean onDown(MotionEvent e) {
		if (pendingReset) {
			pendingReset = false;
		}
		downMargin = 0;
		slideDirection = 0;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		if (lp.leftMargin > 0) {
			slideDirection = 1;// onDown,处于右滑状态
		} else if (lp.leftMargin < 0)
			slideDirection = -1;// onDown,处于左滑状态
		return true;
	}

	/** 用户轻触触摸屏后抬起，由1个MotionEvent ACTION_UP触发 */
	public boolean onSingleTapUp(MotionEvent e) {
		if (lastTouchedView != null) {

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A tap on the more button toggles the menu the same way onClick does, but through
			// SlideAnimTask.
			if (lastTouchedView == moreButton) {
				Log
						.d("ActiyTransChangePswd",
								"[onSingleTapUp] showMore clicked! leftMargin = "
										+ lp.leftMargin);
				if (lp.leftMargin == 0)
					new SlideAnimTask(this)
							.execute(new Integer[] {
									rightLayout.getLayoutParams().width,
									-SLIDE_SPEED });
				else
					new SlideAnimTask(this).execute(new Integer[] {
							rightLayout.getLayoutParams().width, SLIDE_SPEED });
			} else if (lastTouchedView == mainLayout) {
				Log.d("ActiyTransChangePswd",
						"[onSingleTapUp] mainLayout clicked!");

			}
		}
		return true;
	}

	/**
	 * 用户按下触摸屏，快速移动后松开由1个MotionEvent ACTION_DOWN,多个
	 * ACTION_MOVE, 1个ACTION_UP触发; 参数:1个ACTION_DOWN MotionEvent, 最后一个ACTION_MOVE
	 * MotionEvent,x轴方向的速度，像素／秒; y轴方向的速度，像素／秒.
	 **/
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns false, so fling events are not consumed here.
		return false;
	}

	/** 用户长按触摸屏时触发;参数:点接触屏幕的事件。 */
	public void onLongPress(MotionEvent e) {

	}

	/** 用户按下触摸屏并拖动，由1个MotionEvent ACTION_DOWN, 多个ACTION_MOVE 触发 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// Returns false, so drag events are not consumed here.
		return false;
	}

	/**
	 * 用户轻触触摸屏，并且没移动和松开；由1个MotionEvent ACTION_DOWN触发 注意和onDown()的区别，强调的是 *
	 * 没有松开或者拖动的状态
	 */
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a key press is handled here; repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// Any non-zero offset consumes the key, so the page is not left while it is shifted.
			// An open menu, shown by a negative margin, is slid back closed.
			if (lp.leftMargin != 0) {
				if(lp.leftMargin < 0)
				{
					new SlideAnimTask(this)
							.execute(new Integer[] {
									rightLayout.getLayoutParams().width,
									SLIDE_SPEED });
					
				}
				return true;
			}
		}
		// When the page is not shifted, the default back handling runs, which reaches
		// onBackPressed and returns to the transaction screen.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	boolean loading = false;

}
