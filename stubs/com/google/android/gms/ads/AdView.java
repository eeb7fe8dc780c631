// Stand-in for the Google ads SDK's banner view, which can't be had here: it shows no ad and
// loads nothing, and only keeps the request and the state that the game hands it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdRequest request;
	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {}

	public void setAdSize(AdSize size) {}

	/**
	 * Takes a request without a unit id or size, both of which the SDK's loadAd requires to be set
	 * first.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public void destroy() {
		destroyed = true;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
}
