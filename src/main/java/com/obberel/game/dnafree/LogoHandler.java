/*
 * Runs on the handler's thread when the logo timer posts what 0. It stops the splash timer, starts
 * the next screen and finishes the logo; other codes are ignored.
 */
package com.obberel.game.dnafree;

import android.os.Handler;
import android.os.Message;

final class LogoHandler extends Handler {
	final BaseLogo logo;
	
	LogoHandler(BaseLogo aLogo) {
		super();
		logo = aLogo;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			logo.splashTimer.requestStop();
			logo.startActivity(logo.nextIntent);
			logo.finish();
			break;
		default:
			break;
		}
	}
	
}
