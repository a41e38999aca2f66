/*
 * Shows a bank-card balance list on a screen whose main layout and a right-hand panel slide
 * sideways together by changing their margins. initViews picks the starting path: with no
 * authorization flag it opens the funds login page; with flag "Y" and extras lacking "account", or
 * with any other flag, it calls initBalanceViews; otherwise it runs BankBalanceQueryRunnable on a
 * new thread. initBalanceViews lays out the panels, binds bankItems to the adapter and starts
 * BankBalanceThread. Replies reach handleResponse through the static handler: what 0 fills
 * bankItems or sends the user to the bank login page, and what 1 picks a password type or falls
 * back to initBalanceViews.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.PositionSummary;
import com.quarilia.mit_atrade.view.adapter.FundsDetailAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.Map;

/**
 * The activity is its own click, touch, gesture and item listener, so this same instance is handed
 * to the views and to the GestureDetector in initBalanceViews.
 */
public class OtcActiyTransBankLeft extends OtcActiyTransBase implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener
{
	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	static final int slideDistance = ScreenMetrics.getInstance().scale(80);
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;
	/**
	 * Reset on every onDown together with dragOffset and dragDirection, so each new gesture starts
	 * from a clean state.
	 */
	private boolean touchConsumed = false;
	/**
	 * Set in onDown from the main layout's left margin: 1 when it is positive, -1 when it is
	 * negative, 0 when it is zero.
	 */
	private int dragDirection = 0;
	private int dragOffset = 0;
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton moreButton;
	// 定义手势检测器实例
	private GestureDetector gestureDetector;
	private View pressedView = null;
	/**
	 * Raw list of PositionSummary rows that backs the adapter; handleResponse appends to it and
	 * then notifies the adapter.
	 */
	ArrayList bankItems;
	FundsDetailAdapter adapter;
	private ListView listView;
	private LoadingDialog loadingDialog;
	private boolean initialized = false;
	ResponseHandler serviceCaller;
	/**
	 * Static and replaced with a new BankLeftHandler on each initViews call, so background threads
	 * post to the newest instance.
	 */
	static Handler handler;
	
	ProgressBar progressBar;
	/**
	 * Filled from the "BankPswd" extra only when the query flag is "Y" and the intent carries
	 * extras.
	 */
	String bankPassword = null;
	/**
	 * Either read from the intent in initBalanceViews or set to "fundspwd"/"bankpwd" by
	 * handleResponse; gotoBankLogin forwards it and may pass null if neither has happened.
	 */
	String passType = null;
	
	/**
	 * Adds distance to the left margin and subtracts it from the right margin of both layouts, so
	 * each keeps its width and the pair moves as one; negative distance moves them left.
	 */
	private void shiftLayouts(int distance)
	{
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.leftMargin += distance;
		l.rightMargin -= distance;
		mainLayout.setLayoutParams(l);

		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += distance;
		l.rightMargin -= distance;
		rightLayout.setLayoutParams(l);
	}

	/**
	 * Moves both layouts by slideWidth in steps of |sign|, taking the last step as the remainder.
	 * Example: slideWidth 500 and sign -80 gives count 7, six steps of -80 and a last step of
	 * -(80-60) = -20, for -500 in total. sign must not be zero, or Math.abs(sign) divides by zero;
	 * slideWidth 0 moves nothing.
	 */
	private void animateSlide(int slideWidth, int sign)
	{
		// sign > 0 = to the right， sign < 0 = to the left
		int count = slideWidth / Math.abs(sign);
		// Rounds the step count up so that a partial final step is still taken.
		if (slideWidth % Math.abs(sign) != 0)
			count++;

		for (int i = 0; i < count; i++)
		{
			Integer remainSlideWidth = new Integer(slideWidth);
			Integer signInt = new Integer(sign);
			// offset is the width left after step i+1; it is zero or negative only on the last
			// step.
			int offset = remainSlideWidth - Math.abs(signInt) * (new Integer(i + 1));
			int adjustedDistance = signInt < 0
					? (offset > 0 ? signInt : -(Math.abs(signInt) - Math.abs(offset)))
					: (offset > 0 ? signInt : Math.abs(signInt) - Math.abs(offset));
			shiftLayouts(adjustedDistance);
		}

		// Re-enables the button that onClick disabled before the slide started.
		moreButton.setEnabled(true);
	}

