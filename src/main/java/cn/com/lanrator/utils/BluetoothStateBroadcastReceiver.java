package cn.com.lanrator.utils;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Follows the Bluetooth headset: when one connects, the meeting's voice goes over Bluetooth SCO
 * with the loudspeaker off; when it goes away or Bluetooth is switched off, back to the
 * loudspeaker. m_StcBluetooth tells whether the voice is on Bluetooth.
 */
public class BluetoothStateBroadcastReceiver extends BroadcastReceiver {
	public boolean m_StcBluetooth = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean on;
		if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
			on = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) == BluetoothProfile.STATE_CONNECTED;
		} else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			on = true;
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			on = false;
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) != BluetoothAdapter.STATE_OFF) {
				return;
			}
			on = false;
		} else {
			return;
		}
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (on) {
			if (!am.isBluetoothScoAvailableOffCall()) {
				return;
			}
			am.setMode(AudioManager.MODE_IN_COMMUNICATION);
			am.startBluetoothSco();
			am.setBluetoothScoOn(true);
			am.setSpeakerphoneOn(false);
		} else {
			if (!m_StcBluetooth) {
				return;
			}
			am.stopBluetoothSco();
			am.setBluetoothScoOn(false);
			am.setSpeakerphoneOn(true);
		}
		m_StcBluetooth = on;
	}
}
