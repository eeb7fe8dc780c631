/*
 * Checks under Robolectric which ad view each screen builds for the device locale, where it sits,
 * and how the activity life cycle drives it. The locale is set with setQualifiers before each
 * activity is built, because the ad is chosen while the screen is created. The second test ties
 * the game screen's ad to lowDetail by raising the memory class and rerunning reloadScreen.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad view picked by country, placed in the screen and run with its life cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * The ad must be a direct child of the frame's layout, and the given RelativeLayout rule must
	 * be set (a rule that is not set reads 0).
	 */
	private static void assertPlaced(BaseFrame frame, View ad, int rule) {
		assertEquals(frame.layout, ad.getParent());
		assertTrue(((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[rule] != 0);
	}

	@Test
	public void countryPicksTheAdViewWhichFollowsTheScreen() {
		// A Korean locale gives the adamView and no adView.
		RuntimeEnvironment.setQualifiers("ko-rKR");
		ActivityController<DNA> title = Robolectric.buildActivity(DNA.class, new Intent()).setup();
		net.daum.adam.publisher.AdView adam = title.get().adamView;
		assertPlaced(title.get(), adam, RelativeLayout.ALIGN_PARENT_BOTTOM);
		assertNull(title.get().adView);
		title.pause();
		assertTrue(adam.paused);
		title.resume();
		assertFalse(adam.paused);
		// The controller requires pause and stop before destroy, in life-cycle order.
		title.pause().stop().destroy();
		assertTrue(adam.destroyed);

		RuntimeEnvironment.setQualifiers("ja-rJP");
		title = Robolectric.buildActivity(DNA.class, new Intent()).setup();
		com.socdm.d.adgeneration.ADG adg = title.get().adgView;
		// This view is already running right after setup, before any resume.
		assertTrue(adg.running);
		title.pause();
		assertFalse(adg.running);
		title.resume();
		assertTrue(adg.running);

		// Any other country, on a base_frame screen: the Google view, at the top.
		RuntimeEnvironment.setQualifiers("fr-rFR");
		ApplicationDefine app = (ApplicationDefine) RuntimeEnvironment.getApplication();
		// createIntent type 1 replaces the target, frame and button type, so null, 0 and 0 are
		// passed.
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class, app.createIntent(1, app, null, 0, 0)).setup();
		com.google.android.gms.ads.AdView google = settings.get().adView;
		assertPlaced(settings.get(), google, RelativeLayout.ALIGN_PARENT_TOP);
		// A non-null request shows the view was asked to load an ad during setup.
		assertNotNull(google.request);
		settings.pause();
		assertTrue(google.paused);
		settings.resume();
		assertFalse(google.paused);
		settings.pause().stop().destroy();
		assertTrue(google.destroyed);
	}

	@Test
	public void gameScreenHasAnAdOnlyInLowDetail() {
		// The assertion relies on the default memory class being under 32.
		Play play = Play.start(4097);
		assertTrue(play.app.lowDetail);
		assertPlaced(play.game, play.game.adView, RelativeLayout.ALIGN_PARENT_BOTTOM);

		// A class of 64 is at least 32, so largeMemory becomes true. lowDetail is computed only in
		// reloadScreen, which must therefore run again.
		shadowOf((ActivityManager) play.app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(64);
		play.app.reloadScreen();
		assertNull(Play.start(4097).game.adView);
	}
}
