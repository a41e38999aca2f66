package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		ATradeApp.setAccountId(null);
		ATradeApp.setOperatorCode(null);
		ActiyTransLogin login = Robolectric.buildActivity(ActiyTransLogin.class).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.btnCheckCode);
		await(() -> login.checkCode != null && codeButton.getText().toString().equals(login.checkCode));
		((EditText) login.findViewById(R.id.edtTextTransLoginAccount)).setText(account);
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText(password);
		((EditText) login.findViewById(R.id.edtTextTransLoginCheckCode)).setText(codeButton.getText());
		login.findViewById(R.id.btnTransLoginSubmit).performClick();
		return login;
	}

	static void idle(Activity a) {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JqScreens() {
	}
}
