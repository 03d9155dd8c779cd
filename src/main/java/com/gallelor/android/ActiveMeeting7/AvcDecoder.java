/*
 * Feeds compressed frames of one remote video into a MediaCodec decoder that renders them to a
 * Surface, and tells the activity's handler when hardware decoding is unavailable or breaks.
 * StartMediaCodecDecoder must run before OnRcvMediaData. A failed start leaves mCodec null and
 * sets mbFailed, so the next frame sends the no-decoder message once. The start, stop and data
 * methods are synchronized on the instance, so they never overlap.
 */
package com.gallelor.android.ActiveMeeting7;

import java.nio.ByteBuffer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Message;
import android.view.Surface;

import cn.com.lanrator.utils.AppMessage;

/**
 * Decodes one remote video (H.264 or H.265) with MediaCodec straight into a Surface. Without a
 * decoder it asks the activity (AppMessagenoDecoderCastVideo) to switch the video to software decoding.
 */
public class AvcDecoder {
	private MediaCodec mCodec = null;
	private boolean mbFailed = false;
	private boolean mbHaveKeyFrame = false;
	/**
	 * Cleared after the first key-frame request, so a run of non-key frames asks only once.
	 */
	private boolean mbAskKeyFrame = true;
	/**
	 * Presentation time in microseconds, advanced by 40000 per queued frame (40 ms, a nominal 25
	 * fps) whatever the stream's real rate.
	 */
	private long mPts = 0;

	public AvcDecoder(Context c) {
	}

	/** decodeType 0 H.264, 1 H.265. */
	public synchronized void StartMediaCodecDecoder(Surface s, int w, int h, int decodeType) {
		String mime = decodeType == 1 ? MediaFormat.MIMETYPE_VIDEO_HEVC : MediaFormat.MIMETYPE_VIDEO_AVC;
		try {
			mCodec = MediaCodec.createDecoderByType(mime);
			mCodec.configure(MediaFormat.createVideoFormat(mime, w, h), s, null, 0);
			mCodec.start();
		} catch (Exception e) {
			mCodec = null;
			mbFailed = true;
		}
	}

	public synchronized void StopMediaDecoder() {
		if (mCodec != null) {
			try {
				mCodec.stop();
			} catch (Exception e) {
			}
			mCodec.release();
			mCodec = null;
		}
	}

	public synchronized void OnRcvMediaData(long chid, int mid, int type, int len, int w, int h, byte[] buf, int off, int keyFrame) {
		if (mCodec == null) {
			if (mbFailed) {
				mbFailed = false;
				send(AppMessage.AppMessagenoDecoderCastVideo, (int) chid, mid);
			}
			return;
		}
		// Decoding starts at a key frame; until one comes, one is asked for once.
		if (!mbHaveKeyFrame) {
			if (keyFrame == 0) {
				if (mbAskKeyFrame) {
					mbAskKeyFrame = false;
					send(AppMessage.AppMessageSetRequestKeyFrame, mid, (int) chid);
				}
				return;
			}
			mbHaveKeyFrame = true;
		}
		try {
			// Waits up to 10 ms for an input buffer; if none frees up, this frame is dropped
			// rather than kept for later.
			int in = mCodec.dequeueInputBuffer(10000);
			if (in >= 0) {
				ByteBuffer bb = mCodec.getInputBuffer(in);
				bb.clear();
				bb.put(buf, off, len);
				mCodec.queueInputBuffer(in, 0, len, mPts, 0);
				mPts += 40000;
			}
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			int out = mCodec.dequeueOutputBuffer(info, 0);
			// Drains every ready output without waiting; releasing with true renders the frame to
			// the Surface.
			while (out >= 0) {
				mCodec.releaseOutputBuffer(out, true);
				out = mCodec.dequeueOutputBuffer(info, 0);
			}
		} catch (Exception e) {
			// After a codec error mCodec is null and mbFailed is false, so later frames return
			// silently.
			StopMediaDecoder();
			send(AppMessage.AppMessagenoDecoderCastVideo, (int) chid, mid);
		}
	}

	private static void send(int what, int arg1, int arg2) {
		Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, what, arg1, arg2);
		if (msg != null) {
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
	}
}
