/*
 * Positive-button handler of the quest-clear dialog: it either moves to the next quest and
 * restarts generation through menuMode 1, or calls game.finish().
 */
package com.obberel.game.dnafree;

import android.content.DialogInterface;

final class NextQuestListener implements DialogInterface.OnClickListener
{
	final PuzzleScreen screen; 
	
	NextQuestListener(PuzzleScreen screen)
	{
		this.screen = screen; 
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		// nowQuest 7 becomes 8 and is saved; at 8, the last of nine, the game finishes instead.
		if (screen.game.application.nowQuest + 1 < 9)
		{
			screen.game.application.nowQuest++;
			screen.game.application.savePreferences();
			screen.game.menuMode = 1; 
		}
		else if (screen.game.application.nowQuest + 1 == 9)	
		{
			screen.game.finish();
		}
	}
}
