/*
 * Tracks the wired-headset state from plug broadcasts and sets the speakerphone to match.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Wired headset in: speakerphone off; out: speakerphone on.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
	public boolean m_speakerphoneOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing state extra reads as 0 (unplugged), so the speakerphone turns on.
		m_speakerphoneOn = intent.getIntExtra("state", 0) != 1;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setSpeakerphoneOn(m_speakerphoneOn);
	}
}
