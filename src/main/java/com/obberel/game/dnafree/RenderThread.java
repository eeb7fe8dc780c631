/*
 * Draw loop that, while running is true, lets the view prepare a frame, locks the surface canvas,
 * updates the clock, draws, then posts the canvas.
 */
package com.obberel.game.dnafree;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

final class RenderThread extends Thread {
	final ApplicationDefine app;
	private SurfaceHolder holder;
	private GameView view;
	private volatile boolean running = false;
	private Canvas canvas;
	
	public RenderThread(ApplicationDefine app, SurfaceHolder surfaceHolder, GameView gameView) {
		super();
		this.app = app;
		this.holder = surfaceHolder;
		this.view = gameView;
	}

	public final void setRunning(final boolean isRunning) {
		this.running = isRunning;
	}

	@Override
	public final void run() {
		Looper.prepare();
		while (running) {
			canvas = null;
			try {
				view.prepareFrame();
				// lockCanvas can return null when no surface is ready, and that round then draws
				// nothing.
				canvas = this.holder.lockCanvas(null);
				synchronized (this.holder) {
					if (canvas != null) {
						app.updateClock(view);
						view.onDraw(canvas);
					}
				}
			} finally {
				// Posting in finally releases the lock even if drawing throws.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
