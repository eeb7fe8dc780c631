/*
 * Test driver shared by the game tests. start builds a title screen, clicks a mode button and
 * builds DNAGame from the intent it started, then finds the PuzzleScreen among the layout's
 * children. Frames advance by calling prepareFrame directly, with no render thread, and idle then
 * runs the main-looper tasks those frames posted. touch maps board units to screen pixels through
 * the screen origin and app.scaleFactor, and draw records what onDraw paints. The dialog helpers
 * act on the latest alert dialog, whichever screen opened it.
 */
package com.obberel.game.dnafree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays a game as a player does: from a title screen button to DNAGame, then frames, taps, drags
 * and dialog buttons. Board units: the first mole's cell starts at 10, 10 and a cell is 60.
 */
final class Play {
	final ActivityController<DNAGame> controller;
	final DNAGame game;
	final ApplicationDefine app;
	PuzzleScreen screen;

	Play(Intent intent) {
		controller = Robolectric.buildActivity(DNAGame.class, intent).setup();
		game = controller.get();
		app = game.application;
		// screen stays null when the layout holds no PuzzleScreen.
		for (int i = 0; i < game.layout.getChildCount(); i++) {
			if (game.layout.getChildAt(i) instanceof PuzzleScreen) screen = (PuzzleScreen) game.layout.getChildAt(i);
		}
	}

	static DNA title() {
		return Robolectric.buildActivity(DNA.class, new Intent()).setup().get();
	}

	/**
	 * Clicks a title screen button (4097 tutorial, 4098 quest, 4099 random) and opens its game.
	 */
	static Play start(int buttonId) {
		DNA title = title();
		title.findViewById(buttonId).performClick();
		return new Play(shadowOf(title).getNextStartedActivity());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) screen.prepareFrame();
		idle();
	}

	void untilPlaying() {
		// Stops at menuMode 4 or after 100 frames, whichever comes first; reaching the limit does
		// not fail the test.
		for (int i = 0; i < 100 && game.menuMode != 4; i++) screen.prepareFrame();
		idle();
	}

	void touch(int action, float x, float y) {
		// The +0.5 aims at the middle of a unit. With a scale of 2 and origin 0, x 40 becomes 81
		// px.
		screen.onTouchEvent(MotionEvent.obtain(0, 0, action,
				screen.originX + (x + 0.5f) * app.scaleFactor, screen.originY + (y + 0.5f) * app.scaleFactor, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Walls as "H12" (between cell 1,2 and its right neighbour) or "V12" (and the one below),
	 * each placed by a tap in the neighbour's border quarter or by a drag.
	 */
	void walls(boolean drag, String walls) {
		// Walls are separated by single spaces, and each coordinate is one digit.
		for (String wall : walls.split(" ")) {
			boolean below = wall.charAt(0) == 'V';
			int x = wall.charAt(1) - '0', y = wall.charAt(2) - '0';
			// "V" targets the cell below (y + 1), and "H" the cell to the right (x + 1).
			int toX = below ? x : x + 1, toY = below ? y + 1 : y;
			if (drag) {
				// 40 + 60x is the centre of cell x (10 + 60x + 30). For "H12", the drag goes from
				// (100, 160) to (160, 160).
				touch(MotionEvent.ACTION_DOWN, 40 + x * 60, 40 + y * 60);
				touch(MotionEvent.ACTION_UP, 40 + toX * 60, 40 + toY * 60);
			} else {
				// 17 + 60 * to is 7 units into the neighbour's cell on the shared side. "H12" taps
				// (137, 160) and "V12" taps (100, 197).
				tap(below ? 40 + toX * 60 : 17 + toX * 60, below ? 17 + toY * 60 : 40 + toY * 60);
			}
		}
	}

	/**
	 * Opens a level list from the game menu: item 0 the tutorials, 1 the quests.
	 */
	BaseList openList(int item) {
		game.openOptionsMenu();
		shadowOf(game).clickMenuItem(item);
		BaseList list = Robolectric.buildActivity(BaseList.class,
				shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
		// Populating lays out the rows, so getChildAt can find them.
		shadowOf(list.getListView()).populateItems();
		return list;
	}

	/**
	 * Taps a row, then hands the list's result back to the game as Android does.
	 */
	void pick(BaseList list, int position) {
		ListView rows = list.getListView();
		rows.performItemClick(rows.getChildAt(position), position, position);
		// The list's own intent stands in as the request intent.
		shadowOf(game).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * Draws the board on a real canvas and keeps each bitmap drawn and each text.
	 */
	Drawing draw() {
		// The canvas is the size of the display.
		Drawing drawing = new Drawing(Bitmap.createBitmap(app.displayWidth, app.displayHeight, Bitmap.Config.ARGB_8888));
		screen.onDraw(drawing);
		return drawing;
	}

	static final class Drawing extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		final List<String> texts = new ArrayList<String>();

		Drawing(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(bitmap);
			super.drawBitmap(bitmap, left, top, paint);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// Texts are stored trimmed.
			texts.add(text.trim());
			super.drawText(text, x, y, paint);
		}

		int count(Bitmap bitmap) {
			int count = 0;
			// Bitmaps are compared by identity, so callers must pass the application's own bitmap
			// objects.
			for (Bitmap drawn : bitmaps) if (drawn == bitmap) count++;
			return count;
		}
	}
}
