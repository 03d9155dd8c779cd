/*
 * The constructor creates and starts one AudioTrack, which keeps playing until end releases it;
 * playBuffer writes incoming PCM to it. startVoice opens an AudioRecord, with the echo canceller
 * when the config enables it and the device has one, and starts a thread that reads 100 ms blocks
 * while mbRecording is true, posting the peak of each block. stopVoice clears the flag and
 * releases the recorder. Both paths report levels through the activity's static handler.
 */
package com.gallelor.android.ActiveMeeting7;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Message;

import cn.com.lanrator.utils.AppMessage;

/**
 * Meeting audio, 16 kHz mono 16-bit PCM: plays what the meeting sends and records the microphone
 * while the user speaks. Levels go to the handler: AppMessagePlayVolumeData playback (0-100), AppMessageRecorderVolumeData microphone
 * (0-32767).
 */
public class AudioRecPlay {
	private static final int RATE = 16000;

	private ActiveMeeting7Activity mContext;
	private AudioTrack mTrack;
	private AudioRecord mRecord;
	private Thread mRecThread;
	private volatile boolean mbRecording = false;
	/**
	 * Copied from the config's isAECEnable by setParams; it applies from the next startVoice.
	 */
	private boolean mbAEC = false;

	public AudioRecPlay(ActiveMeeting7Activity activity) {
		mContext = activity;
		setParams();
		int size = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		try {
			// The buffer holds at least 16000 bytes, half a second of 16-bit mono audio, even when
			// the minimum is smaller. If creation fails, mTrack stays null and playBuffer does
			// nothing.
			mTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, RATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size, RATE), AudioTrack.MODE_STREAM);
			mTrack.play();
		} catch (Exception e) {
			mTrack = null;
		}
	}

	public void setParams() {
		if (mContext != null && mContext.configEntity != null) {
			mbAEC = mContext.configEntity.isAECEnable == 1;
		}
	}

	public void playBuffer(byte[] pcm, int len) {
		if (mTrack == null) {
			return;
		}
		mTrack.write(pcm, 0, len);
		// Playback level scaled to 0-100: a peak of 16384 gives 16384 * 100 / 32767 = 50.
		send(AppMessage.AppMessagePlayVolumeData, peak(pcm, len) * 100 / 32767);
	}

	public synchronized void startVoice() {
		// Synchronized with stopVoice; a second start while recording is ignored.
		if (mbRecording) {
			return;
		}
		int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE);
		try {
			mRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, size);
			if (mbAEC && AcousticEchoCanceler.isAvailable()) {
				AcousticEchoCanceler.create(mRecord.getAudioSessionId()).setEnabled(true);
			}
			mRecord.startRecording();
		} catch (Exception e) {
			mRecord = null;
			return;
		}
		mbRecording = true;
		// The thread keeps its own reference, because stopVoice sets mRecord to null.
		final AudioRecord rec = mRecord;
		mRecThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 3200 bytes, which is 1600 samples or one tenth of a second at 16 kHz.
				byte[] buf = new byte[RATE / 10 * 2];
				while (mbRecording) {
					int n = rec.read(buf, 0, buf.length);
					if (n > 0) {
						send(AppMessage.AppMessageRecorderVolumeData, peak(buf, n));
					}
				}
			}
		});
		mRecThread.start();
	}

	public synchronized void stopVoice() {
		// Clearing the flag first ends the read loop; the recorder is then stopped and released.
		mbRecording = false;
		if (mRecord != null) {
			try {
				mRecord.stop();
			} catch (Exception e) {
			}
			mRecord.release();
			mRecord = null;
		}
	}

	public void end() {
		stopVoice();
		if (mTrack != null) {
			try {
				mTrack.stop();
			} catch (Exception e) {
			}
			mTrack.release();
			mTrack = null;
		}
	}

	public void ClearAudioData() {
		if (mTrack != null) {
			mTrack.flush();
		}
	}

	private static int peak(byte[] pcm, int len) {
		int max = 0;
		// The condition i + 1 < len skips a trailing odd byte.
		for (int i = 0; i + 1 < len; i += 2) {
			// Little-endian sample: the low byte is masked and the high byte keeps its sign. For
			// example, bytes 0x00 and 0x80 give -32768, whose absolute value 32768 is capped to
			// 32767 below.
			int v = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
			if (v > max) {
				max = v;
			}
		}
		return Math.min(max, 32767);
	}

	private static void send(int what, int level) {
		Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, what, level);
		// GetMessage may return null, and then no level is sent.
		if (msg != null) {
			ActiveMeeting7Activity.mHandler.sendMessage(msg);
		}
	}
}
