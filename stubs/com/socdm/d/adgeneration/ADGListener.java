// Stand-in for the ADG SDK's listener, which can't be had here: the stand-in ADG calls none of it.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
	public abstract void onReceiveAd();

	public void onFailedToReceiveAd() {}

	public void onInternalBrowserOpen() {}

	public void onInternalBrowserClose() {}

	public void onVideoPlayerStart() {}

	public void onVideoPlayerEnd() {}
}
