/*
 * Wraps an AlertDialog.Builder in a Runnable so PuzzleScreen.showDialog can pass builder.show() to
 * runOnUiThread.
 */
package com.obberel.game.dnafree;

import android.app.AlertDialog;

final class DialogShower implements Runnable
{
	final PuzzleScreen screen; 
	private final AlertDialog.Builder dialog;
	
	DialogShower(PuzzleScreen screen, AlertDialog.Builder dialog)
	{
		this.screen = screen; 
		this.dialog = dialog; 
	}
	
	@Override
	public final void run() 
	{
		dialog.show();
	}
}