	// Lets the side panel settle fully open or fully closed after a drag
	static void snapToEdge(OtcActiyTransBankLeft left)
	{
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) left.mainLayout
				.getLayoutParams();
		if (l.leftMargin < 0)
		{
			if (Math.abs(l.leftMargin) > left.rightLayout.getLayoutParams().width / 2)
			{
				new SlideAnimationTask(left).execute(left.rightLayout.getLayoutParams().width
						- Math.abs(l.leftMargin), -slideDistance);
			}
			else
			{
				new SlideAnimationTask(left).execute(Math.abs(l.leftMargin), slideDistance);
			}
		}
	}

	static void slideBy(OtcActiyTransBankLeft left, int distance)
	{
		left.shiftLayouts(distance);
	}

	// what == 0: bank balance result, what == 1: required password type result
	static void handleResponse(OtcActiyTransBankLeft left, Message msg)
	{
		switch (msg.what)
		{
		case 0:
			// The progress bar is hidden before any check, so it goes away on both success and
			// failure.
			left.progressBar.setVisibility(View.GONE);
			if (msg.obj != null)
			{
				try
				{
					Map obj = (Map) msg.obj;
					if (CommonUtil.isValidResponse(obj))
					{
						if (CommonUtil.isSuccess(obj))
						{
							// Both amounts must be present and non-null; otherwise the reply
							// counts as an error and the user goes to the bank login page.
							if (obj.containsKey("BANKENABLEMONEY") && obj.get("BANKENABLEMONEY") != null
									&& obj.containsKey("BANKEOUTMONEY") && obj.get("BANKEOUTMONEY") != null)
							{
								// Builds exactly three rows: i = 1 takes its value from
								// ATradeApp.otcBankName with label type 3, and i = 2 and 3 take
								// the two amounts from the reply with label type 2. The list is
								// never cleared here, so each such reply adds three more rows.
								for (int i = 1; i < 4; i++)
								{
									PositionSummary item = new PositionSummary();
									switch (i)
									{
									case 1:
										item.setLabel("\u4ea4\u6613\u5546");
										item.setLabelType(3);
										item.setGroup(0);
										item.setValueType(2);
										item.setValue(ATradeApp.otcBankName);
										break;
									case 2:
										item.setLabel("\u603b\u53ef\u7528\u8d44\u91d1");
										item.setLabelType(2);
										item.setGroup(0);
										item.setValueType(2);
										item.setValue(obj.get("BANKENABLEMONEY").toString());
										break;
									default:
										item.setLabel("\u603b\u53ef\u51fa\u8d44\u91d1");
										item.setLabelType(2);
										item.setGroup(0);
										item.setValueType(2);
										item.setValue(obj.get("BANKEOUTMONEY").toString());
										break;
									}
									left.bankItems.add(item);
								}
								// Locks on the same adapter object that initBalanceViews locks
								// while binding it to the list.
								synchronized (left.adapter)
								{
									left.adapter.notifyDataSetChanged();
								}
							}
							else
							{
								CommonUtil.writeLog("OtcActiyTransBankLeft",
										"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u5f02\u5e38" + obj, 902);
								left.showToast("\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u51fa\u9519");
								left.gotoBankLogin();
							}
						}
						else
						{
							CommonUtil.writeLog("OtcActiyTransBankLeft",
									"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u5931\u8d25" + obj, 902);
							if (CommonUtil.hasMsg(obj))
							{
								// When the failed reply carries a message, it goes to
								// ResponseHandler.handleError before the jump to the bank login
								// page.
								left.serviceCaller.handleError(new BankLeftCallback(left), left, obj);
							}
							left.gotoBankLogin();
						}
					}
					else
					{
						CommonUtil.writeLog("OtcActiyTransBankLeft",
								"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u5f02\u5e38" + obj, 902);
						left.showToast("\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u51fa\u9519");
						left.gotoBankLogin();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					CommonUtil.writeLog("OtcActiyTransBankLeft",
							"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u5f02\u5e38" + e.getMessage(),
							902);
					left.showToast("\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u51fa\u9519");
					left.gotoBankLogin();
				}
			}
			else
			{
				CommonUtil.writeLog("OtcActiyTransBankLeft",
						"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u5f02\u5e38", 902);
				left.showToast("\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u64cd\u4f5c\u51fa\u9519");
				left.gotoBankLogin();
			}
			break;
		case 1:
			if (msg.obj != null)
			{
				try
				{
					Map obj = (Map) msg.obj;
					if (CommonUtil.isValidResponse(obj))
					{
						if (CommonUtil.isSuccess(obj))
						{
							// A missing or null NEEDFLAG leaves the screen as it is, and so does a
							// "Y" flag with a missing or null PASSTYPE.
							if (obj.containsKey("NEEDFLAG") && obj.get("NEEDFLAG") != null)
							{
								if ("Y".equals(obj.get("NEEDFLAG").toString()))
								{
									if (obj.containsKey("PASSTYPE") && obj.get("PASSTYPE") != null)
									{
										// PASSTYPE is trimmed before the comparison, but NEEDFLAG
										// is not. "0" selects the funds password; any other value
										// selects the bank password.
										if ("0".equals(obj.get("PASSTYPE").toString().trim()))
										{
											left.passType = "fundspwd";
											Bundle bundle = new Bundle();
											bundle.putString("passtype", "fundspwd");
											bundle.putString("source", "OtcActiyTransBankLeft");
											left.startPage(OtcActiyTransBankLogin.class, bundle, true);
										}
										else
										{
											left.passType = "bankpwd";
											Bundle bundle = new Bundle();
											bundle.putString("passtype", "bankpwd");
											bundle.putString("source", "OtcActiyTransBankLeft");
											left.startPage(OtcActiyTransBankLogin.class, bundle, true);
										}
									}
								}
								else
								{
									// A NEEDFLAG other than "Y" means no password page is needed,
									// so the balance view is built at once.
									left.initBalanceViews();
								}
							}
						}
						else
						{
							CommonUtil.writeLog("OtcActiyTransBankLeft",
									"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u5931\u8d25"
									+ obj, 902);
							if (CommonUtil.hasMsg(obj))
							{
								left.serviceCaller.handleError(new BankLeftMessageCallback(left), left, obj);
							}
							// Failed, invalid or unreadable password-type replies all still build
							// the balance view rather than opening a login page.
							left.initBalanceViews();
						}
					}
					else
					{
						CommonUtil.writeLog("OtcActiyTransBankLeft",
								"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u5f02\u5e38"
								+ obj, 902);
						left.showToast("\u8bf7\u6c42\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u51fa\u9519");
						left.initBalanceViews();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					CommonUtil.writeLog("OtcActiyTransBankLeft",
							"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u5f02\u5e38"
							+ e.getMessage(), 902);
					left.showToast("\u8bf7\u6c42\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u51fa\u9519");
					left.initBalanceViews();
				}
			}
			else
			{
				CommonUtil.writeLog("OtcActiyTransBankLeft",
						"\u67e5\u8be2\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u5f02\u5e38",
						902);
				left.showToast("\u8bf7\u6c42\u94f6\u884c\u5361\u4f59\u989d\u9700\u6c42\u5bc6\u7801\u7c7b\u578b\u51fa\u9519");
				left.initBalanceViews();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes with the fixed code 902 that every log call in this class uses.
	 */
	static void logError(String tag, String message)
	{
		CommonUtil.writeLog(tag, message, 902);
	}
	
	/**
	 * Reads the password extras only when the query flag is "Y". It also parks the right panel
	 * off-screen: its left margin equals the screen width and its right margin is minus its own
	 * width, which is the screen width minus scale(50). The balance query thread starts only after
	 * the adapter is bound, so a reply always finds bankItems and adapter set.
	 */
	final void initBalanceViews()
	{
		// Calls equals on otcBankQueryAuthorized directly, so the flag must be non-null here;
		// initViews checks for null before it reaches this method.
		if(ATradeApp.otcBankQueryAuthorized.equals("Y"))
		{
			if(null != getIntent().getExtras())
			{
				bankPassword = getIntent().getExtras().getString("BankPswd");
				passType = getIntent().getExtras().getString("passtype");
			}
		}
		loadingDialog = LoadingDialog.build(OtcActiyTransBankLeft.this);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBarTip);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50),
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);

		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new BankSlideListener(OtcActiyTransBankLeft.this));
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("银行卡余额");
		moreButton = (ImageButton) findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);

		// Changes the same LayoutParams object already passed to mainLayout, so the main layout
		// starts with a zero left margin, which later code reads as closed.
		l.leftMargin = 0;
		Log.d("OtcActiyTransBankLeft", "left l.margin = " + l.leftMargin);

		l = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		l.leftMargin = dm.widthPixels;
		l.rightMargin = -l.width;
		rightLayout.setLayoutParams(l);
		Log.d("OtcActiyTransBankLeft", "right l.margin = " + l.leftMargin);
		listView = (ListView) findViewById(R.id.bottom_listview);
		bankItems = new ArrayList();
		adapter = new FundsDetailAdapter(OtcActiyTransBankLeft.this, bankItems);

		synchronized (adapter)
		{
			listView.setAdapter(adapter);
		}

		Thread queryFundDetailThread = new Thread(new BankBalanceThread(
				OtcActiyTransBankLeft.this));
		queryFundDetailThread.start();
	}

	/**
	 * Opens the bank login page with the current passType and a "source" tag naming this screen.
	 */
	final void gotoBankLogin()
	{
		Bundle bundle = new Bundle();
		bundle.putString("passtype", passType);
		bundle.putString("source", "OtcActiyTransBankLeft");
		startPage(OtcActiyTransBankLogin.class, bundle, true);
	}

	@Override
	protected final String getTitleText()
	{
		return "银行卡余额-OtcActiyTransBankLeft";
	}

	@Override
	protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.otc_trans_funds_detail;
	}

	@Override
	protected final void initViews()
	{
		handler = new BankLeftHandler(OtcActiyTransBankLeft.this);
		
		serviceCaller = new ResponseHandler();
		// A null flag skips the balance screen and goes straight to the funds login page.
		if(ATradeApp.otcBankQueryAuthorized != null)
		{
			if (ATradeApp.otcBankQueryAuthorized.equals("Y"))
			{
				if ((getIntent() != null) && (getIntent().getExtras() != null)
						&& (getIntent().getExtras().getString("account") == null))
				{
					this.initBalanceViews();
				}
				else
				{
					Thread queryPositionThread = new Thread(
							new BankBalanceQueryRunnable(this));
					queryPositionThread.start();
				}
			}
			else
				this.initBalanceViews();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("source", "OtcActiyTransBankLeft");
			startPage(OtcActiyTransFundsLogin.class, bundle, true);
		}
	}

	@Override
	protected final void loadData()
	{}

	@Override
	public final int getMenuIndex()
	{
		return 2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev)
	{
		// Returning false lets touches on both layouts go on to their normal handling.
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// The back action always returns to the transaction screen instead of the default one.
		startPage(OtcActiyTransaction.class,true);
	}
		
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.ibtnBack:			
			startPage(OtcActiyTransaction.class, true);
			break;
		case R.id.ibtnMore:
			// Disabled here and re-enabled at the end of animateSlide, so a second tap cannot
			// start a slide while one is still running.
			moreButton.setEnabled(false);
			if (getCurrentFocus() != null)
			{
				InputMethodManager inputMgr = (InputMethodManager) this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			}

			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();

			// A zero left margin means the panel is closed, so the layouts move left by the panel
			// width to open it; any other margin moves them right by that width.
			if (l.leftMargin == 0)
			{
				animateSlide(rightLayout.getLayoutParams().width, -slideDistance);
			}
			else
			{
				animateSlide(rightLayout.getLayoutParams().width, slideDistance);
			}
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		touchConsumed = false;
		dragOffset = 0;
		dragDirection = 0;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
				.getLayoutParams();
		// Records which way the main layout is already displaced when a gesture begins; returning
		// true lets the detector go on to receive the rest of the gesture.
		if (l.leftMargin > 0)
		{
			dragDirection = 1;
		}
		else if (l.leftMargin < 0)
		{
			dragDirection = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		// Reacts only when pressedView has been set, and only a tap on moreButton moves the
		// layouts; a tap on mainLayout is only logged.
		if (pressedView != null)
		{
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			if (pressedView == moreButton)
			{
				Log.d("OtcActiyTransBankLeft",
						"[onSingleTapUp] showMore clicked! leftMargin = "
								+ l.leftMargin);
				if (l.leftMargin == 0)
				{
					new SlideAnimationTask(this).execute(rightLayout
							.getLayoutParams().width, -slideDistance);
				}
				else
				{
					new SlideAnimationTask(this).execute(rightLayout
							.getLayoutParams().width, slideDistance);

				}
			}
			else if (pressedView == mainLayout)
			{
				Log.d("OtcActiyTransBankLeft",
						"[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0))
		{
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mainLayout
					.getLayoutParams();
			// A displaced main layout takes the back key: a negative margin slides the layouts
			// right by the panel width, while a positive margin is consumed with no movement.
			// Repeated key events and a zero margin fall through to the default handling.
			if (l.leftMargin != 0)
			{
				if (l.leftMargin < 0)
				{
					new SlideAnimationTask(this).execute(rightLayout
							.getLayoutParams().width, slideDistance);
				}
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	@Override
	void moveLayouts(int dx) {
		shiftLayouts(dx);
	}
}
