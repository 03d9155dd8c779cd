/*
 * Plain holder of a registration reply: a status and a long user id.
 */
package cn.com.lanrator.vo;

public class RegisterVo {
	public int status;
	public long userId;
}
