/*
 * Receives the ad view's will-load callback with its URL and takes no action on it.
 */
package com.obberel.game.dnafree;

import net.daum.adam.publisher.AdView.OnAdWillLoadListener;

final class AdWillLoadListener implements OnAdWillLoadListener {
	final BaseFrame frame;
	
	AdWillLoadListener(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
	@Override
	public void OnAdWillLoad(String url) {
	}
}
