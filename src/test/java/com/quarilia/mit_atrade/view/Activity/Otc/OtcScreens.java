package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.ActiyWelcome;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the OTC screens: runs the main looper while worker threads finish, follows started screens. */
public final class OtcScreens {
	public static final int HTTP_PORT = 28180;
	public static final int PUSH_PORT = 23433;

	/** Points the app at the server replacement started on this class's ports. */
	public static void useServer() {
		ATradeApp.serverUrl = "http://127.0.0.1:" + HTTP_PORT;
		ATradeApp.tsServerUrl = "127.0.0.1:" + PUSH_PORT;
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** The next screen the given one starts, built and resumed; it must be of the given class. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The app's start with the agreement already accepted: the welcome page opens the OTC quote board. */
	public static OtcActiyQuotation start() throws InterruptedException {
		useServer();
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AGREEFLAG", true).commit();
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();
		return next(welcome, OtcActiyQuotation.class);
	}

	/** Clicks the positive button of the dialog shown last, once one is shown. */
	public static void confirmDialog() throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.positiveButton).performClick();
	}
}
