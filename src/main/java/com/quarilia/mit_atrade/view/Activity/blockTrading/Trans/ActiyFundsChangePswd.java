/*
 * Screen for changing the funds password, with a main page and a right-hand panel that slides over
 * from the right. initViews gives the main layout the full screen width and parks the panel just
 * past the right edge; every slide then goes through slideMargins, which shifts both layouts by
 * the same step, either stepwise at once (slideWithSteps) or through SlideAnimTask. Submitting
 * checks the three inputs, stores the current and new password in fields, and starts
 * FundsPwdChangeRunnable on a new thread. handleChangeResult reads the outcome from a Message and,
 * on success, clears the stored login state and returns to the transaction screen.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.widget.WigLayoutRelative;

public class ActiyFundsChangePswd extends ActiyTransBase implements GestureDetector.OnGestureListener,View.OnClickListener,View.OnTouchListener,AdapterView.OnItemClickListener 
{
	RelativeLayout mainLayout = null;
	RelativeLayout rightLayout = null;
	private EditText currentPswdEdit = null;
	private EditText newPswdEdit = null;
	private EditText reEnterPswdEdit = null;
	private Button submitButton = null;
	boolean menuOpen;
	
	/**
	 * Set from the trimmed inputs just before the change thread starts, so they hold only values
	 * that passed the empty and match checks.
	 */
	String currentPswd;
	String newPswd;
	ATradeApp app;
	Handler handler;
	
	private WigLayoutRelative slideMenu = null;
	
	private GestureDetector gestureDetector = null;
	/**
	 * Gesture state reset on every onDown; whichSide is 1 when the main page is shifted right, -1
	 * when shifted left (panel showing), 0 at rest.
	 */
	private boolean bIsEndByCode = false;
	private int whichSide=0;
	private int dx = 0;
	private View viewCurrent = null;
	
	@Override
	protected final String getActivityTitle() 
	{
		return "资金密码修改-ActiyFundsChangePswd";
	}
	
	@Override
	public final int getLayoutId() 
	{
		return R.layout.trans_change_pswd;
	}
	
	@Override
	protected final void initData()
	{
		ATradeApp.getInstance().registerActivity(this);
		app = ((ATradeApp)this.getApplication());
		handler = new FundsChangePswdHandler(this);

	}
	
	@Override
	protected final void initViews()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
		// The panel is narrower than the screen by 50 scaled units, so a strip of the main page
		// stays visible when it is open; e.g. if scale(50) gives 150 on a 1080 px screen, the
		// panel is 930 px wide.
		rightLayout.setLayoutParams(new RelativeLayout.LayoutParams((ATradeApp.screenWidth - ScreenMetrics.getInstance().scale(50)),RelativeLayout.LayoutParams.WRAP_CONTENT));
		mainLayout.setOnTouchListener(this);
		rightLayout.setOnTouchListener(this);
		
		slideMenu = (WigLayoutRelative) findViewById(R.id.layoutSlideMenu);
		slideMenu.setClickListener(new FundsPswdChangeCallback(this));
		
		
		// 返回按钮点击界面转换
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("修改资金密码");

		// 右侧向左滑出按钮点击界面转换
		moreButton = (ImageButton)findViewById(R.id.ibtnMore);
		moreButton.setOnClickListener(this);
		
		// Long press is turned off so a held finger is not reported as a long press.
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(false);
		
		//设置页面宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The main page gets the full screen width at margin 0, while the panel starts at
		// leftMargin equal to the screen width with a negative right margin equal to its own
		// width, placing it fully off-screen to the right.
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		l.width = dm.widthPixels;
		mainLayout.setLayoutParams(l);//设置left界面的宽度
		l.leftMargin = 0;
		Log.d("ActiyFundsChangePswd", "left l.margin = " + l.leftMargin);
		RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
		l1.leftMargin = dm.widthPixels;
		l1.rightMargin = -l1.width;
		rightLayout.setLayoutParams(l1);//设置right界面的宽度
		Log.d("ActiyFundsChangePswd", "right l.margin = " + l1.leftMargin);
		
    	//资金密码编辑框
		currentPswdEdit = (EditText)findViewById(R.id.edtTextCurrentPswd);
		newPswdEdit = (EditText)findViewById(R.id.edtTextNewPswd);
		reEnterPswdEdit = (EditText)findViewById(R.id.edtTextReEnterPswd);
		submitButton = (Button)findViewById(R.id.btnChangePswdSubmit);
		submitButton.setOnClickListener(this);
	}
	
	@Override
    protected final void refreshOnResume()
    {
		marketLogo = (ImageView)findViewById(R.id.imgMarket_logo);
		if(SinglePatternConfig.isSinglePattern()) {				//判断是否单模式运行
			marketLogo.setVisibility(View.GONE);
		}
    }

	@Override
	public final int getMenuIndex() {
		return 2;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back with the page shifted is swallowed; if shifted left it slides back by the panel
		// width with a positive step, closing the panel instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			if(lp.leftMargin != 0){
				if(lp.leftMargin < 0){
					new SlideAnimTask(ActiyFundsChangePswd.this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 分步滑动，最后一步只滑动剩余的距离
	private void slideWithSteps(int max, int step)
	{
		// Rounds the step count up so the last step covers only the remainder; e.g. max 930, step
		// -100 gives 10 steps: nine of -100, then d = 930 - 1000 = -70, so the last is -(100 - 70)
		// = -30, totalling -930.
		int steps = max / Math.abs(step);
		if(0 != (max % Math.abs(step)))
			steps++;
		
		for(int j=0;j<steps;j++){
			int d = max -(j+1)*(Math.abs(step));
			if(step < 0){
				d = (d > 0 ? step : (-(Math.abs(step)-Math.abs(d))));
			}
			else{
				d = (d > 0 ? step : (Math.abs(step)-Math.abs(d)));
			}
			slideMargins(d);
		}
		// Re-enables the button that onClick disabled before starting the slide.
		moreButton.setEnabled(true);
	}
	
	// 松开后根据已滑出的距离决定展开或收回右侧页面
	void restoreSlidePosition()
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		if(lp.leftMargin < 0){
			// On release, more than half the panel shown finishes opening, otherwise it closes;
			// e.g. width 930 and margin -500 slides the remaining 430 left, while margin -300
			// slides 300 back right.
			if(Math.abs(lp.leftMargin) > rightLayout.getLayoutParams().width / 2){
				new SlideAnimTask(ActiyFundsChangePswd.this).execute(rightLayout.getLayoutParams().width - Math.abs(lp.leftMargin), -menuHeightPx);
			}
			else{
				new SlideAnimTask(ActiyFundsChangePswd.this).execute(Math.abs(lp.leftMargin), menuHeightPx);
			}
		}
	}
	 
	void slideMargins(int step)
	{
		//添加两个事物一个实现左侧活动页面的滑动，一个实现右侧页面的滑动
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
        // Both layouts move by the same step, and each right margin moves opposite to its left
        // margin, so the panel stays attached to the main page's right edge and neither width
        // changes.
        l.leftMargin += step;
        l.rightMargin -= step;
        mainLayout.setLayoutParams(l);
    	
        RelativeLayout.LayoutParams l1 = (RelativeLayout.LayoutParams)rightLayout.getLayoutParams();
        l1.leftMargin += step;
        l1.rightMargin -= step;
        rightLayout.setLayoutParams(l1);
	}
	
	// 处理资金密码修改结果
	void handleChangeResult(Message msg)
	{
		// Only messages with what 0 are results; arg1 0 is success, 1 is failure, and any other
		// value is ignored.
		if(msg.what != 0)
			return;
		switch (msg.arg1) {
		case 0:
			showToast("密码更新成功");
			// After a successful change, the stored trade session, user and funds login are
			// cleared before returning to the transaction screen.
			ATradeApp.setAccountId(null);
			ATradeApp.setSessionIndex(null);
			ATradeApp.fundsPassword = null;
			ATradeApp.payAuthorized = null;
			ATradeApp.gainAuthorized = null;
			ATradeApp.bankQueryAuthorized = null;
			openActivity(ActiyTransaction.class, true);
			break;
		case 1:
			showToast("密码更新失败");
			break;
		default:
			break;
		}
	}
	 
	   @Override
	   public void onBackPressed() {
		   // Always returns to the transaction screen, but onKeyDown consumes the back key first
		   // while the page is shifted.
		   openActivity(ActiyTransaction.class, true);
	   }
	
	@Override
	public void onClick(View view) 
	{
		 switch (view.getId()) {
		
		 //根据资金密码修改结果给出相应的提示
		 case R.id.btnChangePswdSubmit:
			 // Inputs are trimmed, so a field of only spaces counts as empty, and the same trimmed
			 // text is what gets stored and compared.
			 if (currentPswdEdit.getText().toString().trim().equals("") || newPswdEdit.getText().toString().trim().equals("") || reEnterPswdEdit.getText().toString().trim().equals(""))
			 {
				 showToast("输入信息不完整");
			 }
			 else if (!newPswdEdit.getText().toString().trim().equals(reEnterPswdEdit.getText().toString().trim()))
			 {
				 showToast("新密码两次输入不完整");
			 }
			 else
			 {
			    currentPswd = currentPswdEdit.getText().toString().trim();
				newPswd = newPswdEdit.getText().toString().trim();
				// The change runs on its own thread so the request does not block the UI thread.
				Thread thread = new Thread(new FundsPwdChangeRunnable(this));
				thread.start();
			 }
			 break;
			 
		 case R.id.ibtnBack:
			 openActivity(ActiyTransaction.class, true);
			 break;
			 
		 // The button stays disabled until slideWithSteps finishes, so taps during a slide are
		 // ignored.
		 case R.id.ibtnMore:
			 //避免重复点击
			 moreButton.setEnabled(false);
			 
			 //TouchBlankHideKeyBoard
			 if(this.getCurrentFocus() != null) 
			 {
					  ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0); 
			 }
			 
			 // Margin 0 means the panel is hidden, so it slides left by the panel width to open;
			 // any other margin slides right by the same width to close.
			 RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
				//没有向左滑出则直接执行左侧划出效果
				if(lparams.leftMargin == 0){
					slideWithSteps(rightLayout.getLayoutParams().width,  -menuHeightPx);
				}
				else{			
					slideWithSteps(rightLayout.getLayoutParams().width, menuHeightPx);
				}
			 break;
		 }
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if(bIsEndByCode){
			bIsEndByCode = false;
		}
		whichSide = 0;
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		dx = 0;
		if(l.leftMargin > 0){
			whichSide = 1;
		}
		else
		if(l.leftMargin < 0){
			whichSide = -1;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 // Returning false leaves flings and scrolls unconsumed, so slides come only from the
		 // button, back key and restoreSlidePosition.
		 return false;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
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
		// Nothing happens until a tapped view has been recorded in viewCurrent.
		if(viewCurrent == null)
			return true;
		
		RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
		if(viewCurrent == moreButton){
			Log.d("ActiyFundsChangePswd", "[onSingleTapUp] showMore clicked! leftMargin = " + l.leftMargin);
			if(l.leftMargin == 0){
				new SlideAnimTask(ActiyFundsChangePswd.this).execute(rightLayout.getLayoutParams().width, -menuHeightPx);
			}
			else{			
				new SlideAnimTask(ActiyFundsChangePswd.this).execute(rightLayout.getLayoutParams().width, menuHeightPx);
			}
		}
		else if(viewCurrent == mainLayout){
			Log.d("ActiyFundsChangePswd", "[onSingleTapUp] mainLayout clicked!");
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets touches on both layouts reach their child views normally.
		return false;
	}


	@Override
	protected void moveSlidePanels(int offset) {
		slideMargins(offset);
	}
}
