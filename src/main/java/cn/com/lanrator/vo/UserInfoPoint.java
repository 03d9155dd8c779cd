/*
 * Records which user and channel a tapped video area belongs to, plus that area's layout
 * coordinates and a rectangle scaled to the screen. SetUserInfoPoint is the only place mRectTool
 * is built; the separate setters change the stored coordinates without rebuilding it.
 */
package cn.com.lanrator.vo;

import android.graphics.RectF;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * 点击相应的屏幕 设置  userid 和channel 
 * */
public class UserInfoPoint {
	public int m_userid=-1;
	public int m_userchannel=-1;
	
	int m_videox = -1;
	int m_videoy = -1;
	int m_videow = -1;
	int m_videoh = -1; 
	//点击这个视频区域单 矩形
	public RectF mRectTool=null;
	
	public boolean m_isOpenUserinfo=false;
	
	/**
	 * Each coordinate is multiplied by the screen size from ActiveMeeting7Activity.mParamSet
	 * before it is divided by the mould size, which keeps integer precision: with a mould width of
	 * 1000 and a screen width of 2000, videox 100 becomes 200. The activity's static instance must
	 * already be set, or this throws.
	 */
	public void SetUserInfoPoint(int userid,int channel,int videox,int videoy,int videow,int videoh)
	{
		m_userid = userid;
		m_userchannel = channel;
		
		int width = ActiveMeeting7Activity.m_ActiveMeeting7Activity.mParamSet.width;
		int height = ActiveMeeting7Activity.m_ActiveMeeting7Activity.mParamSet.height;
		
		m_videox = videox;
		m_videoy = videoy;
		m_videow = videow;
		m_videoh = videoh;
		mRectTool=new RectF(
				m_videox * width / ActiveMeeting7Activity.nMouldWidth,
				m_videoy*height/ActiveMeeting7Activity.nMouldHeight,
				m_videow*width/ActiveMeeting7Activity.nMouldWidth,
				(m_videoh*height/ActiveMeeting7Activity.nMouldHeight)
				);
	}
	public int getM_userid() {
		return m_userid;
	}
	public void setM_userid(int m_userid) {
		this.m_userid = m_userid;
	}
	public int getM_userchannel() {
		return m_userchannel;
	}
	public void setM_userchannel(int m_userchannel) {
		this.m_userchannel = m_userchannel;
	}
	public int getM_videox() {
		return m_videox;
	}
	public void setM_videox(int m_videox) {
		this.m_videox = m_videox;
	}
	public int getM_videoy() {
		return m_videoy;
	}
	public void setM_videoy(int m_videoy) {
		this.m_videoy = m_videoy;
	}
	public int getM_videow() {
		return m_videow;
	}
	public void setM_videow(int m_videow) {
		this.m_videow = m_videow;
	}
	public int getM_videoh() {
		return m_videoh;
	}
	public void setM_videoh(int m_videoh) {
		this.m_videoh = m_videoh;
	}
	
	
}
