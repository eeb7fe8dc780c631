/*
 * Receives the ad view's close callback for a frame and takes no action on it.
 */
package com.obberel.game.dnafree;

import net.daum.adam.publisher.AdView.OnAdClosedListener;

final class AdClosedListener implements OnAdClosedListener {
	final BaseFrame frame;
	
	AdClosedListener(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
	@Override
	public void OnAdClosed() {
	}
}
