/*
 * Paints a SurfaceView slot directly. Each refresh locks the canvas, clears it to black and, while
 * the slot is closed, stretches the background bitmap over the whole canvas. setOpen redraws at
 * once; the stored video size is only returned by getWidth and getHeight.
 */
package com.gallelor.android.ActiveMeeting7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceView;

/**
 * A remote video slot drawn on a SurfaceView (the path taken when mFlagAboveGingerbread is set):
 * the background picture while closed, black while open.
 */
public class VideoRender {
	private SurfaceView mView;
	private Bitmap mBackground;
	private boolean mbOpen = false;
	private int mWidth = 0;
	private int mHeight = 0;

	public VideoRender(ActiveMeeting7Activity activity, int index, SurfaceView sv, boolean b) {
		mView = sv;
	}

	public void setBackgroundBitmap(Bitmap bmp) {
		mBackground = bmp;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setVideoSize(int w, int h) {
		mWidth = w;
		mHeight = h;
	}

	public void setOpen(boolean b) {
		mbOpen = b;
		refresh();
	}

	public void refresh() {
		Canvas canvas = mView.getHolder().lockCanvas();
		// lockCanvas gives null while the surface is not ready; the redraw is then skipped until a
		// later refresh or setOpen.
		if (canvas == null) {
			return;
		}
		canvas.drawColor(Color.BLACK);
		if (!mbOpen && mBackground != null) {
			canvas.drawBitmap(mBackground, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
		}
		mView.getHolder().unlockCanvasAndPost(canvas);
	}
}
