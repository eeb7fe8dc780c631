/*
 * Click handler with an empty body; the tutorial dialog's Start button uses it, so Start only
 * dismisses the dialog.
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class NoOpListener implements DialogInterface.OnClickListener
{
	final PuzzleScreen screen; 
	
	NoOpListener(PuzzleScreen screen)
	{
		this.screen = screen; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
