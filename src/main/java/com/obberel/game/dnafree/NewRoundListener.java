/*
 * Positive-button handler of the round-clear dialog: setting menuMode to 1 makes prepareFrame
 * generate a fresh puzzle.
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class NewRoundListener implements DialogInterface.OnClickListener
{
	final PuzzleScreen screen; 
	
	NewRoundListener(PuzzleScreen screen)
	{
		this.screen = screen; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		screen.game.menuMode = 1; 
	}
}
