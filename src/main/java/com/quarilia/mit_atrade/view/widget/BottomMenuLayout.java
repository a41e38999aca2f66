/*
 * Builds a bottom button bar from a list of BottomMenuItem values and sends button taps to trading
 * pages. Callers set the items with setMenuItems and then call buildMenu. buildMenu inflates the
 * bar, adds one equal-width button per item and resizes the first child to the screen. Each button
 * gets a MenuItemClickListener, which calls startSinglePatternPage or startMultiPatternPage with
 * position 1111, 2222 or 3333. In multi mode, tapping the button of the page already open shows a
 * PopupWindow through showQueryMenu or showOtcQueryMenu. The popupWindow field is shared with the
 * listeners that dismiss it.
 */
package com.quarilia.mit_atrade.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.SinglePatternConfig;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.util.ScreenMetrics;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyOptional;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyOptional;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransBase;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyTransaction;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransBase;

import java.util.List;

/**
 * 功能描述：底部菜单组件.<br/>
 */
public final class BottomMenuLayout extends LinearLayout
{
	// 菜单列表
	private List menuItems;
	// PopupWindow对象
	    PopupWindow popupWindow;
	/**
	 * Rows of the most recently shown popup. Each call of showQueryMenu or showOtcQueryMenu
	 * replaces them.
	 */
	private LinearLayout menuLayout1,menuLayout2;
	private LayoutInflater inflater;
	private View bottomView;
    private Context context;

