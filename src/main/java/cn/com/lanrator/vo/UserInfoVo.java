/*
 * Pairs a user id, -1 when unset, with an ordering index that defaults to 999999.
 */
package cn.com.lanrator.vo;

public class UserInfoVo {
	
	//用户id
	public int userid=-1;
	//序号
	public int userorder_index = 999999;
	
}
