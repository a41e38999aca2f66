/*
 * Checks the server dialog on the About us screen, which opens after nine taps on the icon. The
 * first tap on OK tests the entered address, and after a successful test a second tap saves it to
 * ServerConfig. After a failed test, cancelling should leave the button label, ATradeApp.serverUrl
 * and the saved config unchanged. The login from Screens is set before each test and cleared after
 * it.
 */
package com.quarilia.mit_atrade.view.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.ServerConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The hidden server dialog of About us. */
@RunWith(RobolectricTestRunner.class)
public class ActiySetAboutUsTest extends Screens {

	@Before
	public void logIn() {
		loggedInJq();
	}

	@After
	public void logOut() {
		loggedOut();
	}

	private static Dialog openServerDialog(Actiy_Set_AboutUs aboutUs, String ip, String port) {
		// Exactly nine taps are made, the number after which the test expects the dialog to be
		// showing.
		for (int i = 0; i < 9; i++) {
			aboutUs.findViewById(R.id.set_aboutus_icon).performClick();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtServerIP)).setText(ip);
		((EditText) dialog.findViewById(R.id.edtServerPort)).setText(port);
		return dialog;
	}

	@Test
	public void testedServerIsSavedForTheNextStart() throws Exception {
		Actiy_Set_AboutUs aboutUs = Robolectric.buildActivity(Actiy_Set_AboutUs.class).setup().get();
		// HTTP_PORT comes from Screens, and the test expects the connection test against it to
		// succeed.
		Dialog dialog = openServerDialog(aboutUs, "127.0.0.1", String.valueOf(HTTP_PORT));
		Button ok = (Button) dialog.findViewById(R.id.btnServerOk);

		// The first tap only tests the connection, and the button label changes to "确定" once the
		// test passes.
		ok.performClick();
		await(() -> "确定".equals(ok.getText().toString()));
		// The second tap, made after the label changes, saves the server.
		ok.performClick();

		// The saved entry has the form "Server=" followed by the URL built from the IP and port.
		assertEquals("Server=http://127.0.0.1:" + HTTP_PORT, new ServerConfig(aboutUs).getServerInfo());
	}

	@Test
	public void failedTestAndCancelKeepTheServer() throws Exception {
		Actiy_Set_AboutUs aboutUs = Robolectric.buildActivity(Actiy_Set_AboutUs.class).setup().get();
		// The current URL is kept so the test can check that a failed test does not replace it.
		String server = ATradeApp.serverUrl;
		// Port 1 is used so the connection test is expected to fail.
		Dialog dialog = openServerDialog(aboutUs, "127.0.0.1", "1");
		Button ok = (Button) dialog.findViewById(R.id.btnServerOk);

		ok.performClick();
		// The test waits for the failure toast, because the connection test runs asynchronously.
		await(() -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
		dialog.findViewById(R.id.btnServerCancel).performClick();

		// After cancelling, the button label is back to "测试连接".
		assertEquals("测试连接", ok.getText().toString());
		assertEquals(server, ATradeApp.serverUrl);
		// Nothing is written to ServerConfig.
		assertNull(new ServerConfig(aboutUs).getServerInfo());
	}
}
