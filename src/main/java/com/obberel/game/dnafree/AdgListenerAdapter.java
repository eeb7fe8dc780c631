/*
 * Receives ad display, in-app browser and video playback events for a frame. Every callback body
 * is empty, so none of these events changes the frame or the game.
 */
package com.obberel.game.dnafree;

import com.socdm.d.adgeneration.ADGListener;

final class AdgListenerAdapter extends ADGListener {
	final BaseFrame frame;
	
	AdgListenerAdapter(BaseFrame aFrame) {
		super();
		frame = aFrame;
	}
	
    @Override
    public void onReceiveAd() {
        // Viewが表示された際に呼び出されます
    }

    @Override
    public void onFailedToReceiveAd() {
        // Viewの表示に失敗した際に呼び出されます
    }

    @Override
    public void onInternalBrowserOpen() {
        // 内蔵ブラウザを開いた時に呼び出されます
    }

    @Override
    public void onInternalBrowserClose() {
        // 内蔵ブラウザが閉じた時に呼び出されます
    }

    @Override
    public void onVideoPlayerStart() {
        // 動画広告再生が開始された時に呼び出されます
    }

    @Override
    public void onVideoPlayerEnd() {
        // 動画広告再生が終了した時に呼び出されます
    }
}
