/*
 * Handles load progress messages on the handler's thread. -2 shows a spinner dialog, reading
 * uploading when loadedCount is 0 and loading otherwise. 0 and -1 dismiss it, reload the screen,
 * and report success or failure to the frame.
 */
package com.obberel.game.dnafree;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final BaseFrame frame;
	
	ProgressHandler(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what==-2) {
			frame.application.loadingDialog = new ProgressDialog(frame);
			frame.application.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			frame.application.loadingDialog.setMessage(frame.getString(
					frame.application.loadedCount==0
					? R.string.textMsgUploading
					: R.string.textMsgLoading
					));
			frame.application.loadingDialog.show();
		}
		else if (msg.what==0) {
			// Needs the dialog made by an earlier -2 message; StatePollThread sends -2 before it
			// sends 0 or -1.
			frame.application.loadingDialog.dismiss();
			frame.application.reloadScreen();
			frame.innerLoadedSuccess();
		}
		else if (msg.what==-1) {
			frame.application.loadingDialog.dismiss();
			frame.application.reloadScreen();
			frame.innerLoadedFailure();
		}
	}
}
