/*
 * Shows a three-page swipeable intro with dot indicators and three footer actions, and sends a
 * user with a stored positive userId straight to the meeting list. The findViewById override
 * builds the pager and looks up the views. setListener then attaches this activity as the click
 * handler, so those lookups must already be done. processLogic and onResume both read userId from
 * shared preferences; a positive id opens JoinRoomActivity and finishes this screen. Footer clicks
 * lead to anonymous join, to login, or to a demo room that is first checked with the server.
 */
package com.bravino.android.ActiveMeeting7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import cn.com.lanrator.parser.JoinRoomParser;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.utils.SpUtil;
import cn.com.lanrator.utils.StartMeeting;
import cn.com.lanrator.vo.JoinRoomRtVo;
import cn.com.lanrator.vo.MeetingInfo;
import cn.com.lanrator.vo.Request;
import cn.com.lanrator.vo.Response;

import com.gallelor.android.ActiveMeeting7.BaseActivity;
import com.gallelor.android.ActiveMeeting7.BaseApplication;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * (1.启动的欢迎页面，3页引导页2.判断是否已经登录过，3.跳转逻辑)
 */
public class WhatActivity extends BaseActivity {

	private ViewPager mViewPager;
	private Button what_footer_join;
	private TextView what_footer_demo,what_footer_login;
	private ImageView what_circle1,what_circle2,what_circle3;
	private SharedPreferences sp;
	private int currIndex = 0;// 当前页卡编号
	private int userId;
	private boolean isWhats=false;

	@Override
	public void onClick(View view) {
		// Dispatches by view id; the three footer views registered in setListener all route
		// through here.
		int id = view.getId();
		if (id == R.id.imm_what_footer_join) {
			gotoJoinAnyoneRoom();
		} else if (id == R.id.imm_what_footer_demo) {
			gotoJoinRoomDemo();
		} else if (id == R.id.imm_what_footer_login) {
			gotoLogin();
		}
	}


	PagerTitleStrip m_PagerTitleStrip = null;

	@Override
	protected void findViewById() {
		mViewPager = (ViewPager) findViewById(R.id.imm_whatsnew_viewpager);
		// Page selection drives setCircle, so the dot indicators follow the swiped page.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		LayoutInflater mInflater = LayoutInflater.from(this);
		// Inflated without a parent so that instantiateItem can later add each page to the pager
		// itself.
		View view1 = mInflater.inflate(R.layout.imm_activity_whats1, null);
		View view2 = mInflater.inflate(R.layout.imm_activity_whats2, null);
		View view3 = mInflater.inflate(R.layout.imm_activity_whats3, null);

		final ArrayList<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);

