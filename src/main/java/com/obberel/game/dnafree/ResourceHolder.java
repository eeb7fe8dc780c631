/*
 * Gathers drawing state for a Context: the application object cast to ApplicationDefine, a
 * FrameBitmaps built with this holder, an empty sprite array, and the app's density, scale factor
 * and text size copied into fields.
 */
package com.obberel.game.dnafree;

import android.content.Context;
import android.graphics.Paint;

public final class ResourceHolder
{
	public ResourceHolder(Context context)
	{
		app = (ApplicationDefine)context.getApplicationContext(); 
		assets = new FrameBitmaps(this);
		sprites = new CloneableMarker[0];
		density = app.density;
		scale = app.scaleFactor;
		minScale = 1.0f; 
		textSize = app.textSize;
	}
	
    public FrameBitmaps assets;
    public CloneableMarker[] sprites; 
    ApplicationDefine app;
    private Paint textPaint = new Paint();
    private float density;
    private float scale;
    private float minScale;
    private float textSize; 
}
