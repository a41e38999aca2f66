/*
 * Checks how ResponseHandler routes a reply map according to its STATE. State 108 should show a
 * dialog whose confirmation clears the login, opens the quotations screen and finishes the current
 * one. Some states should toast a fixed string or the MSG, some should do nothing, and others
 * should pass STATE and MSG to the ErrorCallback. The callback writes into the errors buffer, so
 * the assertions read what was passed on.
 */
package com.quarilia.mit_atrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.ActiySet;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The STATE rules of ResponseHandler. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

	private final StringBuilder errors = new StringBuilder();
	/**
	 * Each call appends "status:msg" with no separator, so after one call the buffer reads exactly
	 * "5:余额不足".
	 */
	private final ErrorCallback callback = (status, msg) -> errors.append(status).append(':').append(msg);

	/**
	 * Builds the minimal reply the handler reads: STATE and MSG only, and MSG may be null.
	 */
	private static Map<String, Object> reply(String state, String msg) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("STATE", state);
		map.put("MSG", msg);
		return map;
	}

	@Test
	public void loggedInElsewhereClearsSessionAndReturnsToQuotes() {
		ATradeApp.accountId = "100001";
		ATradeApp.sessionIndex = "pwd";
		ATradeApp.loginTime = null;
		ActiySet set = Robolectric.buildActivity(ActiySet.class).setup().get();

		// A real ActiySet is passed so the handler can start an activity from it and finish it.
		new ResponseHandler().handleResponse(callback, set, reply("108", "已在其他终端登录"));
		// The session is cleared only when the dialog's positive button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		assertNull(ATradeApp.accountId);
		assertNull(ATradeApp.sessionIndex);
		Intent next = shadowOf(set).getNextStartedActivity();
		assertEquals(ActiyQuotation.class.getName(), next.getComponent().getClassName());
		assertTrue(set.isFinishing());
	}

	@Test
	public void statesAreToastedIgnoredOrPassedToTheCallback() {
		Context context = RuntimeEnvironment.getApplication();
		ResponseHandler handler = new ResponseHandler();

		handler.handleResponse(callback, context, reply("11111", "x"));
		// State 11111 shows the app's networkExcept string instead of the reply's MSG.
		assertEquals(context.getString(R.string.networkExcept), ShadowToast.getTextOfLatestToast());
		handler.handleResponse(callback, context, reply("11114", "超时"));
		// State 11114 shows the reply's own MSG.
		assertEquals("超时", ShadowToast.getTextOfLatestToast());
		handler.handleResponse(callback, context, reply("11115", "忽略"));
		// The count stays at 2, so state 11115 shows no toast.
		assertEquals(2, ShadowToast.shownToastCount());
		handler.handleResponse(callback, context, reply("5", "余额不足"));
		// State 5 with a message goes to the callback and not to a toast.
		assertEquals("5:余额不足", errors.toString());
		handler.handleResponse(callback, context, reply("5", null));
		// State 5 with a null MSG shows the fixed text "业务异常" instead.
		assertEquals("业务异常", ShadowToast.getTextOfLatestToast());
	}
}
