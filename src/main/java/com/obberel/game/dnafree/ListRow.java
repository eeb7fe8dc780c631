/*
 * Holds the title and subtitle that LevelListAdapter shows for one row, plus the list that owns
 * the row.
 */
package com.obberel.game.dnafree;

final class ListRow {
	final BaseList owner;
	
	public ListRow(BaseList aList, String aTitle, String aSubtitle) {
		owner = aList;
		
		title = aTitle;
		subtitle = aSubtitle;
	}

	public String title;
	public String subtitle;
}
