/*
 * Checks the DNA title activity under Robolectric, building it either through an
 * ActivityController or through Play.title() and finding its buttons by numeric view id. Lock
 * tests change flags on the shared application object, save them with savePreferences, then pause
 * and resume the activity and expect the buttons to follow. The change-log check reads the last
 * dialog from ShadowAlertDialog. The button checks read, from the activity's shadow, the intent
 * that each click started.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The title screen's locks, its change-log dialog and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {
	@Test
	public void questAndRandomOpenOnceTheirLevelsAreCleared() {
		// setup() takes the activity through create, start and resume, so the buttons already show
		// their locked state.
		ActivityController<DNA> controller = Robolectric.buildActivity(DNA.class, new Intent()).setup();
		DNA title = controller.get();
		Button quest = (Button) title.findViewById(4098), random = (Button) title.findViewById(4099);
		assertFalse(quest.isEnabled());
		assertEquals(Color.GRAY, quest.getCurrentTextColor());
		assertFalse(random.isEnabled());

		title.application.clearTutorial = true;
		title.application.savePreferences();
		// Both the save and a pause-resume cycle come before the check, so the screen is expected
		// to refresh its locks on resume.
		controller.pause().resume();
		assertTrue(quest.isEnabled());
		assertEquals(Color.DKGRAY, quest.getCurrentTextColor());
		// The tutorial flag alone opens quest but not random, which also needs clearQuest.
		assertFalse(random.isEnabled());

		title.application.clearQuest = true;
		title.application.savePreferences();
		controller.pause().resume();
		assertTrue(random.isEnabled());
	}

	@Test
	public void changeLogShowsOncePerVersion() {
		DNA title = Play.title();
		assertEquals(title.getString(R.string.updateTitle), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Clearing the recorded dialog lets the test see that the next launch shows none.
		ShadowAlertDialog.reset();
		Play.title();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// An older stored version: the new one's change log shows.
		title.getSharedPreferences("VER", 0).edit().putInt("version", 0).commit();
		Play.title();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * Each call builds a fresh title screen; the result is the intent the click started, or null
	 * if it started none.
	 */
	private static Intent click(int buttonId) {
		DNA title = Play.title();
		title.findViewById(buttonId).performClick();
		return shadowOf(title).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenWhatTheyName() {
		// Expected ks_type_main per button: 4097 gives 0, 4098 gives 10 and 4099 gives 20.
		int[] types = {0, 10, 20};
		for (int i = 0; i < 3; i++) {
			Intent game = click(4097 + i);
			assertEquals(DNAGame.class.getName(), game.getComponent().getClassName());
			assertEquals(types[i], game.getIntExtra("ks_type_main", -1));
		}
		Intent settings = click(4101);
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		assertEquals(R.layout.frame_settings, settings.getIntExtra("ks_resource_frame", 0));
		assertEquals(2, settings.getIntExtra("ks_type_button", 0));

		DNA title = Play.title();
		title.findViewById(4102).performClick();
		assertTrue(title.isFinishing());
		assertNull(shadowOf(title).getNextStartedActivity());
	}
}
