/*
 * Runs a puzzle on a board of 5 columns by 7 rows of tiles, driven by prepareFrame as a state
 * machine on game.menuMode. Mode 1 lays hidden walls with toggleHEdge and toggleVEdge, which raise
 * each touched tile's requiredCount and the line and cross totals, then wipes the marks so only
 * those targets remain. Mode 3 animates the moles in and enters mode 4, where onTouchEvent turns
 * taps or drags into tryMove calls on the edge between two neighbouring tiles. When tryMove
 * reports the puzzle solved, modes 5 and 6 record progress and show a result dialog whose
 * listeners set menuMode back to 1 or end the game.
 */
package com.obberel.game.dnafree;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

final class PuzzleScreen extends GameView
{
	final DNAGame game; 
	
	
	/**
	 * Indexed [column][row]; each cell is drawn 60 unscaled units square.
	 */
	private Tile[][] tiles; 
	/**
	 * Marks are 0 (none), 1 (single) or 2 (double); during generation they hold the hidden walls,
	 * afterwards the player's connections. hEdgeMarks[x][y] joins (x,y) and (x+1,y);
	 * vEdgeMarks[x][y] joins (x,y) and (x,y+1).
	 */
	private int[][] hEdgeMarks;
	private int[][] vEdgeMarks; 
	
	/**
	 * The Total fields describe the generated puzzle and survive resetEdges(false); the Count
	 * fields describe the player's current marks and are zeroed by resetTiles. A double edge is
	 * counted once, under the cross figures only.
	 */
	private int hLineTotal;
	private int vLineTotal;
	private int hCrossTotal;
	private int vCrossTotal;
	private int hLineCount;
	private int vLineCount;
	private int hCrossCount;
	private int vCrossCount;
	
	/**
	 * touchCellX/Y is the cell under the last down or up touch; selectedX/Y is the other tile of
	 * the pair that tryMove connects.
	 */
	private int touchCellX;
	private int touchCellY;
	private int selectedX;
	private int selectedY;
	/**
	 * Touch position in 15-unit steps, a quarter of a cell, measured from the board's top-left
	 * corner.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	
	private Paint textPaint; 
	/**
	 * Frame timer shared by modes 3 and 6 and read by onDraw for the intro animation; each mode
	 * resets it to 0 when it finishes.
	 */
	private int frameCounter;
	private boolean showHints;
	private boolean allowCross; 
	private boolean requireCountMatch;
	private boolean dragging;
	
	
	/**
	 * Positions in unscaled units; drawing multiplies them by scaleFactor and adds originX or
	 * originY.
	 */
	private int boardX;
	private int boardY;
	private int infoX;
	private int infoY;
	private int animTargetX;
	private int animTargetY;
	
	
	public PuzzleScreen(DNAGame game, Context context)
	{
		super(game.application, context); 
		
		touchCellX = 0; 
		touchCellY = 0;
		selectedX = 0;
		selectedY = 0;
		touchOffsetX = 0; 
		touchOffsetY = 0;
		
		textPaint = new Paint();	
		frameCounter = 0;
		showHints = true;
		allowCross = true;
		requireCountMatch = false; 
		dragging = false;
		
		this.game = game;
		
		// Moves the whole layout up by 20 scaled units from the inherited originY.
		originY = (int)(originY - 20 * game.application.scaleFactor); 
		
		boardX = 10; 
		boardY = 10; 
		
		infoX = boardX - 5;
		// 420 is 7 rows of 60 units, so the counters sit just under the board.
		infoY = boardY + 420; 
		
		if (game.application.scaleFactor < 1.0f) 
		{
			// Scaled-down screens
			infoY -= 15;
		}
		
		// (boardX+120, boardY+180) is the top-left of the middle cell (2,3); the intro animation
		// starts every mole from that cell's mole position.
		animTargetX = boardX + 120;
		animTargetY = boardY + 180;

		
		tiles = new Tile[5][7];
		
		for (int x=0; x<5; x++)
		{
			for (int y=0; y<7; y++) 
			{
				tiles[x][y] = new Tile(this.game); 
			}
		}
		
		hEdgeMarks = new int[4][7]; 
		vEdgeMarks = new int[5][6];
		
		// Initialize puzzle
		game.menuMode = 1;
	}
	
	
	/**
	 * Builds and shows the dialog for type 0 (tutorial intro), 1 or 2 (one or all tutorials
	 * cleared), 3 or 4 (one or all quests cleared) and 5 (random round cleared). Type 0 comes from
	 * mode 3, the others from clearDialogType in mode 6; any other value gets only the Exit
	 * button.
	 */
	private void showDialog(final int type)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(game); 
		
