package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the JQ screen tests: logs in through ActiyTransLogin. */
public abstract class JqScreens extends Screens {

	/** Logs in as a user would: check code from the button, account, password, submit. */
	public static ActiyTransLogin login(String account, String password) throws InterruptedException {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The JQ screens run in pattern 1 (MODE=JQ on the common calls).
		ATradeApp.patternType = 1;
		// Unregistered device, as after a first start: the login re-registers it (102) and keeps its RISKFLAG.
		if (RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", 0).getString("SIGNATURE", null) == null) {
			ATradeApp.signature = null;
		}
		ATradeApp.setAccountId(null);
		ATradeApp.setSessionIndex(null);
		ATradeApp.loginTime = null;
		ActiyTransLogin login = Robolectric.buildActivity(ActiyTransLogin.class).setup().get();
		Button codeButton = (Button) login.findViewById(R.id.btnCheckCode);
		await(() -> login.checkCode != null && codeButton.getText().toString().equals(login.checkCode));
		((EditText) login.findViewById(R.id.edtTextTransLoginAccount)).setText(account);
		((EditText) login.findViewById(R.id.edtTextTransLoginPswd)).setText(password);
		((EditText) login.findViewById(R.id.edtTextTransLoginCheckCode)).setText(codeButton.getText());
		tap(login.findViewById(R.id.btnTransLoginSubmit));
		return login;
	}

	/** Opens the screen's slide menu with its 更多 button and taps the item showing this text, as a user does. */
	public static void tapInMenu(Activity screen, String text) throws InterruptedException {
		View more = screen.findViewById(R.id.btnMore);
		tap(more != null ? more : screen.findViewById(R.id.ibtnMore));
		View item = withText(screen.findViewById(R.id.layoutSlideMenu), text);
		// the menu slides in over a few steps
		await(() -> reachable(item));
		tap(item);
	}

	/** Taps the view showing exactly this text in the latest dialog (e.g. its "确定" button), as a user does. */
	public static void clickInLatestDialog(String text) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		tap(withText(root, text));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
