package com.gallelor.android.domain;

/**
 * The meeting and audio/video settings kept by ConfigService.
 */
public class ConfigEntity {
	/** 0 = invitations only notify, 1 = invitations open the accept/decline screen */
	public int agree_type = 1;
	/** video bitrate in kbit/s */
	public int flow = 512;
	public int frameRate = 15;
	/** "W*H" */
	public String previewSize = "640*480";
	public int isAECEnable = 1;
	/** receive and send transport: 1 UDP, 0 TCP */
	public int protocol = 1;
	public int protocolsend = 1;
	public boolean isupnet = false;
	public boolean isdownnet = false;
	public boolean isShowVideoInfo = false;
	public String m_nickName = "";
}
