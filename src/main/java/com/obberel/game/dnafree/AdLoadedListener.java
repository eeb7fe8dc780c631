/*
 * Receives the ad view's loaded callback for a frame and takes no action on it.
 */
package com.obberel.game.dnafree;

import net.daum.adam.publisher.AdView.OnAdLoadedListener;

final class AdLoadedListener implements OnAdLoadedListener {
	final BaseFrame frame;
	
	AdLoadedListener(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
	@Override
	public void OnAdLoaded() {
	}
}
