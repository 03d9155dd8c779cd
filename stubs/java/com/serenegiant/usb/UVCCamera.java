package com.serenegiant.usb;

import android.view.Surface;

/**
 * Stand-in for the USB camera library's UVC camera: there is no device, so nothing is captured.
 */
public class UVCCamera {
	public static final int FRAME_FORMAT_MJPEG = 1;

	public void open(USBMonitor.UsbControlBlock ctrlBlock) {
	}

	public void setPreviewSize(int width, int height, int frameFormat) {
	}

	public void startPreview() {
	}

	public void stopPreview() {
	}

	public void startCapture(Surface surface) {
	}

	public void stopCapture() {
	}

	public void close() {
	}

	public void destroy() {
	}
}
