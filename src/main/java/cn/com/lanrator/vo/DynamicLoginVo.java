/*
 * Plain holder of a status, a user name and two password strings.
 */
package cn.com.lanrator.vo;

public class DynamicLoginVo {
	public int status;
	public String username;
	public String dynamicPass;
	public String userPass;
}
