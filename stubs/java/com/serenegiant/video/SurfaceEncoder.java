package com.serenegiant.video;

import android.view.Surface;

/**
 * Stand-in for the USB camera library's encoder fed through a Surface; it has no input surface.
 */
public class SurfaceEncoder extends Encoder {
	public Surface getInputSurface() {
		return null;
	}
}
