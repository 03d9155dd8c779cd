/*
 * Plain holder of a status and a returned text.
 */
package cn.com.lanrator.vo;

public class StringVo {
	public int status;
	public String returnInfo;
}
