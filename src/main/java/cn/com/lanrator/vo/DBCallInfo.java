/*
 * Holds a server address and port, both as strings.
 */
package cn.com.lanrator.vo;

public class DBCallInfo {
	public String serverip;
	public String serverport;
}
