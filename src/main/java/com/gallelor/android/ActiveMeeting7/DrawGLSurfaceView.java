/*
 * GLSurfaceView with an OpenGL ES 2.0 context that draws through the given GLRenderer only when a
 * render is requested.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class DrawGLSurfaceView extends GLSurfaceView {
	public DrawGLSurfaceView(Context context, GLRenderer renderer) {
		super(context);
		setEGLContextClientVersion(2);
		setRenderer(renderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
}
