package com.serenegiant.usb;

import android.hardware.usb.UsbDevice;

/**
 * Stand-in for the USB camera library's device monitor: no USB device is ever reported.
 */
public class USBMonitor {
	public int mDeviceCounts = 0;

	public interface OnDeviceConnectListener {
		void onAttach(UsbDevice device);

		void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

		void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

		void onDettach(UsbDevice device);

		void onCancel(UsbDevice device);
	}

	public static class UsbControlBlock {
	}

	public void register() {
	}

	public void unregister() {
	}

	public void destroy() {
	}
}
