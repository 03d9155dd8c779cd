/*
 * Shows an incoming meeting invitation with the inviter, room name, start time, optional duration
 * and room id taken from the launching intent, and plays a looping ringtone or vibrates depending
 * on the ringer mode. It also wakes the screen and disables the keyguard. Accepting, declining,
 * pressing back or a one-minute timeout each cancel the timer, stop the alert and finish.
 * Accepting flags the room list for refresh and starts the meeting through StartMeeting. Declining
 * or back stores the room id in shared preferences. The ringer mode captured by play() is read
 * again by stop(), and finish() clears JoinRoomActivity.isShowInviteJoinMeeting on every exit
 * path.
 */
package com.bravino.android.ActiveMeeting7;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.utils.StringUtils;
import cn.com.lanrator.vo.MeetingInfo;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IacJoinMeetingSelectActivity extends BaseActivity{
	Button ok;
	Button cancel;
	TextView invite_username;
	TextView invite_roomname;
	TextView invite_roomstart;
	TextView invite_roomtimelen;
	TextView invite_roomid;
	
	/**
	 * Created lazily by startVoice() on the first ring, then stopped and released by stopVoice().
	 */
	MediaPlayer mMediaPlayer = null;
	MeetingInfo meetingInfo = new MeetingInfo();
	Vibrator vibrator = null;
	/**
	 * The one timer is cancelled by every exit path, so the timeout task cannot fire after the
	 * user has answered.
	 */
	Timer timer = new Timer();
	/**
	 * Holds the ringer mode read in play(); stays NORMAL if play() was never reached.
	 */
	int ringerMode = AudioManager.RINGER_MODE_NORMAL;
	AudioManager audioManager;
	LinearLayout invite_roomtimelen_llayout;
	private SharedPreferences sp;
	private KeyguardManager.KeyguardLock mKeyguardLock;
	@Override
	protected void findViewById() {
		ok = (Button) findViewById(R.id.imm_iac_ok);
		cancel = (Button) findViewById(R.id.imm_iac_cancel);
		invite_username = (TextView)findViewById(R.id.imm_iac_invite_username);
		invite_roomname = (TextView)findViewById(R.id.imm_iac_roomname);
		invite_roomstart = (TextView)findViewById(R.id.imm_iac_roomstarttime);
		invite_roomtimelen = (TextView)findViewById(R.id.imm_iac_roomtimelen);
		invite_roomid = (TextView)findViewById(R.id.imm_iac_roomid);
		invite_roomtimelen_llayout = (LinearLayout)findViewById(R.id.imm_iac_roomtimelen_llayout);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.imm_iac_activity_join_meeting_select);
		// 添加Activity到堆栈
		BaseApplication.getInstance().addActivity(this);
	}
	
	/**
	 * Acts as a one-minute timeout: the first run stops the alert and cancels its own timer, so
	 * the ten-minute repeat period never comes into effect.
	 */
	TimerTask task = new TimerTask() {
	    
	    @Override
	    public void run() {
	    	IacJoinMeetingSelectActivity.this.stop();
	    	timer.cancel();
	    	finish();
	    }
	};
	
	@Override
	protected void processLogic() {
		sp = SpUtil.getSharePerference(IacJoinMeetingSelectActivity.this);
		
		Intent intent = getIntent();
		try {
			// Every step in this block shares one catch that ignores exceptions; a failure here
			// can leave the timer unscheduled and the alert silent.
			meetingInfo = (MeetingInfo)intent.getSerializableExtra("data");
			invite_username.setText(intent.getStringExtra("invite_nickname"));
			invite_roomname.setText(intent.getStringExtra("invite_roomname"));
			invite_roomstart.setText(intent.getStringExtra("invite_roomstarttime"));
			String timelen = intent.getStringExtra("invite_roomtimelen");
			// A blank duration hides the whole duration row rather than showing an empty value.
			if(StringUtils.isBlank(timelen)) {
				invite_roomtimelen_llayout.setVisibility(View.GONE);
			}else{
				invite_roomtimelen_llayout.setVisibility(View.VISIBLE);
				invite_roomtimelen.setText(timelen);
			}
			invite_roomid.setText(intent.getStringExtra("invite_roomid"));
			
			// 设置任务，延迟1分钟，每隔10分钟执行一次
			timer.schedule(task, 60*1000, 10*60*1000);
			
			play();
			
		} catch (Exception e) {
		}
		
		// Kept outside the try so the screen is still woken and unlocked even if reading the
		// intent failed.
		wakeUpAndUnlock();
		
	}

	@Override
	protected void setListener() {
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Cancelled before either branch so the timeout task cannot also stop the alert and
		// finish.
		timer.cancel();
		int id = view.getId();
		if (id == R.id.imm_iac_ok) {// 同意
			stop();
			updateRoomList();
			// Runs after updateRoomList() has committed the refresh flag, so the flag is already
			// stored when the meeting starts.
			new StartMeeting().startByService(context, meetingInfo);
	    	finish();
		} else if (id == R.id.imm_iac_cancel) {// 拒绝
			stop();
			// A declined invitation is recorded so the room id is kept in the stored notification
			// list.
			saveRoomNotify(meetingInfo);
			finish();
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like a decline; super.onKeyDown still runs afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	timer.cancel();
        	stop();
        	saveRoomNotify(meetingInfo);
        	finish();
        }
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyguard disabled for the invitation comes back with the screen gone.
		mKeyguardLock.reenableKeyguard();
	}

	@Override
	public void finish() {
		super.finish();
		// Also reached from the timer thread through the timeout task, so the flag is cleared
		// however the screen closes.
		JoinRoomActivity.isShowInviteJoinMeeting = false;
	}
	
	private void play() {
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);  
		ringerMode = audioManager.getRingerMode();
		// 正常模式播放声音，其它模式震动
		if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			startVoice();
		}else {
			startVibrate();
		}
	}
	
	private void stop() {
		// Uses the ringer mode captured in play(), so the output that was started is the one
		// stopped, even if the mode has changed since.
		if(ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			stopVoice();
		}else {
			stopVibrate();
		}
	}
	
	/**
	 * 播放声音
	 */
	private void startVoice() {
		if (mMediaPlayer == null) {
			// Looping is set on each start, so the tone repeats until stopVoice() is called.
			mMediaPlayer = MediaPlayer.create(this, R.raw.imm_music);
		}
		try {
			mMediaPlayer.setLooping(true);
			mMediaPlayer.start();
		} catch (IllegalArgumentException e) {
            e.printStackTrace();  
        } catch (SecurityException e) {  
            e.printStackTrace();  
        } catch (IllegalStateException e) {  
            e.printStackTrace();  
        } 
	}

	private void stopVoice() {
		mMediaPlayer.stop();
		mMediaPlayer.release();  
	}

	@SuppressLint("MissingPermission")
	private void startVibrate(){
		if(vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		// Alternates 1000 ms off and 1000 ms on; with repeat index 0 the pattern restarts from its
		// first entry until cancel() is called.
		long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000};   // 停止 开启 停止 开启
		vibrator.vibrate (pattern, 0);           // 0 表示从头一直循环
	}

	@SuppressLint("MissingPermission")
	private void stopVibrate(){
		if(vibrator != null) {
			vibrator.cancel();           //关闭震动
		}
	}
	
	/**
	 * save room info to loged.notify.room.infos.storage.json.
	 * @param room
	 */
	private void saveRoomNotify(MeetingInfo room){
		// The stored value is a JSON object mapping each room id as a string to the id, for
		// example roomId 42 gives {"42":42}; an empty string starts a new object.
		String strRoomInfo=sp.getString("loged.notify.room.infos.storage.json", "");
		SharedPreferences.Editor e = sp.edit();
		JSONObject roomInfos;
		try {
			if(strRoomInfo!=null&&!strRoomInfo.equals("")){
				roomInfos = new JSONObject(strRoomInfo);
			}else{
				roomInfos = new JSONObject();
			}
			// The update flag is set only when the id is new; the JSON is rewritten either way,
			// and a parse error skips the commit entirely.
			if(roomInfos.isNull(room.roomId+"")) {// 不存在的时候才设置进去
				roomInfos.put(room.roomId+"", room.roomId);
				e.putBoolean("loged.notify.room.infos.update", true);
			}
			e.putString("loged.notify.room.infos.storage.json", roomInfos.toString());
			e.commit();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	private void updateRoomList(){
		SharedPreferences.Editor e = sp.edit();
		// The accept path only raises the refresh flag and does not add the room to the stored
		// JSON.
		e.putBoolean("loged.notify.room.infos.update", true);
		e.commit();
	}
	
	@SuppressLint({ "NewApi", "MissingPermission" })
	public void wakeUpAndUnlock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        // isInteractive() is used on API 20 and later; older releases fall back to isScreenOn().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            isScreenOn = pm.isInteractive();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            isScreenOn = pm.isInteractive();
        else
            isScreenOn = pm.isScreenOn();

        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Stored in a field so onDestroy() can re-enable the same keyguard lock that this method
        // disables.
        mKeyguardLock = mKeyguardManager.newKeyguardLock("unLock");
        if (!isScreenOn) {
        	//**唤醒屏幕**
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time; the lock is released
            // right away, and the 60000 ms timeout caps it in any case.
            wl.acquire(60000); // 点亮屏幕
            wl.release();
        }
        try {
			// Any exception from disabling the keyguard is ignored and the invitation still shows.
			mKeyguardLock.disableKeyguard();   //解锁
		} catch (Exception e) {
		}
    }
}
