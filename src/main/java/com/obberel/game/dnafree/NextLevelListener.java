/*
 * Positive-button handler of the tutorial-clear dialog: it either moves to the next tutorial and
 * restarts generation through menuMode 1, or calls game.finish().
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class NextLevelListener implements DialogInterface.OnClickListener
{
	final PuzzleScreen screen; 
	
	NextLevelListener(PuzzleScreen screen)
	{
		this.screen = screen; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// nowTutorial 4 becomes 5 and is saved; at 5, the last of six, the game finishes instead.
		if (screen.game.application.nowTutorial + 1 < 6)
		{
			screen.game.application.nowTutorial++;
			screen.game.application.savePreferences();
			screen.game.menuMode = 1; 
		}
		else if (screen.game.application.nowTutorial + 1 == 6)
		{
			screen.game.finish();
		}
	}
}
