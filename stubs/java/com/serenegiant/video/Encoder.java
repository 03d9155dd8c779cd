package com.serenegiant.video;

import java.io.IOException;

/**
 * Stand-in for the USB camera library's video encoder: without a USB camera there is nothing to
 * encode, so it does nothing.
 */
public class Encoder {
	public interface EncodeListener {
		void onPreapared(Encoder encoder);

		void onRelease(Encoder encoder);
	}

	public void setEncodeListener(EncodeListener listener) {
	}

	public void prepare() throws IOException {
	}

	public void startRecording() {
	}

	public void stopRecording() {
	}

	public void frameAvailable() {
	}
}
