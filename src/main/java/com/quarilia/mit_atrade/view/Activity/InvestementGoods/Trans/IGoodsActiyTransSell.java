/*
 * Runs the sell-order screen for a goods trading account. It loads the tradable product list, the
 * selected product's five-level quote and the account's holdings summary on background threads,
 * and feeds each reply into the static handleMessage, which fills the product spinner, the two
 * five-level lists and the bottom holdings list. The user sets price and quantity by typing or
 * with step buttons bounded by the loaded product's limit-up and limit-down prices, and submit
 * checks them before showing a confirmation dialog. A side drawer opens and closes by shifting the
 * margins of mainLayout and rightLayout together. initViews must have built the views before any
 * handler, click or slide code touches them.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.DecimalMath;
import com.quarilia.mit_atrade.util.ListSortTask;
import com.quarilia.mit_atrade.util.NumberUtil;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.util.ResponseHandler;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Entity.OrderDetail;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.FiveSpeedAdapter;
import com.quarilia.mit_atrade.view.adapter2.IgBuyHistoryAdapter;
import com.quarilia.mit_atrade.view.widget.CustomDialogBuilder;
import com.quarilia.mit_atrade.view.widget.OnEdgeListener;
import com.quarilia.mit_atrade.view.widget.WigFlipImageView;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IGoodsActiyTransSell extends IGoodsActiyTransBase implements GestureDetector.OnGestureListener,
	View.OnClickListener, View.OnTouchListener,
	AdapterView.OnItemClickListener, OnEdgeListener {
    
	RelativeLayout mainLayout;
	RelativeLayout rightLayout;
	/**
	 * Pixels moved per slide cycle when opening or closing the drawer: 80, scaled through
	 * ScreenMetrics.
	 */
	static final int SLIDE_WIDTH = ScreenMetrics.getInstance().scale(80);
	private ImageButton moreButton11;
	private GestureDetector gestureDetector;
	
	private Button subscribeButton;
	private Button buyButton;
	private Button sellButton;
	private Button revokeButton;
	private Button dealButton;
	/**
	 * Reset by onDown at the start of each gesture.
	 */
	private boolean touchHandled = false;
	/**
	 * Set by onDown from the sign of mainLayout's left margin: 1 when shifted right, -1 when
	 * shifted left, 0 at rest.
	 */
	private int swipeDirection = 0;
	private int swipeStartDirection = 0;
	/**
	 * onSingleTapUp acts only when this is non-null, comparing it with moreButton11 and
	 * mainLayout.
	 */
	private View touchedView = null;
	boolean busy = false;
	
	private WigFlipImageView priceSwitch;
	private WigLayoutRelative slideMenu;
	private ListView sellFiveList;
	private ListView buyFiveList;
	ListView bottomList;
	LinearLayout priceLayout;
	
	EditText priceEdit;
	ProgressBar progressBar;
	EditText numEdit;
	ImageButton upButton11;
	ImageButton upButton12;
	/**
	 * Three slots filled with upButton11 to upButton13 in initViews and then hidden together.
	 */
	View[] upButtons;
	
	int upIndex;
	/**
	 * On a product switch its background is reset unless selectedUpFlag is true, and the flag is
	 * then cleared.
	 */
	View selectedUpView;
	boolean selectedUpFlag;
	private Button priceReduceButton;// 价格 -
	private Button priceRaiseButton;// 价格+
	private Button numReduceButton;// 数量-
	private Button numRaiseButton;// 数量+
	private Button transBuyNumBuyButton;
	private Button transBuyNumSellButton;
	
	private Button submitButton;// 提交按钮
	private ImageButton upButton13;
	TextView maxFundsText;// 可用资金
	TextView maxQtyText;// 可卖数量
	TextView limitUpText;
	TextView limitDownText;

	
	OrderDetail product;
	ATradeApp app;
	/**
	 * Set to true just before the price field is blanked on a product switch; initViews starts
	 * both of these flags as false.
	 */
	boolean priceFilled;
	boolean numFilled;
	/**
	 * Backing list of wareListAdapter, so holdings replies clear and refill this same instance
	 * rather than replacing it.
	 */
	ArrayList wareList = new ArrayList<>();
	IgBuyHistoryAdapter wareListAdapter;
	/**
	 * Toggled by buildMenuItems; while false the price field is disabled and submit takes the
	 * market-order branch.
	 */
	boolean priceEditable = true;// 价格是否可编辑
	/**
	 * Backing list of the spinner's ArrayAdapter, refilled in place when a product-list reply
	 * arrives.
	 */
	List productList = new ArrayList<>();
	Handler handler;
	Spinner productSpinner;
	ArrayAdapter productAdapter;
	String productCode;
	boolean visible = true;
	boolean resumed = true;
	
	OrderSummaryThread2 loaderThread;
	/**
	 * Replaced by the first DATAS entry of each five-level reply; its WAREID decides whether
	 * clearFiveSpeed blanks the lists.
	 */
	Map fiveLevelQuote = new HashMap<>();// 五档行情
	ArrayList sellFiveData;
	ArrayList buyFiveData;
	FiveSpeedAdapter sellFiveAdapter;
	FiveSpeedAdapter buyFiveAdapter;
	ProductDetailTask productDetailTask;
	
	/**
	 * True only while a non-blank allow-list is in force for the product-list reply being parsed.
	 */
	boolean hasAllowedWares = false;
	
	/**
	 * Added or subtracted by the quantity buttons; when empty input is raised and this formats to
	 * "0", the field is cleared instead.
	 */
	int numStep;// 数量加减步长
	double priceStep;// 价格加减步长
	String unusedText = null;
	TokenTask wareTask;
	String allowedWaresText;
	String[] allowedWares;
	OptionalStore userConfig;
	ResponseHandler requestHelper;
	GoodsListThread thread1;
	SellOrderThread thread2;
	FiveLevelQuoteThread thread3;
	
	/**
	 * AsyncTask instances run only once, so a pending task is started, a finished one is replaced
	 * by a new TokenTask and started, and a task still running is left alone. With no network only
	 * the error is shown.
	 */
	static void startWareTask(IGoodsActiyTransSell sell) {
		if (sell.wareTask == null) {
			sell.wareTask = new TokenTask(sell);
		}
		if (isNetworkAvailable((Context) sell)) {
			if (sell.wareTask.getStatus() == AsyncTask.Status.PENDING) {
				sell.wareTask.execute();
			} else if (sell.wareTask.getStatus() == AsyncTask.Status.FINISHED) {
				sell.wareTask = new TokenTask(sell);
				sell.wareTask.execute();
			}
		} else {
			sell.showNetworkError();
		}
	}
	
	/**
	 * 取消上一个选中项的高亮并高亮当前项，返回当前项
	 */
	static View switchActiveItem(View previous, View current) {
		if (previous != null && previous != current) {
			previous.setBackgroundResource(R.drawable.bg_list_item);
		}
		if (current != null) {
			current.setBackgroundResource(R.drawable.bg_list_item_active);
		}
		return current;
	}
	
	/**
	 * Moves both panels by the same amount, raising leftMargin and lowering rightMargin so each
	 * keeps its width; a positive value shifts right, a negative one left.
	 */
	private void slideBy(final int pixelsPerTime) {
		RelativeLayout.LayoutParams l = 
				(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		l.leftMargin += pixelsPerTime;
		l.rightMargin -= pixelsPerTime;
		mainLayout.setLayoutParams(l);
		l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
		l.leftMargin += pixelsPerTime;
		l.rightMargin -= pixelsPerTime;
		rightLayout.setLayoutParams(l);
	}
	
	/**
	 * Splits distance into ceil(distance / |stepLength|) moves, each a full step except the last,
	 * which covers only the remainder. Example: distance 250 and step -80 give 4 cycles of -80,
	 * -80, -80 and -10, a total of -250. stepLength must be non-zero; a distance of 0 gives no
	 * cycles.
	 */
	private void animateSlide(final int distance, final int stepLength) {
		int cycles = distance / Math.abs(stepLength) + (distance % Math.abs(stepLength) == 0 ? 0 : 1);
		
		for (int i = 0; i < cycles; ++i) {
			// Distance still left after this cycle's full step; a value of zero or less marks the
			// last cycle, which moves only what remains.
			int nPixels = distance - (Math.abs(stepLength) * (i + 1));
			int isNegative = stepLength < 0 ? -1 : 1;
			if (isNegative == -1) {
				if (nPixels > 0) {
					nPixels = stepLength;
				} else {
					nPixels = -(Math.abs(stepLength) - Math.abs(nPixels));
				}
			} else {
				if (nPixels > 0) {
					nPixels = stepLength;
				} else {
					nPixels = Math.abs(stepLength) - Math.abs(nPixels);
				}
			}
			slideBy(nPixels);
		}
		
		// 设置按钮为可用
	    moreButton11.setEnabled(true);
	}
	
	static void resetBackground(View view) {
		resetItemBackground(view);
	}
	
	/**
	 * 处理品种列表、五档行情和订货汇总的返回消息
	 */
	static void handleMessage(IGoodsActiyTransSell sell, Message message) {
		switch (message.what) {
		case 1:
			switch (message.arg1) {
			case 0:
				sell.showMessage(message.obj.toString());
				// Needs a selected item in the spinner; its ware id becomes productCode and the
				// key for the new detail task.
				sell.productCode = ((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId();
				// Labels show "--" until ProductDetailTask brings the new product's figures.
				sell.maxQtyText.setText("可卖数量: --");
				sell.limitUpText.setText("涨停: --");
				sell.limitDownText.setText("跌停: --");
				sell.productDetailTask = new ProductDetailTask(sell);
				sell.productDetailTask.execute(((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId());
				sell.priceFilled = true;
				sell.priceEdit.setText("");
				sell.numFilled = true;
				sell.numEdit.setText("");
				if (!sell.selectedUpFlag) {
					resetItemBackground(sell.selectedUpView);
				}
				sell.selectedUpFlag = false;
				sell.priceEdit.setText("");
				sell.numEdit.setText("");
				// The previous summary thread is interrupted and dropped before a new one starts,
				// so loaderThread refers to a single current load.
				if (sell.loaderThread != null) {
					sell.loaderThread.interrupt();
					sell.loaderThread = null;
				}
				sell.loaderThread = new OrderSummaryThread2(sell);
				sell.loaderThread.start();
				break;
			case 1:
				if (message.obj != null) {
					sell.showMessage(message.obj.toString());
				}
				break;
			default:
				break;
			}
			break;
		case 1003:// 订货汇总
			if (message.obj != null) {
				try {
					// Checks run in order: not a valid response, then not successful, which may go
					// to requestHelper with a retry listener, then no data; each of these only
					// logs and leaves the list as it was.
					Map result = (Map) message.obj;
					if (!CommonUtil.isValidResponse(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 3" + result, 902);
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 2" + result, 902);
						if (CommonUtil.shouldHandleError(result)) {
							sell.requestHelper.handleError(new SummaryRetryListener(sell), sell, result);
						}
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 1" + result, 902);
					} else {
						// Every numeric field comes as a string; a null or non-numeric value
						// throws inside the try, leaving wareList with the records parsed so far
						// and the adapter not notified.
						List list = (ArrayList) result.get("DATAS");
						if (list.size() == 1) {
							CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息 只有一条" + result, 902);
						}
						if (list.size() > 0) {
							sell.wareList.clear();
							for (int i = 0; i < list.size(); i++) {
								PositionRecord record = new PositionRecord();
								Map item = (Map) list.get(i);
								record.setWareId((String) item.get("WAREID"));
								record.setWareName((String) item.get("WARENAME"));
								record.setWareRemain(Double.valueOf((String) item.get("WAREREMAIN")).doubleValue());
								record.setCanSellNum(Integer.valueOf((String) item.get("CANSNUM")).intValue());
								record.setCostPrice(Double.valueOf((String) item.get("COSTPRICE")).doubleValue());
								record.setNewPrice(Double.valueOf((String) item.get("NEWPRICE")).doubleValue());
								record.setBsFloat(Double.valueOf((String) item.get("BSFLOAT")).doubleValue());
								record.setMarketValue(Double.valueOf((String) item.get("MARKETVAL")).doubleValue());
								sell.wareList.add(record);
							}
							// Adapter notifications are made while holding the adapter's lock, the
							// same object initViews locks when attaching it.
							synchronized (sell.wareListAdapter) {
								sell.wareListAdapter.notifyDataSetChanged();
							}
							// Enabling does not change the GONE visibility that initViews set.
							sell.bottomList.setEnabled(true);
							synchronized (sell.wareListAdapter) {
								sell.wareListAdapter.notifyDataSetChanged();
							}
						} else {
							CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 1" + result, 902);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 4" + e.getMessage(), 902);
				}
			} else {
				CommonUtil.log("IGoodsActiyTransSell", "获取订货汇总信息发生异常 - 5", 902);
			}
			break;
		case 10001:// 品种列表
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isValidResponse(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析申购品种列表发生异常" + result, 902);
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析品种列表发生失败" + result, 902);
						if (CommonUtil.shouldHandleError(result)) {
							sell.requestHelper.handleError(new WareListRetryListener(sell), sell, result);
						}
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析申购品种列表发生失败" + result, 902);
					} else {
						List list = (ArrayList) result.get("DATAS");
						if (list != null && list.size() > 0) {
							ArrayList wares = new ArrayList<>();
							sell.hasAllowedWares = false;
							// The allow-list applies only when customerName equals "2" and the
							// stored text is not blank; the text is split on commas without
							// trimming, so "A01,B02" gives two ids and " B02" would not match
							// "B02".
							if (ATradeApp.customerName != null && "2".equals(ATradeApp.customerName)) {
								sell.allowedWaresText = sell.userConfig.getAllowedWares();
								if (sell.allowedWaresText != null && !sell.allowedWaresText.trim().equals("")) {
									sell.allowedWares = sell.allowedWaresText.split(",");
									sell.hasAllowedWares = true;
								}
							}
							for (int i = 0; i < list.size(); i++) {
								PositionRecord record = new PositionRecord();
								record.setWareId((String) ((Map) list.get(i)).get("WAREID"));
								record.setWareName((String) ((Map) list.get(i)).get("WARENAME"));
								if (sell.hasAllowedWares) {
									// 只保留允许的品种
									for (int j = 0; j < sell.allowedWares.length; j++) {
										if (((String) ((Map) list.get(i)).get("WAREID")).equals(sell.allowedWares[j])) {
											wares.add(record);
										}
									}
								} else {
									wares.add(record);
								}
							}
							// Cleared and refilled in place because productAdapter was built over
							// this list.
							sell.productList.clear();
							sell.productList.addAll(wares);
							synchronized (sell.productAdapter) {
								sell.productAdapter.notifyDataSetChanged();
							}
							// Moves the spinner to ATradeApp.currentWareId when present, skipping
							// the call when that position is already selected.
							if (ATradeApp.currentWareId != null && sell.productAdapter.getCount() > 0) {
								for (int i = 0; i < sell.productAdapter.getCount(); i++) {
									if (((PositionRecord) sell.productAdapter.getItem(i)).getWareId()
											.equals(ATradeApp.currentWareId)
											&& sell.productSpinner.getSelectedItemPosition() != i) {
										sell.productSpinner.setSelection(i, true);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("IGoodsActiyTransSell", "解析申购品种列表发生异常", 902);
				}
			} else {
				CommonUtil.log("IGoodsActiyTransSell", "获取申购品种列表发生错误", 902);
			}
			break;
		case 10005:// 五档行情
			if (message.obj != null) {
				try {
					Map result = (Map) message.obj;
					if (!CommonUtil.isValidResponse(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析品种五档发生异常 - 3" + result, 902);
						// Invalid or failed replies blank the lists through clearFiveSpeed, while
						// a successful reply without data leaves them as they were.
						sell.clearFiveSpeed();
					} else if (!CommonUtil.isSuccess(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析品种五档失败" + result, 902);
						sell.clearFiveSpeed();
					} else if (!CommonUtil.hasData(result)) {
						CommonUtil.log("IGoodsActiyTransSell", "解析品种五档发生失败" + result, 902);
					} else {
						// Only the first DATAS entry is used; a reply for several products shows
						// just that one.
						sell.fiveLevelQuote = (Map) ((ArrayList) result.get("DATAS")).get(0);
						CommonUtil.log("IGoodsActiyTransSell", "解析品种五档成功", 901);
						// The quote is shown only when its WAREID matches the product now
						// selected, so a reply for a product switched away from is dropped. A
						// missing WAREID throws and is handled by the catch below.
						if (sell.productSpinner.getSelectedItem() != null && sell.fiveLevelQuote != null
								&& ((String) sell.fiveLevelQuote.get("WAREID"))
										.equals(((PositionRecord) sell.productSpinner.getSelectedItem()).getWareId())
								&& sell.fiveLevelQuote != null) {
							sell.sellFiveData.clear();
							// Sell levels run from 5 down to 1, so level 1 sits last in the list;
							// buy levels below run from 1 up to 5, so level 1 comes first.
							for (int i = 5; i > 0; i--) {
								Map item = new HashMap<>();
								item.put("name", "卖" + i);
								item.put("price", sell.fiveLevelQuote.get("SALPRICE" + i));
								item.put("amount", sell.fiveLevelQuote.get("SALQTY" + i));
								sell.sellFiveData.add(item);
							}
							synchronized (sell.sellFiveAdapter) {
								// Each adapter is also given the previous close price,
								// YCLOSEPRICE, from the same quote.
								sell.sellFiveAdapter.setPreClosePrice((String) sell.fiveLevelQuote.get("YCLOSEPRICE"));
								sell.sellFiveAdapter.notifyDataSetChanged();
							}
							CommonUtil.log("IGoodsActiyTransSell", "解析品种五档-卖成功", 901);
							sell.buyFiveData.clear();
							for (int i = 1; i <= 5; i++) {
								Map item = new HashMap<>();
								item.put("name", "买" + i);
								item.put("price", sell.fiveLevelQuote.get("BUYPRICE" + i));
								item.put("amount", sell.fiveLevelQuote.get("BUYQTY" + i));
								sell.buyFiveData.add(item);
							}
							synchronized (sell.buyFiveAdapter) {
								sell.buyFiveAdapter.setPreClosePrice((String) sell.fiveLevelQuote.get("YCLOSEPRICE"));
								sell.buyFiveAdapter.notifyDataSetChanged();
							}
							CommonUtil.log("IGoodsActiyTransSell", "解析品种五档-买成功", 901);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonUtil.log("IGoodsActiyTransSell", "获取品种五档信息发生异常 - 2" + e.getMessage(), 902);
					sell.clearFiveSpeed();
				}
			} else {
				CommonUtil.log("IGoodsActiyTransSell", "获取品种五档信息发生异常 - 1", 902);
				sell.clearFiveSpeed();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes straight through to CommonUtil.log; logStatus below wraps this again.
	 */
	static void writeLog(String tag, String text, int level) {
		CommonUtil.log(tag, text, level);
	}

	static void logStatus(String tag, String text, int level) {
		writeLog(tag, text, level);
	}
	
	/**
	 * Null-safe; used to undo the highlight left by switchActiveItem.
	 */
	private static void resetItemBackground(final View selectedView) {//恢复listview item 背景色
		if (selectedView != null) {
			selectedView.setBackgroundResource(R.drawable.bg_list_item);
		}
	}
	
	static void slideStep(IGoodsActiyTransSell sell, int pixels) {
		sell.slideBy(pixels);
	}
	
	/**
	 * 清空当前品种五档行情
	 */
	final void clearFiveSpeed(){
		if(fiveLevelQuote != null && !((PositionRecord)productSpinner.getSelectedItem()).getWareId().equals(fiveLevelQuote.get("WAREID")))
		{
			sellFiveData.clear();
			// Rebuilds the same ten rows initViews makes, with "--" for price and amount, so the
			// lists keep their shape.
			for(int i = 5; i > 0; i--){
				Map item = new HashMap();
				item.put("name", "卖"+i);
				item.put("price", "--");
				item.put("amount", "--");
				sellFiveData.add(item);
			}
			synchronized(sellFiveAdapter){
				sellFiveAdapter.notifyDataSetChanged();
			}
			
			buyFiveData.clear();
			for(int i = 1; i <= 5; i++){
				Map item = new HashMap();
				item.put("name", "买"+i);
				item.put("price", "--");
				item.put("amount", "--");
				buyFiveData.add(item);
			}
			synchronized(buyFiveAdapter){
				buyFiveAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 手势结束后把主界面滑到最近的停靠位置
	 */
	static void finishSlide(IGoodsActiyTransSell sell) {
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) sell.mainLayout.getLayoutParams();
		if (l.leftMargin < 0) {
			if (Math.abs(l.leftMargin) > sell.rightLayout.getLayoutParams().width / 2) {
				new SlideMarginTask(sell).execute(sell.rightLayout.getLayoutParams().width - Math.abs(l.leftMargin),
						-SLIDE_WIDTH);
			} else {
				new SlideMarginTask(sell).execute(Math.abs(l.leftMargin), SLIDE_WIDTH);
			}
		}
	}
	
	@Override
	protected final String getPageName() {
		return "买入-ActiyTransaction";
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ig_trans_sell;
	}	
	
	@Override
	protected final void initData() {
		ATradeApp.getInstance().registerActivity(this);
		this.app = (ATradeApp) getApplication();
		this.selectedUpView = null;
		this.selectedUpFlag = false;
	}
	
	
	@Override
	protected final void initViews() {
		
		// With no account id the user is sent to login and none of the view fields below are set,
		// so the rest of the screen is unusable in that case.
		if(null == ATradeApp.getAccountId()){
			jumpTo(IGoodsActiyTransLogin.class, true);
		}else
		{
			this.handler = new MessageHandler(this);
			this.wareTask = new TokenTask(this);
			this.userConfig = new OptionalStore(this);
			this.requestHelper = new ResponseHandler();
			mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
			// The drawer is as wide as the screen less 50 units scaled through ScreenMetrics.
			rightLayout.setLayoutParams(
			    	new RelativeLayout.LayoutParams(ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50), LinearLayout.LayoutParams.WRAP_CONTENT));
			mainLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
		    
		    slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		    slideMenu.setClickListener(new SlideListener2(IGoodsActiyTransSell.this));
		    //右边抽屉菜单的整体按钮
			moreButton11 = (ImageButton) findViewById(R.id.btnMore);
			moreButton11.setOnClickListener(this);
			
			gestureDetector = new GestureDetector(this);
			gestureDetector.setIsLongpressEnabled(false);
			
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			RelativeLayout.LayoutParams l = 
					(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// The main panel fills the screen width, and the drawer is then placed just beyond the
			// right edge, with leftMargin equal to the screen width and rightMargin equal to minus
			// its own width, so it stays hidden until a slide.
			l.width = dm.widthPixels;
			mainLayout.setLayoutParams(l);
			l.leftMargin = 0;
			Log.d("IGoodsActiyTransSell", "left l.margin = " + l.leftMargin);
			l = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
			l.leftMargin = dm.widthPixels;
			l.rightMargin = -l.width;
			rightLayout.setLayoutParams(l);
			Log.d("IGoodsActiyTransSell", "right l.margin = " + l.leftMargin); 
			
			this.buyButton = (Button)findViewById(R.id.btnBuy);
			this.buyButton.setOnClickListener(this);
			
			this.sellButton = (Button)findViewById(R.id.btnSell);
			this.sellButton.setOnClickListener(this);
			
			this.revokeButton = (Button) findViewById(R.id.btnRevoke);
			this.revokeButton.setOnClickListener(this);
			
			this.subscribeButton = (Button) findViewById(R.id.btnSubscribe);
			this.subscribeButton.setOnClickListener(this);
			
			dealButton =(Button) findViewById(R.id.btnDeal);
			dealButton.setOnClickListener(this);
			
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			this.productSpinner = (Spinner) findViewById(R.id.spProductCode);
			this.productAdapter = new ArrayAdapter(this,
					R.layout.drop_down_item, productList);
			synchronized (productAdapter) {
				productSpinner.setAdapter(productAdapter);
			}
			this.productSpinner
					.setOnItemSelectedListener(new SpinnerSelectListener(
							IGoodsActiyTransSell.this));
			priceLayout = (LinearLayout) findViewById(R.id.bg_edit_price_LLyt);
			priceSwitch = (WigFlipImageView) findViewById(R.id.switchPrice);
			priceSwitch.setFlipListener(this);
			priceEdit = (EditText) findViewById(R.id.edtPrice);
			priceEdit.setOnFocusChangeListener(new PriceFocusListener(
					IGoodsActiyTransSell.this));
			priceFilled = false;
			priceEdit.addTextChangedListener(new PriceTextWatcher2(IGoodsActiyTransSell.this));
			numEdit = (EditText) findViewById(R.id.edtNum);
			numEdit.setOnFocusChangeListener(new QuantityFocusListener2(
					IGoodsActiyTransSell.this));
			numFilled = false;
			numEdit.addTextChangedListener(new QuantityTextWatcher(IGoodsActiyTransSell.this));
			priceReduceButton = (Button) findViewById(R.id.btnPriceReduce);
			priceReduceButton.setOnClickListener(this);
			priceRaiseButton = (Button) findViewById(R.id.btnPriceRaise);
			priceRaiseButton.setOnClickListener(this);
			numReduceButton = (Button) findViewById(R.id.btnNumReduce);
			
			numReduceButton.setOnClickListener(this);
			numRaiseButton = (Button) findViewById(R.id.btnNumRaise);
			numRaiseButton.setOnClickListener(this);
			maxFundsText = (TextView) findViewById(R.id.txtViewMaxBFunds);
			maxQtyText = (TextView) findViewById(R.id.txtViewMaxBQty);
			limitUpText = (TextView) findViewById(R.id.txtViewLimitUp);
			limitDownText = (TextView) findViewById(R.id.txtViewLimitDown);
			
			// The view with id listViewBuyFiveSpeed is given the sell-level data and adapter, and
			// listViewSellFiveSpeed is given the buy-level data; the price-click listener is
			// attached to the latter.
			buyFiveList = (ListView)findViewById(R.id.listViewBuyFiveSpeed);
			sellFiveData = new ArrayList();
			// Placeholder rows let both lists show five "--" levels before any quote arrives.
			for(int i = 5; i > 0; i--){
				Map item = new HashMap();
				item.put("name", "卖"+i);
				item.put("price", "--");
				item.put("amount", "--");
				sellFiveData.add(item);
			}
			sellFiveAdapter = new FiveSpeedAdapter(this, sellFiveData);
			synchronized(sellFiveAdapter){
				buyFiveList.setAdapter(sellFiveAdapter);
			}
			
			sellFiveList = (ListView)findViewById(R.id.listViewSellFiveSpeed);
			sellFiveList.setOnItemClickListener(new SellPriceItemClickListener(IGoodsActiyTransSell.this));
			buyFiveData = new ArrayList();
			for(int i = 1; i <= 5; i++){
				Map item = new HashMap();
				item.put("name", "买"+i);
				item.put("price", "--");
				item.put("amount", "--");
				buyFiveData.add(item);
			}
			buyFiveAdapter = new FiveSpeedAdapter(this, buyFiveData);
			synchronized(buyFiveAdapter){
				sellFiveList.setAdapter(buyFiveAdapter);
			}
			
			this.bottomList = (ListView) findViewById(R.id.bottom_listview);
			// Hidden at start; holdings replies fill wareList but do not change this visibility.
			this.bottomList.setVisibility(View.GONE);
			this.bottomList.setOnItemClickListener(new SellItemSelectListener(IGoodsActiyTransSell.this));
			this.wareListAdapter = new IgBuyHistoryAdapter(this, wareList);
			synchronized (wareListAdapter) {
				bottomList.setAdapter(wareListAdapter);
			}
			submitButton = (Button) findViewById(R.id.btnSubmit);
			submitButton.setOnClickListener(this);
			this.upIndex = 0;
			// The array is created only once, so repeated initViews calls keep the same instance.
			if(this.upButtons == null){
				this.upButtons = new View[3];
			}
			transBuyNumBuyButton =  (Button) findViewById(R.id.btnTransBuyNumBuy);
			transBuyNumBuyButton.setOnClickListener(new BuyNumClickListener(IGoodsActiyTransSell.this));
			transBuyNumSellButton =  (Button) findViewById(R.id.btnTransBuyNumSell);
			transBuyNumSellButton.setOnClickListener(new SellNumClickListener(IGoodsActiyTransSell.this));
			upButton11 = (ImageButton) findViewById(R.id.btn_up11);
			upButton12 = (ImageButton) findViewById(R.id.btn_up12);
			upButton13 = (ImageButton) findViewById(R.id.btn_up13);
			upButtons[0] = upButton11;
			upButtons[1] = upButton12;
			upButtons[2] = upButton13;
			ListSortTask.hideViews(upButtons);
		}
		
	}


	
	@Override
	protected final void refreshOnResume() {
		// 查询产品
			thread1 = new GoodsListThread(IGoodsActiyTransSell.this);
			thread1.start();
			thread3 = new FiveLevelQuoteThread(IGoodsActiyTransSell.this);
			thread3.start();
			loaderThread = new OrderSummaryThread2(IGoodsActiyTransSell.this);
			loaderThread.start();
	}

	@Override
	public final int getMenuIndex() {
		return 2;
	}

	@Override
	public final void buildMenuItems() {
		this.priceEditable = !this.priceEditable;
		if (!this.priceEditable) {
			priceLayout.setBackgroundColor(
					getResources().getColor(R.color.gray));
			priceEdit.setText(" ");
			priceEdit.setEnabled(false);
		} else {
			if (priceEdit.getText().toString().trim().equals("0")){
				priceEdit.setText("");
			}
			priceLayout.setBackgroundColor(
					getResources().getColor(R.color.white_1));
			priceEdit.setEnabled(true);
		}

	}





	@Override
	public void onBackPressed() {
		jumpTo(IGoodsActiyQuotation.class, true);
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		
		case R.id.ibtnSet:{
			jumpTo(ActiySet.class, true);
		    break;
		}
		case R.id.btnSubscribe:{
			jumpTo(IGoodsActiyTransaction.class, true);
			break;
		}

		case R.id.btnBuy:{
			jumpTo(IGoodsActiyTransBuy.class, true);
			break;
		}
	case R.id.btnSell:{
			jumpTo(IGoodsActiyTransSell.class, true);
			break;
		}
		
		case R.id.btnRevoke:
		{
			jumpTo(IGoodsActiyTransRevoke.class, true);
			break;
		}
		case R.id.btnDeal:
		{
			jumpTo(IGoodsActiyTransDeal.class, true);
			break;
		}
		case R.id.btnMore:
		{
			RelativeLayout.LayoutParams l = 
					(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			Log.d("IGoodsActiyTransSell", "[onSingleTapUp] showMore clicked!" + " leftMargin = " + l.leftMargin);
			moreButton11.setEnabled(false);
			// A left margin of 0 means the drawer is closed, so the panels move left by the
			// drawer's width; any other value is treated as open and moves them back right by the
			// same width.
			if (l.leftMargin == 0) {
				this.animateSlide(rightLayout.getLayoutParams().width, -SLIDE_WIDTH);
			} else {
				this.animateSlide(rightLayout.getLayoutParams().width, SLIDE_WIDTH);
			}
			break;
		}
		case R.id.btnPriceReduce:
			// Works only while the price is editable and a product is loaded. Both prices go
			// through Double before being compared as strings, so "10" and "10.00" both become
			// "10.0"; the button image reflects the price before this press changes it.
			if (priceEdit.isEnabled() && product != null) {
				if(NumberUtil.isNumeric(priceEdit.getText().toString().trim())){
					
					// 跌停
					if(("" + Double.valueOf(priceEdit.getText().toString().trim())).equals(""	+ Double.valueOf(product.getLimitDown())))
					{
						priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce_disable);
					}
					else
					{
						priceReduceButton.setBackgroundResource(R.drawable.bg_btn_reduce);
					}
				}
				if (!priceEdit.getText().toString().trim().equals("")) {
					String tmpStr = priceEdit.getText().toString().trim();
					// Non-numeric text is replaced by the limit-up price, the same value an empty
					// field gets.
					if(!NumberUtil.isNumeric(tmpStr))
					{
						priceEdit.setText(NumberUtil.formatDecimal(product.getLimitUp(), 2));
						break;
					}
					// At or below limit-down the price is clamped there instead of stepping
					// further down.
					if (Double.valueOf(tmpStr) <= Double
							.valueOf(product.getLimitDown())) {
						priceEdit.setText(NumberUtil.formatDecimal(product.getLimitDown(), 2));// 返回跌停板对应的价格
						break;
					}
					
					// Example: 10.05 with priceStep 0.05 becomes 10.0, which is then formatted to
					// two decimals; a result that formats to "0" empties the field.
					double tmp = DecimalMath.subtract2(
							Double.valueOf(tmpStr),
							priceStep);
					String tmpUse = NumberUtil.formatDecimal(tmp + "", 2);
					if(tmpUse.equals("0")){//价格减为0
						priceEdit.setText("");
					}else{
						priceEdit.setText(tmpUse);
					}
				}else{//价格框为空时，设置为涨停价
					priceEdit.setText(NumberUtil.formatDecimal(product.getLimitUp(), 2));
				}
			}
			break;
		case R.id.btnPriceRaise:
			if (priceEdit.isEnabled() && product != null) {
				if(NumberUtil.isNumeric(priceEdit.getText().toString().trim())){
					// 涨停
					if(("" + Double.valueOf(priceEdit.getText().toString().trim())).equals(""	+ Double.valueOf(product.getLimitUp())))
					{
						priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise_disable);
					}
					else
					{
						priceRaiseButton.setBackgroundResource(R.drawable.bg_btn_raise);
					}
				}
			
				// Empty or non-numeric text falls to the else branch, which starts from
				// limit-down, or from one priceStep when limit-down parses to 0.
				if (!priceEdit.getText().toString().trim().equals("") && NumberUtil.isNumeric(priceEdit.getText().toString().trim())) {
					String tmpStr = priceEdit.getText().toString().trim();
					// At or above limit-up the price is clamped to limit-up.
					if (Double.valueOf(tmpStr) >= Double
							.valueOf(product.getLimitUp())) {
						priceEdit.setText(NumberUtil.formatDecimal(product.getLimitUp(), 2));// 返回涨停板对应的价格
						break;
					}
					double tmp = DecimalMath.add2(
							Double.valueOf(tmpStr),
							priceStep);
					String tmpUse = NumberUtil.formatDecimal(tmp + "", 2);
					if(tmpUse.equals("0")){//价格为0
						priceEdit.setText("");
					}else{
						priceEdit.setText(tmpUse);
					}
				}else{//价格为空，或者非数字时,设置为跌停价
					if(NumberUtil.parseDecimal(product.getLimitDown()) == 0){
						priceEdit.setText(NumberUtil.formatDecimal(priceStep + "", 2));
					}else
					{
						priceEdit.setText(NumberUtil.formatDecimal(product.getLimitDown(), 2));
					}
				}
			}
			break;
		case R.id.btnNumReduce:
			// Anything other than a positive integer, or no loaded product, empties the field
			// instead of stepping.
			if (!numEdit.getText().toString().trim().equals("") && NumberUtil.isPositiveInteger(numEdit.getText().toString().trim()) && product != null) {
				String tmpStr = numEdit.getText().toString().trim();
				if(NumberUtil.isNumeric(tmpStr)){
					// Subtracts numStep and formats to two decimals; a result that formats to "0"
					// empties the field.
					double tmp = DecimalMath.subtract2(
							Double.valueOf(tmpStr), numStep);
					String tmpUse = NumberUtil.formatDecimal(tmp + "", 2);
					if(tmpUse.equals("0")){
						numEdit.setText("");
					}else{
						numEdit.setText(tmpUse);
					}
				}else{
					numEdit.setText(""); 
				}
			}else{
				numEdit.setText(""); 
			}
			break;
		case R.id.btnNumRaise:
			// Unlike the reduce button this needs no loaded product; empty or invalid text starts
			// at numStep.
			if (!numEdit.getText().toString().trim().equals("") && NumberUtil.isNumeric(numEdit.getText().toString().trim()) && NumberUtil.isPositiveInteger(numEdit.getText().toString().trim())) {//若不为空
				String tmpStr = numEdit.getText().toString().trim();
					double tmp = DecimalMath.add2(
							Double.valueOf(tmpStr), numStep);
					if("0".equals(NumberUtil.formatDecimal(tmp + "", 2)))
					{
						numEdit.setText("");
					}else
					{
						numEdit.setText(NumberUtil.formatDecimal(tmp + "", 2));
					}
		 
			}
			else//为空或输入不规范,设置为numStep
			{
				if("0".equals(NumberUtil.formatDecimal(numStep + "", 2)))
				{
					numEdit.setText("");
				}else
				{
					numEdit.setText(NumberUtil.formatDecimal(numStep + "", 2));
				}
			}
			break;
		case R.id.btnSubmit://提交订单
			// An enabled price field means a limit order; a disabled field, or no loaded product,
			// falls to the market branch, which then asks for the quantity.
			if(priceEdit.isEnabled() && product != null){//价格可编辑，即为限价
				if (product != null && !(priceEdit.getText().toString().trim().equals(""))
						&& NumberUtil.isNumeric(priceEdit.getText().toString().trim())
						&& !priceEdit.getText().toString().trim().equals("0")
						&& !(numEdit.getText().toString().trim().equals(""))
						&& NumberUtil.isNumeric(numEdit.getText().toString().trim())
						&& !numEdit.getText().toString().trim().equals("0")){//都不为空
                  // Both bounds are inclusive: a price equal to limit-up or limit-down is
                  // accepted.
                  if(Double.valueOf(priceEdit.getText().toString().trim())<=Double.valueOf(product.getLimitUp())&&Double.valueOf(priceEdit.getText().toString().trim())>=Double.valueOf(product.getLimitDown()))//在涨停和跌停之间
                  {
                		
                	  double priceNum = NumberUtil.parseDecimal(priceEdit.getText().toString().trim());
                	  // The price must be a whole number of price units. Example: with a unit of
                	  // 0.05, 10.03 gives 200.6, which has a fraction and is rejected, while 10.05
                	  // gives 201 and passes.
                	  double priceGap = DecimalMath.divide2(priceNum,product.getPriceUnit());
                	  if(DecimalMath.subtract2(priceGap, Math.floor(priceGap)) != 0)//价格不为变动价位的整数倍
                	  {
                		  showToast("价格必须为最小变动价位:"+product.getPriceUnit()+"的整数倍");
                		  break;
                	  }
                	  // A maximum order quantity of 0 means no cap; otherwise a larger quantity is
                	  // rejected and the field cleared.
                	  if((Double.valueOf(product.getMaxOrderQty()).doubleValue()!=0&&Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(product.getMaxOrderQty())))//数量大于单笔最大可下单量
    				  {
                		  showToast("输入数量必须小于单笔最大可下单量" + product.getMaxOrderQty() + "！");
                		  numEdit.setText("");
    				  }else{
	                	// The dialog only confirms; the order itself is handled by the listener
	                	// given to the positive button.
	                	CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
	                	View dlgView = getLayoutInflater().inflate(R.layout.ig_confirm_order_dialog, null);
	        			((TextView)dlgView.findViewById(R.id.kind_id)).setText(productCode);
	        			((TextView)dlgView.findViewById(R.id.order_direction)).setText("卖");
	        			TextView dlgPriceView = (TextView)dlgView.findViewById(R.id.kind_price);
						if (priceEdit.isEnabled()) {
							dlgPriceView.setText(priceEdit.getText().toString());
						} else {
							dlgPriceView.setText("市价");
						}
	        			((TextView)dlgView.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());
	        			dialogBuilder.setContentView(dlgView);
	        			dialogBuilder.setTitle("下单信息确认");
	        			dialogBuilder.setPositiveButton("确定", new ConfirmSellListener(this));
	        			dialogBuilder.setNegativeButton("取消", new DismissSellListener(this));
	        			dialogBuilder.create().show();
    				 }
                  }else{
                	  showToast("输入价格必须介于涨停价与跌停价之间！");
                	  priceEdit.setText("");
                  }
				}
				else
				{
					showToast("价格或数量填写不完整，请确认后再提交！");
				}
			}else//市价
			{
				// Market order: the quantity is checked to be a number here.
				if(product != null && !numEdit.getText().toString().trim().equals("") && NumberUtil.isNumber(numEdit.getText().toString().trim()))
				{
					// Same quantity cap as the limit branch: 0 means no limit.
					if((Double.valueOf(product.getMaxOrderQty()).doubleValue()!=0&&Double.valueOf(numEdit.getText().toString().trim())>Double.valueOf(product.getMaxOrderQty())))//数量大于单笔最大可下单量
					{
						showToast("输入数量必须小于单笔最大可下单量" + product.getMaxOrderQty() + "！");
						numEdit.setText("");
					}else
					{
				    	CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this);
				    	View dlgView = getLayoutInflater().inflate(R.layout.ig_confirm_order_dialog, null);
						((TextView)dlgView.findViewById(R.id.kind_id)).setText(productCode);
						((TextView)dlgView.findViewById(R.id.order_direction)).setText("卖");
						TextView dlgPriceView = (TextView)dlgView.findViewById(R.id.kind_price);
						// In this branch the field is normally disabled, so the dialog shows "市价"
						// in place of a price.
						if (priceEdit.isEnabled()) {
							dlgPriceView.setText(priceEdit.getText().toString());
						} else {
							dlgPriceView.setText("市价");
						}
						((TextView)dlgView.findViewById(R.id.kind_num)).setText(numEdit.getText().toString());
						dialogBuilder.setContentView(dlgView);
						dialogBuilder.setTitle("下单信息确认");
						// Market orders use their own pair of retry-named listeners, distinct from
						// the limit-order ones.
						dialogBuilder.setPositiveButton("确定", new ConfirmSellRetryListener(this));
						dialogBuilder.setNegativeButton("取消", new DismissSellRetryListener(this));
						dialogBuilder.create().show();
					}
				}
				else{
					showToast("数量填写不完整，请确认后再提交！");
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onShowPress(MotionEvent e) {
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so each touched view still handles the event itself.
		return false;
	}


	@Override
	public boolean onDown(MotionEvent e) {
		
		// Each new gesture starts with the flags cleared and the direction taken from where the
		// main panel currently sits.
		this.touchHandled = false;
		swipeStartDirection = 0;
		this.swipeDirection = 0;
		RelativeLayout.LayoutParams l = 
				(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		if (l.leftMargin > 0) {
			this.swipeDirection = 1;
		} else if (l.leftMargin < 0) {
			this.swipeDirection = -1;
		}
		// Returning true accepts the gesture, so the detector goes on to report later events for
		// it.
		return true;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings and scrolls are not consumed.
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


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (touchedView != null) {
			RelativeLayout.LayoutParams mainLayoutParams = 
					(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// Matches the btnMore click, but runs the slide through SlideMarginTask instead of
			// animateSlide.
			if (this.touchedView == moreButton11) {
				Log.d("IGoodsActiyTransSell", "[onSingleTapUp] showMore clicked!" + " leftMargin = " + mainLayoutParams.leftMargin);
				if (mainLayoutParams.leftMargin == 0) {
					new SlideMarginTask(this).execute(rightLayout.getLayoutParams().width, -SLIDE_WIDTH);
				} else {
					new SlideMarginTask(this).execute(rightLayout.getLayoutParams().width, SLIDE_WIDTH);
				}

			} else if (this.touchedView == mainLayout) {
				Log.d("IGoodsActiyTransSell", "[onSingleTapUp] mainLayout clicked!");

			}
		}
		
		return true;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not key repeats, is considered; while the panel is shifted
		// the press is consumed, and it slides back only when shifted left. With the panel at rest
		// the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			RelativeLayout.LayoutParams mainLayoutParams = 
					(RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			if (mainLayoutParams.leftMargin != 0) {
				if (mainLayoutParams.leftMargin < 0) {
					new SlideMarginTask(this).execute(rightLayout.getLayoutParams().width, rightLayout.getLayoutParams().width);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}


	@Override
	protected void onPause() {
		super.onPause();
		
		// visible is cleared here and set again in onResume, which also sets resumed.
		this.visible = false;
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		this.visible = true;
		this.resumed = true;
	}
}
