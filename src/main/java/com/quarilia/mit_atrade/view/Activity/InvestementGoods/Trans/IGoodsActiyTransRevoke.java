/*
 * Runs the order-revoke page of the trade screens: it shows entries through a RevokeAdapter inside
 * a PullDownView, starts a LoadRevokeListTask on every resume, and, once selectedOrders holds at
 * least one entry, asks for confirmation before handing off to ConfirmRevokeListener2. A side menu
 * is built from two RelativeLayouts, mainPanel and rightPanel, which are moved together by
 * changing their margins. The more button, a single tap, the back key and settleMenu each open or
 * close that menu, either stepwise through animateSlide or by starting a SlideAnimTask7. The tab
 * buttons switch to the order, buy, sell and deal activities.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.adapter2.RevokeAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.SimpleDialogBuilder;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class IGoodsActiyTransRevoke extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener,
		 View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Step size in pixels for each slide increment, 80 scaled by ScreenMetrics and computed once
     * when the class loads. Its sign picks the direction: negative moves both panels left, which
     * opens the menu, and positive moves them back.
     */
    static final int menuOffset = ScreenMetrics.getInstance().scale(80);
  
    private Button sellButton;		//卖出按钮
    private Button buyButton;		//买入按钮
    private Button subscribeButton;	//委托按钮
    private Button revokeButton;	//撤单按钮
    private Button dealButton;		//成交按钮
    RelativeLayout mainPanel;
    RelativeLayout rightPanel;
    private GestureDetector gestureDetector;
    PullDownView pullDownView;
    Button handleButton;
    /**
     * Raw set of the selected entries; the handle button opens its confirmation dialog only while
     * this set is non-empty.
     */
    Set selectedOrders = new HashSet<>();

    /**
     * Drag state that onDown resets at the start of every gesture.
     */
    private boolean isDragging = false;
    /**
     * Set by onDown: 1 if the main panel sits right of its rest position, -1 if left of it (menu
     * open), 0 at rest.
     */
    private int dragDirection = 0;
    private int scrollOffset = 0;
    /**
     * Read by onSingleTapUp to decide whether the tap hit the more button or the main panel.
     */
    private View pressedView = null;
    private WigLayoutRelative slideMenu;
    
    ArrayList entries;
    ArrayList items;
   
    ProgressBar progressBar;
    private ImageButton moreButton10;
    boolean isBusy = false;
    int state;

    private Button revokeNumButton;		//数量按钮
    private Button assureButton;		//资金保证按钮
    View[] upButtons;
    ImageButton upButtonFirst;
    ImageButton upButtonSecond;
    
    ATradeApp app;
    ResponseHandler dataHelper;
    RevokeAdapter adapter;
    LoadRevokeListTask loadThread;
    SubmitRevokeTask refreshTask;

    /**
     * Passed to the RevokeAdapter when it is built in initViews.
     */
    Handler uiHandler = new RevokeHandler(this);
    
    /**
     * Shifts both panels by the same amount, raising leftMargin and lowering rightMargin by incr,
     * so each panel moves without its width changing. A negative incr moves them left.
     */
    private void slideBy(int incr)
    {
    	RelativeLayout.LayoutParams l;
    	l = (RelativeLayout.LayoutParams)mainPanel.getLayoutParams();
    	l.leftMargin += incr;
    	l.rightMargin -= incr;
    	mainPanel.setLayoutParams(l);
    	
    	
    	l = (RelativeLayout.LayoutParams)rightPanel.getLayoutParams();
    	l.leftMargin += incr;
    	l.rightMargin -= incr;
    	rightPanel.setLayoutParams(l);
    }
    
    /**
     * 滑动动画效果
     * @param width
     * @param stepX
     */
    private void animateSlide(int width, int stepX){
    	// Step count is width divided by the step size, rounded up. For width 300 and step 80 that
    	// gives 3 with remainder 60, so 4 steps. stepX must not be zero.
    	int steps = width / Math.abs(stepX);
    	if(width % Math.abs(stepX) != 0){
    		steps++;
    	}
    	
    	for (int i = 0; i < steps; ++i) {
          Integer wide = width;
          Integer step = stepX;
          Integer n = i + 1;
          int dx = Math.abs(step.intValue());

          // Distance still left to cover after this step; zero or below means this is the last
          // step.
          int left = wide.intValue() - n.intValue() * dx;

          if (step.intValue() < 0) {
            // A full step while distance remains, otherwise only the part that is left. With width
            // 300 and step -80 the steps are -80, -80, -80, and then, with left at -20, -(80-20) =
            // -60, for -300 in total.
            int len = left > 0 ? step.intValue() : -(Math.abs(step.intValue()) - Math.abs(left));
            slideBy(len);
          }
          else {
            int len = left > 0 ? step.intValue() : Math.abs(step.intValue()) - Math.abs(left);
            slideBy(len);
          }

        }
    	
    	// Turns the more button back on; onClick turns it off before calling this, so a second tap
    	// cannot start an overlapping slide.
    	moreButton10.setEnabled(true);
    }

    /**
     * Static route to the private slideBy, taking the activity as a parameter.
     */
    static void slidePanels(IGoodsActiyTransRevoke activity, int incr) {
    	activity.slideBy(incr);
    }

    /**
     * Every log call passes the same fixed code to CommonUtil.log.
     */
    static void log(String tag, String msg) {
    	CommonUtil.log(tag, msg, 902);
    }

    /**
     * Errors go through the same path as ordinary log lines, with no separate level.
     */
    static void logError(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * 根据主面板的偏移量，将菜单完全展开或收回
     */
    static void settleMenu(IGoodsActiyTransRevoke activity) {
    	RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)activity.mainPanel.getLayoutParams();
    	// Only a panel moved left (menu partly open) is settled. If more than half the right panel
    	// shows, the rest is slid open; otherwise the panel is slid back to 0. With a width of
    	// 300, a margin of -200 slides 100 further with -menuOffset, and a margin of -100 slides
    	// 100 back with +menuOffset.
    	if (l.leftMargin < 0) {
    		if (Math.abs(l.leftMargin) > activity.rightPanel.getLayoutParams().width / 2) {
    			new SlideAnimTask7(activity).execute(new Integer[] { Integer.valueOf(activity.rightPanel.getLayoutParams().width - Math.abs(l.leftMargin)), Integer.valueOf(-menuOffset) });
    		} else {
    			new SlideAnimTask7(activity).execute(new Integer[] { Integer.valueOf(Math.abs(l.leftMargin)), Integer.valueOf(menuOffset) });
    		}
    	} else {
    		// A margin of zero or above leaves the panels where they are.
    		int leftMargin = l.leftMargin;
    	}
    }
    
	@Override
	protected final String getPageName() {
		return "投资品撤单-IGoodsActiyTransRevoke";
	}

	@Override
	public final int getLayoutId() {
		return com.quarilia.mit_atrade.E158.R.layout.ig_trans_revoke;
	}

	@Override
	protected final void initData() {
	    // Registers this page with the application before the application object is stored in app.
	    ATradeApp.getInstance().registerActivity(this);
	    app = (ATradeApp)getApplication();

	}

	@Override
	protected final void initViews() {
	    dataHelper = new ResponseHandler();
	    
	    mainPanel = (RelativeLayout)findViewById(com.quarilia.mit_atrade.E158.R.id.mainLayout);
	    rightPanel = (RelativeLayout)findViewById(com.quarilia.mit_atrade.E158.R.id.rightLayout);
	    // The menu panel is the screen width minus 50 scaled pixels, and stays this wide; that
	    // width is the distance each full open or close covers.
	    rightPanel.setLayoutParams(new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), RelativeLayout.LayoutParams.WRAP_CONTENT));	
	    mainPanel.setOnTouchListener(this);
	    rightPanel.setOnTouchListener(this);
	    slideMenu = (WigLayoutRelative) findViewById(com.quarilia.mit_atrade.E158.R.id.layoutSlideMenu);
	    slideMenu.setClickListener(new RevokeScrollListener(this));
	    moreButton10 = (ImageButton)findViewById(com.quarilia.mit_atrade.E158.R.id.btnMore);
	    moreButton10.setOnClickListener(this);
	    gestureDetector = new GestureDetector(this);
	    gestureDetector.setIsLongpressEnabled(false);
	
	    DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
	    RelativeLayout.LayoutParams trans = (RelativeLayout.LayoutParams)mainPanel.getLayoutParams();
	    trans.width = localDisplayMetrics.widthPixels;
	    mainPanel.setLayoutParams(trans);
	    // Starts the main panel at margin 0, the closed position that onClick, onKeyDown and
	    // onSingleTapUp test for.
	    trans.leftMargin = 0;
	    Log.d("IGoodsActiyTransRevoke", "left l.margin = " + trans.leftMargin);
	    
	    RelativeLayout.LayoutParams ilayoutparams = (RelativeLayout.LayoutParams)rightPanel.getLayoutParams();
	    // Parks the menu panel just past the right edge of the screen; slideBy then moves it in
	    // step with the main panel.
	    ilayoutparams.leftMargin = localDisplayMetrics.widthPixels;
	    ilayoutparams.rightMargin = -ilayoutparams.width;
	    rightPanel.setLayoutParams(ilayoutparams);
	    Log.d("IGoodsActiyTransRevoke", "right l.margin = " + ilayoutparams.leftMargin);
	    
	    // The list has to exist before the RevokeAdapter is built further down, because the
	    // adapter is given this same list.
	    items = new ArrayList();
	    entries = new ArrayList();
	    
	    buyButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnBuy);
	    buyButton.setOnClickListener(this);
	    sellButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnSell);
	    sellButton .setOnClickListener(this);
	    revokeButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnRevoke);
	    revokeButton.setOnClickListener(this);
	    subscribeButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnSubscribe);
	    subscribeButton.setOnClickListener(this);
	    dealButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnDeal);
	    dealButton.setOnClickListener(this);
	
	    this.progressBar = ((ProgressBar)findViewById(com.quarilia.mit_atrade.E158.R.id.progressBar_revoke_list));
	
	    pullDownView = (PullDownView) findViewById(com.quarilia.mit_atrade.E158.R.id.bottom_listview);
	    adapter = new RevokeAdapter(this, uiHandler, items);
	    // Holds the adapter's monitor while attaching it, so this cannot interleave with any other
	    // block that synchronizes on the same adapter.
	    synchronized (adapter) {
	        pullDownView.getListView().setAdapter(adapter);
	    }
	    pullDownView.setScrollEnabled(true);
	    pullDownView.setNotifyScrollState(true);
	    // Only scrolling is enabled; pull-to-refresh is off, so new data arrives only through the
	    // task started on resume.
	    pullDownView.setPullRefreshEnabled(false);
	    pullDownView.setListener(new RevokeEmptyStateListener(this));
	    pullDownView.getListView().setItemsCanFocus(false);
	    pullDownView.getListView().setOnItemClickListener(new RevokeItemClickListener(this));
	    
	    handleButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btn_handle);
	    handleButton.setOnClickListener(this);
	
	    state = 0;
	    if (upButtons == null){
	    	upButtons = new View[2];
		}
	    
	    revokeNumButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnTransRevokeNum);
	    revokeNumButton.setOnClickListener(new DealNumToggleListener2(this));
	    assureButton = (Button)findViewById(com.quarilia.mit_atrade.E158.R.id.btnTransRevokeAssure);
	    assureButton.setOnClickListener(new AssureFundsToggleListener2(this));
	    
	    upButtonFirst = (ImageButton)findViewById(com.quarilia.mit_atrade.E158.R.id.btn_up11);
	    upButtonSecond = (ImageButton)findViewById(com.quarilia.mit_atrade.E158.R.id.btn_up12);
	    upButtons[0] = upButtonFirst;
	    upButtons[1] = upButtonSecond;
	    
	    ListSortTask.hideViews(upButtons);
	    
		// The handle button starts gray, before any entry has been selected.
		handleButton.setBackgroundResource(com.quarilia.mit_atrade.E158.R.drawable.bg_btn_gray);
		
	}

	@Override
	protected final void refreshOnResume() {
	      // A new task is created and started on every resume; the reference to the previous one
	      // is replaced.
	      this.loadThread = new LoadRevokeListTask(this);
	      this.loadThread.start();
	}
	
	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
	    {
	    	default:
	    		break;
	    	case com.quarilia.mit_atrade.E158.R.id.btnSubscribe:{		//切换到委托Acitvity
	    		switchTo(IGoodsActiyTransaction.class, true);
	    		break;
	    	}
	    	
	    	case com.quarilia.mit_atrade.E158.R.id.btnBuy:{		//切换到买入Activity
	    		switchTo(IGoodsActiyTransBuy.class, true);
	    		break;
	    		
	    	}
	    	
	    	case com.quarilia.mit_atrade.E158.R.id.btnSell :{		//切换到卖出Activity
	    		switchTo(IGoodsActiyTransSell.class, true);
	    		break;
	    	}
	
	    	case com.quarilia.mit_atrade.E158.R.id.btnDeal:{		//切换到成交Activity
	    		switchTo(IGoodsActiyTransDeal.class, true);
	    		break;
	    	}

	    	case com.quarilia.mit_atrade.E158.R.id.btnMore:{		//菜单弹出按钮点击事件
	    		// Disabled until animateSlide finishes and turns it back on.
	    		moreButton10.setEnabled(false);
	    		
	    		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainPanel.getLayoutParams();
	    		// A margin of 0 means closed, so the panels slide left by the menu width; any
	    		// other margin slides them right again.
	    		if(l.leftMargin == 0)
	    		    animateSlide(rightPanel.getLayoutParams().width, -menuOffset);
	    		
	    		else
	    			animateSlide(rightPanel.getLayoutParams().width, menuOffset);
	    		
	    		break;
	    	}
	        
	    	case com.quarilia.mit_atrade.E158.R.id.btn_handle:{		//点击确认操作按钮，"撤单"提交按钮
	    		// With nothing selected, the tap does nothing.
	    		if(selectedOrders.size()>0){
			          SimpleDialogBuilder localSimpleDialogBuilder = new SimpleDialogBuilder(this);
			          localSimpleDialogBuilder.setMessage("确认撤销选中的委托单？");
			          localSimpleDialogBuilder.setTitle("信息提示");
			          localSimpleDialogBuilder.setPositiveButton("确定", new ConfirmRevokeListener2(this));
			          localSimpleDialogBuilder.setNegativeButton("取消", new DismissRevokeListener(this));
			          localSimpleDialogBuilder.create().show();
	    		}
	    		break;
	
	    	}
	    	
	    }

	}
	
    @Override
    protected void onResume()
    {
      super.onResume();
    }
    
    @Override
    protected void onPause() {
      super.onPause();
    }

	@Override
	public boolean onDown(MotionEvent event) {
		this.isDragging = false;
		this.scrollOffset = 0;
		this.dragDirection = 0;

		// Records which side the main panel is shifted to when the touch starts.
		RelativeLayout.LayoutParams l  = (RelativeLayout.LayoutParams)this.mainPanel.getLayoutParams();
		if (l.leftMargin > 0) {
			this.dragDirection = 1;
		} else {
			if (l.leftMargin < 0)
				this.dragDirection = -1;
		}

		// Returning true consumes the down event.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		if (this.pressedView != null) {
			RelativeLayout.LayoutParams l = 
					(RelativeLayout.LayoutParams)mainPanel.getLayoutParams();
			// Same rule as the more button in onClick: at margin 0 the menu opens with a negative
			// step, otherwise it closes with a positive one, here through SlideAnimTask7 over the
			// full panel width.
			if (this.pressedView == this.moreButton10){
				Log.d("IGoodsActiyTransRevoke", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
				if (l.leftMargin == 0)
					new SlideAnimTask7(this).execute(Integer.valueOf(this.rightPanel.getLayoutParams().width), -menuOffset);
				else
					new SlideAnimTask7(this).execute(Integer.valueOf(this.rightPanel.getLayoutParams().width), menuOffset);

			}
			else if (this.pressedView == this.mainPanel) {
				Log.d("IGoodsActiyTransRevoke", "[onSingleTapUp] mainLayout clicked!");
				// A tap on the main panel is consumed without moving anything.
				return true;
			}
				
			

		}
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		      // Only the first key-down is handled; held-key repeats fall through to the default
		      // handling.
		      if (event.getRepeatCount() == 0) {
		        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)this.mainPanel.getLayoutParams();
		        if (l.leftMargin != 0)
		        {
		          // A main panel shifted left means the menu is open, so it is slid back by the
		          // full menu width.
		          if (l.leftMargin < 0){
		            new SlideAnimTask7(this).execute(new Integer[] {Integer.valueOf(rightPanel.getLayoutParams().width), Integer.valueOf(menuOffset) });//将划出屏幕的部分展开
		          }

		          // Any shifted position consumes the back key, so the page stays open; a panel
		          // shifted right is left where it is.
		          return true;
		        }
		      }

		      break;
		  }

		  // At margin 0, and for every other key, the default handling applies.
		  return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}
	
	 @Override
	 public void onItemClick(AdapterView parent, View view, int position, long id)
	 {
	 }

}