    // 单交易模式：根据交易类型直接跳转到对应页面，并关闭当前页面
    static void startSinglePatternPage(Context context, int position)
    {
        // The target class is chosen by pattern type and position. Any position other than 1111 or
        // 2222, including 3333, falls to the transaction page of the family.
        Intent intent = new Intent();
        // SinglePatternConfig.getPatternType picks the family: 1 for the Actiy pages, 2 for the
        // IGoodsActiy pages, 3 for the OtcActiy pages.
        switch (SinglePatternConfig.getPatternType())
        {
            case 1:
                switch (position)
                {
                    case 1111:
                        intent.setClass(context, ActiyQuotation.class);
                        break;
                    case 2222:
                        intent.setClass(context, ActiyOptional.class);
                        break;
                    default:
                        intent.setClass(context, ActiyTransaction.class);
                        break;
                }
                break;
            case 2:
                switch (position)
                {
                    case 1111:
                        intent.setClass(context, IGoodsActiyQuotation.class);
                        break;
                    case 2222:
                        intent.setClass(context, IGoodsActiyOptional.class);
                        break;
                    default:
                        intent.setClass(context, IGoodsActiyTransaction.class);
                        break;
                }
                break;
            case 3:
                switch (position)
                {
                    case 1111:
                        intent.setClass(context, OtcActiyQuotation.class);
                        break;
                    case 2222:
                        intent.setClass(context, OtcActiyOptional.class);
                        break;
                    default:
                        intent.setClass(context, OtcActiyTransaction.class);
                        break;
                }
                break;
            default:
                break;
        }
        // With CLEAR_TOP, if the target is already in the task, the activities above it are closed
        // and it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Afterwards the context is cast to Activity and finished. Callers must therefore pass an
        // Activity context, and the current page leaves the back stack.
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    // 多交易模式：已在目标页面时弹出切换菜单，否则跳转到目标页面
    final void startMultiPatternPage(Context context, int position)
    {
        // The context must be an Activity. The cast comes first because the instanceof checks
        // below use it to detect whether the tapped page is already showing.
        Activity activity = (Activity)context;
        Intent intent = new Intent();
        // This reads the global ATradeApp.patternType, not SinglePatternConfig. Only 1 and 3 are
        // handled; any other value does nothing.
        switch (ATradeApp.patternType)
        {
            case 1:
                switch (position)
                {
                    case 1111:
                        // If the quotation page is already open, the popup for position 1111 is
                        // shown instead of relaunching the page.
                        if (activity instanceof ActiyQuotation)
                        {
                            showQueryMenu(context, 1111);
                            break;
                        }
                        intent.setClass(context, ActiyQuotation.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case 2222:
                        if (activity instanceof ActiyOptional)
                        {
                            showQueryMenu(context, 2222);
                            break;
                        }
                        intent.setClass(context, ActiyOptional.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    default:
                        // The check uses the base class ActiyTransBase, so any of its subclasses
                        // counts as the transaction page and opens the popup for 3333.
                        if (activity instanceof ActiyTransBase)
                        {
                            showQueryMenu(context, 3333);
                            break;
                        }
                        intent.setClass(context, ActiyTransaction.class);
                        // REORDER_TO_FRONT brings an existing transaction instance forward without
                        // closing the activities above it. The other two pages use CLEAR_TOP
                        // instead.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                        break;
                }
                break;
            case 3:
                switch (position)
                {
                    case 1111:
                        if (activity instanceof OtcActiyQuotation)
                        {
                            // Pattern 3 uses showOtcQueryMenu, whose two rows are wired the other
                            // way round from showQueryMenu.
                            showOtcQueryMenu(context, 1111);
                            break;
                        }
                        intent.setClass(context, OtcActiyQuotation.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case 2222:
                        if (activity instanceof OtcActiyOptional)
                        {
                            showOtcQueryMenu(context, 2222);
                            break;
                        }
                        intent.setClass(context, OtcActiyOptional.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    default:
                        // As with ActiyTransBase, any OtcActiyTransBase subclass counts as the OTC
                        // transaction page.
                        if (activity instanceof OtcActiyTransBase)
                        {
                            showOtcQueryMenu(context, 3333);
                            break;
                        }
                        intent.setClass(context, OtcActiyTransaction.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(intent);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates querymenu_dialog, wires its two rows and shows the result as a focusable
     * PopupWindow. It replaces the popupWindow field, so DismissClickListener and
     * OtcJumpClickListener act on this instance.
     */
    final void showQueryMenu(Context context,int position){
    	 //获取LayoutInflater实例
  	    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    // With a null root the attach flag has no effect, so the view is returned unattached and
	    // becomes the popup's content.
	    View layout=layoutInflater.inflate(R.layout.querymenu_dialog,null,true);
	    menuLayout1=(LinearLayout)layout.findViewById(R.id.llytDialog01);
	    menuLayout2=(LinearLayout)layout.findViewById(R.id.llytDialog02);
	    	menuLayout1.requestFocus(); 
	    	// Row one only closes the popup.
	    	menuLayout1.setOnClickListener(new DismissClickListener(this));
	    	// Row two switches to the OTC family. OtcJumpClickListener sets patternType to 3,
	    	// opens the OTC page for the same position and finishes the current one.
	    	menuLayout2.setOnClickListener(new OtcJumpClickListener(this,position));
	    	CommonUtil.log("WigBotMenuLayout", "运行机制======>" + ScreenMetrics.getInstance().getHeight()/3, 901);
	    	int orientation = getResources().getConfiguration().orientation; 
	    	if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	int w = ScreenMetrics.getInstance().getWidth(); 
	    	} else {
	    	int h=ScreenMetrics.getInstance().getHeight(); 
	    	}
	        // The width is a third of ScreenMetrics' height value (1920 gives 640), and the height
	        // wraps the content. The final true makes the window focusable, so it takes key and
	        // touch input.
	        popupWindow = new PopupWindow(layout,ScreenMetrics.getInstance().getHeight()/3, LayoutParams.WRAP_CONTENT,true);
	        // A non-null background together with setOutsideTouchable lets a touch outside the
	        // window dismiss it.
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        popupWindow.setOutsideTouchable(true);
	        // Placement follows the position: 1111 at the left, 2222 in the centre, anything else
	        // (3333) at the right. Each is offset upward from the bottom edge by
	        // ScreenMetrics.scale(54).
	        switch (position) {
			case 1111:
				   popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0,ScreenMetrics.getInstance().scale(54)); 
				break;
			case 2222:
				   popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0,ScreenMetrics.getInstance().scale(54));    
				break;
			default:
				 popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.RIGHT, 0,ScreenMetrics.getInstance().scale(54));   
				break;
			}
	     
	        popupWindow.update();
    }
    
    
    /**
     * Same placement and size as showQueryMenu, but row one takes OtcMenuJumpClickListener with
     * the position and row two DismissClickListener.
     */
    final void showOtcQueryMenu(Context context,int position){
   	 //获取LayoutInflater实例
 	    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    // Inflates the OTC variant layout, which uses the same two row ids as querymenu_dialog.
	    View layout=layoutInflater.inflate(R.layout.querymenu_otc_dialog,null,true);
	    menuLayout1=(LinearLayout)layout.findViewById(R.id.llytDialog01);
	    menuLayout2=(LinearLayout)layout.findViewById(R.id.llytDialog02);
	    	menuLayout1.requestFocus(); 
	    	menuLayout1.setOnClickListener(new OtcMenuJumpClickListener(this,position));
	    	menuLayout2.setOnClickListener(new DismissClickListener(this));
	    	CommonUtil.log("WigBotMenuLayout", "运行机制======>" + ScreenMetrics.getInstance().getHeight()/3, 901);
	        popupWindow = new PopupWindow(layout,ScreenMetrics.getInstance().getHeight()/3, LayoutParams.WRAP_CONTENT,true);
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        popupWindow.setOutsideTouchable(true);
	        switch (position) {
			case 1111:
				   popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.LEFT, 0,ScreenMetrics.getInstance().scale(54)); 
				break;
			case 2222:
				   popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0,ScreenMetrics.getInstance().scale(54));    
				break;
			default:
				 popupWindow.showAtLocation(layout, Gravity.BOTTOM|Gravity.RIGHT, 0,ScreenMetrics.getInstance().scale(54));   
				break;
			}
	     
	        popupWindow.update();
   }

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文对象
	 */
	public BottomMenuLayout(Context context)
	{
		super(context);
		
		// Only stores the context. Nothing is inflated until buildMenu is called.
		this.context = context;
	}

	/**
	 * 方法描述：根据菜单项集合，构建底部菜单<br/>
	 */
	public void buildMenu()
	{
		Context context = this.getContext();
		
		// The inflater is kept for inflating one bottom_menu template per item in the loop below.
		inflater = LayoutInflater.from(context);
		
		bottomView = inflater.inflate(R.layout.bottom, null);
		// The bar must be added before findViewById below, because that call searches only this
		// view's own children.
		addView(bottomView);
		     
		this.context = context;

		// The default display width is what the buttons share out between them.
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		
		LinearLayout bottomMenuButtonGroup = (LinearLayout)findViewById(R.id.bottom_menu_button_group_id);
		
		// One LayoutParams instance is shared by every button, so all of them get the same width.
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// With null or empty items no buttons are added, but the resizing below still runs.
		if (menuItems != null && menuItems.size() > 0)
		{
			// Splits the display width evenly: 1080 px over 3 items gives 360 each. Integer
			// division drops the remainder, so 1080 over 7 gives 154 each and leaves 2 px.
			linearLayoutParams.width = (windowManager.getDefaultDisplay().getWidth()) / menuItems.size();
			
			for (int index = 0; index < menuItems.size(); index++)
			{
				// Each element is cast, so an element that is not a BottomMenuItem throws
				// ClassCastException here.
				BottomMenuItem bottomMenuItem = (BottomMenuItem)menuItems.get(index);
			
				View bottomMenuTemplate = inflater.inflate(R.layout.bottom_menu, null);
				
				TextView bottomMenuText = (TextView)bottomMenuTemplate.findViewById(R.id.bottom_menu_template_text_id);
				bottomMenuText.setText(bottomMenuItem.getText());
				
				ImageView bottomMenuImg = (ImageView)bottomMenuTemplate.findViewById(R.id.bottom_menu_template_img_id);
				bottomMenuImg.setImageResource(bottomMenuItem.getImageRes());
				
					
				LinearLayout bottomMenuButton = (LinearLayout)bottomMenuTemplate.findViewById(R.id.bottom_menu_template_button_id);
				bottomMenuButton.setBackgroundResource(bottomMenuItem.getBackgroundRes());
				// The label text is the routing key. MenuItemClickListener matches it against the
				// quotation, optional and transaction strings, and a label matching none of them
				// does nothing on tap.
				final String s_bottomMenuText=bottomMenuItem.getText();
				
				bottomMenuButtonGroup.addView(bottomMenuTemplate);
				
				// The listener sits on the whole template, not only on the inner button.
				bottomMenuTemplate.setOnClickListener(new MenuItemClickListener(this, s_bottomMenuText));
				
				// The width is applied to the inner button after its template has been added to
				// the group.
				bottomMenuButton.setLayoutParams(linearLayoutParams);
			}
		}
		/*改变子控件的大小*/
        WindowManager manager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
         
      	    // Child 0 is the inflated bar when buildMenu runs once on an empty layout. In
      	    // landscape it is stretched to the full display size. Orientations other than
      	    // landscape and portrait leave it unchanged.
      	    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  
      	    { 
      	    /**改变第一个子控件的大小*/  
               View child =  this.getChildAt(0);  
               ViewGroup.LayoutParams childparams = child.getLayoutParams();  
               childparams.height =  manager.getDefaultDisplay().getHeight();  
               childparams.width = manager.getDefaultDisplay().getWidth();
               child.setLayoutParams(childparams);  
      	  
      	    }  
      	    else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)  
      	    {
      	    	View child =  this.getChildAt(0);  
                ViewGroup.LayoutParams childparams = child.getLayoutParams();  
                
                // The calculation starts from the full display height in pixels.
                int childmeased = manager.getDefaultDisplay().getHeight();//获取屏幕的高度
                
                 // Five OTC trading pages, matched by substring against the context's class name,
                 // lose an extra 50 dp.
                 if(context.getClass().getName().contains("OtcActiyTransOpenPosition")||context.getClass().getName().contains("OtcActiyTransClosePosition")||context.getClass().getName().contains("OtcActiyTransOwn")||context.getClass().getName().contains("OtcActiyTransRevoke")||context.getClass().getName().contains("OtcActiyTransDeal"))  
                 {
                 // The 50 dp are converted to pixels with rounding: at density 3.0, 50*3+0.5 =
                 // 150.5 truncates to 150. With a display height of 1920 and scale(80) giving 240,
                 // the result is 1920-240-150 = 1530.
                 childparams.height =  childmeased - ScreenMetrics.getInstance().scale(80) - (int)(context.getResources().getDisplayMetrics().density * 50.0f + 0.5f);  
                 childparams.width = manager.getDefaultDisplay().getWidth();
               
      	    }
                 else{
        
       	    	 // Every other portrait page subtracts only ScreenMetrics.scale(80) from the
       	    	 // display height.
       	    	 childparams.height =  childmeased - ScreenMetrics.getInstance().scale(80);  
                   childparams.width = manager.getDefaultDisplay().getWidth();
               
     			}
                child.setLayoutParams(childparams); 
      	  }  
 
	}

	/**
	 * 方法描述：设置底部菜单项集合<br/>
	 * @param menuItems
	 */
	public void setMenuItems(List menuItems)
	{
    	// The list is read only inside buildMenu, so it must be set before that call.
    	this.menuItems = menuItems;
    }

}
