/*
 * Opens Settings from the title button with id 4101. Checks that the controls show the saved
 * values, that each sound radio writes its volume to the application at once, and that the left
 * button saves to the "DNA" preferences. A second open confirms that the saved values come back
 * into the controls.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen opened from the title screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static Settings open() {
		DNA title = Play.title();
		title.findViewById(4101).performClick();
		return Robolectric.buildActivity(Settings.class, shadowOf(title).getNextStartedActivity()).setup().get();
	}

	private static boolean checked(Settings settings, int id) {
		return ((CompoundButton) settings.findViewById(id)).isChecked();
	}

	@Test
	public void controlsShowTheSavedValuesAndApplySavesTheChanges() {
		Settings settings = open();
		// On first open the controls match the loadPreferences defaults: follow system on, volume
		// 0.5, click input, numbers not shown.
		assertTrue(checked(settings, R.id.tbFollowSystem));
		assertTrue(checked(settings, R.id.radioSound50));
		assertTrue(checked(settings, R.id.radioInputClick));
		assertTrue(checked(settings, R.id.radioNumberRemain));

		int[] volumes = {R.id.radioSoundOff, R.id.radioSound25, R.id.radioSound50, R.id.radioSound75, R.id.radioSound100};
		for (int i = 0; i < volumes.length; i++) {
			settings.findViewById(volumes[i]).performClick();
			// Index i gives i * 0.25, so radioSound75 at index 3 gives 0.75. Quarters are exact in
			// float, so a delta of 0 is enough.
			assertEquals(i * 0.25f, settings.application.soundVolume, 0f);
		}
		settings.findViewById(R.id.radioSound75).performClick();
		// This click turns follow system from on to off.
		settings.findViewById(R.id.tbFollowSystem).performClick();
		settings.findViewById(R.id.radioInputDrag).performClick();
		settings.findViewById(R.id.radioNumberStick).performClick();
		// buttonLeft saves the settings and closes the screen.
		settings.findViewById(R.id.buttonLeft).performClick();
		assertTrue(settings.isFinishing());

		// Mode 0 is Context.MODE_PRIVATE, the same mode the application uses.
		SharedPreferences saved = settings.getSharedPreferences("DNA", 0);
		assertFalse(saved.getBoolean("followSystem", true));
		assertEquals(0.75f, saved.getFloat("soundVolume", 0f), 0f);
		assertTrue(saved.getBoolean("inputMethod", false));
		assertTrue(saved.getBoolean("showNumber", false));

		settings = open();
		assertFalse(checked(settings, R.id.tbFollowSystem));
		assertTrue(checked(settings, R.id.radioSound75));
		assertTrue(checked(settings, R.id.radioInputDrag));
		assertTrue(checked(settings, R.id.radioNumberStick));
	}
}
