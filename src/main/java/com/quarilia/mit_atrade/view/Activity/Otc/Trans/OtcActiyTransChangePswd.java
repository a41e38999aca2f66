/*
 * Runs the OTC page for changing the trading password, with a right-hand menu panel that slides in
 * beside a main panel. Submit checks the three inputs, stores the trimmed current and new
 * passwords in fields, and starts a thread running ChangePswdRequestTask; handleResult reads the
 * answer Message and either clears the stored OTC login state and returns to the transaction page,
 * or shows a failure. Panels move by changing the margins of both layouts by the same amount:
 * onDown records the side the main panel sits on, onScroll clamps each step in scrollByDistance,
 * and the more button, back key and settlePanels move them in SCROLL_DISTANCE steps.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.Map;

public class OtcActiyTransChangePswd extends OtcActiyTransBase implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	
	private GestureDetector gestureDetector;
	ATradeApp app;
	Handler handler;
	ResponseHandler requestHelper;
	
    private EditText currentPswdEdit;
    private EditText newPswdEdit;
    private EditText reEnterPswdEdit;
    private Button submitButton;
    
    /**
     * Filled from the trimmed inputs just before the request thread starts, so they always hold
     * the values of the latest valid submit.
     */
    String currentPswd;
    String newPswd;
	
	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	static final int SCROLL_DISTANCE = ScreenMetrics.getInstance().scale(80);
	private ImageButton backButton;
	private ImageButton moreButton;
	private TextView titleView;
	
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;
	
	private boolean isScrolling = false;	// true while a scroll gesture is moving the panels
	/**
	 * Set by onDown to 1, -1 or 0; scrollByDistance uses it to ignore scroll steps in some
	 * positions.
	 */
	private int scrollDirection = 0;		// sign of the main panel's left margin when the gesture started
	private int scrollOffset = 0;			// scroll distance of the latest scroll event
	
	private View touchedView = null;

	// Snaps the panels fully open or closed after a drag, depending on how far the right panel is shown
	static void settlePanels(OtcActiyTransChangePswd activity) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) activity.mainLayout.getLayoutParams();
		// Only acts while the menu is partly or fully open; with a right panel 400 wide, a margin
		// of -250 shows more than half, so the panels go 150 further left with a negative step,
		// while -100 sends them 100 back right.
		if (lp.leftMargin < 0) {
			if (Math.abs(lp.leftMargin) > activity.rightLayout.getLayoutParams().width / 2) {
				new requestManager(activity).execute(
						activity.rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -SCROLL_DISTANCE);
			} else {
				new requestManager(activity).execute(Math.abs(lp.leftMargin), SCROLL_DISTANCE);
			}
		}
	}

	/**
	 * Static wrappers so code holding only an activity reference can drive the private scroll and
	 * shift methods.
	 */
	static void scrollPanels(OtcActiyTransChangePswd activity, float distanceX) {
		activity.scrollByDistance(distanceX);
	}

	static void movePanels(OtcActiyTransChangePswd activity, int shift) {
		activity.shiftPanels(shift);
	}

	// Handles the server's answer to the password change request
	static void handleResult(OtcActiyTransChangePswd activity, Message message) {
		// Only what == 0 is handled; any other value is ignored.
		switch (message.what) {
		case 0:
			// A null obj skips the block and reaches the generic failure at the end of this case.
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					// A result with a state that is not a success falls through to the logging
					// below; one without a state is logged and reported just after this block.
					if (CommonUtil.hasState(result)) {
						if (CommonUtil.isSuccess(result)) {
							if (result.containsKey("MSG")) {
								activity.showMessage(result.get("MSG").toString());
							} else {
								activity.showMessage("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
							}
							// the stored login state is no longer valid after the password change
							ATradeApp.setOtcAccountId(null);
							ATradeApp.setOtcSessionIndex(null);
							ATradeApp.otcFundsPassword = null;
							ATradeApp.otcPayAuthorized = null;
							ATradeApp.otcGainAuthorized = null;
							ATradeApp.otcBankQueryAuthorized = null;
							activity.startPage(OtcActiyTransaction.class, true);
							break;
						}
						CommonUtil.log("ActiyTransChangePswd",
								"\u4fee\u6539\u5bc6\u7801\u53d1\u751f\u5f02\u5e38" + result, 902);
						// With a message in the result, the error goes to
						// requestHelper.handleError with a ChangePswdErrorCallback; otherwise a
						// fixed failure text is shown.
						if (CommonUtil.hasMsg(result)) {
							activity.requestHelper.handleError(new ChangePswdErrorCallback(activity), activity, result);
							break;
						}
						activity.showMessage("\u5bc6\u7801\u66f4\u65b0\u5931\u8d25");
						break;
					}
					CommonUtil.log("ActiyTransChangePswd",
							"\u4fee\u6539\u5bc6\u7801\u53d1\u751f\u5f02\u5e38" + result, 902);
					activity.showMessage("\u5bc6\u7801\u66f4\u65b0\u5931\u8d25");
					break;
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("ActiyTransChangePswd",
							"\u4fee\u6539\u5bc6\u7801\u53d1\u751f\u5f02\u5e38" + e.getMessage(), 902);
					activity.showMessage("\u5bc6\u7801\u66f4\u65b0\u5931\u8d25");
					break;
				}
			}
			// Reached only when obj is null, because every path inside the null check ends with
			// break.
			CommonUtil.log("ActiyTransChangePswd", "\u4fee\u6539\u5bc6\u7801\u53d1\u751f\u5f02\u5e38", 902);
			activity.showMessage("\u5bc6\u7801\u66f4\u65b0\u5931\u8d25");
			break;
		default:
			break;
		}
	}

	static void logError(String tag, String message) {
		CommonUtil.log(tag, message, 902);
	}
	
	@Override
	protected final String getPageTitle() {
		return "\u4fee\u6539\u5bc6\u7801-OtcActiyTransChangePswd";
	}

	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		app = (ATradeApp) getApplication();
		handler = new ChangePswdHandler(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_change_pswd;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The right panel is the screen width minus a scaled 50, so when it is fully open a strip
		// of the main panel stays on screen.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));
		requestHelper = new ResponseHandler();
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new ChangePswdSlideListener(this));
		
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("\u4fee\u6539\u4ea4\u6613\u5bc6\u7801");
		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);
		
		// The activity itself is the gesture listener; long press is off so a held finger does not
		// end in onLongPress.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		
		// the main panel fills the screen, the right panel starts just beyond its right edge
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		lp.width = dm.widthPixels;
		mainLayout.setLayoutParams(lp);
		lp.leftMargin = 0;
		Log.d("ActiyTransChangePswd", "left l.margin = " + lp.leftMargin);
		
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		// Left margin at the screen width and right margin at minus its width put the right panel
		// just beyond the right edge; shiftPanels then moves both panels together.
		lp2.leftMargin = dm.widthPixels;
		lp2.rightMargin = -lp2.width;
		rightLayout.setLayoutParams(lp2);
		Log.d("ActiyTransChangePswd", "right l.margin = " + lp2.leftMargin);
		
		currentPswdEdit = (EditText) findViewById(R.id.edtTextCurrentPswd);
		newPswdEdit = (EditText) findViewById(R.id.edtTextNewPswd);
		reEnterPswdEdit = (EditText) findViewById(R.id.edtTextReEnterPswd);
		submitButton = (Button) findViewById(R.id.btnChangePswdSubmit);
		submitButton.setOnClickListener(this);
		
	}

	@Override
	protected final void loadData() {
	}
	
	// Moves both panels by the scroll distance, clamped so they stay within their open and closed positions
	@SuppressWarnings("deprecation")
	private void scrollByDistance(float distanceX) {
		isScrolling = true;
		// The cast truncates the float distance to int. A positive distance means the finger
		// moved left, which opens the panel.
		scrollOffset = (int) distanceX;
		
		Log.d("ActiyTransChangePswd", "mScroll = " + scrollOffset + ", distanceX = " + distanceX);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		Log.d("ActiyTransChangePswd", "lp.leftMargin = " + lp.leftMargin);
		// Positive offset opens the menu; the limit is the distance left to fully open, e.g. width
		// 400 and margin -350 give 50, so a distanceX of 80 is cut to 50 and the margin ends at
		// -400.
		if (scrollOffset > 0) {
			int atTopPage = 0;
			if (lp.leftMargin <= 0) {
				// A gesture that began with the main panel's margin positive does not move the
				// panels open.
				if (scrollDirection > 0)
					return;
				atTopPage = lp2.width - Math.abs(lp.leftMargin);
			} else if (lp.leftMargin > 0) {
				atTopPage = lp.leftMargin;
			}
			if (scrollOffset >= atTopPage) {
				scrollOffset = atTopPage;
			}
		} else if (scrollOffset < 0) {
			int atBottomPage = 0;
			if (lp.leftMargin >= 0) {
				if (scrollDirection < 0)
					return;
				// At margin 0 the limit is 0, so the offset clamps to 0 and nothing moves.
				atBottomPage = 0 - Math.abs(lp.leftMargin);
			} else if (lp.leftMargin < 0) {
				atBottomPage = Math.abs(lp.leftMargin);
			}
			if (scrollOffset <= -atBottomPage) {
				scrollOffset = -atBottomPage;
			}
		}
		
		Log.d("ActiyTransChangePswd", "mScroll = " + scrollOffset);

		if (scrollOffset != 0) {
			// The shift is the negated offset: a finger moving left (positive distance) moves the
			// panels left.
			shiftPanels(-scrollOffset);
		}
	}
	
	/**
	 * Adds shift to both left margins and subtracts it from both right margins, so widths and the
	 * gap between the panels stay the same; negative moves left.
	 */
	private void shiftPanels(final int shift) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		lp.leftMargin = lp.leftMargin + shift;
		lp.rightMargin = lp.rightMargin - shift;
		mainLayout.setLayoutParams(lp);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		lp2.leftMargin += shift;
		lp2.rightMargin -= shift;
		rightLayout.setLayoutParams(lp2);
	}
	
	// Moves the panels by scrollDistance in steps of |direction|, the last step taking only the remainder
	private void animateSlide(int scrollDistance, final int direction) {
		// Number of steps is the distance divided by the step size, rounded up.
		int circles = scrollDistance / Math.abs(direction);
		if (scrollDistance % Math.abs(direction) != 0)
			circles ++;
		
		for (int i = 0; i < circles; i ++) {
			int left = Math.abs(direction) * (i + 1);
			int dt = scrollDistance - left;
			// Each step moves the full step in the direction's sign except the last, which moves
			// only the remainder: distance 420 with step 80 gives six steps, five of 80 and a last
			// one where dt is -60, so it moves 20, totalling 420. Every step runs within this one
			// call.
			shiftPanels(direction < 0 ? dt > 0 ? direction : - (Math.abs(direction) - Math.abs(dt)) : dt > 0 ? direction : (Math.abs(direction) - Math.abs(dt)));
		}
		
		// Re-enables the more button that onClick disables before starting a slide.
		moreButton.setEnabled(true);

	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnChangePswdSubmit:
			// Each check shows its own message and returns: all three trimmed fields must be
			// non-empty, the new password 6 to 18 characters inclusive, and both new entries
			// equal.
			if (currentPswdEdit.getText().toString().trim().equals("") || newPswdEdit.getText().toString().trim().equals("") || reEnterPswdEdit.getText().toString().trim().equals("")){
				showMessage("\u8f93\u5165\u4fe1\u606f\u4e0d\u5b8c\u6574");return;
			}
			if (newPswdEdit.getText().toString().trim().length() < 6 || newPswdEdit.getText().toString().trim().length() > 18){
				showMessage("\u5bc6\u7801\u957f\u5ea6\u9650\u5236\u57286\u523018\u4e4b\u95f4");return;
			}
			if (!newPswdEdit.getText().toString().trim().equals(reEnterPswdEdit.getText().toString().trim())){
				showMessage("\u65b0\u5bc6\u7801\u4e24\u6b21\u8f93\u5165\u4e0d\u4e00\u81f4");return;
			}
			currentPswd = currentPswdEdit.getText().toString().trim();
			newPswd = newPswdEdit.getText().toString().trim();
			// The request runs off the UI thread; its result reaches this page as a Message.
			Thread requestThread = new Thread(new ChangePswdRequestTask(this));
			requestThread.start();
			break;
		case R.id.ibtnBack:
			startPage(OtcActiyTransaction.class, true);
			break;
		case R.id.ibtnMore:
			moreButton.setEnabled(false);
			if(getCurrentFocus()!=null)
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).  
		        hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);	// hide the soft keyboard
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// At margin 0 the menu slides open by the right panel's full width; at any other
			// margin it slides right by that full width.
			if (lp.leftMargin == 0) {
				animateSlide(rightLayout.getLayoutParams().width, -SCROLL_DISTANCE);
			} else {
				animateSlide(rightLayout.getLayoutParams().width, SCROLL_DISTANCE);
			}
			break;
		}
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// reset the gesture state when a new touch starts
		if (isScrolling) {
			isScrolling = false;
		}
		scrollOffset = 0;
		scrollDirection = 0;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Records which side of zero the main panel's margin has at the start of the gesture.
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
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrollByDistance(distanceX);
		// Returns false even after moving the panels.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Acts only when touchedView is set; a tap on the more button passes the right panel width
		// and a step signed by the current margin to requestManager.
		if (touchedView != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (touchedView == moreButton) {
				Log.d("ActiyTransChangePswd", "[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);

				if (lp.leftMargin == 0) {
					new requestManager(this)
							.execute(rightLayout.getLayoutParams().width, -SCROLL_DISTANCE);
				} else {
					new requestManager(this)
							.execute(rightLayout.getLayoutParams().width, SCROLL_DISTANCE);
				}
			} else if (touchedView == mainLayout) {
				Log.d("ActiyTransChangePswd", "[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		startPage(OtcActiyTransaction.class, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// while the side panel is open, back closes it instead of leaving the page
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// Closed menu falls to default handling, which reaches onBackPressed; a positive
			// margin is consumed without moving anything.
			if (lp.leftMargin == 0) {
				return super.onKeyDown(keyCode, event);
			} else if (lp.leftMargin < 0) {
				new requestManager(this).execute(
						rightLayout.getLayoutParams().width, SCROLL_DISTANCE);
			}
			return true;
			
		} else{
            return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	void moveLayouts(int dx) {
		shiftPanels(dx);
	}
}
