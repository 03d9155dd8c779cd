/*
 * Plain bean holding a room's maximum user count and maximum bandwidth.
 */
package cn.com.lanrator.vo;

public class RoomLimit {
	private int maxUser;
	private int maxBandwidth;

	public int getMaxUser() {
		return maxUser;
	}

	public void setMaxUser(int maxUser) {
		this.maxUser = maxUser;
	}

	public int getMaxBandwidth() {
		return maxBandwidth;
	}

	public void setMaxBandwidth(int maxBandwidth) {
		this.maxBandwidth = maxBandwidth;
	}
}
