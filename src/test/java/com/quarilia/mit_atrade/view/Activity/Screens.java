package com.quarilia.mit_atrade.view.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Before;

import stubs.server.TradeServer;

/**
 * Base of the screen tests: each test runs against a freshly started server replacement that the app
 * points at; helpers run the main looper while worker threads (HTTP calls) finish and find views by text.
 */
public abstract class Screens {
	// The ports of R.string.server / TSserver; -Dtest.httpPort / -Dtest.pushPort move a run elsewhere.
	protected static final int HTTP_PORT = Integer.getInteger("test.httpPort", 18080);
	protected static final int PUSH_PORT = Integer.getInteger("test.pushPort", 23333);

	/** Each test starts on a freshly seeded server, so no test sees what another one left. */
	@Before
	public void startServer() throws Exception {
		TradeServer.start(HTTP_PORT, PUSH_PORT);
		useServer();
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	/** Points the started app at the replacement (the ports may be moved). */
	static void useServer() {
		ATradeApp.serverUrl = "http://127.0.0.1:" + HTTP_PORT;
		ATradeApp.tsServerUrl = "127.0.0.1:" + PUSH_PORT;
	}

	/**
	 * The settings, about-us and message screens share the JQ menu base, which opens the JQ login
	 * instead while jq_secret_data is true and no JQ account is logged in: log one in.
	 */
	static void loggedInJq() {
		ATradeApp.accountId = "100001";
		ATradeApp.loginTime = null;
	}

	/** ATradeApp's session fields outlive a test; drop the login again. */
	static void loggedOut() {
		ATradeApp.accountId = null;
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

	/**
	 * Whether a user can reach this view at the host's display: shown with a size, and wholly on the
	 * window or inside a ScrollView or HorizontalScrollView (itself reachable) that scrolls it there.
	 */
	public static boolean reachable(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			return false;
		}
		Rect shown = new Rect();
		if (v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight()) {
			return true;
		}
		for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
			if (p instanceof ScrollView || p instanceof HorizontalScrollView) {
				return reachable((View) p);
			}
		}
		return false;
	}

	/** Taps the view as a user does: it fails when the view can't be reached on screen. */
	public static void tap(View v) {
		if (!reachable(v)) {
			String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
			throw new AssertionError("can't be reached: " + id + " " + v.getWidth() + "x" + v.getHeight());
		}
		v.performClick();
	}

	/** Fails unless a user sees the value under its heading: both reachable, the middle of its drawn text within the heading's width. */
	public static void assertUnderHeading(View heading, View value) {
		boolean shown = reachable(heading) && reachable(value);
		int[] h = new int[2];
		int[] v = new int[2];
		heading.getLocationInWindow(h);
		value.getLocationInWindow(v);
		// a short value may stand at one end of a wide cell
		Layout text = ((TextView) value).getLayout();
		int middle = v[0] + ((TextView) value).getTotalPaddingLeft() + (int) (text.getLineLeft(0) + text.getLineRight(0)) / 2;
		if (!shown || middle < h[0] || middle > h[0] + heading.getWidth()) {
			throw new AssertionError("'" + ((TextView) value).getText() + "' at " + middle
					+ " is not under '" + ((TextView) heading).getText() + "' at " + h[0] + "+" + heading.getWidth());
		}
	}

	/** Fails unless each heading of the screen stands over its value in the list's first row; ids in pairs (heading, value). */
	public static void assertUnderHeadings(Activity screen, ListView list, int... headingAndValue) throws InterruptedException {
		int first = list.getHeaderViewsCount();
		await(() -> list.getChildCount() > first && list.getChildAt(first).getWidth() > 0);
		for (int i = 0; i < headingAndValue.length; i += 2) {
			assertUnderHeading(screen.findViewById(headingAndValue[i]), list.getChildAt(first).findViewById(headingAndValue[i + 1]));
		}
	}

	/** The texts the list's rows show in the view with this id, in the rows' order, one space apart. */
	public static String rowTexts(ListView list, int id) {
		StringBuilder texts = new StringBuilder();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.append(i > list.getHeaderViewsCount() ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return texts.toString();
	}

	/** The first view under root showing exactly this text. */
	public static View withText(View root, String text) {
		return withText(root, (Predicate<String>) text::equals);
	}

	/** The first view under root whose text passes shown, or null. */
	public static View withText(View root, Predicate<String> shown) {
		if (root instanceof TextView && shown.test(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
