/*
 * Screen showing today's bank transfers in and out, with a menu panel that slides in from the
 * right. initViews first checks ATradeApp.otcBankQueryAuthorized; when it is null it goes to the
 * funds login page instead of building any views. loadData starts a FundsDetailQueryThread, and
 * handleQueryResult turns a what-602 reply into StringBundle rows inside the adapter's list. For
 * sliding, the content and menu layouts always move together through offsetLayout, which changes
 * their margins. Touches pass through onTouch into the gesture detector, and onScroll then drives
 * scrollBy. On finger-up after a drag, buildMenuItems snaps the panels open or shut with a
 * SlideTask. The fields scrolled, direction, scrollX and touchedView carry state between these
 * callbacks.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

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
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.StringBundle;
import com.quarilia.mit_atrade.view.adapter3.FundsSerialAdapter;
import com.quarilia.mit_atrade.view.widget.LoadingDialog;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
 * 当日出入金明细-主要内容
 */
public class OtcActiyTransTodayFundsDetail extends OtcActiyTransBase
implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener
{

	/**************************  私有变量 **********************************/
	Handler handler;
	/**
	 * Equals the case value that handleQueryResult accepts.
	 */
	private final int queryWhat = 602;

	//滑动
	private GestureDetector gestureDetector;

	/**
	 * Set by scrollBy and cleared by onDown; onTouch snaps the menu on finger-up only if it is
	 * true.
	 */
	private boolean scrolled = false;
	/**
	 * Side of zero the content layout was on at touch-down: 1 right, -1 left, 0 centred. scrollBy
	 * uses it to refuse drags that would cross zero.
	 */
	private int direction = 0;  // 滑动方向
	private int scrollX = 0;  // 滑动后 X 轴长度
	/**
	 * Set in onTouch before the gesture detector runs, so onSingleTapUp can tell which view was
	 * tapped.
	 */
	private View touchedView = null;  // 被触摸的 View 对象

	private RelativeLayout mainLayout;  //左侧主要内容的布局
	private RelativeLayout rightLayout;  //右侧也就是菜单栏的布局

	private ImageButton backButton;  //返回按钮
	private TextView titleView;  //标题栏
	private ImageButton moreButton;  //更多按钮
	
	private ListView listView;  // 出入金列表
	ArrayList records;  // 出入金明细信息
	private ArrayList allRecords;
	
	private int screenWidth;  //屏幕宽度

	private LoadingDialog loadingDialog;  // 个性化进度条对话框
	
	//其他service
	ProgressBar progressBar;
	FundsSerialAdapter adapter;
	FundsDetailQueryThread loadThread;
	ResponseHandler transferService;
	
	//滑动到指定位置，也就是结束页面的滑动
	private void animateTo(int total, int speed)
	{
		boolean shouldFill = false;
		int loopcount = total / Math.abs(speed);
		int delta = total % Math.abs(speed);
		if(delta != 0)
		{
			shouldFill = true;
		}
		if(shouldFill)
		{
			loopcount += 1;
		}
		for(int i = 0; i < loopcount; i++)
		{
			int leftDelta = total - (i+1)*Math.abs(speed);
			int scrollBy = 0;
			if(speed < 0)
			{
				if(leftDelta > 0)
				{
					scrollBy = speed;
				}
				else
				{
					scrollBy = -(Math.abs(speed) - Math.abs(leftDelta));
				}
			}
			else
			{
				if(leftDelta > 0)
				{
					scrollBy = speed;
				}
				else
				{
					scrollBy = Math.abs(speed) - Math.abs(leftDelta);
				}
			}
			offsetLayout(scrollBy);
		}
		// Turns back on the button that onClick disabled before it called this method.
		this.moreButton.setEnabled(true);
	}
	
	/*
	 * 移动页面
	 */
	private void offsetLayout(int offset)
	{
		//左边页面，就是最中心的页面
		RelativeLayout.LayoutParams lp = 
				(RelativeLayout.LayoutParams)this.mainLayout.getLayoutParams();
		// Adding the offset to leftMargin while subtracting it from rightMargin shifts the layout
		// and keeps its width. A positive offset moves it right.
		lp.leftMargin = lp.leftMargin + offset;
		lp.rightMargin = lp.rightMargin - offset;
		this.mainLayout.setLayoutParams(lp);
		
		//右边页面，就是带有菜单的那个页面
		RelativeLayout.LayoutParams rp = 
				(RelativeLayout.LayoutParams)this.rightLayout.getLayoutParams();
		// The menu layout gets the same offset so that it stays attached to the right edge of the
		// content layout.
		rp.leftMargin = rp.leftMargin + offset;
		rp.rightMargin = rp.rightMargin - offset;
		this.rightLayout.setLayoutParams(rp);
	}
	
