/*
 * Plain holder of a room reply: result code, room id, cid, password.
 */
package cn.com.lanrator.vo;

public class RoomVo {
	public int resCode;
	public int roomId;
	public String cid;
	public String roomPwd;
}
