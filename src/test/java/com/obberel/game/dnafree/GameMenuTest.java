/*
 * Drives DNAGame through its options menu, the BaseList level lists and the back-key dialog, with
 * each mode started from the title screen by Play. Results from the Settings and BaseList screens
 * are handed back to the game with receiveResult, which is how their effects reach it. menuMode 4
 * is the state untilPlaying waits for; the back key is pressed in that state.
 */
package com.obberel.game.dnafree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The game menu per mode, the level lists, and the back key's quit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
	/**
	 * Item ids are single digits, so joining them gives a readable string such as "234".
	 */
	private static String visibleItems(Play play) {
		play.game.openOptionsMenu();
		Menu menu = shadowOf(play.game).getOptionsMenu();
		String items = "";
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).isVisible()) items += menu.getItem(i).getItemId();
		}
		return items;
	}

	@Test
	public void menuShowsTheItemsOfEachModeAndOpensSettings() {
		// Tutorial mode (4097) shows only the list and settings items. Quest mode (4098) adds all
		// but the tutorial list. Random mode (4099) shows new puzzle, retry and settings.
		assertEquals("04", visibleItems(Play.start(4097)));
		assertEquals("1234", visibleItems(Play.start(4098)));
		Play play = Play.start(4099);
		assertEquals("234", visibleItems(play));

		shadowOf(play.game).clickMenuItem(4);
		IntentForResult settings = shadowOf(play.game).getNextStartedActivityForResult();
		assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
		// Drag chosen, then Cancel: the game reads the saved tap input again.
		Settings screen = Robolectric.buildActivity(Settings.class, settings.intent).setup().get();
		screen.findViewById(R.id.radioInputDrag).performClick();
		// The radio writes app.inputMethod as soon as it is clicked, before any button is pressed.
		assertTrue(play.app.inputMethod);
		screen.findViewById(R.id.buttonRight).performClick();
		assertTrue(screen.isFinishing());
		// Result code 0 is Activity.RESULT_CANCELED.
		shadowOf(play.game).receiveResult(settings.intent, 0, null);
		assertFalse(play.app.inputMethod);
	}

	private static String row(BaseList list, int position) {
		View row = list.getListView().getChildAt(position);
		// The icon is identified by the resource id its drawable was created from.
		int icon = shadowOf(((ImageView) row.findViewById(R.id.lrow_image)).getDrawable()).getCreatedFromResId();
		String name = icon == R.drawable.icon_lock ? "lock" : icon == R.drawable.icon_radio_on ? "on" : "off";
		return name + " " + ((TextView) row.findViewById(R.id.lrow_label1)).getText()
				+ " / " + ((TextView) row.findViewById(R.id.lrow_label2)).getText();
	}

	@Test
	public void levelListsShowRowsByProgressAndPlayTheUnlockedOnes() {
		Play play = Play.start(4097);
		// With unlockTutorial 3, rows 0 to 2 are open and row 3 is locked. With nowTutorial 1, row
		// 1 shows the radio on.
		play.app.unlockTutorial = 3;
		play.app.nowTutorial = 1;
		BaseList list = play.openList(0);
		assertEquals(6, list.getListView().getCount());
		assertEquals("off Tutorial 1 / Tap a border", row(list, 0));
		assertEquals("on Tutorial 2 / Drag a mole", row(list, 1));
		assertEquals("lock Tutorial 4 / Count matching", row(list, 3));

		ListView rows = list.getListView();
		// Clicking a locked row leaves the list open.
		rows.performItemClick(rows.getChildAt(3), 3, 3);
		assertFalse(list.isFinishing());
		play.pick(list, 2);
		assertTrue(list.isFinishing());
		// Picking a row saves nowTutorial at once; the saved value is 2, the row's position.
		assertEquals(2, play.app.getSharedPreferences("DNA", 0).getInt("nowTutorial", -1));
		play.untilPlaying();
		// Tutorial index 2 opens with tutorialTitle03, because titles are numbered from 1.
		assertEquals(play.app.getString(R.string.tutorialTitle03), shadowOf(Play.dialog()).getTitle());

		play = Play.start(4098);
		list = play.openList(1);
		// The preferences are fresh here, so unlockQuest is 1 and only the first quest is open;
		// locked quests show "?" as their description.
		assertEquals(9, list.getListView().getCount());
		assertEquals("on Quest 1 / Numbers, 10 walls", row(list, 0));
		assertEquals("lock Quest 2 / ?", row(list, 1));
	}

	@Test
	public void backKeyAsksToQuit() {
		Play play = Play.start(4099);
		play.untilPlaying();
		assertTrue(play.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(play.app.getString(R.string.dialogTitleQuitGame), shadowOf(Play.dialog()).getTitle());
		// The negative button keeps the game open and in menuMode 4.
		Play.click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(play.game.isFinishing());
		assertEquals(4, play.game.menuMode);

		// No options menu exists before the neutral button, which opens one with all five items.
		assertNull(shadowOf(play.game).getOptionsMenu());
		play.game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Play.click(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(5, shadowOf(play.game).getOptionsMenu().size());

		play.game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Play.click(AlertDialog.BUTTON_POSITIVE);
		// The positive button quits the game.
		assertTrue(play.game.isFinishing());
	}
}
