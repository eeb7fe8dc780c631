/*
 * Background loop that checks every 100 ms how long the logo has been shown. Once that passes 700
 * ms, it stops the timer and posts message 0 to the handler, which moves on to the next screen.
 */
package com.obberel.game.dnafree;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

final class LogoTimerThread extends Thread {
	final BaseLogo logo;
	Handler handler;
	int running;

	LogoTimerThread(BaseLogo aLogo, Handler aHandler) {
		super();
		logo = aLogo;
		handler = aHandler;
	}
	
	public final void requestStop() {
		running = 0;
	}

	@Override
	public final void run() {
		// requestStop sets running to 0, which ends the loop after the current round.
		running = 1;
		while (running==1) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			
			Message msg = handler.obtainMessage();
			msg.what = 0;
			
			// leave the logo once it has been shown for more than 700 ms
			logo.elapsedTime = SystemClock.elapsedRealtime() - logo.timer.getBase();
			if (logo.elapsedTime>700L) {
				logo.timer.stop();
				running = 0;
				handler.sendMessage(msg);
			}
		}
	}
}
