/*
 * Surface view that takes its drawing geometry from the application's display size and scale, and
 * owns a render thread that draws it while its surface exists. surfaceCreated starts the thread,
 * making a new one if the old one has ended. surfaceDestroyed stops the thread and waits for it,
 * so drawing only happens between those two callbacks. prepareFrame and onDraw are the per-frame
 * hooks the thread calls.
 */
package com.obberel.game.dnafree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Chronometer;

class GameView extends SurfaceView implements SurfaceHolder.Callback {
	final ApplicationDefine app;

	protected int originX, originY, centerX, centerY;
	protected Paint paint;
	protected RenderThread renderThread;
	
	protected Chronometer clock;
	
	public GameView(ApplicationDefine app, Context context) {
		super(context);
		
		this.app = app;
		
		centerX = app.displayWidth/2;
		centerY = app.displayHeight/2;
		// Origin is the top-left of the scaled logical area, one pixel further out: display width
		// 480, half width 150 and scale 1.5 give 240-(int)226.0 = 14.
		originX = centerX-(int)(app.halfLogicalWidth*app.scaleFactor+1.0f);
		originY = centerY-(int)(app.halfLogicalHeight*app.scaleFactor+1.0f);
		
		paint = new Paint();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// shift the origin down in landscape on small screens
		if (app.startMode==1 && app.smallScreen) {
			// With scale 1.5 and originY 10, this gives (int)49.9 = 49.
			originY = (int)(originY + 26.6f*app.scaleFactor);
		}
		
		renderThread = new RenderThread(app, holder, this);
		
		clock = new Chronometer(context);

		paint.setStyle(Paint.Style.FILL);
		setFocusable(true);
	}

	public void prepareFrame() {
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (renderThread.getState() == Thread.State.TERMINATED) {
			// A thread that has ended can't be started again, so a new one is made on the same
			// holder.
			renderThread = new RenderThread(app, getHolder(), this);
		}
		renderThread.setRunning(true);
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		renderThread.setRunning(false);
		clock.stop();
		// The join is retried until it returns without interruption, so the surface is not
		// released while the thread still draws.
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
