/*
 * Returns the width of the display in pixels, taken from the system resources' metrics.
 */
package com.gallelor.android.FloatWindowDemo;

import android.content.res.Resources;

/**
 * Screen size helper.
 */
public class ScreenUtils {
	public static int getScreenW() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
