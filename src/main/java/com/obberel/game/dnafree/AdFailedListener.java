/*
 * Receives the ad view's load-failure callback, with its error and message, and takes no action on
 * either.
 */
package com.obberel.game.dnafree;

import net.daum.adam.publisher.AdView.OnAdFailedListener;

final class AdFailedListener implements OnAdFailedListener {
	final BaseFrame frame;
	
	AdFailedListener(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
	@Override
	public void OnAdFailed(net.daum.adam.publisher.impl.AdError publisherCode, String errMsg) {
	}
}
