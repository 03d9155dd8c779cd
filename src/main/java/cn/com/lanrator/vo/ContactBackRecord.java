/*
 * Plain public-field holder of three integer ids and a department name.
 */
package cn.com.lanrator.vo;

public class ContactBackRecord {
	public int oId;
	public int pid;
	public int dId;
	public String deptName;
}