		switch (type)
		{
		case 0:
			// Adds nowTutorial to the resource id, so the title and body strings of tutorials 0 to
			// 5 must have consecutive ids starting at tutorialTitle01 and tutorialBody01.
			builder.setTitle(R.string.tutorialTitle01 + game.application.nowTutorial);
			builder.setMessage(R.string.tutorialBody01 + game.application.nowTutorial);
			break; 
			
		case 1:
		case 2:
			builder.setTitle(R.string.dialogTitleClear);
			// The message shows nowTutorial + 1, the one-based number of the tutorial just
			// cleared.
			builder.setMessage((type == 1) ? 
					String.format(game.getString(R.string.dialogMsgTutorialClear), game.application.nowTutorial + 1) :
					game.getString(R.string.dialogMsgTutorialAll));
			// On nowTutorial 5 the button leads back to the title, matching NextLevelListener,
			// which calls game.finish() in that case instead of advancing.
			builder.setPositiveButton((game.application.nowTutorial + 1 == 6) ?
					R.string.buttonGoTitle : R.string.buttonNext, new NextLevelListener(PuzzleScreen.this)); 
			break; 
			
		case 3:
		case 4:
			builder.setTitle(R.string.dialogTitleClear);
			builder.setMessage((type == 3) ? 
					String.format(game.getString(R.string.dialogMsgQuestClear), game.application.nowQuest + 1) :
					game.getString(R.string.dialogMsgQuestAll));	
			// nowQuest 8 is the last quest, where NextQuestListener calls game.finish() rather
			// than advancing.
			builder.setPositiveButton((game.application.nowQuest + 1 == 9) ? 
					R.string.buttonGoTitle : R.string.buttonNext, new NextQuestListener(PuzzleScreen.this));	
			break;
			
		case 5:
			builder.setTitle(R.string.dialogTitleClear);
			builder.setMessage(R.string.dialogMsgRoundClear); 
			builder.setPositiveButton(R.string.buttonNew, new NewRoundListener(PuzzleScreen.this));
			break; 
		}
		
		// Start only closes the dialog, so menuMode stays as it is; Exit ends the game activity.
		builder.setNegativeButton((type == 0) ? R.string.buttonStart : R.string.buttonExit, (type == 0) ?
				new NoOpListener(PuzzleScreen.this) : new QuitClickListener(game));
		builder.create(); 

