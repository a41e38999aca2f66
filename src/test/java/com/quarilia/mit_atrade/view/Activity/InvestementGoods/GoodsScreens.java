package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Base of the goods (TZP) screen tests: logs in, opens pages and leaves them after each test. */
public abstract class GoodsScreens extends Screens {
	/** The server replacement's TZP demo account. */
	public static final String ACCOUNT = "200001";
	public static final String PASSWORD = "111111";

	/** Opens the trade login page as the quotation page does and logs in as a user would. */
	public static IGoodsActiyTransLogin login(String account, String password) throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ATradeApp.setAccountId(null);
		ATradeApp.setSessionIndex(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IGoodsActiyTransLogin.class)
				.putExtra("source", IGoodsActiyQuotation.class.getName());
		IGoodsActiyTransLogin login = Robolectric.buildActivity(IGoodsActiyTransLogin.class, intent).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.btnCheckCode);
		await(() -> codeButton.getText().length() > 0);
		((EditText) login.findViewById(R.id.edtTextTransLoginAccount)).setText(account);
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText(password);
		((EditText) login.findViewById(R.id.edtTextTransLoginCheckCode)).setText(codeButton.getText());
		tap(login.findViewById(R.id.btnTransLoginSubmit));
		return login;
	}

	/** Logs in with the demo account and waits for the session index. */
	public static void loggedIn() throws InterruptedException {
		closePages();
		login(ACCOUNT, PASSWORD);
		await(() -> ATradeApp.getSessionIndex() != null);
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
	@After
	public void leavePages() {
		closePages();
	}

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

	/** Whether some view under root shows a text containing this text. */
	public static boolean shows(View root, String text) {
		return withText(root, shown -> shown.contains(text)) != null;
	}
}
