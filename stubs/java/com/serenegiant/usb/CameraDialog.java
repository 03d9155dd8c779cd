package com.serenegiant.usb;

import android.app.Activity;

/**
 * Stand-in for the USB camera library's camera picker: no USB camera is ever attached, so there
 * is nothing to pick.
 */
public class CameraDialog {
	public static boolean m_isCompressing = false;

	public interface CameraDialogParent {
		USBMonitor getUSBMonitor();

		void onDialogResult(boolean canceled);
	}

	public static void showDialog(Activity parent) {
	}
}
