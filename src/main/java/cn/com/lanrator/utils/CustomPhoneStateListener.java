/*
 * Tracks phone call state in two static flags and can ask a Handler to act on
 * AppMessageCMD_loudspeaker. The system calls onCallStateChanged: RINGING sets m_callphoneRinging,
 * OFFHOOK sets m_callphoneok, and IDLE clears both. IDLE posts the message only if a ring was
 * recorded first. Every state change is ignored while ActiveMeeting7Activity.m_isExit is false.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

public class CustomPhoneStateListener extends PhoneStateListener {
    private Context mContext;
    public Handler m_handler = null;
    /**
     * Both flags are static, so every listener instance and every other reader share the same two
     * values.
     */
    public static boolean m_callphoneRinging = false;
    public static boolean m_callphoneok=false;
    public CustomPhoneStateListener(Context context,Handler handler) {
        mContext = context;
        m_handler = handler;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    	// Changes that arrive while this flag is false are dropped, so a ring seen then leaves
    	// m_callphoneRinging unchanged.
    	if(!ActiveMeeting7Activity.m_isExit)
    		return;
        switch (state) 
        {
        //电话拨号中
        case TelephonyManager.CALL_STATE_OFFHOOK:
        {
        	try
        	{
				m_callphoneok = true;
        	}
        	catch(Exception e)
        	{
        		
        	}
        }
            break;
        //电话挂机
        case TelephonyManager.CALL_STATE_IDLE:
        {
        	try
        	{
        		if(m_callphoneRinging)	//如果通话之前处于振铃状态，以为现在切回来的状态为接听或挂机
        		{
        			m_callphoneRinging = false;
        			// With a null handler the flags are still cleared, but nothing is posted.
        			if(m_handler != null)
						m_handler.sendEmptyMessage(AppMessage.AppMessageCMD_loudspeaker);
        		}
        		m_callphoneok = false;
        	}
        	catch(Exception e)
        	{
        		
        	}
        }
            break;
        //来电
        case TelephonyManager.CALL_STATE_RINGING:
        {
        	try
        	{
				m_callphoneRinging=true;
        	}
        	catch(Exception e)
        	{
        		
        	}
        }
            break;
        }
    }
}
