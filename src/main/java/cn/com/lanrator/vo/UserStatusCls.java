package cn.com.lanrator.vo;

/**
 * userID and nchannel stay -1 until a caller assigns them.
 */
public class UserStatusCls {
	/**
	 *  用户id
	 * */
	public int userID = -1;
	/**
	 * 视频状态 
	 * true 无视频
	 * false有视频
	 * */
	public boolean bset = false;
	/**
	 * 通道号
	 * channel 
	 * */
	public int nchannel=-1;
	
}
