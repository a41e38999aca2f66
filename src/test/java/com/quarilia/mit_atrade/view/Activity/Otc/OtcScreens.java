package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
		return start(OtcActiyQuotation.class);
	}

	/** The app's start, opening the given OTC home page (the optional list once favourites exist). */
	public static <T extends Activity> T start(Class<T> home) throws InterruptedException {
		useServer();
		ATradeApp.branchCode = null; // a new process: nobody is logged in
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AGREEFLAG", true).commit();
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();
		return next(welcome, home);
	}

	/** The first view under root showing exactly this text. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Clicks the view showing this text, or its nearest ancestor that takes clicks. */
	public static void click(Activity page, String text) {
		View v = withText(page.getWindow().getDecorView(), text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** Whether some text view under root contains this text. */
	static boolean showsText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (showsText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Waits for a shown dialog containing this text and clicks its positive button. */
	public static void confirmDialog(String text) throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
		confirmDialog();
	}

	/** Clicks the positive button of the dialog shown last, once one is shown. */
	public static void confirmDialog() throws InterruptedException {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.positiveButton).performClick();
	}
}
