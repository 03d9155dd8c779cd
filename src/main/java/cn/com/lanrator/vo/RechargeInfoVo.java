/*
 * Plain holder of one recharge record: id, amount, balance and time.
 */
package cn.com.lanrator.vo;

public class RechargeInfoVo {
	public String sid;
	public float money;
	public float balance;
	public String time;
}