		// Keeps all three pages in memory. instantiateItem adds the stored view and returns that
		// same view as the page key, which is why isViewFromObject compares by identity.
		// destroyItem detaches the view but leaves it in the list for reuse.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));

			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

		};
		mViewPager.setAdapter(mPagerAdapter);

		// setListener dereferences these fields, so it fails with a null reference if it runs
		// before these lookups.
		what_footer_join = (Button) findViewById(R.id.imm_what_footer_join);
		what_footer_demo=(TextView) findViewById(R.id.imm_what_footer_demo);
		what_footer_login=(TextView) findViewById(R.id.imm_what_footer_login);

		what_circle1=(ImageView) findViewById(R.id.imm_what_circle1);
		what_circle2=(ImageView) findViewById(R.id.imm_what_circle2);
		what_circle3=(ImageView) findViewById(R.id.imm_what_circle3);

	}


	@Override
	protected void loadViewLayout() {
		// The content view must be set before the id lookups in findViewById can find anything.
		setContentView(R.layout.imm_activity_whats);
		//将activity放入application，便于全局退出
		BaseApplication.getInstance().addActivity(this);
	}

	@Override
	protected void processLogic() {
		// Fullscreen and keep-screen-on apply to this window only.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sp=SpUtil.getSharePerference(this);
		
		// Under this package name, the server host keys are overwritten on every launch; commit
		// writes them synchronously before userId is read below.
		String packageName = WhatActivity.this.getPackageName();
		if (packageName.equals("com.bravino.android.ActiveMeeting7")) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("mcu_ip", "master.meeting.example");
			edit.putString("join_et_server1", "master.meeting.example");
			edit.putString("join_et_server1_port", "");
			edit.commit();
		}
		
		// A missing key yields 0, which counts as not logged in; a stored 42, for example, opens
		// the list and finishes this screen.
		userId=sp.getInt("userId", 0);
		isWhats=sp.getBoolean("isWhats", false);
		if(userId>0){
			gotoJoinList();

		}
	}

	@Override
	protected void setListener() {
		what_footer_join.setOnClickListener(this);
		what_footer_demo.setOnClickListener(this);
		what_footer_login.setOnClickListener(this);
	}


	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			setCircle(position);

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}
	/**
	 * Records that the guide has been seen by storing isWhats as true, then routes by the userId
	 * cached at the last read.
	 */
	public void startbutton(View v){
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("isWhats", true);
		edit.commit();

		if(userId>0){
			gotoJoinList();

		}else{
			gotoJoinAnyoneRoom();
		}
	}

	/**
	 * 跳转至会议列表页面
	 */
	private void gotoJoinList(){
		// finish removes the intro, so pressing back from the list does not return here.
		Intent intent = new Intent(this, JoinRoomActivity.class);
		startActivity(intent);
		finish();
	}
	/**
	 * 跳转至匿名登陆页面
	 */
	private void gotoJoinAnyoneRoom(){
		// The intro is not finished, so back returns to it.
		Intent intent = new Intent(this, JoinAnyoneRoomActivity.class);
		startActivity(intent);
	}
	/**
	 * 跳转至登陆页面
	 */
	private void gotoLogin(){
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	/**
	 * 进入demo房间
	 */
	private void gotoJoinRoomDemo(){
		// The demo uses a fixed room id and password; the response argument is null and
		// verifyJoinRoom never reads it.
		verifyJoinRoom(1276, "123456", null);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads userId on every resume, so logging in on LoginActivity and coming back jumps
		// straight to the list.
		userId=sp.getInt("userId", 0);
		if(userId>0){
			gotoJoinList();

		}
	}
	/**
	 * @param roomId
	 * @param roompass
	 * @param response
	 * @description 验证会议室是否存在并可以进入
	 */
	private void verifyJoinRoom(final int roomId, final String roompass, Response response){
		// The endpoint is given as a string resource id, and the parameters go in a TreeMap, which
		// keeps them sorted by key; the room id is sent as text.
		cn.com.lanrator.vo.Request request = new cn.com.lanrator.vo.Request();
		request.context=this;
		request.requestUrl=R.string.imm_api_method_room_join_verify_rt;
		request.jsonParser=new JoinRoomParser();
		TreeMap<String, String> requestMap = new TreeMap<String, String>();
		requestMap.put("roomKey", roomId+"");
		requestMap.put("roompass",roompass);
		request.requestDataMap=requestMap;
		getDataFromServer(request, new DataCallback<JoinRoomRtVo>() {

			@Override
			public void processData(JoinRoomRtVo object, boolean paramBoolean) {
				// A null result means the request or the parsing failed, so a generic failure
				// toast is shown.
				if(object==null){
					CommonUtil.showToast(WhatActivity.this, R.string.imm_join_room_verify_fail, Toast.LENGTH_LONG);
					return;
				}
				int code = object.getRecode();
				if (400 == code) {
					//会议不存在
					CommonUtil.showToast(WhatActivity.this, R.string.imm_join_room_notexist, Toast.LENGTH_LONG);
				} else if (405 == code) {
					CommonUtil.showToast(WhatActivity.this, R.string.imm_join_roompass_error, Toast.LENGTH_LONG);
				} else if (200 == code) {
					StartMeeting start = new StartMeeting();
					MeetingInfo meetInfo = new MeetingInfo();
					meetInfo.roomId = roomId;
					meetInfo.roompass = roompass;
					meetInfo.isAnonymous = 1;
					// Anonymous entrants get "guest" followed by CommonUtil.getRandomCode(4) as a
					// nickname.
					String nickName = "guest" + CommonUtil.getRandomCode(4);
					meetInfo.nickname = nickName;
					// Login modes 0 and 1 show a no-rule toast instead of joining; any other mode
					// starts the meeting with the anonymous info.
					if (object.getRoomLoginMode() == 0 || object.getRoomLoginMode() == 1) {
						CommonUtil.showToast(WhatActivity.this, R.string.imm_join_room_no_rule, Toast.LENGTH_LONG);
					} else {
						start.start(WhatActivity.this, meetInfo);
					}
				} else{
					// Any other code is appended to the failure text, so code 500 shows the
					// message followed by " (500)".
					CommonUtil.showToast(WhatActivity.this, getString(R.string.imm_join_room_verify_fail) + " (" + code + ")", Toast.LENGTH_LONG);
				}
			}
		});
		
	}
	/**
	 * Positions 0 to 2 turn the matching dot blue and the other two grey; any other value leaves
	 * the dots unchanged.
	 */
	public void setCircle(int whatCircle) {
		if(whatCircle==0){
			what_circle1.setImageResource(R.drawable.imm_what_circle_blue);
			what_circle2.setImageResource(R.drawable.imm_what_circle_gery);
			what_circle3.setImageResource(R.drawable.imm_what_circle_gery);
		}else if(whatCircle==1){
			what_circle1.setImageResource(R.drawable.imm_what_circle_gery);
			what_circle2.setImageResource(R.drawable.imm_what_circle_blue);
			what_circle3.setImageResource(R.drawable.imm_what_circle_gery);

		}else if(whatCircle==2){
			what_circle1.setImageResource(R.drawable.imm_what_circle_gery);
			what_circle2.setImageResource(R.drawable.imm_what_circle_gery);
			what_circle3.setImageResource(R.drawable.imm_what_circle_blue);

		}

	}
}
