// Stand-in for the AdAm SDK's banner view, which can't be had here: it shows no ad and loads
// nothing, and only keeps the state that the game hands it.
package net.daum.adam.publisher;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(net.daum.adam.publisher.impl.AdError publisherCode, String errMsg);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public enum AnimationType {
		FLIP_HORIZONTAL
	}

	public boolean paused, destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {}

	public void setOnAdClosedListener(OnAdClosedListener listener) {}

	public void setOnAdFailedListener(OnAdFailedListener listener) {}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {}

	public void setClientId(String id) {}

	public void setRequestInterval(int seconds) {}

	public void setAnimationType(AnimationType type) {}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
