package com.gallelor.android.ActiveMeeting7;

import java.io.UnsupportedEncodingException;

import android.content.Context;

/**
 * Server text is UTF-8 when the meeting server says so (mbServerUtf8), otherwise GBK.
 */
public class LocalHelper {
	public LocalHelper(Context c) {
	}

	public String getStringFromServerString(byte[] buf, int off, int len) throws UnsupportedEncodingException {
		int n = 0;
		while (n < len && buf[off + n] != 0) {
			n++;
		}
		return new String(buf, off, n, ActiveMeeting7Activity.mbServerUtf8 ? "UTF-8" : "GBK");
	}
}
