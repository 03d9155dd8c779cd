/*
 * Holds six integer permission and mode settings, all zero until set; the getters and setters read
 * and write each field with no range check or side effect.
 */
package cn.com.lanrator.vo;

public class UserRule {

	/**
	 * Nothing here limits these fields to 0 or 1; the setters pass any int through.
	 */
	private int canMt = 0;
	private int canSip = 0;
	private int canSms = 0;
	private int canFlash = 0;
	private int mtLimitMode = 0;
	private int canMixScreen = 0;
	
	public int getMtLimitMode() {
		return mtLimitMode;
	}

	public void setMtLimitMode(int mtLimitMode) {
		this.mtLimitMode = mtLimitMode;
	}

	public int getCanMt() {
		return canMt;
	}

	public void setCanMt(int canMt) {
		this.canMt = canMt;
	}

	public int getCanSip() {
		return canSip;
	}

	public void setCanSip(int canSip) {
		this.canSip = canSip;
	}

	public int getCanSms() {
		return canSms;
	}

	public void setCanSms(int canSms) {
		this.canSms = canSms;
	}

	public int getCanFlash() {
		return canFlash;
	}

	public void setCanFlash(int canFlash) {
		this.canFlash = canFlash;
	}

	public int getCanMixScreen() {
		return canMixScreen;
	}

	public void setCanMixScreen(int canMixScreen) {
		this.canMixScreen = canMixScreen;
	}

	
}
