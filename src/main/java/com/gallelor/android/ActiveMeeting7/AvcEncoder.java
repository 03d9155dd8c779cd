package com.gallelor.android.ActiveMeeting7;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.iactivetv.android.Natives.NativeFuncs;

/**
 * One compression session of the native encoder for the camera: frames are copied into the
 * buffer the native side reads, as with the USB camera's nativeCompressBegin.
 */
public class AvcEncoder {
	private int mWidth;
	private int mHeight;
	private int mFrameRate;
	private int mBitrate;
	private int mCodec;
	private byte[] mFrameBuf;
	private long m_encoder = 0;

	public AvcEncoder(int width, int height, int frameRate, int bitrate, boolean h265) {
		mWidth = width;
		mHeight = height;
		mFrameRate = frameRate;
		mBitrate = bitrate;
		mCodec = h265 ? 10 : 3;
		mFrameBuf = new byte[width * height * 3 / 2];
	}

	/** The first encoder for mime, or null. */
	public static MediaCodecInfo selectCodec(String mime) {
		for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
			if (!info.isEncoder()) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if (type.equalsIgnoreCase(mime)) {
					return info;
				}
			}
		}
		return null;
	}

	public synchronized void StartVideoCompress() {
		if (m_encoder == 0) {
			m_encoder = NativeFuncs.nativeCompressBegin(mWidth, mHeight, mFrameRate, 60, mBitrate, mCodec, mFrameBuf, true);
		}
	}

	public synchronized void StopVideoCompress() {
		if (m_encoder != 0) {
			NativeFuncs.nativeCompressEnd(m_encoder);
			m_encoder = 0;
		}
	}

	/** A YUV420 preview frame of the session's size. */
	public synchronized void PutFrame(byte[] frame) {
		if (m_encoder != 0) {
			System.arraycopy(frame, 0, mFrameBuf, 0, Math.min(frame.length, mFrameBuf.length));
		}
	}
}
