/*
 * Receives calls from the engine on its own threads. Most callbacks post a Runnable to a
 * main-looper Handler and, once it runs there, pass the data to the one registered listener and
 * then, for the status, voice, video, screen, whiteboard and OpenGL callbacks, to
 * ActiveMeeting7Activity's static methods. The login and room lookup callbacks call the listener
 * directly on the caller's thread without posting. Registering a listener replaces the previous
 * one, and null stops delivery to it.
 */
package com.iactivetv.android.Natives;

import android.os.Handler;
import android.os.Looper;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * The Java end of the engine's callbacks. The engine calls the static callback methods below from
 * its own threads; each is delivered on the main thread to the registered listener and, for the
 * meeting callbacks, to ActiveMeeting7Activity while a meeting activity and its handler exist.
 */
public class NativeCallback {
	/**
	 * One method for each engine callback. The listener also receives the string, byte and iactive
	 * callbacks, which never reach the activity.
	 */
	public interface OnNativeCallbackListener {
		void callbackiactiveStatusCallback(byte[] p_data, int p_iLen);

		void callbackiactiveStatusCallIPCallback(int nAckState);

		void callbackVocData(byte[] p_data, int p_iLen);

		void callbackStatus(byte[] p_data, int p_iLen, int p_iStatus);

		void callbackUserLoginStatus(int status);

		void callbackMeetingInfoStatus(int status);

		void callbackgkOnJniStringStatusCallBack(int what, String str);

		void callbackgkOnJniByteCallBack(int what, byte[] lpData, int wParam);

		void callbackScrData(int width, int height);

		void callbackVideoData(int width, int height, int index);

		void callbackEWBData(byte[] EWBData, int len, int flag);

		void Callbackopengl(int state);
	}

	/**
	 * Read when each posted Runnable runs, not when it is posted, so a listener set between the
	 * two receives the callback.
	 */
	private static OnNativeCallbackListener m_listener = null;
	/**
	 * Created with the main looper, so posting to it from any engine thread runs the work on the
	 * main thread.
	 */
	private static final Handler m_mainHandler = new Handler(Looper.getMainLooper());

	public static void setOnCallbackListener(OnNativeCallbackListener listener) {
		m_listener = listener;
	}

	/** Result of the HTTP user login, 5001 / 5002; called on the main thread. */
	public static void callbackUserLoginStatus(int status) {
		if (m_listener != null)
			m_listener.callbackUserLoginStatus(status);
	}

	/** Result of the room lookup, 5003 / 5004; called on the main thread. */
	public static void callbackMeetingInfoStatus(int status) {
		if (m_listener != null)
			m_listener.callbackMeetingInfoStatus(status);
	}

	/**
	 * Both the activity instance and its handler must be set; this is checked on the main thread
	 * at delivery time.
	 */
	private static boolean inMeeting() {
		return ActiveMeeting7Activity.m_ActiveMeeting7Activity != null && ActiveMeeting7Activity.mHandler != null;
	}

	public static void callbackStatus(final byte[] data, final int len, final int cmd) {
		// The array is captured by reference, not copied, so both receivers see whatever it holds
		// when the Runnable runs.
		m_mainHandler.post(new Runnable() {
			public void run() {
				// The listener is called before the activity, in the same Runnable.
				if (m_listener != null)
					m_listener.callbackStatus(data, len, cmd);
				if (inMeeting())
					ActiveMeeting7Activity.callbackStatus(data, len, cmd);
			}
		});
	}

	public static void callbackVocData(final byte[] data, final int len) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackVocData(data, len);
				if (inMeeting())
					ActiveMeeting7Activity.callbackVocData(data, len);
			}
		});
	}

	public static void callbackVideoData(final int width, final int height, final int index) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackVideoData(width, height, index);
				if (inMeeting())
					ActiveMeeting7Activity.callbackVideoData(width, height, index);
			}
		});
	}

	public static void callbackScrData(final int width, final int height) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackScrData(width, height);
				if (inMeeting())
					ActiveMeeting7Activity.callbackScrData(width, height);
			}
		});
	}

	public static void callbackEWBData(final byte[] data, final int len, final int cmd) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackEWBData(data, len, cmd);
				if (inMeeting())
					ActiveMeeting7Activity.callbackEWBData(data, len, cmd);
			}
		});
	}

	public static void Callbackopengl(final int index) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.Callbackopengl(index);
				if (inMeeting())
					ActiveMeeting7Activity.Callbackopengl(index);
			}
		});
	}

	/**
	 * The four callbacks from here down go only to the listener.
	 */
	public static void callbackgkOnJniStringStatusCallBack(final int what, final String json) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackgkOnJniStringStatusCallBack(what, json);
			}
		});
	}

	public static void callbackgkOnJniByteCallBack(final int what, final byte[] data, final int wParam) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackgkOnJniByteCallBack(what, data, wParam);
			}
		});
	}

	public static void callbackiactiveStatusCallback(final byte[] data, final int len) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackiactiveStatusCallback(data, len);
			}
		});
	}

	public static void callbackiactiveStatusCallIPCallback(final int ackState) {
		m_mainHandler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.callbackiactiveStatusCallIPCallback(ackState);
			}
		});
	}
}
