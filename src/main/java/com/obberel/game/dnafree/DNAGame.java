/*
 * Runs one puzzle screen inside a base frame and routes its menu to a tutorial or quest list, a
 * new puzzle, a retry or the settings screen. onCreate reads the main type from the launching
 * intent. That type decides which menu items show and whether a list pick becomes the current
 * tutorial or the current quest. Results come back through onActivityResult by request code: 1 for
 * a list pick and 0 for settings. The back key asks before quitting.
 */
package com.obberel.game.dnafree;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

/**
 * Game screen hosting a PuzzleScreen. Its menu switches between the level lists, a new puzzle, a
 * retry and settings.
 */
public class DNAGame extends BaseFrame {
	private PuzzleScreen gameView = null;
	
	int clearDialogType = 0;
	
	int menuMode;
	/**
	 * Set once in onCreate from the ks_type_main extra, then read by onActivityResult and
	 * onPrepareOptionsMenu.
	 */
	int mainType;

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		// 1: returned from the level list
		if (reqCode==1) {
			if (resCode==RESULT_OK) {
				// The chosen row index, or 0 if the list sent no ks_list_return extra; a pick also
				// sets menuMode to 1.
				int nowIndex = data.getIntExtra("ks_list_return", 0);
				menuMode = 1;
				// mainType 0 stores the pick as the tutorial index; every other type, not only 10,
				// stores it as the quest index.
				if (mainType==0)
					application.nowTutorial = nowIndex;
				else // quest
					application.nowQuest = nowIndex;
				// Saved at once so the pick is kept.
				application.savePreferences();
			}
		}
		// 0: returned from the settings screen
		else if (reqCode==0) {
			// Preferences are reloaded whenever settings closes, whatever result code it returned.
			application.loadPreferences();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so they are already in place when the base frame's setup
		// runs.
		layoutResId = R.layout.base_empty;
		showDefaultLayout = false;
		super.onCreate(savedInstanceState);
		gameView = new PuzzleScreen(this, this);
		// Full width and content height, centred in the parent layout.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
		layout.addView(gameView, layoutParams);
		// Ads are set up before setContentView and shown after it, and only when lowDetail is on.
		if (application.lowDetail) {
			setupAds();
		}
		setContentView(layout);
		if (application.lowDetail) {
			showAds();
		}
		// The launching intent must carry extras; a missing ks_type_main reads as 0, the tutorial
		// type.
		Bundle info = getIntent().getExtras();
		mainType = info.getInt("ks_type_main");
		menuMode = 1;
	}
	
	@Override
	public void onDestroy() {
		if (gameView != null) {
			// Stops the render loop; GameView's surfaceDestroyed also stops it and waits for it to
			// end.
			gameView.renderThread.setRunning(false);
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			// Not cancelable, so the dialog only closes through a button: Yes finishes the
			// activity, Options opens the options menu, No just closes it.
			dialog.setCancelable(false);
			dialog.setTitle(R.string.dialogTitleQuitGame);
			dialog.setPositiveButton(R.string.buttonYes, new QuitClickListener(this));
			dialog.setNeutralButton(R.string.buttonOptions, new OptionsClickListener(this));
			dialog.setNegativeButton(R.string.buttonNo, new CancelClickListener(this));
			dialog.create();
			// The builder makes a fresh dialog when show runs on the UI thread, separate from the
			// one create made.
			runOnUiThread(new ShowDialogRunnable(this, dialog));
			
			// Consuming the back key keeps the activity open until Yes is chosen.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
		// tutorial list
		if (item.getItemId()==0) {
			// Request code 1 routes the pick back to onActivityResult. There are six tutorial
			// rows, and display mode 0 keeps titles and subtitles visible on locked rows in
			// LevelListAdapter.
			Intent itemIntent = application.createIntent(0, this, BaseList.class, R.layout.base_list,
					2);
			itemIntent.putExtra("ks_list_max", 6);
			itemIntent.putExtra("ks_list_resid", R.string.tutorialTitle);
			itemIntent.putExtra("ks_list_now", application.nowTutorial);
			itemIntent.putExtra("ks_list_unlock", application.unlockTutorial);
			itemIntent.putExtra("ks_list_display", 0);
			startActivityForResult(itemIntent, 1);
			handled = true;
		}
		// quest list
		else if (item.getItemId()==1) {
			Intent itemIntent = application.createIntent(0, this, BaseList.class, R.layout.base_list,
					2);
			// Nine quest rows; display mode 1 makes LevelListAdapter show the empty text in place
			// of a locked row's subtitle.
			itemIntent.putExtra("ks_list_max", 9);
			itemIntent.putExtra("ks_list_resid", R.string.levelTitle);
			itemIntent.putExtra("ks_list_now", application.nowQuest);
			itemIntent.putExtra("ks_list_unlock", application.unlockQuest);
			itemIntent.putExtra("ks_list_display", 1);
			startActivityForResult(itemIntent, 1);
			handled = true;
		}
		// new puzzle
		else if (item.getItemId()==2) {
			// menuMode 1 sets up a new puzzle and 2 retries the current one.
			menuMode = 1;
			handled = true;
		}
		// retry
		else if (item.getItemId()==3) {
			menuMode = 2;
			handled = true;
		}
		// settings
		else if (item.getItemId()==4) {
			// Request code 0 makes onActivityResult reload preferences when settings closes.
			Intent itemIntent = application.createIntent(1, this, null, 0, 0);
			startActivityForResult(itemIntent, 0);
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items are taken by position 0 to 4, which must keep the order of ids 0 to 4 in
		// onOptionsItemSelected. mainType 0 shows tutorials and options; 10 shows quests, new puzzle,
		// retry and options; other values show new puzzle, retry and options.
		boolean prepared = super.onPrepareOptionsMenu(menu);
		
		MenuItem itemTutorial = menu.getItem(0);
		itemTutorial.setVisible(mainType==0);
		
		MenuItem itemQuest = menu.getItem(1);
		itemQuest.setVisible(mainType==10);
		
		MenuItem itemNewPuzzle = menu.getItem(2);
		itemNewPuzzle.setVisible(mainType!=0);
		
		MenuItem itemRetry = menu.getItem(3);
		itemRetry.setVisible(mainType!=0);
		
		MenuItem itemOptions = menu.getItem(4);
		itemOptions.setVisible(true);
		
		return prepared;
	}
	
	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();
		// On screens whose size class is above LARGE, the configuration reports LARGE only while
		// the base menu opens, then is restored, so the menu opens as it would on a large screen.
		if ((config.screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
		    int original = config.screenLayout;
		    config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
		    super.openOptionsMenu();
		    config.screenLayout = original;
		} else {
		    super.openOptionsMenu();
		}
	}
}
