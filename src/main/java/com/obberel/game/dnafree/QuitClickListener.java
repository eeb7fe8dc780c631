/*
 * Finishes the game activity when the quit dialog's Yes button is clicked.
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
	final DNAGame game;
	
	QuitClickListener(DNAGame aGame) {
		super();
		game = aGame;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		game.finish();
	}
}
