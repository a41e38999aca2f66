/*
 * Shows a pull-down list of PositionItem rows, four fund amount texts and a right-hand panel that
 * sits off screen until slid in. refreshOnResume starts two query threads, and the static
 * handleQueryResult, reached through the DepositQueryHandler built in initViews, turns reply
 * messages into list rows or amount texts. The panel moves by shifting the margins of mainLayout
 * and rightLayout together through adjustLayouts. The more button calls animateSlide, a loop that
 * runs inside the click; the back key, taps and settleSlide hand the move to BatchProgressTask.
 * mainLayout's leftMargin is the shared state every path reads: 0 means closed, negative means
 * fully or partly open.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;
import com.quarilia.mit_atrade.view.adapter2.DepositQueryAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 存量查询
 */
public class IGoodsActiyTransQueryDeposit extends IGoodsActiyTransBase 
    implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener 
{
    /**
     * Distance of one slide increment in scaled pixels. Callers pass it negated to move both
     * layouts left, which opens the panel, and positive to move them right, which closes it.
     */
    static final int BACK_ANIMATE_STEP = ScreenMetrics.getInstance().scale(80);
    
	PullDownView bottomListView;
	/**
	 * Built over depositList, so the list rows are whatever depositList holds when
	 * notifyDataSetChanged runs.
	 */
	DepositQueryAdapter depositAdapter;
	RelativeLayout mainLayout, rightLayout;
    
    /**
     * Holds the three sort indicator images in the order btnUp11, btnUp12, btnUp00; allocated once
     * and reused if initViews runs again.
     */
    View[] tabButtons = null; 
    
    TextView textUsed, textRemain, textMarketVal, textSum;
    private Button headerField2, headerField3, headerField4;
    
	ImageButton btnBack2,btnUp00,btnUp11,btnUp12;

	private TextView titleView2;
	Handler handler;
	/**
	 * depositList backs the adapter. parsedList is a scratch list filled row by row and copied
	 * into depositList only after every row parses, so a bad row leaves the shown rows untouched.
	 */
	ArrayList depositList, parsedList;
	int selectedIndex,currentTab;
	ResponseHandler requester;
	ATradeApp app;
	/**
	 * Both threads are created anew on each resume, because a Java Thread can be started only
	 * once.
	 */
	TradeListLoadThread assetQueryThread;
	private TradeListReloadThread depositQueryThread;
    
    private ImageButton btnMore;
    private WigLayoutRelative rl_MoreButton;
    
    
    /**
     * Built in initViews with this activity as its listener; the onDown, onSingleTapUp and other
     * callbacks below are its callbacks.
     */
    private GestureDetector mGestureDetector; //使用手势检测器
    private boolean bTouchHandled = false;
    /**
     * mHorizonSlide is set in onDown from the sign of mainLayout's leftMargin: 1 means shifted
     * right, -1 means shifted left, 0 means at rest.
     */
    private int mHorizonSlide = 0,mTouchDownState = 0;
    private View viewKeepClicked = null;
    boolean flagShowMore = false;
    int pageNo = 1, counts = 0;
    
    @Override
    public final int getMenuIndex() {
        return 2;
    } 
        
    @Override
    protected final String getPageName() {
        return "\u5b58\u91cf\u67e5\u8be2-IGoodsActiyTransQueryDeposit";
    }
    
    @Override
    public final int getLayoutId() {

        return R.layout.ig_trans_query_deposit;
    }
    
    @Override
    protected final void initData() {
        // 注册activity到ATradeApp中
        ATradeApp.getInstance().registerActivity(this);
        app = (ATradeApp) getApplication();
    }

