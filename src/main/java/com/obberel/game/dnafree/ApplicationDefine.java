/*
 * Holds the state every screen shares, set up once in onCreate. reloadScreen reads the display,
 * derives scaleFactor from the 320 x 480 logical area and loads every asset bitmap through
 * loadScaledBitmap at that scale. onCreate then loads four samples into a SoundPool and reads
 * progress and settings from the "DNA" preferences. Screens read and write the public fields
 * directly and persist them with savePreferences. scaleFactor stays 0 until reloadScreen has run,
 * so loadScaledBitmap gives usable sizes only after that call.
 */
package com.obberel.game.dnafree;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Menu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Random;

/**
 * Application class shared by every screen: screen metrics, art, sounds, saved progress and
 * settings.
 */
public class ApplicationDefine extends Application {
	// 画面 (the logical area is 320 x 480 units)
	public final int logicalWidth = 320;
	/**
	 * halfLogicalHeight * 2 gives the 480-unit logical height used in scaleFactor.
	 */
	public final int halfLogicalWidth = 160;
	public final int halfLogicalHeight = 240;
	/**
	 * metricsHeight keeps the raw heightPixels alongside displayHeight; both are set from the same
	 * metrics value.
	 */
	public int displayWidth, displayHeight, metricsHeight;
	public float density, scaleFactor, textSize;
	/**
	 * 1 when the display is wider than tall, else 0.
	 */
	public int startMode;
	public boolean smallScreen, largeMemory, lowDetail;

	// 画像
	public Bitmap bgClickBitmap, bgDragBitmap, molePickBitmap;
	/**
	 * Indexed by Tile.TILESTATUS_*.
	 */
	public Bitmap[] moleBitmaps = new Bitmap[3];
	/**
	 * Holds number_0.png to number_8.png, one per index.
	 */
	public Bitmap[] numberBitmaps = new Bitmap[9];
	/**
	 * Index 1 is the single wall and 2 the double.
	 */
	public Bitmap[] onceTwiceLandscape = new Bitmap[3];
	/**
	 * Index 0 of both wall arrays is never loaded and stays null.
	 */
	public Bitmap[] onceTwicePortrait = new Bitmap[3];

	// サウンド
	SoundPool soundPool;
	/**
	 * Sample ids returned by SoundPool.load, to be passed to playSound.
	 */
	public int soundStart, soundPick, soundConnect, soundClear;
	/**
	 * True while the ringer is in normal mode (BaseFrame.onResume).
	 */
	public boolean ringerNormal;

	// 設定と進行状況
	public int nowTutorial, nowQuest, unlockTutorial, unlockQuest;
	public boolean clearTutorial, clearQuest, followSystem, showNumber;
	/**
	 * 0, 0.25, 0.5, 0.75 or 1.
	 */
	public float soundVolume;
	/**
	 * true means drag input and false click input.
	 */
	public boolean inputMethod;

	public final Class dnaActivity = DNA.class;

	// 読み込み
	public int loadedIndex, loadedCount;
	public String pendingText, lastText;
	public String[] stringList;
	public ProgressDialog loadingDialog;

	/**
	 * One Random shared by every randomInt call.
	 */
	private final Random random = new Random();
	// One frame of the render loop in ms
	private static final long FRAME_TIME = 33L;

	@Override
	public void onCreate() {
		super.onCreate();
		reloadScreen();

		// At most four samples play at once on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundStart = soundPool.load(this, R.raw.sound_start, 1);
		soundPick = soundPool.load(this, R.raw.sound_pick, 1);
		soundConnect = soundPool.load(this, R.raw.sound_connect, 1);
		soundClear = soundPool.load(this, R.raw.sound_clear, 1);

		loadPreferences();
	}

	/**
	 * Reads the display and loads the art at the scale that fits 320 x 480 units on it.
	 */
	public void reloadScreen() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displayWidth = metrics.widthPixels;
		displayHeight = metrics.heightPixels;
		metricsHeight = metrics.heightPixels;
		density = metrics.density;
		// The smaller ratio lets the whole logical area fit. On a 720 x 1280 display it is
		// min(2.25, 2.67) = 2.25; on 1280 x 720 it is min(4, 1.5) = 1.5.
		scaleFactor = Math.min(displayWidth / (float)logicalWidth, displayHeight / (halfLogicalHeight * 2f));
		startMode = (displayWidth > displayHeight) ? 1 : 0;
		smallScreen = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
		// Text is 16 units, so at a scale of 2.25 it is 36 px.
		textSize = 16f * scaleFactor;

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is the per-app heap limit in MB. At 32 or more, lowDetail is false, and
		// the game screen then shows no ad.
		largeMemory = activityManager.getMemoryClass() >= 32;
		lowDetail = !largeMemory;

