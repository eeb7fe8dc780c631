/*
 * Plays tutorials through the Play helper: start opens the game from a title button, untilPlaying
 * runs until the tutorial dialog is up, walls places a list of wall codes by tap or by drag,
 * frames advances the game, and draw records what the board paints so bitmaps and texts can be
 * counted. Settings live on the shared ApplicationDefine object, which is changed and saved before
 * a game starts. menuMode 5 marks a cleared puzzle, and progress is read back from unlockTutorial
 * and the saved nowTutorial.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The six tutorials played from the title screen, the rules they rest on, and sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	// The walls of each tutorial's answer; index 3 also takes away its two pre-placed walls.
	static final String[] ANSWERS = {
		"H11 V23 H24",
		"H21 V04 V05 H05 H15",
		"H01 H11 H23 H33 H05 H16 V10 V11 V32 V33 V04 V05 V15",
		"H01 H14 V00 V10 V14 V23 V24 V33 H15 H23",
		"H11 H21 H23 H14 H15 H25 V21 V22 V13 V14 V33 V34",
		"H11 H11 H23 H14 H24 H24 V23 V24 V24 V33",
	};

	@Test
	public void sixTutorialsClearInTurnAndOpenQuest() {
		Play play = Play.start(4097);
		// Settings say drag: the first tutorial still takes taps and the second drags.
		play.app.inputMethod = true;
		play.app.savePreferences();
		for (int i = 0; i < 6; i++) {
			play.untilPlaying();
			// Relies on the tutorial title strings having consecutive resource ids, starting at
			// tutorialTitle01.
			assertEquals(play.app.getString(R.string.tutorialTitle01 + i), shadowOf(Play.dialog()).getTitle());
			Play.click(AlertDialog.BUTTON_NEGATIVE);
			// A true first argument drags the walls instead of tapping them, so the first tutorial
			// is solved by taps and the rest by drags.
			play.walls(i != 0, ANSWERS[i]);
			assertEquals(5, play.game.menuMode);
			// Eleven frames let the clear finish before the unlock is read; after tutorial index
			// 0, unlockTutorial becomes 2.
			play.frames(11);
			assertEquals(i + 2, play.app.unlockTutorial);
			if (i == 0) {
				// A replay from the tutorial list raises nothing.
				play.pick(play.openList(0), 0);
				play.untilPlaying();
				Play.click(AlertDialog.BUTTON_NEGATIVE);
				play.walls(false, ANSWERS[0]);
				play.frames(11);
				assertEquals(2, play.app.unlockTutorial);
			}
			Play.click(AlertDialog.BUTTON_POSITIVE);
			// The positive button moves on and saves the next index, capped at 5: after the last
			// tutorial (i = 5) it stays 5 and the game closes.
			assertEquals(Math.min(i + 1, 5), play.app.getSharedPreferences("DNA", Context.MODE_PRIVATE).getInt("nowTutorial", -1));
		}
		assertTrue(play.game.isFinishing());
		assertTrue(play.app.clearTutorial);
		// With the in-memory flag cleared, a fresh title screen still opens quest, so the unlock
		// does not rest on that field alone.
		play.app.clearTutorial = false;
		assertTrue(Play.title().findViewById(4098).isEnabled());
	}

	/**
	 * Saves the tutorial index with the rest of the application's settings, then plays it.
	 */
	private static Play tutorial(int index) {
		ApplicationDefine app = (ApplicationDefine) RuntimeEnvironment.getApplication();
		app.nowTutorial = index;
		app.savePreferences();
		Play play = Play.start(4097);
		play.untilPlaying();
		Play.click(AlertDialog.BUTTON_NEGATIVE);
		return play;
	}

	@Test
	public void wallCycleDependsOnDoubles() {
		// Tutorial 5's answer places some walls twice, so placing the same wall again cycles none,
		// single, double, none.
		Play play = tutorial(5);
		Bitmap single = play.app.onceTwiceLandscape[1], twice = play.app.onceTwiceLandscape[2];
		play.walls(false, "H11");
		assertEquals(1, play.draw().count(single));
		play.walls(false, "H11");
		assertEquals(0, play.draw().count(single));
		assertEquals(1, play.draw().count(twice));
		play.walls(false, "H11");
		assertEquals(0, play.draw().count(twice));

		play = tutorial(0);
		// Tutorial 0 has no doubles, so a second placement takes the wall away instead of doubling
		// it.
		play.walls(false, "H11");
		assertEquals(1, play.draw().count(single));
		play.walls(false, "H11");
		assertEquals(0, play.draw().count(single));
		assertEquals(0, play.draw().count(twice));
	}

	@Test
	public void countMatchingWantsTheRightMixOfWalls() {
		Play play = tutorial(3);
		// The two pre-placed walls and the counter's icon; H00 beside H01 gives the top moles
		// their numbers too, but with horizontal walls where the answer has vertical ones.
		assertEquals(3, play.draw().count(play.app.onceTwiceLandscape[1]));
		play.walls(false, "H00 H14 V14 V23 V24 V33 H15 H23");
		Play.Drawing drawing = play.draw();
		// Every mole shows as satisfied by count, yet the wrong kind of walls keeps menuMode at 4
		// rather than the cleared 5.
		assertEquals(11, drawing.count(play.app.moleBitmaps[Tile.TILESTATUS_GOOD]));
		assertEquals(4, play.game.menuMode);
		play.walls(false, "H00 H01 V00 V10");
		assertEquals(5, play.game.menuMode);
	}

	@Test
	public void tapsAndDragsPlaceOnlyBetweenNeighbouringMoles() {
		Play play = tutorial(0);
		Bitmap single = play.app.onceTwiceLandscape[1];
		play.tap(100, 100);	// centre of mole 1,1
		play.tap(137, 77);	// corner of mole 2,1
		play.tap(137, 220);	// border of 2,3 toward 1,3, which is not in the puzzle
		play.tap(-40, -40);	// off the board
		play.tap(330, 40);
		assertEquals(0, play.draw().count(single) + play.draw().count(play.app.onceTwicePortrait[1]));
		play.tap(122, 100);	// right quarter of 1,1: its neighbour 2,1
		assertEquals(1, play.draw().count(single));

		play = tutorial(1);
		play.touch(MotionEvent.ACTION_DOWN, 40, 280);	// 0,4 to 1,5
		play.touch(MotionEvent.ACTION_UP, 100, 340);
		// The drag runs diagonally between moles that are not neighbours, so it places nothing.
		assertEquals(0, play.draw().count(single) + play.draw().count(play.app.onceTwicePortrait[1]));
	}

	@Test
	public void boardDrawsMolesNumbersWallsAndCounters() {
		Play play = tutorial(3);
		play.walls(false, "V00");
		Play.Drawing drawing = play.draw();
		// 3 good, 7 not yet and 1 too many make up the 11 moles of tutorial 3.
		assertEquals(3, drawing.count(play.app.moleBitmaps[Tile.TILESTATUS_GOOD]));
		assertEquals(7, drawing.count(play.app.moleBitmaps[Tile.TILESTATUS_NOTGOODYET]));
		assertEquals(1, drawing.count(play.app.moleBitmaps[Tile.TILESTATUS_TOOMUCH]));
		assertEquals(2, drawing.count(play.app.onceTwicePortrait[1]));
		assertEquals(Arrays.asList("2", "/2", "1", "/6"), drawing.texts);
		// Walls still missing by default, the walls each mole needs with showNumber.
		assertEquals(4, drawing.count(play.app.numberBitmaps[0]));
		assertEquals(3, drawing.count(play.app.numberBitmaps[1]));
		assertEquals(4, drawing.count(play.app.numberBitmaps[2]));
		// With showNumber the numbers change meaning but still cover all 11 moles: 4 + 3 + 4
		// before and 0 + 6 + 5 after.
		play.app.showNumber = true;
		drawing = play.draw();
		assertEquals(0, drawing.count(play.app.numberBitmaps[0]));
		assertEquals(6, drawing.count(play.app.numberBitmaps[1]));
		assertEquals(5, drawing.count(play.app.numberBitmaps[2]));

		// Tutorial 4 starts with all 13 moles short of walls and draws neither numbers nor counter
		// texts; its bitmaps are the same application's.
		drawing = tutorial(4).draw();
		assertEquals(13, drawing.count(play.app.moleBitmaps[Tile.TILESTATUS_NOTGOODYET]));
		for (Bitmap number : play.app.numberBitmaps) assertEquals(0, drawing.count(number));
		assertTrue(drawing.texts.isEmpty());
	}

	private static ShadowSoundPool sounds(Play play) {
		return shadowOf(play.app.soundPool);
	}

	@Test
	public void soundsPlayAtTheChosenVolumeUnlessMuted() {
		ApplicationDefine app = (ApplicationDefine) RuntimeEnvironment.getApplication();
		app.soundVolume = 0.75f;
		// Not following the system, the chosen volume applies whatever the ringer mode.
		app.followSystem = false;
		Play play = tutorial(1);
		play.walls(true, ANSWERS[1]);
		play.frames(11);
		for (int sound : new int[] {R.raw.sound_start, R.raw.sound_pick, R.raw.sound_connect, R.raw.sound_clear}) {
			// Clearing tutorial 1 plays start, pick, connect and clear, and the first playback of
			// each is at the chosen volume.
			assertEquals(0.75f, sounds(play).getResourcePlaybacks(sound).get(0).leftVolume, 0f);
		}

		sounds(play).clearPlayed();
		app.soundVolume = 0f;
		play = tutorial(1);
		play.walls(true, "H21");
		// At volume 0 the sounds are skipped, not played silently.
		assertFalse(sounds(play).wasResourcePlayed(R.raw.sound_start) || sounds(play).wasResourcePlayed(R.raw.sound_pick));

		// Following the system: silent while the ringer is not in normal mode.
		app.soundVolume = 1f;
		app.followSystem = true;
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		play = tutorial(1);
		play.walls(true, "H21");
		assertFalse(sounds(play).wasResourcePlayed(R.raw.sound_start) || sounds(play).wasResourcePlayed(R.raw.sound_pick));
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// The pause and resume let the running game pick up the new ringer mode.
		play.controller.pause().resume();
		play.walls(true, "H21");
		assertTrue(sounds(play).wasResourcePlayed(R.raw.sound_pick));
	}
}
