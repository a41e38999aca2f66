/*
 * Drives the app for a set time. run resolves the launcher activity, and start builds it through
 * Robolectric. The loop then advances the main looper in 200 ms slices and switches to each
 * activity the current one starts. Before every switch and once at the end, show prints the
 * visible texts of the window and of any showing dialog. It also saves a PNG when the window has a
 * size.
 */
package com.quarilia.mit_atrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The app's host here: starts the manifest's LAUNCHER activity under Robolectric against the
 * trading-server replacement that is already running, runs the main looper a while, follows the
 * activities it starts, prints what each screen shows and saves a screenshot under target/host/.
 * Not a test: run it with  mvn test -Dtest=AppHost [-Dhost.seconds=20]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

	@Test
	public void run() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// Takes the first matching activity; with no LAUNCHER activity, get(0) throws
		// IndexOutOfBoundsException.
		String name = found.get(0).activityInfo.name;
		Activity activity = start(name, launch.setClassName(RuntimeEnvironment.getApplication(), name));
		// host.seconds defaults to 20; -Dhost.seconds=5, for example, ends the loop after 5000 ms
		// of wall time.
		long end = System.currentTimeMillis() + Long.getLong("host.seconds", 20) * 1000;
		int shot = 0;
		while (System.currentTimeMillis() < end) {
			// Runs the main-looper tasks due within 200 ms of virtual time, then sleeps 200 ms of
			// real time so work on other threads can post back.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(200);
			// Each round takes at most one activity started by the current screen. The shot number
			// grows only when a switch happens.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				show(activity, shot++);
				activity = start(next.getComponent().getClassName(), next);
			}
		}
		show(activity, shot);
	}

	private static Activity start(String name, Intent intent) throws Exception {
		System.out.println("== start " + name);
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		// setup() creates, starts, post-creates, resumes and makes the activity visible, so its
		// window is laid out before the loop runs.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void show(Activity activity, int n) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(root);
		// getLatestDialog returns the most recently shown dialog, which may belong to an earlier
		// activity; only a dialog still showing is printed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView());
		}
		// Skipped for an unlaid window, because Bitmap.createBitmap rejects a zero width or
		// height.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The shot number at the front of each file name keeps the screenshots in visit order.
			File file = new File("target/host/" + n + "-" + activity.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screenshot " + file.getAbsolutePath());
		}
	}

	private static void print(View view) {
		// A view that is not visible skips its whole subtree, including any visible children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and EditTexts are TextViews too, so their text is printed as well; empty texts
		// are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