		// A mole is 40 units and a wall fills the 20-unit gap between two moles.
		bgClickBitmap = loadScaledBitmap("bg_click.png", 320, 480);
		bgDragBitmap = loadScaledBitmap("bg_drag.png", 320, 480);
		// The pick image is 64 units, larger than the 40-unit mole.
		molePickBitmap = loadScaledBitmap("mole_pick.png", 64, 64);
		moleBitmaps[Tile.TILESTATUS_GOOD] = loadScaledBitmap("mole_good.png", 40, 40);
		moleBitmaps[Tile.TILESTATUS_NOTGOODYET] = loadScaledBitmap("mole_more.png", 40, 40);
		moleBitmaps[Tile.TILESTATUS_TOOMUCH] = loadScaledBitmap("mole_over.png", 40, 40);
		for (int i = 0; i < numberBitmaps.length; i++) {
			// The loop index is part of the file name, so the files must run from number_0 to
			// number_8 with no gap.
			numberBitmaps[i] = loadScaledBitmap("number_" + i + ".png", 14, 16);
		}
		onceTwiceLandscape[1] = loadScaledBitmap("wall_single_h.png", 26, 14);
		onceTwiceLandscape[2] = loadScaledBitmap("wall_double_h.png", 26, 14);
		onceTwicePortrait[1] = loadScaledBitmap("wall_single_v.png", 14, 26);
		onceTwicePortrait[2] = loadScaledBitmap("wall_double_v.png", 14, 26);
	}

	/**
	 * Loads an assets image at width x height units, scaled by scaleFactor. -1 takes the file's
	 * own size.
	 */
	public Bitmap loadScaledBitmap(String name, int width, int height) {
		try {
			InputStream stream = getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			// Any negative size falls back to the decoded image's own pixel size on that axis.
			if (width < 0) width = bitmap.getWidth();
			if (height < 0) height = bitmap.getHeight();
			// The cast truncates: 14 units at a scale of 2.25 is 31.5, which becomes 31 px.
			return Bitmap.createScaledBitmap(bitmap, (int)(width * scaleFactor), (int)(height * scaleFactor), true);
		} catch (IOException e) {
			// A missing asset gives null, not an exception, and the caller stores that null.
			return null;
		}
	}

	public Drawable loadDrawable(String name) {
		try {
			// The asset name doubles as the drawable's source name. A read failure gives null.
			return Drawable.createFromStream(getAssets().open(name), name);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Plays at soundVolume, unless it is 0 or followSystem is on while the ringer is not normal.
	 */
	public void playSound(int id) {
		// With volume 0.5 and followSystem on, a silent or vibrate ringer mutes the sound. With
		// followSystem off, the ringer is ignored.
		if (soundVolume > 0f && (!followSystem || ringerNormal)) {
			// Priority 1, no loop (0) and normal rate (1f), at the same volume on both channels.
			soundPool.play(id, soundVolume, soundVolume, 1, 0, 1f);
		}
	}

	public void loadPreferences() {
		// The file name "DNA" must match savePreferences; the tests also read this file directly.
		SharedPreferences preferences = getSharedPreferences("DNA", Context.MODE_PRIVATE);
		nowTutorial = preferences.getInt("nowTutorial", 0);
		nowQuest = preferences.getInt("nowQuest", 0);
		// The first level is always open.
		unlockTutorial = preferences.getInt("unlockTutorial", 1);
		unlockQuest = preferences.getInt("unlockQuest", 1);
		clearTutorial = preferences.getBoolean("clearTutorial", false);
		clearQuest = preferences.getBoolean("clearQuest", false);
		// Defaults on first run: follow the ringer, half volume, click input, numbers not shown.
		followSystem = preferences.getBoolean("followSystem", true);
		soundVolume = preferences.getFloat("soundVolume", 0.5f);
		inputMethod = preferences.getBoolean("inputMethod", false);
		showNumber = preferences.getBoolean("showNumber", false);
	}

	public void savePreferences() {
		SharedPreferences.Editor editor = getSharedPreferences("DNA", Context.MODE_PRIVATE).edit();
		editor.putInt("nowTutorial", nowTutorial);
		editor.putInt("nowQuest", nowQuest);
		editor.putInt("unlockTutorial", unlockTutorial);
		editor.putInt("unlockQuest", unlockQuest);
		editor.putBoolean("clearTutorial", clearTutorial);
		editor.putBoolean("clearQuest", clearQuest);
		editor.putBoolean("followSystem", followSystem);
		editor.putFloat("soundVolume", soundVolume);
		editor.putBoolean("inputMethod", inputMethod);
		editor.putBoolean("showNumber", showNumber);
		// commit writes synchronously, so the values are on disk before this method returns.
		editor.commit();
	}

	/**
	 * Type 0 opens the given class with the frame layout and button type as extras. Type 1 opens
	 * Settings with its own frame and the Apply and Cancel buttons.
	 */
	public Intent createIntent(int type, Context context, Class target, int frameResource, int buttonType) {
		// Type 1 overrides all three arguments, so callers may pass null and zeros, as AdsTest
		// does.
		if (type == 1) {
			target = Settings.class;
			frameResource = R.layout.frame_settings;
			buttonType = 2;
		}
		Intent intent = new Intent(context, target);
		// These two extra keys are what the receiving screen reads to pick its layout and buttons.
		intent.putExtra("ks_resource_frame", frameResource);
		intent.putExtra("ks_type_button", buttonType);
		return intent;
	}

	/**
	 * Ids 0 to 4 at positions 0 to 4; DNAGame reads them by both.
	 */
	public static void createMenu(Menu menu) {
		// GameMenuTest reads visible items by these ids, for example "04" for only the tutorial
		// list and settings.
		menu.add(Menu.NONE, 0, 0, R.string.menuTutorialList);
		menu.add(Menu.NONE, 1, 1, R.string.menuQuestList);
		menu.add(Menu.NONE, 2, 2, R.string.menuNewPuzzle);
		menu.add(Menu.NONE, 3, 3, R.string.menuRetry);
		menu.add(Menu.NONE, 4, 4, R.string.menuSettings);
	}

	public static void hideMenu(Menu menu) {
		// Items are hidden, not removed, so menu.size() stays 5.
		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
		}
	}

	/**
	 * Both ends included.
	 */
	public int randomInt(int min, int max) {
		// randomInt(0, 4) calls nextInt(5) and gives 0 to 4. When min equals max, nextInt(1) gives
		// 0, so the result is min. When max is less than min, nextInt gets a non-positive bound
		// and throws IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	/**
	 * Waits out the rest of the frame that started at the view's clock base, then starts the next.
	 */
	public void updateClock(GameView view) {
		// The base is the time the previous call ended, so elapsed covers one frame's work.
		long elapsed = SystemClock.elapsedRealtime() - view.clock.getBase();
		if (elapsed < FRAME_TIME) {
			try {
				// After 10 ms of work it sleeps 23 ms. After 33 ms or more it does not sleep at
				// all. An interrupt cuts the sleep short.
				Thread.sleep(FRAME_TIME - elapsed);
			} catch (InterruptedException e) {
			}
		}
		// The base is reset after the sleep, so the next frame is measured from now.
		view.clock.setBase(SystemClock.elapsedRealtime());
	}

	/**
	 * The text at address, or "e" when it can't be read.
	 */
	public static String downloadText(String address) {
		try {
			// Decodes the body as UTF-8 and appends a '\n' after every line, including the last.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
			return text.toString();
		} catch (Exception e) {
			// Every failure, from a malformed address to a read error, gives the same "e".
			return "e";
		}
	}

	/**
	 * The string-array resource of that name, or null when there is none.
	 */
	public String[] fetchStringArray(String name) {
		// getIdentifier returns 0 when no array of that name exists in this package.
		int id = getResources().getIdentifier(name, "array", getPackageName());
		return (id == 0) ? null : getResources().getStringArray(id);
	}
}
