/*
 * Holds one board cell's counts: markRequired raises requiredCount and sets marked while
 * PuzzleScreen lays hidden walls, addPlayerCount tracks the player's edges, and getStatus compares
 * the two into an index for moleBitmaps.
 */
package com.obberel.game.dnafree;

final class Tile
{ 
	public boolean marked;
	
	int playerCount;
	int requiredCount;
	final DNAGame game; 
	
	Tile(DNAGame game)
	{
		this.game = game; 
	}
	
	public void clear()
	{
		marked = false;
		playerCount = 0;
		requiredCount = 0;
	}
	
	public void addPlayerCount(int diff)
	{
		playerCount += diff; 
		
		// Clamped so a reduction never leaves a negative count.
		if (playerCount < 0) 
			playerCount = 0; 
	}
	
	public void markRequired()
	{
		requiredCount++; 
		marked = true; 
	}
	
	public int getStatus()
	{
		if (requiredCount == playerCount)
			return TILESTATUS_GOOD;
		if (requiredCount > playerCount)
			return TILESTATUS_NOTGOODYET;
		return 	TILESTATUS_TOOMUCH;
	}
	
	static final int TILESTATUS_GOOD = 0; 
	static final int TILESTATUS_NOTGOODYET = 1; 
	static final int TILESTATUS_TOOMUCH = 2; 
}
