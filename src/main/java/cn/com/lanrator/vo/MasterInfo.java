/*
 * Plain holder of a server entry: id, name, address and two ports.
 */
package cn.com.lanrator.vo;

public class MasterInfo {
	public int m_dwID;
	public String m_szServerName;
	public String m_szServerIP;
	public int m_dwLsnPort;
	public int m_dwUDPPort;
}