	/**
	 * 手指滑动时触发，根据左滑右滑的方向，利用 mScroll 进行移动
	 */
	void scrollBy(float distanceX)
	{
		/**
		 * 手指X轴滑动距离>0:向左滑动
		 * <0:向右滑动
		 */
		scrolled = true;
		// scrollX is the distanceX of this scroll event alone. distanceX is positive when the
		// finger moves left.
		scrollX = (int) distanceX;
		// GestureDetector reports distanceX as the previous x minus the current x, so a leftward
		// drag is positive here.
		Log.d("OtcActiyTransTodayFundsDetail", "mScroll = " + scrollX + 
				", distanceX = " + distanceX);
		RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		RelativeLayout.LayoutParams rp =
				(RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		Log.d("OtcActiyTransTodayFundsDetail", "lp.leftMargin = " + lp.leftMargin);
		int translation = 0;
		
		if(scrollX > 0)
		{
			if(lp.leftMargin <= 0)
			{
				if(direction > 0)
				{
					return;
				}
				// When the content is at or left of zero, the remaining room to open is menu width
				// minus the part already shown. Example: width 400, leftMargin -300, and a drag of
				// 150 is clamped to 100, which leaves leftMargin at -400, fully open.
				translation = rp.width - Math.abs(lp.leftMargin);
			}
			else if(lp.leftMargin > 0)
			{
				translation = lp.leftMargin;
			}
			
			// Clamping stops the menu from being dragged further than its own width.
			if(scrollX >= translation)
			{
				scrollX = translation;
			}
		}
		else if(scrollX < 0)
		{
			if(lp.leftMargin >= 0)
			{
				if(direction < 0)
				{
					return;
				}
				// When leftMargin is 0 this gives 0, and the clamp below then sets scrollX to 0,
				// so the content cannot be dragged right past zero.
				translation = 0 - Math.abs(lp.leftMargin);
			}
			else if(lp.leftMargin < 0)
			{
				// When the menu is partly open, a rightward drag may close it at most back to
				// zero. Example: leftMargin -50 with a drag of -120 is clamped to -50, which ends
				// at leftMargin 0.
				translation = Math.abs(lp.leftMargin);
			}
			
			if(Math.abs(scrollX) >= translation)
			{
				scrollX = -translation;
			}
		}
		Log.d("OtcActiyTransTodayFundsDetail","mScroll = " + scrollX);
		if(scrollX != 0)
		{
			// The sign is flipped because a positive scrollX, a leftward drag, must reduce
			// leftMargin.
			offsetLayout(-(scrollX));
		}
	}
	
	/**
	 * 处理当日出入金明细的查询结果
	 */
	void handleQueryResult(Message msg)
	{
		switch(msg.what)
		{
		case 602:
			// The progress bar is hidden first, so it disappears whether the reply succeeds, fails
			// or throws.
			this.progressBar.setVisibility(View.GONE);
			if(msg.obj != null)
			{
				try
				{
					Map result = (Map)msg.obj;
					if(CommonUtil.hasState(result))
					{
						if(CommonUtil.isSuccess(result))
						{
							if(this.records == null)
							{
								this.records = new ArrayList();
							}
							// records is the list given to FundsSerialAdapter in initViews, so it
							// is emptied and refilled in place. An empty or missing DATAS leaves
							// an empty list shown.
							this.records.clear();
							if(CommonUtil.hasData(result))
							{
								List list = (List)result.get("DATAS");
								if(list != null && list.size() > 0)
								{
									//倒序加入列表
									for(int i = list.size() - 1; i >= 0; i--)
									{
										Map map = (Map)list.get(i);
										StringBundle info = new StringBundle();
										if(map.get("COMPWATERID") != null)
										{
											info.setWaterId((String)map.get("COMPWATERID"));
										}
										if(map.get("TRADETIME") != null)
										{
											info.setTradeTime(CommonUtil.formatTime(
													((String)map.get("TRADETIME")).toString()));
										}
										if(map.get("TRADETYPE") != null)
										{
											// Only "0" counts as transfer out; any other TRADETYPE
											// value is shown as transfer in.
											if(((String)map.get("TRADETYPE")).equals("0"))
											{
												info.setTradeType("转出");
											}
											else
											{
												info.setTradeType("转入");
											}
										}
										if(map.containsKey("CHECKSTATE") && map.get("CHECKSTATE") != null)
										{
											// For CHECKSTATE "1" the state comes from WATERSTATE
											// values 0 to 4. Any other WATERSTATE value leaves the
											// state unset.
											if("1".equals(map.get("CHECKSTATE")))
											{
												if(map.containsKey("WATERSTATE") && map.get("WATERSTATE") != null)
												{
													if("0".equals(map.get("WATERSTATE")))
													{
														info.setState("成功");
													}
													else if("1".equals(map.get("WATERSTATE")))
													{
														info.setState("存疑");
													}
													else if("2".equals(map.get("WATERSTATE")))
													{
														info.setState("失败");
													}
													else if("3".equals(map.get("WATERSTATE")))
													{
														info.setState("已冲正");
													}
													else if("4".equals(map.get("WATERSTATE")))
													{
														info.setState("流水不存在");
													}
												}
											}
											else if(!"3".equals(map.get("CHECKSTATE"))
													&& !"4".equals(map.get("CHECKSTATE")))
											{
												info.setState("审核中");
											}
											else
											{
												info.setState("已否决");
											}
										}
										if(map.get("CHANGEMONEY") != null)
										{
											// The amount is formatted to 2 decimal places.
											info.setChangeMoney(NumberUtil.formatDecimal(
													(String)map.get("CHANGEMONEY"), 2));
										}
										this.records.add(info);
									}
								}
							}
							synchronized(adapter)
							{
								this.adapter.notifyDataSetChanged();
							}
							break;
						}
						// A reply that has a state but is not a success is logged, and it is
						// passed to ResponseHandler.handleFailure only when it carries a message.
						CommonUtil.log("OtcActiyTransTodayFundsDetail", 
								"市场银行转账明细查询操作失败" + result, 902);
						if(CommonUtil.hasMsg(result))
						{
							this.transferService.handleFailure(
									new FundsDetailErrorCallback2(this), this, result);
						}
						break;
					}
					CommonUtil.log("OtcActiyTransTodayFundsDetail", 
							"市场银行转账明细查询操作异常" + result, 902);
					showToast("查询银行卡余额操作出错");
					break;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					CommonUtil.log("OtcActiyTransTodayFundsDetail", 
							"市场银行转账明细查询操作异常" + e.getMessage(), 902);
					showToast("市场银行转账明细查询操作出错");
					break;
				}
			}
			// Reached only when msg.obj is null.
			CommonUtil.log("OtcActiyTransTodayFundsDetail", 
					"市场银行转账明细查询操作异常", 902);
			showToast("市场银行转账明细查询操作出错");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 记录错误日志
	 */
	static void logError(String tag, String message)
	{
		CommonUtil.log(tag, message, 902);
	}
	
	public OtcActiyTransTodayFundsDetail()
	{
		super();
	}
	
	@Override
	protected final String getPageName() {
		return "今日出入金明细-OtcActiyTransTodayFundsDetail";
	}
	
	@Override
	protected final void initData() {
		// 1, 注册当前窗体
		ATradeApp.getInstance().registerActivity(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.otc_trans_today_funds_detail;
	}

	/**
	 * 变量初始化
	 */
	@Override
	protected final void initViews()
	{
		// Without bank query authorization none of the views are wired, and the user is sent to
		// the funds login page with this screen's name as "source".
		if(ATradeApp.otcBankQueryAuthorized != null)
		{
			this.handler = new FundsDetailHandler2(this);
			this.transferService = new ResponseHandler();
			this.loadingDialog = LoadingDialog.build(this);
			this.progressBar = (ProgressBar)findViewById(R.id.progressBarTip);
			//1,初始化变量
			//1-1,主要内容布局
			this.mainLayout = (RelativeLayout)findViewById(R.id.mainLayout);
			//1-2,右面菜单布局
			this.rightLayout = (RelativeLayout)findViewById(R.id.rightLayout);
			screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			
			// The menu width is the screen width minus a scaled 50, so that width of the content
			// layout stays visible when the menu is open.
			rightLayout.setLayoutParams(new 
					RelativeLayout.LayoutParams(ATradeApp.screenWidth - 
							ScreenMetrics.getInstance().scale(50),
							RelativeLayout.LayoutParams.WRAP_CONTENT));
			
			this.mainLayout.setOnTouchListener(this);
			this.rightLayout.setOnTouchListener(this);
			
			
			//2,滑块按钮
			//2-1,菜单布局
			this.slideMenu = (WigLayoutRelative)findViewById(R.id.layoutSlideMenu);
			this.slideMenu.setClickListener(new FundsDetailSliderListener(this));
			//3,navibar
			//3-1,返回按钮，标题栏，滑块按钮
			backButton = (ImageButton) findViewById(R.id.ibtnBack);
			backButton.setOnClickListener(this);
			titleView = (TextView) findViewById(R.id.tvTitle);
			titleView.setText("当日出入金明细");
			moreButton = (ImageButton) findViewById(R.id.ibtnMore);
			moreButton.setOnClickListener(this);
			
			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);
			
			DisplayMetrics dmMetrics = this.getResources().getDisplayMetrics();
			//重新调整主要内容布局
			RelativeLayout.LayoutParams lp =
					(RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			// The content layout is fixed to the full display width, so margin shifts slide it
			// rather than resize it.
			lp.width = dmMetrics.widthPixels;
			this.mainLayout.setLayoutParams(lp);
			
			// This writes to the same params object that was just set, so the content starts at
			// leftMargin 0, closed.
			lp.leftMargin = 0;
			Log.d("OtcActiyTransTodayFundsDetail", "left l.margin = " + lp.leftMargin);
			
			//重新调整右面菜单布局
			RelativeLayout.LayoutParams rightlp =
					(RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
			// Placing the menu's left edge at the display width puts it just off-screen to the
			// right. The negative rightMargin keeps its full width.
			rightlp.leftMargin = dmMetrics.widthPixels;
			rightlp.rightMargin = -rightlp.width;
			rightLayout.setLayoutParams(rightlp);
			Log.d("OtcActiyTransTodayFundsDetail", "right l.margin = " + rightlp.leftMargin);
			
			//4,绑定listview
			listView = (ListView)this.findViewById(R.id.bottom_listview);
			this.records = new ArrayList();
			this.allRecords = new ArrayList();
			this.adapter = new FundsSerialAdapter(this, records);
			synchronized(adapter)
			{
				this.listView.setAdapter(adapter);
			}
		}
		else   // otcBankQueryAuthorized == null
		{
			//直接进入登录页面
			Bundle b = new Bundle();
			b.putString("source", "OtcActiyTransTodayFundsDetail");
			this.startPageWithBundle(OtcActiyTransFundsLogin.class, b, true);
		}
	}
	
	@Override
	protected final void loadData() {
		//1,开始查询
		loadThread = new FundsDetailQueryThread(this);
		loadThread.start();
	}

	/**
	 * 页面类型
	 */
	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	private WigLayoutRelative slideMenu;
	// 右侧菜单每次滑动的步长
	int slideDistance = ScreenMetrics.getInstance().scale(80);
	/**
	 * Called on finger-up after a drag to finish a half-done slide. If more than half the menu is
	 * showing, it opens the rest; otherwise it slides back to zero. Example: width 400, leftMargin
	 * -250 slides 150 further left, while leftMargin -120 slides 120 right.
	 */
	final void buildMenuItems()
	{
		RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
		if(lp.leftMargin < 0)
		{
			if(Math.abs(lp.leftMargin) > 
				(this.rightLayout.getLayoutParams().width / 2))
			{
				//左划至新的位置
				new SlideTask(this).execute(
						this.rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), 
						-OtcActiyTransTodayFundsDetail.this.slideDistance);
			}
			else
			{
				new SlideTask(this).execute(Math.abs(lp.leftMargin), 
						OtcActiyTransTodayFundsDetail.this.slideDistance);
			}
		}
		else if(lp.leftMargin > 0)
		{
			
		}
	}
	
	/*
	 * 重写系统方法（3）
	 */
	/**
	 * 单击 返回键后的操作，进入 资金出入-Activity 
	 */
	@Override
	public void onBackPressed() 
	{
		startPage(OtcActiyTransaction.class, true);
	}
	
	/**
	 * 点击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The back button and the system back key both return to the transaction page.
		case R.id.ibtnBack:
			startPage(OtcActiyTransaction.class, true);
			break;

		case R.id.ibtnMore:
			// The button stays disabled until animateTo finishes, which blocks repeated taps
			// during a slide.
			this.moreButton.setEnabled(false);
			//1,首先隐藏键盘
			if(getCurrentFocus() != null)
			{
				((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
			}
			//2,主内容、菜单内容布局分解
			RelativeLayout.LayoutParams l = 
					(RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
			// leftMargin 0 means closed, so the menu opens leftwards by its width; any other
			// position slides rightwards by the full menu width.
			if(l.leftMargin == 0)
			{
				//菜单弹出
				this.animateTo(this.rightLayout.getLayoutParams().width, -slideDistance);
			}
			else
			{
				this.animateTo(this.rightLayout.getLayoutParams().width, slideDistance);
			}
			break;
		
		default:
			break;
		}
	}

	/**
	 * 触屏响应，手指放在屏幕上面
	 */
	@Override
	public boolean onDown(MotionEvent arg0)
	{
		//1,主内容，菜单栏的滑动标志
		this.scrolled = false;
		//2,向右向左滑
		this.scrollX = 0;
		//3,方向
		this.direction = 0;
		// The content's current side of zero is recorded so that scrollBy can stop a drag from
		// crossing it.
		RelativeLayout.LayoutParams lp = 
				(RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
		if(lp.leftMargin > 0)
		{
			this.direction = 1;
		}
		else if(lp.leftMargin < 0)
		{
			this.direction = -1;
		}
		// Returning true keeps the detector tracking the rest of this gesture.
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id)
	{
		// do nothing
	}
	
	/**
	 * 按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//1,返回键
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			//1-1，首先获取mainLayout的布局信息
			RelativeLayout.LayoutParams lp = 
					(RelativeLayout.LayoutParams)this.mainLayout.getLayoutParams();
			//1-2,如果菜单栏已经展开了，直接返回到如常状态
			if(lp.leftMargin != 0)
			{
				// When the menu is open, back closes it and is consumed. A positive leftMargin
				// also consumes the key without moving anything.
				if(lp.leftMargin > 0);
				else
				{
					if(lp.leftMargin < 0)
					{
						//结合 rightLayout 完成滑屏
						//由新位置滑动回到0点
						new SlideTask(this).execute(
								this.rightLayout.getLayoutParams().width, 
								OtcActiyTransTodayFundsDetail.this.slideDistance);
					}
				}
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onLongPress(MotionEvent arg0)
	{
		// no-op
	}
	

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
	{
		// 主滑动动作
		this.scrollBy(arg2);
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0)
	{
		// do nothing
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0)
	{
		// touchedView comes from onTouch; the menu toggles only when it is moreButton, and the
		// direction depends on whether leftMargin is 0.
		if(touchedView != null)
		{
			RelativeLayout.LayoutParams lp = 
					(RelativeLayout.LayoutParams) this.mainLayout.getLayoutParams();
		
			if(touchedView == moreButton)
			{
				Log.d("OtcActiyTransTodayFundsDetail", 
						"[onSingleTapUp] showMore clicked! leftMargin = " + lp.leftMargin);
				//具体的滑屏工作交给异步任务实现
				if(lp.leftMargin == 0)
				{
					// 左弹出菜单
					new SlideTask(this).execute(this.rightLayout.getLayoutParams().width, 
							-OtcActiyTransTodayFundsDetail.this.slideDistance);
				}
				else
				{
					new SlideTask(this).execute(this.rightLayout.getLayoutParams().width,
							OtcActiyTransTodayFundsDetail.this.slideDistance);
				}
			}
			else if(touchedView == mainLayout)
			{
				Log.d("OtcActiyTransTodayFundsDetail", 
						"[onSingleTapUp] mainLayout clicked!");
			}
		}
		return true;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1)
	{
		this.touchedView = arg0;
		//手指放开执行，检测滚动
		if(MotionEvent.ACTION_UP == arg1.getAction())
		{
			//如果手指拖过的范围，由scrolled标记
			if(scrolled)
			{
				//然后进入判断环节
				buildMenuItems();
			}
		}
		// The detector's result is returned, so its true from onDown keeps the view receiving the
		// events that follow.
		return gestureDetector.onTouchEvent(arg1);
	}

	@Override
	void moveLayouts(int dx) {
		offsetLayout(dx);
	}
}
