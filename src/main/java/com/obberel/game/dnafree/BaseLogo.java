/*
 * Splash screen: it shows the logo layout, prepares an intent for the activity class held in the
 * application's dnaActivity, and starts a Chronometer plus a LogoTimerThread that is given
 * logoHandler.
 */
package com.obberel.game.dnafree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;

public class BaseLogo extends Activity {
	LogoTimerThread splashTimer;
	ApplicationDefine app;
	Chronometer timer;
	long elapsedTime;
	Intent nextIntent;

	final Handler logoHandler = new LogoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		app = (ApplicationDefine) this.getApplicationContext();

		setContentView(R.layout.base_logo);

		nextIntent = new Intent();
		nextIntent.setClass(this, app.dnaActivity);

		timer = new Chronometer(this);
		// The base is set to the current elapsed realtime, so the chronometer counts from the
		// moment this screen is created.
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();

		// The thread receives both this activity and the handler, so it can report back to the UI
		// thread.
		splashTimer = new LogoTimerThread(this, logoHandler);
		splashTimer.start();
	}
}
