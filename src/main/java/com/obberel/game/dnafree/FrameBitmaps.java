/*
 * Loads numbered bitmaps through the holder's app into an array. With NUM_BITMAPS at 0 the array
 * is empty and nothing is loaded.
 */
package com.obberel.game.dnafree;

import android.graphics.Bitmap;

public final class FrameBitmaps {
	final ResourceHolder holder;
	
	public FrameBitmaps(ResourceHolder frameHolder) {
		holder = frameHolder;
		
		final int NUM_BITMAPS = 0;
		
		count = NUM_BITMAPS;
		bitmaps = new Bitmap[count];
		
		for (int i=0; i<count; i++) {
			// Names are zero-padded to four digits, such as zbitmap0000.png.
			bitmaps[i] = holder.app.loadScaledBitmap(String.format("zbitmap%04d.png", i), -1, -1);
		}
	}
	
	public int count;
	public Bitmap bitmaps[];
}
