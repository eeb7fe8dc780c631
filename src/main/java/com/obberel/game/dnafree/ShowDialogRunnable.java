/*
 * Shows the held dialog builder when run; DNAGame posts it with runOnUiThread so the dialog opens
 * on the UI thread.
 */
package com.obberel.game.dnafree;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
	final DNAGame game;
	private final AlertDialog.Builder builder;
	
	ShowDialogRunnable(DNAGame aGame, AlertDialog.Builder aBuilder) {
		super();
		game = aGame;
		builder = aBuilder;
	}
	
	@Override
	public final void run() {
		builder.show();
	}
}
