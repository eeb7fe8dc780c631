// Stand-in for the Google ads SDK's banner view, which can't be had here: it shows no ad and
// loads nothing, and only keeps the request and the state that the game hands it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public b_2 request;
	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	// ad unit
	public void a(String id) {}

	// ad size
	public void a(d size) {}

	// load an ad
	public void a(b_2 adRequest) {
		request = adRequest;
	}

	// destroy
	public void a() {
		destroyed = true;
	}

	// pause
	public void b() {
		paused = true;
	}

	// resume
	public void c() {
		paused = false;
	}
}
