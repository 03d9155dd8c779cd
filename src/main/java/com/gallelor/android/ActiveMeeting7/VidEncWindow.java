/*
 * Opens the chosen camera once its surface exists, previews it and hands each preview frame to a
 * new AvcEncoder sized to the preview. StartPreview always tears down first, so every setting
 * change (camera switch, smaller size, lower bitrate) reopens both camera and encoder from
 * scratch. The surface callbacks and mbWantPreview hold back a start until the surface is ready
 * and resume it when the surface returns. StartPreview and StopPreview are synchronized against
 * each other, while onPreviewFrame reads mEncoder only once.
 */
package com.gallelor.android.ActiveMeeting7;

import java.io.IOException;
import java.util.List;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import com.gallelor.android.domain.ConfigEntity;

/**
 * The own camera (Camera API): preview on slot 0 and frames to an AvcEncoder while isCompressing.
 */
@SuppressWarnings("deprecation")
public class VidEncWindow implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private ActiveMeeting7Activity mContext;
	private SurfaceHolder mHolder;
	/**
	 * True while the preview surface exists; it is package-visible so VidEncWindow2 can set it for
	 * a TextureView.
	 */
	boolean mbSurface = false;
	/**
	 * Records a start that was asked for before the surface existed; surfaceCreated acts on it.
	 */
	private boolean mbWantPreview = false;
	private int mCameraId = 0;
	private boolean mbSmall = false;
	private int mBitrate = 0;

	public boolean isCompressing = true;
	public Camera mCamera = null;
	public AvcEncoder mEncoder = null;
	public ConfigEntity cameraParamsOrg;
	/**
	 * Static, so it holds the parameters of the camera opened most recently by any instance.
	 */
	public static Camera.Parameters mParameters = null;

	public VidEncWindow(ActiveMeeting7Activity activity) {
		mContext = activity;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Keeps the last front-facing camera it finds; with none, camera 0 stays selected.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				mCameraId = i;
			}
		}
		setVideoParams();
	}

	public void createCv(SurfaceView sv, int w, int h, int tm) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.setMargins(0, tm, 0, 0);
		sv.setLayoutParams(lp);
		mHolder = sv.getHolder();
		mHolder.addCallback(this);
	}

	public void setVideoParams() {
		cameraParamsOrg = mContext.configEntity;
		mBitrate = cameraParamsOrg.flow;
		// Reloading the config also cancels a smaller size set by encodeSizeSmall.
		mbSmall = false;
		if (mCamera != null) {
			StartPreview();
		}
	}

	public synchronized void StartPreview() {
		StopPreview();
		// Without a surface only the wish is recorded, and the camera stays closed until
		// surfaceCreated.
		if (!mbSurface) {
			mbWantPreview = true;
			return;
		}
		int w;
		int h;
		try {
			mCamera = Camera.open(mCameraId);
			mParameters = mCamera.getParameters();
			Camera.Size size = previewSize(mParameters.getSupportedPreviewSizes());
			w = size.width;
			h = size.height;
			mParameters.setPreviewSize(w, h);
			mCamera.setParameters(mParameters);
			setPreviewTarget(mCamera);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// A failure while opening or configuring the camera releases whatever was opened and
			// leaves no encoder.
			StopPreview();
			return;
		}
		// The encoder is built after the preview starts, using the preview size that was chosen.
		// When isCompressing is false it is created but not started, and frames are still handed
		// to it.
		mEncoder = new AvcEncoder(w, h, cameraParamsOrg.frameRate, mBitrate, ActiveMeeting7Activity.m_isUseEncodeH265);
		if (isCompressing) {
			mEncoder.StartVideoCompress();
		}
	}

	void setPreviewTarget(Camera camera) throws IOException {
		camera.setPreviewDisplay(mHolder);
	}

	/** The configured "W*H" if the camera has it (the smallest size after encodeSizeSmall), else the first. */
	private Camera.Size previewSize(List<Camera.Size> sizes) {
		// With no match, the first listed size is used. Example: with config "640*480" and sizes
		// 1280x720 and 640x480, the second is returned. In small mode the loop keeps the size with
		// fewer pixels, here 640x480.
		Camera.Size best = sizes.get(0);
		for (Camera.Size s : sizes) {
			if (mbSmall) {
				if (s.width * s.height < best.width * best.height) {
					best = s;
				}
			} else if (cameraParamsOrg.previewSize.equals(s.width + "*" + s.height)) {
				return s;
			}
		}
		return best;
	}

	public synchronized void StopPreview() {
		// Clearing the wish here means that a stop also cancels a start that was still waiting for
		// the surface.
		mbWantPreview = false;
		if (mEncoder != null) {
			mEncoder.StopVideoCompress();
			mEncoder = null;
		}
		if (mCamera != null) {
			// The callback is detached first so that no more frames are delivered to
			// onPreviewFrame.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public void changeCamera() {
		int n = Camera.getNumberOfCameras();
		if (n > 1) {
			// Cycles through the ids: with 2 cameras, id 1 becomes 0. If the camera is closed,
			// only the id for the next start changes.
			mCameraId = (mCameraId + 1) % n;
			if (mCamera != null) {
				StartPreview();
			}
		}
	}

	public void startOrStopCamera() {
		if (mCamera != null) {
			// Toggles on whether a camera is open. The flag also decides whether later restarts
			// start the encoder.
			isCompressing = false;
			StopPreview();
		} else {
			isCompressing = true;
			StartPreview();
		}
	}

	public void encodeSizeSmall() {
		mbSmall = true;
		if (mCamera != null) {
			StartPreview();
		}
	}

	/** Heavy upstream loss: a quarter less bitrate, down to 64 kbit/s. */
	public void AutoAdjustEncodeParams() {
		// Example: 400 becomes 300, then 225; 80 becomes 64 rather than 60. Integer division
		// rounds down.
		mBitrate = Math.max(mBitrate * 3 / 4, 64);
		if (mCamera != null) {
			StartPreview();
		}
	}

	public void ClearEncData() {
		StopPreview();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Read once so that a StopPreview clearing mEncoder between the check and the call cannot
		// cause a null call.
		AvcEncoder enc = mEncoder;
		if (enc != null) {
			enc.PutFrame(data);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mbSurface = true;
		if (mbWantPreview) {
			StartPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mbSurface = false;
		// Remembers whether the camera was open so the preview restarts when the surface comes
		// back. StopPreview clears the wish, so it is set afterwards.
		boolean open = mCamera != null;
		StopPreview();
		mbWantPreview = open;
	}
}
