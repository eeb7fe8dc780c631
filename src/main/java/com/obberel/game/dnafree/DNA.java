/*
 * Title screen: it draws the background and title image, adds five menu buttons through
 * createButton, and starts the matching activity on a tap. Quest is enabled only once the tutorial
 * is cleared, and Random only once the quest is cleared. When the stored version is below the
 * installed versionCode, it shows a change-log dialog once.
 */
package com.obberel.game.dnafree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// タイトル画面を表示するクラス
public class DNA extends BaseFrame {
	private ImageView titleImage;
	private BaseButton tutorialButton, questButton, randomButton, settingsButton, exitButton;

	/**
	 * Both the view's enabled state and BaseButton's own enable or disable are switched together.
	 */
	private void updateButtons() {
		if (application.clearTutorial) {
			questButton.setEnabled(true);
			questButton.enable();
		} else {
			questButton.setEnabled(false);
			questButton.disable();
		}

		if (application.clearQuest) {
			randomButton.setEnabled(true);
			randomButton.enable();
		} else {
			randomButton.setEnabled(false);
			randomButton.disable();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that BaseFrame inflates the empty layout, skips the frame
		// and bottom buttons and puts ads at the bottom; this class adds its own views and then
		// calls setupAds, setContentView and showAds.
		layoutResId = R.layout.base_empty;
		showDefaultLayout = false;
		super.onCreate(savedInstanceState);

		layout.setBackgroundDrawable(application.loadDrawable("bg_title.png"));

		titleImage = new ImageView(this);
		titleImage.setImageDrawable(application.loadDrawable("title.png"));
		layoutParams = new RelativeLayout.LayoutParams(
				(int)(300f * application.scaleFactor), (int)(150f * application.scaleFactor));
		// Centered horizontally, with its top 240 scaled units above screen center; e.g. scale 2
		// and height 1280 give 640 − 480 = 160.
		layoutParams.setMargins(
				(int)((application.displayWidth - (300f * application.scaleFactor)) / 2),
				(int)((application.displayHeight / 2) - (240f * application.scaleFactor)), 0, 0);
		layout.addView(titleImage, layoutParams);

		// Position 0 is centered; positions 1 and 2 form left-right pairs at offsets 40 and 100.
		tutorialButton = createButton(this, 4097, R.string.buttonTutorial, 0, -20);

		questButton = createButton(this, 4098, R.string.buttonQuest, 1, 40);

		randomButton = createButton(this, 4099, R.string.buttonRandom, 2, 40);

		settingsButton = createButton(this, 4101, R.string.buttonSettings, 1, 100);
		exitButton = createButton(this, 4102, R.string.buttonExit, 2, 100);
		
		setupAds();
		setContentView(layout);
		showAds();
		updateButtons();

		SharedPreferences versionPreference = this.getSharedPreferences("VER", Context.MODE_PRIVATE);
		try {
			final PackageInfo pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			int versionNumber = pinfo.versionCode;
			// The default 0 makes a fresh install show the dialog; the version is saved straight
			// away, so each version shows it only once.
			if(versionPreference.getInt("version", 0) < versionNumber) {
				final TextView changeLog = new TextView(this);
				changeLog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
				changeLog.setTextColor(Color.WHITE);
				changeLog.setText(R.string.updateString);

				new AlertDialog.Builder(this)
					.setTitle(R.string.updateTitle)
					.setView(changeLog)
					.setPositiveButton(R.string.updateConfirm, null)
					.show();

				final SharedPreferences.Editor editor = versionPreference.edit();
				editor.putInt("version", versionNumber);
				editor.commit();
			}
		} catch (Exception e) { }
	}

	@Override
	public void onResume() {
		super.onResume();
		application.loadPreferences();
		// Runs on every resume, so clearing the tutorial or quest during a game unlocks buttons on
		// return.
		updateButtons();
	}

	// ボタンの処理を実装
	@Override
	public void onClick(View view) {
		Intent intent = null;

		switch(view.getId()) {
			case 4097:
				intent = application.createIntent(0, this, DNAGame.class, 
						0, 0);
				// The tutorial, quest and random buttons pass 0, 10 and 20 as ks_type_main.
				intent.putExtra("ks_type_main", 0);
				break;
			case 4098:
				intent = application.createIntent(0, this, DNAGame.class, 
						0, 0);
				intent.putExtra("ks_type_main", 10);
				break;
			case 4099:
				intent = application.createIntent(0, this, DNAGame.class, 
						0, 0);
				intent.putExtra("ks_type_main", 20);
				break;
			case 4101:
				intent = application.createIntent(1, this, null, 0, 0);
				break;
			case 4102:
				finish();
				break;
			default:
				break;
		}
			
		// Exit only finishes; other ids go to startActivity with the intent built above.
		if(view.getId() != 4102)
			startActivity(intent);
	}
}