    // 初始化视图
    @Override 
    protected final void initViews() {
        // handleQueryResult is static and takes the activity as an argument, so the handler only
        // needs this reference to route replies.
        handler = new DepositQueryHandler(this);
        requester = new ResponseHandler();
        
        mainLayout = (RelativeLayout)this.findViewById(R.id.mainLayout);
        rightLayout = (RelativeLayout)this.findViewById(R.id.rightLayout);
        // Panel width is the screen width minus a scaled 50; for example, on a 1080 px screen
        // where scale(50) gives 75, the panel is 1005 px wide.
        LayoutParams lp3 = new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLayout.setLayoutParams(lp3);
        // onTouch returns false, so these listeners never consume touches and events still reach
        // the children.
        this.mainLayout.setOnTouchListener(this);
        this.rightLayout.setOnTouchListener(this);
        
        rl_MoreButton = (WigLayoutRelative)findViewById(R.id.layoutSlideMenu);
        rl_MoreButton.setClickListener(new DepositQuerySlideListener(this));
        
        btnMore = (ImageButton)findViewById(R.id.btnMore);
        btnMore.setOnClickListener(this);        
        
        mGestureDetector = new GestureDetector(this);//this指明OnGestureLister的实例
        // With long press disabled, onLongPress is not invoked and a held finger stays part of the
        // same gesture.
        mGestureDetector.setIsLongpressEnabled(false);
        

        DisplayMetrics dmMetrics = this.getResources().getDisplayMetrics();
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
        l.width = dmMetrics.widthPixels;
        mainLayout.setLayoutParams(l);
        // This writes to the same params object already installed on mainLayout, so the zero
        // margin still takes effect at the next layout pass.
        l.leftMargin = 0;        
        Log.d("IGoodsActiyTransQueryDeposit", "left l.margin = " + l.leftMargin);
        RelativeLayout.LayoutParams l2 = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
        // Places the panel just past the right screen edge: with a 1080 px screen and a 1005 px
        // panel, leftMargin is 1080 and rightMargin is -1005, keeping its full width off screen.
        l2.leftMargin = dmMetrics.widthPixels;
        l2.rightMargin = -l2.width;
        rightLayout.setLayoutParams(l2);
        Log.d("IGoodsActiyTransQueryDeposit", "right l.margin = " + l2.leftMargin);
        
        
        btnBack2 = (ImageButton) this.findViewById(R.id.ibtnBack2);
        btnBack2.setOnClickListener(this);
        
        bottomListView = (PullDownView) this.findViewById(R.id.bottom_listview);
        bottomListView.enablePullRefresh(true);
        bottomListView.enableLoadMore(true);
        // DepositPagingListener receives the pull-to-refresh and load-more events enabled just
        // above.
        bottomListView.setOnPullDownListener(new DepositPagingListener(this));
        
        titleView2 = (TextView) this.findViewById(R.id.tvTitle);
        depositList = new ArrayList();
        parsedList = new ArrayList();
        selectedIndex = 0;
        
        depositAdapter = new DepositQueryAdapter(this, depositList);
        
        // Takes the same adapter lock that handleQueryResult holds around notifyDataSetChanged.
        synchronized(depositAdapter) {
            bottomListView.getListView().setAdapter(depositAdapter);
        }
        
        currentTab = 0;
        
        if ( tabButtons == null ) {
        	tabButtons = new View[3];
        }
        
        // 排序按钮

        btnUp00 = (ImageButton)this.findViewById(R.id.btn_up00);
        btnUp11 = (ImageButton)this.findViewById(R.id.btn_up11);
        btnUp12 = (ImageButton)this.findViewById(R.id.btn_up12);
        tabButtons[0] = btnUp11;
        tabButtons[1] = btnUp12;
        tabButtons[2] = btnUp00;
    
        headerField2 = (Button)this.findViewById(R.id.header_field2);
        // Each of the three column headers gets its own sort listener; the indicator images in
        // tabButtons are passed to ListSortTask.hideViews at the end of setup.
        headerField2.setOnClickListener(new SellNumSortClickListener(this));
        headerField3 = (Button)this.findViewById(R.id.header_field3);
        headerField3.setOnClickListener(new CostSortClickListener(this));
        headerField4 = (Button)this.findViewById(R.id.header_field4);
        headerField4.setOnClickListener(new ProfitSortClickListener(this));
        ListSortTask.hideViews(tabButtons);
        
        
         // 四个需要动态设置的资金文本控件
        this.textUsed       = (TextView)this.findViewById(R.id.textUsed);
        this.textRemain     = (TextView)this.findViewById(R.id.textRemain);
        this.textSum        = (TextView)this.findViewById(R.id.textSum);
        this.textMarketVal  = (TextView)this.findViewById(R.id.textMarketVal);
    } 

    @Override
    protected final void refreshOnResume(){
        // depositQueryThread is started before assetQueryThread, but both run concurrently, so
        // their replies can arrive in either order.
        depositQueryThread = new TradeListReloadThread(this);
        depositQueryThread.start();
        assetQueryThread = new TradeListLoadThread(this);
        assetQueryThread.start();             
    }
    
    // 供滑动动画任务调用
    static void moveLayouts(IGoodsActiyTransQueryDeposit deposit, int deltaX) {
        // Static bridge that lets classes outside this one reach the private adjustLayouts.
        deposit.adjustLayouts(deltaX);
    }

