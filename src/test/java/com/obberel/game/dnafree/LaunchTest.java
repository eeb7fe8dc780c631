/*
 * Boots the app as the launcher does: it resolves the manifest's launch intent to an activity
 * class, builds that splash screen and checks its text. It then advances Robolectric's clock and
 * runs the main looper until the splash finishes and starts DNA. The title screen's buttons, and
 * any update dialog, are written to standard output.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the game as Android does, from the manifest's launcher, and prints the title screen
 * it reaches (the README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	@SuppressWarnings("unchecked")
	public void launcherShowsSplashThenOpensTitleScreen() throws Exception {
		ApplicationDefine app = (ApplicationDefine) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest, so it is loaded by reflection, and the cast is
		// unchecked.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// The logo is the first child of the content view.
		TextView logo = (TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.app_name), logo.getText().toString());

		// The splash stays while the clock is short of 0.7 s, and leaves once it is past.
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		// At 500 ms, four rounds (200 ms of real time) give the splash every chance to leave
		// early.
		waitForSplash(splash, 4);
		assertFalse(splash.isFinishing());
		ShadowSystemClock.advanceBy(Duration.ofMillis(300));
		// The clock is now at 800 ms; up to 100 rounds (5 s) are allowed for the splash to finish.
		waitForSplash(splash, 100);
		assertTrue(splash.isFinishing());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DNA.class.getName(), next.getComponent().getClassName());
		DNA title = Robolectric.buildActivity(DNA.class, next).setup().get();

		System.out.println("Launcher " + launcher.getSimpleName() + " showed \"" + logo.getText()
				+ "\", then opened " + title.getClass().getSimpleName());
		// The update text is printed only when DNA opened an alert dialog.
		if (ShadowAlertDialog.getLatestAlertDialog() != null) {
			System.out.println("Dialog: " + app.getString(R.string.updateTitle) + " - " + app.getString(R.string.updateString));
		}
		ViewGroup layout = (ViewGroup) ((ViewGroup) title.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View child = layout.getChildAt(i);
			if (child instanceof Button) {
				// A disabled button is printed as locked.
				System.out.println("Button " + ((Button) child).getText() + (child.isEnabled() ? " (enabled)" : " (locked)"));
			}
		}
	}

	private static void waitForSplash(Activity splash, int rounds) throws InterruptedException {
		// The loop ends early once the splash is finishing. Each round sleeps 50 ms of real time,
		// then runs the tasks queued on the main looper.
		for (int i = 0; i < rounds && !splash.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
