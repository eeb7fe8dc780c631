// Stand-in for the ADG SDK's banner view, which can't be had here: it shows no ad and loads
// nothing, and only keeps the state that the game hands it.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;

public class ADG extends View {
	public enum AdFrameSize {
		SP
	}

	public boolean running;

	public ADG(Context context) {
		super(context);
	}

	public void setLocationId(String id) {}

	public void setAdListener(ADGListener listener) {}

	public void setAdFrameSize(AdFrameSize size) {}

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}
}