		// Show on the UI thread
		game.runOnUiThread(new DialogShower(PuzzleScreen.this, builder)); 
	}

	
	/**
	 * Adds one wall step to the edge between (x, y) and (x+1, y), and each step raises both tiles'
	 * required count by one. With crosses allowed, two calls leave the mark at 2, hLineTotal
	 * unchanged and hCrossTotal up by 1, with both tiles requiring 2. A call on a double, or on a
	 * single without crosses, changes nothing.
	 */
	private void toggleHEdge(int x, int y)
	{
		if (hEdgeMarks[x][y] == 0)
		{
			hEdgeMarks[x][y] = 1; 
			tiles[x][y].markRequired();
			tiles[x+1][y].markRequired();
			hLineTotal++;
		}
		else if ((allowCross == true) && (hEdgeMarks[x][y] == 1))
		{
			hEdgeMarks[x][y] = 2; 
			tiles[x][y].markRequired();
			tiles[x+1][y].markRequired();
			hLineTotal--;
			hCrossTotal++;
		}
		// Otherwise, leave this edge unchanged 
	}

	
	/**
	 * Same as toggleHEdge, for the edge between (x, y) and (x, y+1).
	 */
	private void toggleVEdge(int x, int y)
	{
		if (vEdgeMarks[x][y] == 0)
		{
			vEdgeMarks[x][y] = 1; 
			tiles[x][y].markRequired();
			tiles[x][y+1].markRequired();
			vLineTotal++;
		}
		else if ((allowCross == true) && (vEdgeMarks[x][y] == 1))
		{
			vEdgeMarks[x][y] = 2; 
			tiles[x][y].markRequired();
			tiles[x][y+1].markRequired();
			vLineTotal--;
			vCrossTotal++;
		}
		// Otherwise, leave this edge unchanged 
	}

	
	/**
	 * Draws count and then "/total" pitch units to its right, offset from infoX/infoY, with the
	 * count coloured by comparing it to total. Two-digit counts move left by shift to stay clear
	 * of the slash; for example large text with count 12 starts at infoX + x - 15.
	 */
	private void drawCount(Canvas canvas, boolean large, int count, int total, int x, int y)
	{
		final int PENDING_COLOR = 0xFF267F00;
		final int CORRECT_COLOR = 0xFF0000FF;
		final int WRONG_COLOR = 0xFFFF0000;
		
		int textSize = large ? 25 : 16;
		int shift = large ? 15 : 8;
		int pitch = large ? 23 : 15; 
		
		textPaint.setTextSize(textSize * game.application.scaleFactor);
		
		if (count < total)
		{
			textPaint.setColor(PENDING_COLOR);
		}
		else if (count == total)
		{
			textPaint.setColor(CORRECT_COLOR);
		}
		else
		{
			textPaint.setColor(WRONG_COLOR);
		}
		
		canvas.drawText(" " + count, (count < 10) ? (originX + (infoX + x) * game.application.scaleFactor) : (originX + (infoX + x - shift) * game.application.scaleFactor), 
				originY + (infoY + y) * game.application.scaleFactor, textPaint);
			textPaint.setColor(Color.BLACK);
			canvas.drawText("/" + total, originX + (infoX + pitch + x) * game.application.scaleFactor, 
				originY + (infoY + y) * game.application.scaleFactor, textPaint);
	}
	
	
	/**
	 * full serves a new puzzle and also drops marked and requiredCount; otherwise only playerCount
	 * goes. Both forms zero the player's line and cross counts, so they must be paired with
	 * resetEdges clearing the marks those counts describe.
	 */
	private void resetTiles(boolean full)
	{
		for (int x=0; x<5; x++)
		{
			for (int y=0; y<7; y++) 
			{
				if (full == true)
				{
					tiles[x][y].clear();
				}
				else
				{
					tiles[x][y].playerCount = 0;
				}
			}
		}
		
		hCrossCount = 0;
		vCrossCount = 0;
		hLineCount = 0;
		vLineCount = 0; 
	}

	
	
	/**
	 * Always clears every edge mark; full also zeroes the puzzle totals. Mode 1 calls it with true
	 * before generation so totals start at 0, and with false afterwards so the walls vanish but
	 * their totals stay as targets.
	 */
	private void resetEdges(boolean full)
	{
		for (int x=0; x<4; x++)
		{
			for (int y=0; y<7; y++) 
			{
				hEdgeMarks[x][y] = 0;
			}
		}
		for (int x=0; x<5; x++)
		{
			for (int y=0; y<6; y++) 
			{
				vEdgeMarks[x][y] = 0;
			}
		}
		
		if (full == true)
		{
			hLineTotal = 0;
			vLineTotal = 0;
			hCrossTotal = 0;
			vCrossTotal = 0;
		}
	}

	
	/**
	 * Toggles the mark on the edge between the selected tile and (x,y), updates both tiles and the
	 * player's counts, and returns true when the puzzle is solved. A non-neighbouring pair, the
	 * same tile included, changes nothing but is still checked.
	 */
	private boolean tryMove(int x, int y) 
	{
		boolean cleared = false; 
		// state is the change in the edge's mark: +1 for 0 to 1 or 1 to 2, -1 for 1 to 0, -2 for 2
		// to 0, so each tile's playerCount stays the sum of its edges' marks.
		int state = 0; 
		
		// Edges are stored under the upper or left tile of a pair, hence selectedY here and x or y
		// in the right and lower cases.
		if ((selectedX == x) && (selectedY == y - 1)) 
		{
			// Set upper edge between last tile and current one
			if (vEdgeMarks[selectedX][selectedY] == 2)
			{
				state = -2; 
				vEdgeMarks[selectedX][selectedY] = 0;
				vCrossCount--; 
			}
			else if (vEdgeMarks[selectedX][selectedY] == 0)
			{
				state = 1;
				vEdgeMarks[selectedX][selectedY] = 1;
				vLineCount++; 
			}
			else if (allowCross)
			{
				state = 1;
				vEdgeMarks[selectedX][selectedY] = 2;
				vLineCount--; 
				vCrossCount++;
			}
			else
			{
				state = -1;
				vEdgeMarks[selectedX][selectedY] = 0;
				vLineCount--; 
			}
		}
		else if ((selectedX == x + 1) && (selectedY == y))
		{
			// Set right edge between last tile and current one
			if (hEdgeMarks[x][selectedY] == 2)
			{
				state = -2;
				hEdgeMarks[x][selectedY] = 0;
				hCrossCount--;
			}
			else if (hEdgeMarks[x][selectedY] == 0)
			{
				state = 1;
				hEdgeMarks[x][selectedY] = 1;
				hLineCount++;
			}
			else if (allowCross)
			{
				state = 1;
				hEdgeMarks[x][selectedY] = 2;
				hLineCount--;
				hCrossCount++;
			}
			else
			{
				state = -1;
				hEdgeMarks[x][selectedY] = 0;
				hLineCount--;
			}
		}
		else if ((selectedX == x - 1) && (selectedY == y))
		{
			// Set left edge between last tile and current one
			if (hEdgeMarks[selectedX][selectedY] == 2)
			{
				state = -2;
				hEdgeMarks[selectedX][selectedY] = 0;
				hCrossCount--;
			}
			else if (hEdgeMarks[selectedX][selectedY] == 0)
			{
				state = 1;
				hEdgeMarks[selectedX][selectedY] = 1;
				hLineCount++;
			}
			else if (allowCross)
			{
				state = 1;
				hEdgeMarks[selectedX][selectedY] = 2;
				hLineCount--;
				hCrossCount++;
			}
			else
			{
				state = -1;
				hEdgeMarks[selectedX][selectedY] = 0;
				hLineCount--;
			}
		}
		else if ((selectedX == x) && (selectedY == y + 1))
		{
			// Set lower edge between last tile and current one
			if (vEdgeMarks[selectedX][y] == 2)
			{
				state = -2;
				vEdgeMarks[selectedX][y] = 0;
				vCrossCount--;
			}
			else if (vEdgeMarks[selectedX][y] == 0)
			{
				state = 1;
				vEdgeMarks[selectedX][y] = 1;
				vLineCount++; 
			}
			else if (allowCross)
			{
				state = 1;
				vEdgeMarks[selectedX][y] = 2;
				vLineCount--;
				vCrossCount++;
			}
			else
			{
				state = -1;
				vEdgeMarks[selectedX][y] = 0;
				vLineCount--;
			}
		}
		
		
		tiles[selectedX][selectedY].addPlayerCount(state);
		tiles[x][y].addPlayerCount(state);
		
		// Any marked tile whose playerCount differs from requiredCount means not solved yet;
		// unmarked tiles are ignored.
		for (int i=0; i<5; i++)
		{
			for (int j=0; j<7; j++)
			{
				if (tiles[i][j].marked && 
						(tiles[i][j].getStatus() != Tile.TILESTATUS_GOOD))
				{
					return cleared;
				}
			}
		}
		
		// With count matching on, matching every tile is not enough: the player's single-edge
		// counts in each direction must equal the generated totals, and the cross counts are
		// compared too when crosses are allowed.
		if (requireCountMatch)
		{
			if ((hLineTotal == hLineCount) && (vLineTotal == vLineCount))
			{
				if (allowCross)
				{
					if ((hCrossTotal == hCrossCount) && (vCrossTotal == vCrossCount))
					{	
						
						cleared = true;
					}
				}
				else
				{
					cleared = true; 
				}
			}
		}
		else 
		{
			cleared = true;
		}
		
		return cleared; 
	}
	
	
	/**
	 * Advances the menuMode state machine one step per call. Mode 4 has no case here; play moves
	 * on only when onTouchEvent sets mode 5.
	 */
	@Override
	public final void prepareFrame()
	{
		switch (game.menuMode)
		{
		case 1: // Initialize puzzle
			// Erase anything from previous puzzle
			resetTiles(true);
			resetEdges(true); 
			
			// Tutorial game
			if (game.mainType == 0)
			{
				// Each tutorial has a fixed wall layout; calling a toggle twice on one edge with
				// crosses on, as tutorial 5 does, makes it a double wall.
				switch (game.application.nowTutorial)
				{
				case 0:
					showHints = true;
					allowCross = false;
					requireCountMatch = false; 
					
					toggleHEdge(1, 1); 
					toggleVEdge(2, 3); 
					toggleHEdge(2, 4);
					
					break; 
					
				case 1: // Drag input 
					showHints = true;
					allowCross = false;
					requireCountMatch = false; 
					
					toggleHEdge(2, 1); 
					toggleVEdge(0, 4); 
					toggleVEdge(0, 5); 
					toggleHEdge(0, 5); 
					toggleHEdge(1, 5); 
					
					break; 
					
				case 2:
					showHints = true;
					allowCross = false;
					requireCountMatch = false; 
					
					toggleHEdge(0, 1); 
					toggleHEdge(1, 1); 
					toggleHEdge(2, 3); 
					toggleHEdge(3, 3); 
					toggleHEdge(0, 5);
					toggleHEdge(1, 6);
					
					toggleVEdge(1, 0); 
					toggleVEdge(1, 1);
					toggleVEdge(3, 2); 
					toggleVEdge(3, 3); 
					toggleVEdge(0, 4);
					toggleVEdge(0, 5); 
					toggleVEdge(1, 5); 
					
					break;
					
				case 3: // Puzzle with count matching function 
					showHints = true;
					allowCross = false;
					requireCountMatch = true; 

					
					toggleVEdge(0, 0); 
					toggleVEdge(1, 0);
					toggleVEdge(1, 4); 
					toggleVEdge(2, 3); 
					toggleVEdge(2, 4);
					toggleVEdge(3, 3); 
					
					toggleHEdge(1, 5); 
					toggleHEdge(2, 3);
					
					break; 
					
				case 4:
					showHints = false;
					allowCross = false;
					requireCountMatch = false; 
					
					toggleHEdge(1, 1);
					toggleHEdge(2, 1);
					toggleHEdge(2, 3);
					toggleHEdge(1, 4);
					toggleHEdge(1, 5);
					toggleHEdge(2, 5);
					
					toggleVEdge(2, 1); 
					toggleVEdge(2, 2);
					toggleVEdge(1, 3); 
					toggleVEdge(1, 4); 
					toggleVEdge(3, 3);
					toggleVEdge(3, 4);
					
					break; 
					
				case 5:
					showHints = true;
					allowCross = true;
					requireCountMatch = false; 
					
					toggleHEdge(1, 1);
					toggleHEdge(1, 1);
					toggleHEdge(2, 3);
					toggleHEdge(1, 4);
					toggleHEdge(2, 4);
					toggleHEdge(2, 4);
					
					toggleVEdge(2, 3); 
					toggleVEdge(2, 4);
					toggleVEdge(2, 4); 
					toggleVEdge(3, 3); 
					
					break; 
				}				
			}
			else
			{
				// count tracks marked edges; max is how many the generator must reach.
				int count = 0, max = 0;
				
				// Quest game
				if (game.mainType == 10)
				{
					if (game.application.nowQuest == 0)
					{
						showHints = true;
						allowCross = false;
						requireCountMatch = false;
						max = 10;
					}
					else
					{
					// Hints, crosses and count matching depend on the quest number
						showHints = (((game.application.nowQuest + 1) / 2) % 2) != 0;
						// Traced for nowQuest 1 to 8: hints on for 1, 2, 5 and 6, crosses from 5,
						// count matching on even quests. Quest 3, for example, has no hints, no
						// crosses, no count matching and 30 walls.
						allowCross = (game.application.nowQuest >= 5);
						requireCountMatch = (game.application.nowQuest % 2) != 1;
					// Fewer walls in the earlier quests
						max = (game.application.nowQuest < 5) ? 30 : 40;
					} 
				}
				else
				{
					// A random round picks each rule by a coin flip and a wall target between 30
					// and 40.
					showHints = (game.application.randomInt(0, 1) != 0);
					allowCross = (game.application.randomInt(0, 1) != 0);
					requireCountMatch = (game.application.randomInt(0, 1) != 0);
					max = game.application.randomInt(30, 40);
				}
				
				do 
				{
					// Randomly setting wall
					if (game.application.randomInt(0, 1) != 0)
					{
						// The bounds 0-4 and 0-5 here, and 0-3 and 0-6 below, are the last indices
						// of vEdgeMarks and hEdgeMarks.
						toggleVEdge(game.application.randomInt(0,  4), game.application.randomInt(0, 5));
					}
					else
					{
						toggleHEdge(game.application.randomInt(0,  3), game.application.randomInt(0, 6)); 
					}
					
					// Counts marked edges: a double moves one from the line total to the cross
					// total, so it still counts once, and a hit on an edge that cannot change adds
					// nothing, so the loop draws again. The board has 4x7 + 5x6 = 58 edges, so a
					// max of 40 fits.
					count = vLineTotal + hLineTotal + vCrossTotal + hCrossTotal; 
				}
				while (count < max);
			}
				
			// Hides the generated walls; the targets live on in requiredCount and the totals.
			resetEdges(false);
			
			game.menuMode = 3;
			
			break;
			
		case 2: // Retry puzzle
			// Restart current puzzle and reset edges except walls 
			resetTiles(false);
			resetEdges(false); 
			
			game.menuMode = 3;
			break; 
			
		case 3: // Start puzzle
			// Using animation here for appearing moles
			if (frameCounter == 0)
			{
				game.application.playSound(game.application.soundStart);
			}
			
			frameCounter++; 
			
			// After 30 frames the intro ends and play begins in mode 4; tutorials then show their
			// intro dialog.
			if (frameCounter >= 30)
			{
				frameCounter = 0; 
				game.menuMode = 4; 
				
				if (game.mainType == 0)
				{
					if (game.application.nowTutorial == 3)
					{
						// Tutorial 3 starts with two connections already made, hEdgeMarks[0][1]
						// and hEdgeMarks[1][4], placed through the same tryMove path as a tap; the
						// result is not checked.
						selectedX = 0;
						selectedY = 1;
						tryMove(1, 1); 
						
						selectedX = 1; 
						selectedY = 4;
						tryMove(2, 4);
					}
					showDialog(0);
				}
			}
			
			break; 
			
		case 5: // Puzzle cleared
			if (game.mainType == 0)
			{
				// clearDialogType picks the dialog that case 6 shows.
				game.clearDialogType = 1;
				
				// Only clearing the newest unlocked tutorial unlocks more: unlockTutorial 3 with
				// nowTutorial 2 gives 3 <= 3, so it becomes 4 and is saved, while replaying
				// tutorial 0 then leaves it at 4. Going past 6 marks all tutorials cleared and
				// switches to dialog type 2.
				if (game.application.unlockTutorial <= game.application.nowTutorial + 1)
				{
					game.application.unlockTutorial++; 
					if (game.application.unlockTutorial > 6)
					{
						game.application.clearTutorial = true;
						game.clearDialogType = 2;
					}
					
					game.application.savePreferences(); 
				}
			}
			else if (game.mainType == 10)	
			{
				game.clearDialogType = 3;
				
				if (game.application.unlockQuest <= game.application.nowQuest + 1)
				{
					game.application.unlockQuest++;
					if (game.application.unlockQuest > 9)
					{
						game.application.clearQuest = true;
						game.clearDialogType = 4;
					}
					game.application.savePreferences();
				}
			}
			else
			{
				game.clearDialogType = 5;
			}
			
			// Display result and advance game main mode
			game.menuMode = 6;
			break; 
			
		case 6: // Display result
			frameCounter++;
			
			// Waits 10 frames after the clear before the sound and the dialog.
			if (frameCounter >= 10)
			{
				frameCounter = 0;
				game.application.playSound(game.application.soundClear);
				showDialog(game.clearDialogType); 
				// No case handles 7, so the screen idles until a dialog button sets menuMode
				// again or ends the activity.
				game.menuMode = 7;
			}
			break; 

		}
	}


	@Override
	public final void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK); 
		
		// The background follows the input method, but tutorials 0 and 1 force the click and drag
		// layouts, matching the dragInput override in onTouchEvent.
		Bitmap bgBitmap = game.application.inputMethod ? game.application.bgDragBitmap : game.application.bgClickBitmap; 
			
		if (game.mainType == 0)
		{
			if (game.application.nowTutorial == 0)
			{
				bgBitmap = game.application.bgClickBitmap; 
			}
			else if (game.application.nowTutorial == 1)
			{
				bgBitmap = game.application.bgDragBitmap; 
			}
		}
		
		canvas.drawBitmap(bgBitmap, originX, originY, null);

		// Picked-up mole shadow 
		if (dragging)
		{
			// touchCellX/Y change only on down and up events, so while dragging the shadow stays
			// on the picked tile, 2 units up and left of its cell.
			canvas.drawBitmap(game.application.molePickBitmap, 
					originX + (boardX + touchCellX * 60 - 2) * game.application.scaleFactor, 
					originY + (boardY + touchCellY * 60 - 2) * game.application.scaleFactor, null);
		}
		
		// Draw moles
		for (int x=0; x<5; x++)
		{
			for (int y=0; y<7; y++)
			{
				Tile tile = tiles[x][y]; 
				
				if (tile.marked)
				{
					// A mole sits 10 units inside its cell's top-left corner.
					int adjX = boardX + (x * 60) + 10, adjY = boardY + (y * 60) + 10;
					
					// Example for column 0 (adjX 20, animTargetX 130): frameCounter 0 gives 140,
					// 15 gives 80, 29 gives 24.
					if (game.menuMode == 3)
					{
						// During the start animation, moles move away from the animation target as
						// frameCounter runs from 0 to 29, reaching their cells when play begins.
						adjX = animTargetX - (animTargetX + 10 - adjX) * frameCounter / 30 + 10; 
						adjY = animTargetY - (animTargetY + 10 - adjY) * frameCounter / 30 + 10; 
					}
					
					canvas.drawBitmap(game.application.moleBitmaps[tile.getStatus()], 
							originX + adjX * game.application.scaleFactor, 
							originY + adjY * game.application.scaleFactor, null);
					
					// Draw hint numbers at occupied position
					if (showHints)
					{
						// showNumber draws the tile's full requiredCount; otherwise the number
						// still needed after subtracting the marks on its up to four edges,
						// floored at 0.
						if (game.application.showNumber)
						{
							canvas.drawBitmap(game.application.numberBitmaps[tile.requiredCount], 
									originX + (adjX + 13) * game.application.scaleFactor,
									originY + (adjY + 12) * game.application.scaleFactor, null);
						}
						else
						{
							int numWalls = tile.requiredCount; 
							 
							// Edge checks skip sides that lie outside the board at columns 0 and 4
							// and rows 0 and 6; for example tile (0,0) needing 2 with a double
							// edge to its right shows 0.
							if (x > 0) numWalls -= hEdgeMarks[x - 1][y]; 
							if (x < 4) numWalls -= hEdgeMarks[x][y]; 
							if (y > 0) numWalls -= vEdgeMarks[x][y - 1]; 
							if (y < 6) numWalls -= vEdgeMarks[x][y];
							
							if (numWalls <= 0) numWalls = 0; 
							
							canvas.drawBitmap(game.application.numberBitmaps[numWalls], 
									originX + (adjX + 13) * game.application.scaleFactor, 
									originY + (adjY + 12) * game.application.scaleFactor, null);
						}		
					}
				}
			}
		}
		
		// Draw connections 
		for (int x=0; x<4; x++)
		{
			for (int y=0; y<7; y++)
			{
				if (hEdgeMarks[x][y] > 0)
				{
					// The mark value 1 or 2 indexes the single or double bitmap; a horizontal edge
					// is drawn 47 units right of its left tile's edge.
					canvas.drawBitmap(game.application.onceTwiceLandscape[hEdgeMarks[x][y]], 
							originX + (boardX + 47 + (x * 60)) * game.application.scaleFactor, 
							originY + (boardY + 23 + (y * 60)) * game.application.scaleFactor, null);
				}
			}
		}
		for (int x=0; x<5; x++)
		{
			for (int y=0; y<6; y++)
			{
				if (vEdgeMarks[x][y] > 0)
				{
					canvas.drawBitmap(game.application.onceTwicePortrait[vEdgeMarks[x][y]], 
							originX + (boardX + 23 + (x * 60)) * game.application.scaleFactor, 
							originY + (boardY + 47 + (y * 60)) * game.application.scaleFactor, null);
				}
			}
		}
		
		// Display current remaining edge counts
		if (requireCountMatch)
		{
			if (allowCross)
			{
				canvas.drawBitmap(game.application.onceTwiceLandscape[1], 
						originX + (infoX + 10) * game.application.scaleFactor, 
						originY + (infoY + 17) * game.application.scaleFactor, null);
				canvas.drawBitmap(game.application.onceTwicePortrait[1],
						originX + (infoX + 90) * game.application.scaleFactor,
						originY + (infoY + 11) * game.application.scaleFactor, null);
				canvas.drawBitmap(game.application.onceTwiceLandscape[2], 
						originX + (infoX + 160) * game.application.scaleFactor, 
						originY + (infoY + 17) * game.application.scaleFactor, null);
				canvas.drawBitmap(game.application.onceTwicePortrait[2],
						originX + (infoX + 245) * game.application.scaleFactor,
						originY + (infoY + 11) * game.application.scaleFactor, null);
	
				drawCount(canvas, false, hLineCount, hLineTotal, 45, 30); 
				drawCount(canvas, false, vLineCount, vLineTotal, 108, 30);
					
				drawCount(canvas, false, hCrossCount, hCrossTotal, 195, 30);
				drawCount(canvas, false, vCrossCount, vCrossTotal, 268, 30);
			}
			else
			{
				canvas.drawBitmap(game.application.onceTwiceLandscape[1],
						originX + (infoX + 60) * game.application.scaleFactor,
						originY + (infoY + 17) * game.application.scaleFactor, null); 
				canvas.drawBitmap(game.application.onceTwicePortrait[1], 
						originX + (infoX + 180) * game.application.scaleFactor, 
						originY + (infoY + 11) * game.application.scaleFactor, null);
				
				drawCount(canvas, true, hLineCount, hLineTotal, 97, 34); 
				drawCount(canvas, true, vLineCount, vLineTotal, 205, 34); 
			}
		}
	}


	/**
	 * Consumes every event; touches change the puzzle only in mode 4.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Only while playing
		if (game.menuMode == 4)
		{
			// Undoes the drawing transform, giving unscaled layout units.
			int x = (int) ((event.getX() - originX) / game.application.scaleFactor); 
			int y = (int) ((event.getY() - originY) / game.application.scaleFactor); 
			
			boolean touched = false; 
			// Tutorial 0 always uses taps and tutorial 1 always drags, whatever the saved input
			// method.
			boolean dragInput = game.application.inputMethod;
			
			if (game.mainType == 0)
			{
				if (game.application.nowTutorial == 0)
				{
					dragInput = false; 
				}
				else if (game.application.nowTutorial == 1)
				{
					dragInput = true;
				}
			}

			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					if (dragInput) 
					{
						touchCellX = (x - boardX) / 60; 
						touchCellY = (y - boardY) / 60; 
						
						// Check if we are holding any mole
						if ((touchCellX >= 0) && (touchCellX < 5) && 
								(touchCellY >= 0) && (touchCellY < 7))
						{
							if (tiles[touchCellX][touchCellY].marked)
							{
								// Only a marked tile can be picked up; it becomes the selected end
								// of the pair.
								game.application.playSound(game.application.soundPick); 
								dragging = true;
								selectedX = touchCellX; 
								selectedY = touchCellY; 
							}
						}					
					}
					break;
					
				
				case MotionEvent.ACTION_UP:
					if (dragInput)
					{
						// Releasing over a marked tile connects it with the picked one, if a tile
						// was picked up. tryMove does nothing for non-neighbours.
						touchCellX = (x - boardX) / 60;
						touchCellY = (y - boardY) / 60; 
						
						if ((touchCellX >= 0) && (touchCellX < 5) && 
								(touchCellY >= 0) && (touchCellY < 7))
						{
							if (tiles[touchCellX][touchCellY].marked)
							{
								// A release counts only after a pickup on ACTION_DOWN; tryMove
								// then acts only if the two cells are neighbours.
								touched = dragging; 
							}
						}
						dragging = false; 
					}
					else
					{
						touchCellX = (x - boardX) / 60;
						touchCellY = (y - boardY) / 60;
						
						if ((touchCellX >= 0) && (touchCellX < 5) && 
								(touchCellY >= 0) && (touchCellY < 7))
						{
							// Position in quarter-cell steps
							touchOffsetX = ((x - boardX) * 10) / 150;
							
							// Quarter 0 is the board's left edge and 19 its right edge (300 units
							// / 15 = 20 quarters), with no neighbour beyond, so both are skipped;
							// rows run 0 to 27 over 420 units the same way.
							if ((touchOffsetX > 0) && (touchOffsetX < 19))
							{
								touchOffsetY = ((y - boardY) * 10) / 150;
								
								if ((touchOffsetY > 0) && (touchOffsetY < 27))
								{
									// ((off + 1) / 2) % 2 == 0 holds when off % 4 is 0 or 3, a
									// quarter next to a cell border. Example: x - boardX = 125
									// gives cell 2 and off 8, a left border, so selected is column
									// 1; y - boardY = 90 gives off 6, a middle quarter, so the tap
									// joins (1,1) and (2,1).
									if (((touchOffsetX + 1) / 2) % 2 == 0)
									{
										if (((touchOffsetY + 1) / 2) % 2 == 0) 
										{
											// Corner between cells, no action
										}
										else
										{
											if ((touchOffsetX % 4) == 0)
											{
												selectedX = touchCellX - 1; 
												selectedY = touchCellY;
											}
											else if ((touchOffsetX % 4) == 3)
											{
												selectedX = touchCellX + 1; 
												selectedY = touchCellY;
											}

											touched = true; 
										}
									}
									else if (((touchOffsetY + 1) / 2) % 2 == 0)
									{
										if ((touchOffsetY % 4) == 0)
										{
											selectedX = touchCellX; 
											selectedY = touchCellY - 1;
										}
										else if ((touchOffsetY % 4) == 3)
										{
											selectedX = touchCellX; 
											selectedY = touchCellY + 1;
										}
										
										touched = true;
									}
									else 
									{
										// Center of a cell, no action 
									}
									
									if (touched)
									{
										// Both ends must be marked tiles; a tap toward an empty
										// cell does nothing.
										if (!tiles[touchCellX][touchCellY].marked || 
												!tiles[selectedX][selectedY].marked) 
										{
											touched = false;
										}
									}
								}
							}
						}
						
					}
					
					if (touched)
					{
						game.application.playSound(game.application.soundConnect);
						// Mode 5 records progress on the next prepareFrame.
						if (tryMove(touchCellX, touchCellY))
						{
							game.menuMode = 5;
						}
					}
					break;
			}
		}
		
		return true; 
	}
}
