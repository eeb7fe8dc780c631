/*
 * Handles the quit dialog's No button; the click does nothing beyond the dialog closing.
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final DNAGame game;
	
	CancelClickListener(DNAGame aGame) {
		super();
		game = aGame;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
