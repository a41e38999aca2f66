/*
 * Drives the welcome activity under Robolectric with the private "PhoneInfo" preferences seeded
 * beforehand, then checks which page it starts next and what it wrote back to those preferences.
 * With AGREEFLAG already set, the welcome page registers the device and goes straight to a quote
 * page. Without it, the risk note must be agreed to first. The start-page preference chooses
 * between the quotation page and the optional page.
 */
package com.quarilia.mit_atrade.view.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyOptional;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The start, device registration, the risk-note agreement and the home page. */
@RunWith(RobolectricTestRunner.class)
public class ActiyWelcomeTest extends Screens {

	/**
	 * The same preference file the welcome page writes SIGNATURE and RISKFLAG into, which the
	 * tests read back after setup.
	 */
	private static SharedPreferences phoneInfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE);
	}

	/**
	 * peekNextStartedActivity leaves the intent queued, so the wait does not consume it.
	 * getNextStartedActivity then takes it, leaving the queue for later checks.
	 */
	private static Intent startedBy(ActiyWelcome welcome) throws InterruptedException {
		await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		return shadowOf(welcome).getNextStartedActivity();
	}

	@Test
	public void registersDeviceAndOpensOtcQuotes() throws Exception {
		// commit writes synchronously, so the flag is stored before setup runs the welcome page.
		phoneInfo().edit().putBoolean("AGREEFLAG", true).commit();
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();

		Intent next = startedBy(welcome);

		assertEquals(OtcActiyQuotation.class.getName(), next.getComponent().getClassName());
		assertNotNull(ATradeApp.signature);
		// The signature kept in ATradeApp must equal the one persisted under SIGNATURE.
		assertEquals(ATradeApp.signature, phoneInfo().getString("SIGNATURE", null));
		assertEquals("B", phoneInfo().getString("RISKFLAG", null));
	}

	@Test
	public void savedOptionalStartPageOpensOtcOptional() throws Exception {
		// A saved start page of "2" picks OtcActiyOptional in place of the default
		// OtcActiyQuotation.
		phoneInfo().edit().putBoolean("AGREEFLAG", true).putString("defaultOtcStartPage", "2").commit();
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();

		assertEquals(OtcActiyOptional.class.getName(), startedBy(welcome).getComponent().getClassName());
	}

	@Test
	public void firstStartShowsRiskNoteAndRemembersAgreement() throws Exception {
		// AGREEFLAG is not set here, so the risk note dialog appears instead of a page start.
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog note = ShadowDialog.getLatestDialog();
		// No page may start while the note waits for an answer.
		assertNull(shadowOf(welcome).getNextStartedActivity());

		// Agreeing both stores AGREEFLAG and lets the start continue to the quotation page.
		note.findViewById(R.id.positiveButton).performClick();

		assertEquals(OtcActiyQuotation.class.getName(), startedBy(welcome).getComponent().getClassName());
		assertTrue(phoneInfo().getBoolean("AGREEFLAG", false));
	}
}
