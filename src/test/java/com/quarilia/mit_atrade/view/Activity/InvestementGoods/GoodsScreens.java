package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.TradeServer;
import java.util.function.BooleanSupplier;

/** Test helper for the goods (TZP) screens: waits for worker threads, logs in, opens pages. */
public final class GoodsScreens {
	public static final int HTTP_PORT = 18080;
	public static final int PUSH_PORT = 23333;
	/** The server replacement's TZP demo account. */
	public static final String ACCOUNT = "200001";
	public static final String PASSWORD = "111111";

	/** Starts the server replacement, waiting while another test run still holds its ports. */
	public static void startServer() throws Exception {
		for (int tries = 0;; tries++) {
			try {
				TradeServer.start(HTTP_PORT, PUSH_PORT);
				return;
			} catch (java.net.BindException e) {
				TradeServer.stop();
				if (tries > 120) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
	}

	/** Runs the main looper until done holds (HTTP calls run on worker threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Opens the trade login page as the quotation page does and logs in as a user would. */
	public static IGoodsActiyTransLogin login(String account, String password) throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ATradeApp.setAccountId(null);
		ATradeApp.setOperatorCode(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGoodsActiyTransLogin.class)
				.putExtra("source", IGoodsActiyQuotation.class.getName());
		IGoodsActiyTransLogin login = Robolectric.buildActivity(IGoodsActiyTransLogin.class, intent).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.btnCheckCode);
		await(() -> codeButton.getText().length() > 0);
		((EditText) login.findViewById(R.id.edtTextTransLoginAccount)).setText(account);
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText(password);
		((EditText) login.findViewById(R.id.edtTextTransLoginCheckCode)).setText(codeButton.getText());
		login.findViewById(R.id.btnTransLoginSubmit).performClick();
		return login;
	}

	/** Logs in with the demo account and waits for the session index. */
	public static void loggedIn() throws InterruptedException {
		closePages();
		login(ACCOUNT, PASSWORD);
		await(() -> ATradeApp.getOperatorCode() != null);
		// drops the pages the login started, so a test sees only what its own page starts
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Starts a page as the menu does and returns it. */
	public static <T extends Activity> T open(Class<T> page) {
		ActivityController<T> controller = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page));
		OPENED.add(controller);
		return controller.setup().get();
	}

	/** Leaves the pages opened so far, as the user does, so their polling threads stop. */
	public static void closePages() {
		for (ActivityController<?> controller : OPENED) {
			// pages of an earlier test belong to another application instance and are gone already
			if (controller.get().getApplication() == RuntimeEnvironment.getApplication()) {
				controller.pause().stop().destroy();
			}
		}
		OPENED.clear();
	}

	private static final List<ActivityController<?>> OPENED = new ArrayList<>();

	/** The first view under root whose text contains this text. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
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

	/** Whether some view of the page shows this text. */
	public static boolean shows(Activity page, String text) {
		return withText(page.getWindow().getDecorView(), text) != null;
	}

	private GoodsScreens() {
	}
}
