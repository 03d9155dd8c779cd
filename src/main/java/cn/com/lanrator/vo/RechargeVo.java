/*
 * Plain holder of a recharge reply: a status and a balance.
 */
package cn.com.lanrator.vo;

public class RechargeVo {
	public int status;
	public float balance;
}
