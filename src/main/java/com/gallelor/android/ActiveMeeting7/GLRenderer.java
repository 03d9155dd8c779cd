/*
 * Renderer that sets the clear colour once the surface exists, fits the viewport to each new
 * surface size and clears the whole colour buffer on every draw.
 */
package com.gallelor.android.ActiveMeeting7;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

/**
 * A remote video slot drawn with OpenGL (the path taken when mFlagAboveGingerbread2 is set): it
 * clears the slot to black.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
	public GLRenderer(ActiveMeeting7Activity activity, int index, boolean b) {
	}

	public void onRcvH264Data(long chid, int mid, int type, int len, int width, int height, byte[] buf, int offset, int keyFrame) {
	}

	public void setSoftDecode(int srcId, int channel) {
	}

	public void SetIsOpen(boolean b) {
	}

	public void setOpen(boolean b) {
	}

	public void SetClearGLRendererData() {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Runs after creation and on every size change, so the viewport always covers the full
		// surface.
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Because DrawGLSurfaceView uses RENDERMODE_WHEN_DIRTY, this runs only when a render is
		// requested.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
