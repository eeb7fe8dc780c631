/*
 * Opens the game's options menu when the quit dialog's Options button is clicked.
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class OptionsClickListener implements DialogInterface.OnClickListener {
	final DNAGame game;
	
	OptionsClickListener(DNAGame aGame) {
		super();
		game = aGame;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		game.openOptionsMenu();
	}
}
