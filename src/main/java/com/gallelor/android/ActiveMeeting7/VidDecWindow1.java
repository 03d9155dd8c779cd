package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The shared screen: a VidDecWindow on its software path only, drawing VideoBit, which the
 * activity fills from the native screen buffer.
 */
public class VidDecWindow1 extends VidDecWindow {
	public VidDecWindow1(Context c) {
		super(c, -1);
	}

	@Override
	public void createVv(SurfaceView sv, int x, int y, int tm) {
		super.createVv(sv, x, y, tm);
		setSoftDecode();
	}
}
