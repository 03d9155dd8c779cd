/*
 * Mutable holder for one video data callback: index, source id, channel, frame index, time
 * interval, width, height, and a byte array with an offset and length. SetParse fills all ten
 * fields in one call; each getter and setter reads or writes a single field.
 */
package cn.com.lanrator.vo;

public class ParseVideoutil {
	public int videoindex;
	/**
	 * Declared long, unlike the int fields, so a source id wider than 32 bits fits without
	 * truncation.
	 */
	public long dwSrcID;
	public int nChannel;
	public int nIndex;
	public int nTimeInterval;
	public int nWidth;
	public int nHeight;

	/**
	 * Held by reference, so later writes into the caller's array show through here; neither
	 * SetParse nor setLpData copies it.
	 */
	public byte[] lpData;
	
	public int nOffset;
	public int nLen;

	/**
	 * No value is checked; each argument is stored exactly as passed.
	 */
	public void SetParse(int videoindex, long dwSrcID, int nChannel, int nIndex,
			int nTimeInterval, int nWidth, int nHeight, byte[] lpData,
			int nOffset, int nLen) {
		
		this.videoindex = videoindex;
		this.dwSrcID = dwSrcID;
		this.nChannel = nChannel;
		this.nIndex = nIndex;
		this.nTimeInterval = nTimeInterval;
		this.nWidth = nWidth;
		this.nHeight = nHeight;
		this.lpData = lpData;
		this.nOffset= nOffset;
		this.nLen = nLen;
		
	}

	public int getVideoindex() {
		return videoindex;
	}

	public void setVideoindex(int videoindex) {
		this.videoindex = videoindex;
	}

	public long getDwSrcID() {
		return dwSrcID;
	}

	public void setDwSrcID(long dwSrcID) {
		this.dwSrcID = dwSrcID;
	}

	public int getnChannel() {
		return nChannel;
	}

	public void setnChannel(int nChannel) {
		this.nChannel = nChannel;
	}

	public int getnIndex() {
		return nIndex;
	}

	public void setnIndex(int nIndex) {
		this.nIndex = nIndex;
	}

	public int getnTimeInterval() {
		return nTimeInterval;
	}

	public void setnTimeInterval(int nTimeInterval) {
		this.nTimeInterval = nTimeInterval;
	}

	public int getnWidth() {
		return nWidth;
	}

	public void setnWidth(int nWidth) {
		this.nWidth = nWidth;
	}

	public int getnHeight() {
		return nHeight;
	}

	public void setnHeight(int nHeight) {
		this.nHeight = nHeight;
	}

	public byte[] getLpData() {
		return lpData;
	}

	public void setLpData(byte[] lpData) {
		this.lpData = lpData;
	}

	public int getnOffset() {
		return nOffset;
	}

	public void setnOffset(int nOffset) {
		this.nOffset = nOffset;
	}

	public int getnLen() {
		return nLen;
	}

	public void setnLen(int nLen) {
		this.nLen = nLen;
	}
}
