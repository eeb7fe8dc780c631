/*
 * Gives a Button two looks: dark grey text at full opacity for enable, and grey text at half
 * opacity for disable.
 */
package com.obberel.game.dnafree;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

/**
 * Title screen button whose look follows enable and disable; the caller sets the enabled state
 * itself.
 */
public class BaseButton extends Button {
	public BaseButton(Context context) {
		super(context);
	}

	public void enable() {
		setTextColor(Color.DKGRAY);
		setAlpha(1.0f);
	}

	public void disable() {
		setTextColor(Color.GRAY);
		setAlpha(0.5f);
	}
}
