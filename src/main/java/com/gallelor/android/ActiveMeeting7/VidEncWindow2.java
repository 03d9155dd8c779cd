/*
 * Reuses VidEncWindow's camera and encoder lifecycle but previews into a TextureView's
 * SurfaceTexture. The surface is marked ready in createCv because no SurfaceHolder callback is
 * registered. The other methods are thin aliases for the base start, stop, camera-switch and size
 * calls, plus direct encoder start and stop.
 */
package com.gallelor.android.ActiveMeeting7;

import java.io.IOException;

import android.hardware.Camera;
import android.view.TextureView;

/**
 * The own camera previewed on a TextureView (the path taken when m_CanCamera2Device is set).
 */
@SuppressWarnings("deprecation")
public class VidEncWindow2 extends VidEncWindow {
	private TextureView mTextureView;
	public int m_textureViewWidth;
	public int m_textureViewHeight;

	public VidEncWindow2(ActiveMeeting7Activity activity) {
		super(activity);
	}

	public void createCv(TextureView tv, int w, int h, int tm) {
		mTextureView = tv;
		m_textureViewWidth = w;
		m_textureViewHeight = h;
		// No holder callback exists on this path, so without this StartPreview would only record a
		// pending start.
		mbSurface = true;
	}

	@Override
	void setPreviewTarget(Camera camera) throws IOException {
		camera.setPreviewTexture(mTextureView.getSurfaceTexture());
	}

	public void openCamera(int w, int h) {
		m_textureViewWidth = w;
		m_textureViewHeight = h;
		StartPreview();
	}

	public void closeCamera() {
		StopPreview();
	}

	public void ChangeCameraIndex() {
		changeCamera();
	}

	public void SetEncWH() {
		encodeSizeSmall();
	}

	public void StartVideoCompress() {
		isCompressing = true;
		if (mEncoder != null) {
			mEncoder.StartVideoCompress();
		}
	}

	public void stopCodec() {
		if (mEncoder != null) {
			mEncoder.StopVideoCompress();
		}
	}

	public void CloseEncCamera() {
		stopCodec();
	}
}
