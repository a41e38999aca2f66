package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.ActiyWelcome;
import com.quarilia.mit_atrade.view.Activity.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the OTC screens: follows started screens (waiting and text lookup come from Screens). */
public abstract class OtcScreens extends Screens {
	// Screens' ports: the app's own (R.string.server / TSserver) unless -Dtest.httpPort / -Dtest.pushPort move them
	public static final int HTTP_PORT = Screens.HTTP_PORT;
	public static final int PUSH_PORT = Screens.PUSH_PORT;

	/** Points the app at the server replacement started on these ports. */
	public static void useServer() {
		ATradeApp.serverUrl = "http://127.0.0.1:" + HTTP_PORT;
		ATradeApp.tsServerUrl = "127.0.0.1:" + PUSH_PORT;
	}

	/** The next screen of this class that the given one starts, built and resumed (other started screens are passed over). */
	public static <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
		Intent[] found = new Intent[1];
		await(() -> {
			Intent i;
			while ((i = shadowOf(from).getNextStartedActivity()) != null) {
				if (cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return open(Robolectric.buildActivity(cls, found[0]));
	}

	private static final List<ActivityController<?>> OPEN = new ArrayList<>();

	private static <T extends Activity> T open(ActivityController<T> screen) {
		OPEN.add(screen);
		return screen.setup().get();
	}

	/** Leaves every screen a test opened (their polling threads stop on pause), newest first. */
	@After
	public void closeAll() {
		for (int i = OPEN.size() - 1; i >= 0; i--) {
			try {
				OPEN.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that already finished itself
			}
		}
		OPEN.clear();
	}

	/** The app's start with the agreement already accepted: the welcome page opens the OTC quote board. */
	public static OtcActiyQuotation start() throws InterruptedException {
		return start(OtcActiyQuotation.class);
	}

	/** The app's start, opening the given OTC home page (the optional list once favourites exist). */
	public static <T extends Activity> T start(Class<T> home) throws InterruptedException {
		useServer();
		// a new process: no signature yet, nobody logged in, OTC mode
		ATradeApp.signature = null;
		ATradeApp.otcAccountId = null;
		ATradeApp.otcSessionIndex = null;
		ATradeApp.otcFundsPassword = null;
		ATradeApp.otcPayAuthorized = null;
		ATradeApp.otcGainAuthorized = null;
		ATradeApp.otcBankQueryAuthorized = null;
		ATradeApp.loginTime = null;
		ATradeApp.marketCodeList = null;
		ATradeApp.patternType = 3;
		if (ATradeApp.pushThread != null) {
			// the quote push of an earlier test ends with that test's server; a new process starts its own
			try {
				ATradeApp.pushThread.join(3000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			if (!ATradeApp.pushThread.isAlive()) {
				ATradeApp.pushThread = null;
			}
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AGREEFLAG", true).commit();
		ActiyWelcome welcome = open(Robolectric.buildActivity(ActiyWelcome.class));
		return next(welcome, home);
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
		return withText(root, (Predicate<String>) shown -> shown.contains(text)) != null;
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
