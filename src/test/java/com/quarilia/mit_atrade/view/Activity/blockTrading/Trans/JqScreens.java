package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the JQ screens: waits for worker threads and logs in through ActiyTransLogin. */
public final class JqScreens {
	public static final int HTTP_PORT = 18080;
	public static final int PUSH_PORT = 23333;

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

	/** Logs in as a user would: check code from the button, account, password, submit. */
	public static ActiyTransLogin login(String account, String password) throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The JQ screens run in pattern 1 (MODE=JQ on the common calls).
		ATradeApp.patternType = 1;
		// Unregistered device, as after a first start: the login re-registers it (102) and keeps its RISKFLAG.
		if (RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", 0).getString("SIGNATURE", null) == null) {
			ATradeApp.localeName = null;
		}
		ATradeApp.setAccountId(null);
		ATradeApp.setOperatorCode(null);
		ATradeApp.loginTime = null;
		ActiyTransLogin login = Robolectric.buildActivity(ActiyTransLogin.class).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.btnCheckCode);
		await(() -> login.checkCode != null && codeButton.getText().toString().equals(login.checkCode));
		((EditText) login.findViewById(R.id.edtTextTransLoginAccount)).setText(account);
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText(password);
		((EditText) login.findViewById(R.id.edtTextTransLoginCheckCode)).setText(codeButton.getText());
		login.findViewById(R.id.btnTransLoginSubmit).performClick();
		return login;
	}

	/** Clicks the view showing exactly this text in the latest dialog (e.g. its "确定" button). */
	public static void clickInLatestDialog(String text) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		withText(root, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view under root showing exactly this text, or null. */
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

	private JqScreens() {
	}
}
