/*
 * Loading loop that advances the application's loadedIndex one step every 100 ms. Step 0 posts -2
 * to show the dialog, 1 refreshes the frame's resources, 2 posts 0 for success or -1 for failure,
 * and 3 or 4 ends the loop. app, frame and handler must be set before the thread starts.
 */
package com.obberel.game.dnafree;

import android.os.Handler;
import android.os.Message;

final class StatePollThread extends Thread {
	ApplicationDefine app;
	BaseFrame frame;
	Handler handler;
	int state;
	
	public final void clearMessages() {
		// Removes pending success messages, which have what 0.
		handler.removeMessages(0);
	}

	@Override
	public final void run() {
		state = 1;
		
		while (state==1) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			
			// -3 means nothing to send this round
			Message msg = handler.obtainMessage();
			msg.what = -3;
			
			switch (app.loadedIndex) {
			case 0:
				msg.what = -2;
				app.loadedIndex++;
				break;
			case 1:
				frame.refreshResources();
				app.loadedIndex++;
				break;
			case 2:
				// && binds before ||, so failure is loadedCount 1 with no string list, or
				// loadedCount 0 with pendingText "e"; on failure the step jumps to 4.
				if (app.loadedCount==1 && app.stringList==null
						|| app.loadedCount==0 && app.pendingText.equals("e")) {
					msg.what = -1;
					app.loadedIndex = 4;
				}
				else {
					msg.what = 0;
					app.loadedIndex++;
				}
				break;
				
			case 3:
			case 4:
				state = 0;
				break;
				
			default:
				break;
			}
			
			if (msg.what!=-3) {
				handler.sendMessage(msg);
			}
		}
	}
}
