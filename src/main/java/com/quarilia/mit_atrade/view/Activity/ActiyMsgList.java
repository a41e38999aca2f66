/*
 * Push-message list screen with three filters: unread, read and all. Each radio click and each
 * resume queries NotificationDao with status "1", "2" or an empty string. The results replace the
 * contents of msgList, the list given to PushMessageAdapter, and then the adapter is refreshed and
 * the pull-down view's empty and no-more-data states are set. Every resume switches back to the
 * unread filter, so a filter chosen before leaving is not kept. Pull-down refresh and item taps go
 * to MsgListRefreshListener and MsgListItemClickListener, each built with this activity.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NotificationDao;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyBaseMenu;
import com.quarilia.mit_atrade.view.Entity.RecordInfo;
import com.quarilia.mit_atrade.view.adapter.PushMessageAdapter;
import com.quarilia.mit_atrade.view.widget.PullDownView;

import java.util.ArrayList;

/**
 * 消息列表界面
 * 
 *
 */

public class ActiyMsgList extends ActiyBaseMenu implements View.OnClickListener
{
	// 标题
	private TextView titleView;

	// 返回
	private ImageButton backButton;

	// 设置
	private ImageButton setButton;
	
	private RadioButton unreadRadio;
	
	private RadioButton readRadio;
	
	private RadioButton allRadio;
	
	/**
	 * Holds the latest DAO result; the old list is cleared before each new query replaces it.
	 */
	private ArrayList queryResults;

	/**
	 * Reset to 1 on every filter change and on every resume.
	 */
	private int pageIndex = 1;

	//查询的内容
	private int filterType = 1;

	//上拉下拉
	PullDownView listView;

	PushMessageAdapter adapter;

    /**
     * Cleared and refilled in place, never reassigned after initViews, so the object handed to
     * PushMessageAdapter stays the one being changed.
     */
    ArrayList<RecordInfo> msgList;

	/** Held by the pull listener while it reads msgList. */
	final Object listLock = new Object();

	@Override
	public final int getLayoutId()
	{
		return R.layout.msg_list;
	}

	@Override
	protected final void initData()
	{
		// The screen registers itself with the app here, during data setup rather than in
		// onCreate.
		ATradeApp.getInstance().registerActivity(this);
	}

	@Override
	protected final void initViews()
	{
		//标题
		titleView = (TextView) findViewById( R.id.txtTitle );
		titleView.setText( "消息列表" );

		backButton = (ImageButton) findViewById( R.id.ibtnBack );
		backButton.setOnClickListener( this );


		listView = (PullDownView) findViewById( R.id.listview_msg_list );

		unreadRadio = (RadioButton)findViewById(R.id.radioUnRead);
		unreadRadio.setOnClickListener(this);

		readRadio = (RadioButton)findViewById(R.id.radioRead);
		readRadio.setOnClickListener(this);

		allRadio = (RadioButton)findViewById(R.id.radioAll);
		allRadio.setOnClickListener(this);

        msgList = new ArrayList();
		adapter = new PushMessageAdapter(this, msgList);
		listView.getListView().setAdapter(adapter);

		//不显示上拉更新
		listView.setPullUpEnabled(false);
		//显示下拉更新
		listView.setPullDownEnabled(true);
		// Only pull-down refresh is left on; pull-up and auto-load are both off.
		listView.setAutoLoadEnabled(false);



		setButton = (ImageButton) findViewById( R.id.ibtnSet );
		setButton.setVisibility( View.GONE );

        listView.setOnPullListener(new MsgListRefreshListener(this));
        listView.getListView().setOnItemClickListener(new MsgListItemClickListener(this));

	}

	@Override
	protected final void refreshOnResume()
	{

	}

	@Override
	public final int getMenuIndex()
	{
		return 0;
	}

	@Override
	public void onBackPressed()
	{
		// Back goes to ActiySet through reorder-to-front and finishes this screen.
		openActivityNoHistory(ActiySet.class, true);
	}

	/**
	 * 点击控件统一实现
	 */
	@Override
	public void onClick(View v)
	{
		switch ( v.getId() )
		{
		// 返回
		case R.id.ibtnBack:
			onBackPressed();
			break;
			//未读信息
		case R.id.radioUnRead:
			// Filter 1 is unread and queries status "1"; filter 2 is read and queries "2"; filter
			// 3 is all and passes an empty status.
			filterType = 1;
			if (queryResults != null)
			{
				queryResults.clear();
			}
			NotificationDao dao = NotificationDao.getInstance(this);
			pageIndex = 1;
			// The returned list's items are copied into msgList below, so clearing queryResults on
			// the next query does not empty the adapter's list.
			queryResults = (ArrayList) dao.queryNotifications("", "1");

            msgList.clear();
            msgList.addAll(queryResults);
            adapter.notifyDataSetChanged();
			listView.setNoMoreData(queryResults.isEmpty());
			listView.setShowEmpty(queryResults.isEmpty());
			listView.setNoMoreData(queryResults.isEmpty());
			break;
			//已读信息
		case R.id.radioRead:
			filterType = 2;
			if (queryResults != null)
			{
				queryResults.clear();
			}
			dao = NotificationDao.getInstance(this);
			pageIndex = 1;
			queryResults = (ArrayList) dao.queryNotifications("", "2" );

            msgList.clear();
            msgList.addAll(queryResults);
            adapter.notifyDataSetChanged();
			listView.setNoMoreData(queryResults.isEmpty());
			listView.setShowEmpty(queryResults.isEmpty());
			listView.setNoMoreData(queryResults.isEmpty());
			break;
			//全部信息
		case R.id.radioAll:
			filterType = 3;
			if (queryResults != null)
			{
				queryResults.clear();
			}
			dao = NotificationDao.getInstance(this);
			pageIndex = 1;
			// The all filter passes empty strings for both arguments.
			queryResults = (ArrayList) dao.queryNotifications("", "" );

			msgList.clear();
			msgList.addAll(queryResults);
            adapter.notifyDataSetChanged();
			listView.setNoMoreData(queryResults.isEmpty());
			listView.setShowEmpty(queryResults.isEmpty());
			listView.setNoMoreData(queryResults.isEmpty());
			break;
		default:
			break;
		}


	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// setChecked only updates the radio and does not fire its OnClickListener, so the unread
		// query is repeated below by hand.
		unreadRadio.setChecked(true);
		if (queryResults != null)
		{
			queryResults.clear();
		}

		NotificationDao dao = NotificationDao.getInstance(this);
		pageIndex = 1;
		// Same query as the unread radio click: status "1", and the page index is reset to 1.
		queryResults = (ArrayList) dao.queryNotifications("", "1" );

		if (msgList != null)
		{
			msgList.clear();
		}

        msgList.addAll(queryResults);
        adapter.notifyDataSetChanged();
		listView.setNoMoreData(queryResults.isEmpty());
		listView.setShowEmpty(queryResults.isEmpty());
		listView.setNoMoreData(queryResults.isEmpty());

	}


}
