package com.iactivetv.android.Natives;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's MAC address, from which AppGlobal derives the hid it hands to the engine.
 */
public class ConfigMethod {
	/** The first hardware address found, e.g. "02:00:00:00:00:00"; that value when none can be read. */
	public static String getLocalMacAddressFromIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length != 6)
					continue;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0)
						sb.append(':');
					sb.append(String.format("%02x", b & 0xff));
				}
				return sb.toString();
			}
		} catch (Exception e) {
		}
		return "02:00:00:00:00:00";
	}

	/** The low four bytes of the address as an int. */
	public static int LocalMacAddressToInt(String mac) {
		int n = 0;
		try {
			String[] parts = mac.split(":");
			for (int i = Math.max(0, parts.length - 4); i < parts.length; i++)
				n = n << 8 | Integer.parseInt(parts[i], 16);
		} catch (Exception e) {
		}
		return n;
	}
}
