/*
 * Exercises the settings screen as a logged-in JQ user. The update check is driven through the
 * stub TradeServer's published version, and the tests cover the exit popup, the start page choice
 * and the push restart on network changes. The @After method republishes version 1.0.0, tells the
 * push thread to stop and logs out, so no test leaves a newer version or a running push behind.
 * Results that arrive in the background are checked through Screens.await.
 */
package com.quarilia.mit_atrade.view.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.PopupWindow;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.FavoriteManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Settings with the version check and update, the exit dialog, the network state. */
@RunWith(RobolectricTestRunner.class)
public class ActiySetTest extends Screens {

	@Before
	public void logIn() {
		loggedInJq();
	}

	@After
	public void reset() {
		// The version is restored for the other tests, with the flag passed as false.
		TradeServer.publishVersion("1.0.0", false);
		SocketPushThread.toFalse();
		loggedOut();
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedForInstall() throws Exception {
		// A version above the installed one makes the check offer an update.
		TradeServer.publishVersion("9.9.9", false);
		// commit writes the signature synchronously, and the test later expects it to be cleared
		// once the download finishes.
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putString("SIGNATURE", "old").commit();
		ActiySet set = Robolectric.buildActivity(ActiySet.class).setup().get();
		// The version check runs in the background, so the test waits for the "有新版本" label.
		await(() -> set.versionView.getText().toString().contains("有新版本"));

		set.onClick_CheckUpdate(null);
		// Confirming the dialog starts the download.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		// The install intent is started from the application context after the download ends, so
		// the test waits until one is queued there.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// another app reads it through a granted link to the app's provider, as a file link is refused
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("content", install.getData().getScheme());
		assertTrue(app.getPackageManager().resolveContentProvider(install.getData().getAuthority(), 0) != null);
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The downloaded file sits in the app's external files directory under the URI's last
		// segment and must not be empty.
		assertTrue(new File(app.getExternalFilesDir(null), install.getData().getLastPathSegment()).length() > 0);
		assertTrue(set.isFinishing());
		// A successful update clears the stored SIGNATURE that was set to "old" above.
		assertNull(set.phoneInfoPrefs.getString("SIGNATURE"));
	}

	@Test
	public void optionalStartPageNeedsSavedOptionalCodes() throws Exception {
		ActiySet set = Robolectric.buildActivity(ActiySet.class).setup().get();

		set.onClick_showStartSetting(null);
		// With no favourites saved, choosing item 1 stores nothing and leaves the dialog open.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertNull(set.phoneInfoPrefs.getString("defaultOtcStartPage"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		new FavoriteManager(set).addFavorite("OTC001");
		set.onClick_showStartSetting(null);
		// Once a favourite exists, item 1 is saved as "2" and the label reads "自选行情".
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("2", set.phoneInfoPrefs.getString("defaultOtcStartPage"));
		assertEquals("自选行情", set.startTypeView.getText().toString());
	}

	@Test
	public void exitMenuOpensExitDialogAndCancelClosesIt() throws Exception {
		ActiySet set = Robolectric.buildActivity(ActiySet.class).setup().get();
		// RoboMenu lets the options menu be inflated and queried without a window.
		Menu menu = new RoboMenu(set);
		set.onCreateOptionsMenu(menu);

		set.onOptionsItemSelected(menu.findItem(R.id.menu_exit));
		// popupWindow is declared on ActiyBase, so the cast gives access to it.
		PopupWindow exitDialog = ((ActiyBase) set).popupWindow;
		assertTrue(exitDialog.isShowing());

		exitDialog.getContentView().findViewById(R.id.cancel).performClick();
		assertTrue(!exitDialog.isShowing());
	}

	@Test
	public void losingNetworkStopsPushAndRegainingRestartsIt() throws Exception {
		ActiySet set = Robolectric.buildActivity(ActiySet.class).setup().get();
		// A fresh, unstarted thread is installed so the test can see it replaced by null and then
		// by a running one.
		ATradeApp.pushThread = new SocketPushThread();

		set.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		await(() -> ATradeApp.pushThread == null);
		assertEquals(set.getString(R.string.networkExcept), ShadowToast.getTextOfLatestToast());

		// Without the extra, the same action counts as connected, so a new live thread is expected
		// along with the recovery toast.
		set.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		await(() -> ATradeApp.pushThread != null);
		assertTrue(ATradeApp.pushThread.isAlive());
		assertEquals("网络恢复正常啦", ShadowToast.getTextOfLatestToast());
	}
}
