/*
 * Generic reply holder: status code, info text, untyped result object.
 */
package cn.com.lanrator.vo;

public class Response {
	public int status;
	public String info;
	public Object result;
}
