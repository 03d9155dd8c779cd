package cn.com.lanrator.vo;

import java.io.Serializable;

/**
 * 组织结构
 * 
 */
public class OrgContact implements Serializable {
	/**
	 * No serialVersionUID is declared, so adding or changing fields changes the computed one and
	 * earlier serialized instances no longer load.
	 */
	public int id = -1; // id
	public int pid; // 父id
	public String contact; // 联系人
	public String email; // 邮箱
	public String mphone; // 手机号
	public int grade;
	public String name; // 组织名 部分组织信息的name字段和truename字段都为空
	// 如“一级部门1级”
	public String truename; // 真实名称，和name一样
	public String nickname; // 昵称
	public String username; // 用户名
	public int type; // 类型，1为组织，2为用户
	public int orgId; // 属于的组织id
	public int deptId; // 属于部门id
	public int recode;
	public int gk_online = 0;  //在线 1=组织人员在线 2=终端在线
	public boolean isDepartHead = false;
	
	public boolean isSetUserHead = false;
	
	public boolean isChecked = false;//默认非选中
	
	public boolean isItemTitle=false;
	
	public boolean isHasInviteUser=false; //组织下是都有被邀用户
	
}
