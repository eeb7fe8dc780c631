/*
 * Receives the ad view's click callback for a frame and takes no action on it.
 */
package com.obberel.game.dnafree;

import net.daum.adam.publisher.AdView.OnAdClickedListener;

final class AdClickedListener implements OnAdClickedListener {
	final BaseFrame frame;
	
	AdClickedListener(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
	@Override
	public final void OnAdClicked() {
	}
}
