/*
 * Plays generated boards to the end by replaying the game's own random choices.
 * RecordingApplication, installed with @Config, logs every randomInt call as {max, result}. answer
 * then turns pairs of consecutive draws into wall keys for Play.walls. The three tables give, for
 * each of the nine quests, whether number bitmaps are drawn, how the count texts appear and how
 * many walls the solution has. answer clears the log, so it must be called exactly once per board:
 * after the board is generated and before the next one.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Quests, random rounds and the menu's new puzzle and retry: generated boards, solved with the
 * walls that the game drew at random, which the application below records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GeneratedPuzzleTest.RecordingApplication.class)
public class GeneratedPuzzleTest {
	public static class RecordingApplication extends ApplicationDefine {
		final List<int[]> draws = new ArrayList<int[]>();

		@Override
		public int randomInt(int min, int max) {
			int value = super.randomInt(min, max);
			// Each entry is {max, value}; answer tells a draw's role by its max.
			draws.add(new int[] {max, value});
			return value;
		}

		/**
		 * The walls drawn since the last call, as Play.walls takes them: a wall drawn again is
		 * double where doubles are allowed.
		 */
		Map<String, Integer> answer(boolean doubles) {
			Map<String, Integer> walls = new LinkedHashMap<String, Integer>();
			// Stopping at i + 1 < size keeps a pair from reaching past the last draw.
			for (int i = 0; i + 1 < draws.size(); i++) {
				int[] column = draws.get(i), row = draws.get(i + 1);
				// A max of 4 followed by a max of 5 makes a "V" key, and 3 followed by 6 an "H"
				// key. For example, {4,2} then {5,3} give "V23".
				if ((column[0] == 4 && row[0] == 5) || (column[0] == 3 && row[0] == 6)) {
					String wall = (column[0] == 4 ? "V" : "H") + column[1] + row[1];
					// With doubles, a key drawn a second time becomes 2, and a third draw leaves
					// it at 2. Without doubles it stays 1.
					walls.put(wall, walls.containsKey(wall) && doubles ? 2 : 1);
				}
			}
			draws.clear();
			return walls;
		}
	}

	/**
	 * HINTS, COUNT_MATCHING and WALLS are indexed by quest, 0 to 8.
	 */
	static final boolean[] HINTS = {true, true, true, false, false, true, true, false, false};
	static final boolean[] COUNT_MATCHING = {false, false, true, false, true, false, true, false, true};
	static final int[] WALLS = {10, 30, 30, 30, 30, 40, 40, 40, 40};

	private static void solve(Play play, Map<String, Integer> answer) {
		for (Map.Entry<String, Integer> wall : answer.entrySet()) {
			// A wall of value 2 is tapped twice, which places it as a double.
			for (int i = 0; i < wall.getValue(); i++) play.walls(false, wall.getKey());
		}
		// menuMode 5 is the state the game must reach once the last wall is placed; eleven more
		// frames then run before the dialog is checked.
		assertEquals(5, play.game.menuMode);
		play.frames(11);
	}

	@Test
	public void nineQuestsFollowTheirRulesAndOpenRandom() {
		RecordingApplication app = (RecordingApplication) RuntimeEnvironment.getApplication();
		app.clearTutorial = true;
		app.savePreferences();
		Play play = Play.start(4098);
		for (int quest = 0; quest < 9; quest++) {
			play.untilPlaying();
			// Doubles count from quest 5 on.
			Map<String, Integer> answer = app.answer(quest >= 5);
			assertEquals(WALLS[quest], answer.size());
			Play.Drawing drawing = play.draw();
			boolean numbers = false;
			for (Bitmap number : app.numberBitmaps) numbers |= drawing.count(number) > 0;
			assertEquals(HINTS[quest], numbers);
			// Count-matching quests draw 8 texts from quest 5 on and 4 before it; other quests
			// draw none.
			assertEquals(COUNT_MATCHING[quest] ? (quest >= 5 ? 8 : 4) : 0, drawing.texts.size());
			solve(play, answer);
			// Only the last quest, index 8, offers the title button instead of next.
			assertEquals(play.app.getString(quest < 8 ? R.string.buttonNext : R.string.buttonGoTitle),
					Play.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
			Play.click(AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(play.game.isFinishing());
		// Clearing all nine quests enables the random-mode button (4099) on a new title screen.
		assertTrue(Play.title().findViewById(4099).isEnabled());
	}

	@Test
	public void randomRoundRunsFromTheRenderLoopAndOffersANewRound() throws Exception {
		RecordingApplication app = (RecordingApplication) RuntimeEnvironment.getApplication();
		Play play = Play.start(4099);
		// surfaceCreated starts the screen's own render loop, which is polled every 20 ms for up
		// to 250 rounds (5 s) until menuMode reaches 4.
		play.screen.surfaceCreated(play.screen.getHolder());
		for (int i = 0; i < 250 && play.game.menuMode != 4; i++) Thread.sleep(20);
		// Stopping the loop before solving keeps it from drawing frames alongside the test's taps.
		play.screen.surfaceDestroyed(play.screen.getHolder());
		// The round's second draw decides the mode: nonzero means a repeated wall counts as a
		// double.
		boolean doubles = app.draws.get(1)[1] != 0;
		solve(play, app.answer(doubles));
		assertEquals(play.app.getString(R.string.dialogMsgRoundClear), shadowOf(Play.dialog()).getMessage());
		Play.click(AlertDialog.BUTTON_POSITIVE);
		play.untilPlaying();
		doubles = app.draws.get(1)[1] != 0;
		solve(play, app.answer(doubles));
	}

	@Test
	public void menuRetryClearsTheWallsAndNewPuzzleMakesAnotherBoard() {
		RecordingApplication app = (RecordingApplication) RuntimeEnvironment.getApplication();
		Play play = Play.start(4098);
		play.untilPlaying();
		Map<String, Integer> answer = app.answer(false);
		// Places one wall from the solution, then menu item 3 retries.
		play.walls(false, answer.keySet().iterator().next());
		shadowOf(play.game).clickMenuItem(3);
		play.untilPlaying();
		// No single wall bitmap is drawn, so retry removed the placed wall.
		assertEquals(0, play.draw().count(app.onceTwiceLandscape[1]) + play.draw().count(app.onceTwicePortrait[1]));
		// The old answer still solves the board, so retry kept the same board and drew nothing
		// new.
		solve(play, answer);

		// Menu item 2 generates a new board, whose draws the next answer call reads.
		shadowOf(play.game).clickMenuItem(2);
		play.untilPlaying();
		solve(play, app.answer(false));
	}
}
