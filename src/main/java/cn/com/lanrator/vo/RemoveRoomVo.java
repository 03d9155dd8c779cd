package cn.com.lanrator.vo;

/**
 * recode starts at 0, so an unfilled object reads as success.
 */
public class RemoveRoomVo {
	
	/**
	 * 		recode 0=成功
	 * 		recode 412=已经参加会议不能删除此会议
	 * 		recode 413=没有权限
	 * 		recode 414=会议不存在
	 * 		recode 415=会议id和账号不能为空
	 * 
	 * 		recode 500=网络异常请稍后再试
	 * 		recode 501:请输入会议的开始时间
	 *  
	 * */
	public int recode =0 ;
	

	
}
