/*
 * Robolectric tests for three of the investment-goods query pages, built on the GoodsScreens
 * helpers loggedIn, open, tap and await. One test calls the funds-detail page's menu handlers
 * directly and reads the intents they start. One places two subscriptions and taps a column header
 * twice to flip the order of the rows. One drives the date picker and checks the text it writes
 * back.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.GoodsScreens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyTransactionTest;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.ActiyTransQueryResults;
import com.quarilia.mit_atrade.view.Entity.Position.PositionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The menu's agent and transfer queries, a header sort and a date picker on the query pages. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyTransPagesTest extends GoodsScreens {

	@Test
	public void menuOpensTheAgentAndTransferQueries() throws Exception {
		// Logs in before the page is opened, so the funds-detail page starts with an account.
		loggedIn();
		IGoodsActiyTransFundsDetail page = open(IGoodsActiyTransFundsDetail.class);
		// The handler is called with a null view, so this passes only while the handler does not
		// read its view argument.
		page.onClick_Agent_Query(null);
		// getNextStartedActivity removes the intent it returns, so the call at the end of this
		// test sees the transfer query's intent and not this one again.
		Intent agent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActiyTransQueryResults.class.getName(), agent.getComponent().getClassName());
		assertEquals("Agent", agent.getStringExtra("type"));
		page.onClick_Transfer_Query(null);
		assertEquals("Transfer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("type"));
	}

	@Test
	public void headerTapSortsTheSubscriptionsByQuantity() throws Exception {
		// The two subscriptions have distinct quantities, 100 and 300, so the first row shows
		// which way the list is sorted.
		IGoodsActiyTransactionTest.subscribe("100");
		IGoodsActiyTransactionTest.subscribe("300");
		IGoodsActiyTransQuerySubscribe query = open(IGoodsActiyTransQuerySubscribe.class);
		// The rows load in the background; waiting for both avoids sorting a half-filled list.
		await(() -> query.orders.size() == 2);
		// The first tap sorts ascending by quantity, so row 0 becomes the 100 subscription; the
		// second tap reverses it and 300 comes first.
		tap(query.findViewById(R.id.header_field3));
		await(() -> ((PositionItem) query.adapter.getItem(0)).getAgentNum() == 100);
		tap(query.findViewById(R.id.header_field3));
		await(() -> ((PositionItem) query.adapter.getItem(0)).getAgentNum() == 300);
	}

	@Test
	public void datePickerSetsTheBeginDate() throws Exception {
		loggedIn();
		IGoodsActiyTransQueryDistribution page = open(IGoodsActiyTransQueryDistribution.class);
		tap(page.findViewById(R.id.txtDateBegin));
		// Tapping the begin-date field is what shows the picker, so the latest dialog is that
		// picker.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 0 is January and the field must show month
		// 01, with the day padded to two digits.
		picker.updateDate(2026, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-looper work the positive button posts, so the date listener has written
		// the field before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026/01/05", page.beginDateView.getText().toString());
	}
}