    // 处理查询回复: 1 为存量列表, 1001 为资金明细
    static void handleQueryResult(IGoodsActiyTransQueryDeposit deposit, Message message) {
        // Both cases check the reply in the same order: non-null, hasState, isSuccess, hasData.
        // Each failed level logs its own numbered message with the shared code 902. Only a
        // non-success reply carrying a message goes to requester.handleFailure, with a
        // DepositRetryListener for retrying.
        switch (message.what) {
            case 1:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (CommonUtil.hasData(obj)) {
                                    // Each row is a map of strings. A missing numeric field makes
                                    // Integer.valueOf or Double.valueOf throw, which lands in the
                                    // catch below and leaves depositList as it was.
                                    List list = (ArrayList) obj.get("DATAS");
                                    // An empty or missing DATAS list skips the rebuild, so the
                                    // previous rows stay. The empty view and footer below still
                                    // follow depositList.
                                    if (list != null && list.size() > 0) {
                                        deposit.parsedList.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            Map map = (Map) list.get(i);
                                            PositionItem item = new PositionItem();
                                            item.setWareId((String) map.get("WAREID"));
                                            item.setWareName((String) map.get("WARENAME"));
                                            item.setWareRemain(Integer.valueOf((String) map.get("WAREREMAIN")).intValue());
                                            item.setCanSellNum(Integer.valueOf((String) map.get("CANSNUM")).intValue());
                                            item.setCostPrice(Double.valueOf((String) map.get("COSTPRICE")).doubleValue());
                                            item.setNewPrice(Double.valueOf((String) map.get("NEWPRICE")).doubleValue());
                                            item.setProfitFloat(Double.valueOf((String) map.get("BSFLOAT")).doubleValue());
                                            item.setMarketValue(Double.valueOf((String) map.get("MARKETVAL")).doubleValue());
                                            deposit.parsedList.add(item);
                                        }
                                        // The shown list is replaced only here, after the whole
                                        // loop has succeeded.
                                        deposit.depositList.clear();
                                        deposit.depositList.addAll(deposit.parsedList);
                                    }
                                    synchronized (deposit.depositAdapter) {
                                        deposit.depositAdapter.notifyDataSetChanged();
                                    }
                                    // An empty list shows the empty view and hides the footer; a
                                    // non-empty list does the reverse.
                                    deposit.bottomListView.setEmptyVisible(deposit.depositList.isEmpty());
                                    deposit.bottomListView.setFooterHidden(deposit.depositList.isEmpty());
                                    break;
                                }
                                CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                        "\u89e3\u6790\u8ba2\u5355\u5217\u8868\u53d1\u751f\u5931\u8d25 - 5" + obj, 902);
                                // In case 1, every failure path calls buildMenuItems, which leaves
                                // the empty view showing.
                                deposit.buildMenuItems();
                                break;
                            }
                            CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                    "\u89e3\u6790\u8ba2\u5355\u5217\u8868\u53d1\u751f\u5931\u8d25 - 4" + obj, 902);
                            deposit.buildMenuItems();
                            if (CommonUtil.hasMsg(obj)) {
                                deposit.requester.handleFailure(new DepositRetryListener(deposit), deposit, obj);
                            }
                            break;
                        }
                        CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                "\u89e3\u6790\u6210\u4ea4\u5217\u8868\u53d1\u751f\u5f02\u5e38 - 3" + obj, 902);
                        deposit.buildMenuItems();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                "\u89e3\u6790\u6210\u4ea4\u5217\u8868\u53d1\u751f\u5f02\u5e38 - 2", 902);
                        break;
                    }
                }
                CommonUtil.log("IGoodsActiyTransQueryDeposit",
                        "\u83b7\u53d6\u6210\u4ea4\u5217\u8868\u53d1\u751f\u9519\u8bef - 1", 902);
                deposit.buildMenuItems();
                break;
            case 1001:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (CommonUtil.hasState(obj)) {
                            if (CommonUtil.isSuccess(obj)) {
                                if (CommonUtil.hasData(obj)) {
                                    List list = (ArrayList) obj.get("DATAS");
                                    if (list != null && list.size() > 0) {
                                        // Only the first row is read; the four amounts come from
                                        // its ENABLEMONEY, MONEYREMAIN, NEWMARKETVAL and ASSETSSUM
                                        // strings.
                                        Map map = (Map) list.get(0);
                                        if (map.size() > 0) {
                                            CommonUtil.setFormattedText(deposit.textUsed, CommonUtil.colorModeAmount,
                                                    (String) map.get("ENABLEMONEY"), CommonUtil.formatNone);
                                            CommonUtil.setFormattedText(deposit.textRemain, CommonUtil.colorModeAmount,
                                                    (String) map.get("MONEYREMAIN"), CommonUtil.formatNone);
                                            CommonUtil.setFormattedText(deposit.textMarketVal, CommonUtil.colorModeAmount,
                                                    (String) map.get("NEWMARKETVAL"), CommonUtil.formatNone);
                                            CommonUtil.setFormattedText(deposit.textSum, CommonUtil.colorModeAmount,
                                                    (String) map.get("ASSETSSUM"), CommonUtil.formatNone);
                                        }
                                    }
                                    // A success with no rows leaves the four texts unchanged. No
                                    // branch of case 1001 touches the list.
                                    break;
                                }
                                CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                        "\u83b7\u53d6\u8d44\u91d1\u660e\u7ec6\u51fa\u9519 - 7" + obj, 902);
                                break;
                            }
                            CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                    "\u83b7\u53d6\u8d44\u91d1\u660e\u7ec6\u51fa\u9519 - 6" + obj, 902);
                            if (CommonUtil.hasMsg(obj)) {
                                deposit.requester.handleFailure(new DepositRetryListener(deposit), deposit, obj);
                            }
                            break;
                        }
                        CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                "\u83b7\u53d6\u8d44\u91d1\u660e\u7ec6\u51fa\u9519 - 5" + obj, 902);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtil.log("IGoodsActiyTransQueryDeposit",
                                "\u83b7\u53d6\u8d44\u91d1\u660e\u7ec6\u51fa\u9519 - 4" + e.getMessage(), 902);
                        break;
                    }
                }
                CommonUtil.log("IGoodsActiyTransQueryDeposit",
                        "\u83b7\u53d6\u8d44\u91d1\u660e\u7ec6\u51fa\u9519 - 3", 902);
                break;
            default:
                break;
        }
    }

    static void logError(String tag, String msg) {
        CommonUtil.log(tag, msg, 902);
    }

    /**
     * Only logs, through logError, with the same code 902.
     */
    static void showError(String tag, String msg) {
        logError(tag, msg);
    }

    // 根据右侧菜单已拉出的宽度决定继续拉出或收回
    static void settleSlide(IGoodsActiyTransQueryDeposit deposit) {
        // If more than half of the panel is showing, it finishes opening; otherwise it closes.
        // With a 1000 px panel and leftMargin -600, 600 > 500, so it moves the remaining 400 left.
        // With leftMargin -300, it moves 300 back right to 0.
        LayoutParams lpParams = (LayoutParams) deposit.mainLayout.getLayoutParams();
        if (lpParams.leftMargin < 0) {
            if (Math.abs(lpParams.leftMargin) > deposit.rightLayout.getLayoutParams().width / 2) {
                new BatchProgressTask(deposit).execute(deposit.rightLayout.getLayoutParams().width
                        - Math.abs(lpParams.leftMargin), -BACK_ANIMATE_STEP);
            } else {
                new BatchProgressTask(deposit).execute(Math.abs(lpParams.leftMargin), BACK_ANIMATE_STEP);
            }
        } else {
            int leftMargin = lpParams.leftMargin;
        }
    }

	final void buildMenuItems() {
		// The final state is the empty view visible and the footer not hidden. The first call has
		// no lasting effect once the third runs.
		bottomListView.setEmptyVisible(false);
		bottomListView.setFooterHidden(false);
		bottomListView.setEmptyVisible(true);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}

	@Override
	protected void onPause() {
	    super.onPause();
	}

	private void adjustLayouts(int deltaX) {

		final LayoutParams lpParams1 = (LayoutParams) this.mainLayout.getLayoutParams();

        // Both layouts shift by the same delta, and each left-margin change is mirrored on the
        // right margin, so widths stay fixed and the panel stays flush against mainLayout. For
        // example, with deltaX -120, main goes from 0 to -120 and the panel from 1080 to 960.
        lpParams1.leftMargin = lpParams1.leftMargin + deltaX;
        lpParams1.rightMargin = lpParams1.rightMargin - deltaX;
        mainLayout.setLayoutParams(lpParams1);

        final LayoutParams lpParams2 = (LayoutParams) this.rightLayout.getLayoutParams();

        lpParams2.leftMargin = lpParams2.leftMargin + deltaX;
        lpParams2.rightMargin = lpParams2.rightMargin - deltaX;
        rightLayout.setLayoutParams(lpParams2);        
	}		    

	private void animateSlide(int w, int step){
	    // times is w divided by the step size, rounded up. For w 1005 and step -120: 1005 / 120
	    // gives 8 with 45 left over, so times is 9.
	    int times = w /Math.abs(step);
	    if(w % Math.abs(step) != 0){
		    times++;
	    }
	    // Every increment is applied inside this one call with no delay between them. A w of 0
	    // gives zero iterations and moves nothing.
	    for(int i=0;i< times;i++){
	    	// remain is what would be left after this increment. In the example, iterations 0 to 7
	    	// leave 885 down to 45 and move a full 120 each, 960 in total. Iteration 8 gives
	    	// remain -75 and moves only 120 - 75 = 45, so the total is exactly 1005.
	    	int remain = w - (i + 1)*Math.abs(step);
	    	if(step < 0){
	    		if(remain > 0){
	    			adjustLayouts(step);
	    		}else{
	    			adjustLayouts( - (Math.abs(step) - Math.abs(remain)));
	    		}
	    	}else{
	    		if(remain > 0){
	    			adjustLayouts(step);
	    		}else{
	    			adjustLayouts(Math.abs(step) - Math.abs(remain));
	    		}
	    	}
	    }
	    // Re-enables the button that onClick disabled before starting the slide.
	    this.btnMore.setEnabled(true);
	}


	@Override
	public void onItemClick(android.widget.AdapterView<?> parent,
            View view, int position, long id) {
	}

	@Override
	public void onClick(View v) {
	    switch(v.getId()){
	        // The back button and onBackPressed both navigate to IGoodsActiyTransaction instead of
	        // simply finishing.
	        case R.id.ibtnBack2:               
	            goToActivity(IGoodsActiyTransaction.class, true);
	            break;
            case R.id.btnMore:   
                LayoutParams lpParams1 = (LayoutParams) mainLayout.getLayoutParams();
    	        // Hides the soft keyboard before the panel moves, if any view holds focus.
    	        if(this.getCurrentFocus() != null){
        	        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        	        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);        	        
        	    }
            	// Disabled for the duration of animateSlide, which re-enables it when it finishes.
            	btnMore.setEnabled(false);
        	    // At margin 0 the panel is closed, so it opens by its full width to the left. Any
        	    // other margin moves right by the full panel width.
        	    if(lpParams1.leftMargin == 0){        	        
                    animateSlide(rightLayout.getLayoutParams().width, -BACK_ANIMATE_STEP);
        	    }else{
        	        animateSlide(rightLayout.getLayoutParams().width, BACK_ANIMATE_STEP);
        	    }   
                break;
	    }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches unconsumed on both layouts.
        return false;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        
        // Each new gesture starts with the handled flag and the touch-down state cleared.
        if(bTouchHandled) {
            bTouchHandled = false;
        }
        
        mTouchDownState = 0;
        mHorizonSlide = 0;       
        
        final LayoutParams lpParams = (LayoutParams) this.mainLayout.getLayoutParams();
        
        // Records which side mainLayout is shifted toward at touch-down, read from its leftMargin.
        if ( lpParams.leftMargin > 0 ) {
            mHorizonSlide = 1;
        } else if ( lpParams.leftMargin < 0 ) {        
            mHorizonSlide = -1;
        }

        // Returns true to claim the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        // Only the first, non-repeated back press is checked. Holding the key gives repeats that
        // fall through to the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
            
            // While the layouts are shifted, back is consumed and onBackPressed is not reached.
            // Only a negative margin, an open or partly open panel, starts the closing slide; a
            // positive margin is consumed with no movement.
            if ( l.leftMargin != 0 ) {
            
                if ( l.leftMargin < 0 ) {
                    
                    //move right
                    new BatchProgressTask(this).execute( rightLayout.getLayoutParams().width, BACK_ANIMATE_STEP);
                }
                return true;
            }
        } 
        
        // With the panel closed, the default handling runs, which leads to onBackPressed.
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        
        goToActivity(IGoodsActiyTransaction.class, true);
    }

    @Override
    public void onLongPress(MotionEvent e) {
 
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
   
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        
        // Nothing happens unless viewKeepClicked holds a view. For btnMore it toggles the panel
        // the same way onClick does, but through BatchProgressTask; for mainLayout it only logs.
        if ( viewKeepClicked != null ) {
            
            LayoutParams lpParams1 = (LayoutParams) mainLayout.getLayoutParams();
            
            if ( viewKeepClicked == btnMore ) {
            	if ( lpParams1.leftMargin == 0 ) {        	        
            		new BatchProgressTask(this).execute( rightLayout.getLayoutParams().width, -BACK_ANIMATE_STEP);
        	    } else {
        	    	new BatchProgressTask(this).execute( rightLayout.getLayoutParams().width, BACK_ANIMATE_STEP);
        	    }                          
            } else if ( this.viewKeepClicked == this.mainLayout ) {
                
                Log.d("IGoodsActiyTransQueryDeposit", "[onSingleTapUp] mainLayout clicked!");
            }
        }
        
        // Always reports the tap as handled.
        return true;
    }

}
