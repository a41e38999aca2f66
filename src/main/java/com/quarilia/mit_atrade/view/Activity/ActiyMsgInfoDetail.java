/*
 * Screen showing one push message's details from the launching intent's extras: title, content,
 * arrival time and, depending on notificationActionType, a label for the action kind plus its
 * activity text. Both the back key and the header back button reorder the message list to the
 * front and finish this screen.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;

/**
 * 消息详情界面
 *
 */

public class ActiyMsgInfoDetail extends ActiyBaseMenu implements View.OnClickListener
{
	//标题
	private TextView titleView;

	//返回
	private ImageButton backButton;

	//设置
	private ImageButton setButton;


  @Override
  public final int getLayoutId() {
    return R.layout.activity_msginfo;
  }

  @Override
  protected final void initData() {

  }

  @Override
  protected final void initViews() {
    setContentView(R.layout.activity_msginfo);
    // getExtras returns null when the intent has no extras, and the reads below use the bundle
    // without a check, so this screen must be opened with one.
    Bundle bundle = getIntent().getExtras();
    titleView = (TextView) findViewById(R.id.txtTitle);
    titleView.setText("消息详情");
    backButton = (ImageButton) findViewById(R.id.ibtnBack);
    backButton.setOnClickListener(this);

    setButton = (ImageButton) findViewById(R.id.ibtnSet);
    setButton.setVisibility(View.GONE);

    ((TextView) findViewById(R.id.title)).setText(bundle.getString("title"));
    ((TextView) findViewById(R.id.content)).setText(bundle.getString("content"));
    ((TextView) findViewById(R.id.update_time)).setText("到达时间：" + bundle.getString("update_time"));
    TextView activityType = (TextView) findViewById(R.id.activityType);
    TextView activityContent = (TextView) findViewById(R.id.activityContent);
    // Type 1 gets the page label and type 3 the intent label, and both hide the activity text.
    // Type 2 gets the URL label and keeps the text shown. Any other value, including a missing key
    // that defaults to 0, leaves the layout's label and visibility unchanged.
    if (bundle.getInt("notificationActionType", 0) == 1) {
      activityType.setText("特定页面：");
      activityContent.setVisibility(View.GONE);
    } else if (bundle.getInt("notificationActionType", 0) == 2) {
      activityType.setText(" URL：");
    } else if (bundle.getInt("notificationActionType", 0) == 3) {
      activityType.setText("Intent:");
      activityContent.setVisibility(View.GONE);
    }
    // Set in every case, including when the view is hidden.
    activityContent.setText(bundle.getString("activity"));
  }

  @Override
  protected final void refreshOnResume() {

  }

  @Override
  public final int getMenuIndex() {
    return 0;
  }

  @Override
 	public void onBackPressed()
 	{
		// Back does not pop the stack; it reorders ActiyMsgList to the front and finishes this
		// screen.
		openActivityNoHistory(ActiyMsgList.class, true);
 	}
	/**
	 * 点击控件统一实现
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 返回
			case R.id.ibtnBack:
				onBackPressed();
				break;
		}
	}


}
