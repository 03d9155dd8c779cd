/*
 * Static helpers that build signed or unsigned integers from little-endian bytes, read either at
 * offset zero or at a given offset.
 */
package com.gallelor.android.ActiveMeeting7;

/**
 * Little-endian readers for the payloads of the native status callbacks.
 */
public class UDPServer {
	public static int toIntegerLE(byte[] b) {
		return toIntegerLE2(b, 0);
	}

	public static int toIntegerLE2(byte[] b, int off) {
		// Byte 0 is the least significant: bytes 01 02 00 00 give 0x0201 = 513, and the 0xff masks
		// stop sign extension from the lower bytes.
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	/** Two bytes, unsigned. */
	public static int toIntegerLE2(byte[] b) {
		return (b[0] & 0xff) | (b[1] & 0xff) << 8;
	}

	public static short toShort(byte[] b) {
		return toShort2(b, 0);
	}

	public static short toShort2(byte[] b, int off) {
		return (short) ((b[off] & 0xff) | (b[off + 1] & 0xff) << 8);
	}

	public static int tobyte(byte[] b) {
		return b[0] & 0xff;
	}
}
