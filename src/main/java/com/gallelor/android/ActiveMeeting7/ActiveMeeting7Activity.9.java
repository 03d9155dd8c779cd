package com.gallelor.android.ActiveMeeting7;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.view.AutoFitTextureView;
import cn.com.lanrator.vo.UserInfoPoint;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.domain.UpdataInfo;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MarqueeTextView;
import com.gallelor.android.util.MySurfaceCLS;
import com.gallelor.android.util.MyTimer;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 这货是ActiveMeeting7的主activity
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements
        View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent {

	/**
	 * SetSurfaceIndex and SetSetnativeOpenCloseVideo both do nothing while this is false.
	 */
	public static boolean m_isExit = true;
	public static int m_ShowVideoIndex = 0;

	/**
	 * Stored rect of our own video, used by SetMyVideoLayout.
	 */
	public static int m_cx = 0;
	public static int m_cy = 0;
	public static int m_cw = 0;
	public static int m_ch = 0;
	public LinearLayout m_imageViewwb_layout;
	public MyTimer mDcTime;

	public LinearLayout layout_bottom = null;

	public LayoutParamSet mParamSet = null;
	public int mLayoutState;
	public boolean m_isFirstLogin;


	public boolean m_isOnTouchOpenMainVideo;
	public boolean video_open_status;
	public static UserList mUserList = null;

	public static boolean m_ShowMyVideoCloseBtn = true;
	public static int m_roomtype = 0;

	/**
	 * SetMyVideoLayout moves our own video only when this is 0.
	 */
	public static int m_nShowMyVideoImg = -1;
	/**
	 * A value of 6 or 9 forces the split-screen layout.
	 */
	public static int m_RcvVideoMaxCount = 3; //接受视频最大路数X路

	public static boolean m_isStopVideoDoubleStream = false;


	public static UserInfoPoint m_UserInfoPoint = null;

	private LinearLayout lay_EwbScr;
	private LinearLayout lay_DefaultScr;

	public static MainHandler mHandler;

	public static ActiveMeeting7Activity m_ActiveMeeting7Activity;
	public ImageView m_imageView1;
	public ImageView m_imageView2;
	public ImageView m_imageView3;
	private LinearLayout lay_Notepad;
	private LinearLayout lay_chatText;
	public static ArrayList<MySurfaceCLS> m_MySurfaceList=null;
	private MarqueeTextView paomadeng_id;

	public  AutoFitTextureView mTextureView;
	public static boolean m_isUsbCamera=false;
	public static boolean m_CanCamera2Device=false;
	UpdataInfo info;

	/**
	 * Counts users other than ourselves whose isShowing is set. Returns 0 when the user map is
	 * null.
	 */
	public int GetIsShowIng() {
		if(mUserList.m_usermap ==null)
			return 0;

		int mNum=0;
		Collection<UserList.UserInfo> values = mUserList.m_usermap.values();
		for (UserList.UserInfo userInfo : values) {
			if(userInfo.userID==UserStatus.mMyUserID)
				continue;
			if(userInfo.isShowing)
				mNum++;
		}
		return mNum;
	}

	    /**
	     * Posts message 1002 with the user id and the open/close flag as arguments. Skipped while
	     * m_isExit is false.
	     */
	    private static void SetSetnativeOpenCloseVideo(int userid,int isOpenVideo) {
			if(!m_isExit)
				return;

	    	    Message msg =AppMessage.GetMessage(mHandler,
	    				1002, userid, isOpenVideo);
	    		mHandler.sendMessage(msg);

	    }

    /**
     * Dual-share layout. It hides the three image views and collapses the document area. If no
     * open slot from 1 up carries a dual stream, it returns with them still hidden. Otherwise it
     * collapses slots 0 to 3, which needs at least four list entries. fpm_myvideo holds
     * fpm_minEncVideo here despite its name. Only the found slot gets fpm_myvideo().
     */
    public void Setlay_DShare(){
		int fpm_minEncVideo = 0;

		FrameLayout.LayoutParams  fpm_myvideo=mParamSet.fpm_minEncVideo();
		//第一步要隐藏所有的视频
		m_imageView1.setVisibility(View.GONE);
		m_imageView2.setVisibility(View.GONE);
		m_imageView3.setVisibility(View.GONE);
		//第一步 设置文档区域
		updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
		int displayPicIndex = -1;
		//查找已开启的双流视频
		 for (int i =  1; i < m_MySurfaceList.size(); i++) {
			 if(!m_MySurfaceList.get(i).isOpen())
		         continue;
			if (isDshare(m_MySurfaceList.get(i).getnChannel())) {
				displayPicIndex =  i ;
				fpm_minEncVideo =  1;
				break;
				}
		 }

		if(fpm_minEncVideo !=1)
			return;

		//这里再次设置4个格子
		for(int j = 0;j <4;j++){
			// With a Camera2 device, slot 0 is drawn in mTextureView, so that view is moved
			// instead of the surface.
			if(m_CanCamera2Device&&j==0){
				updateViewPosition(mTextureView, fpm_myvideo);
			}else{
				updateViewPosition(m_MySurfaceList.get(j).m_mySurface, fpm_myvideo);
			}
			updateViewPosition(m_MySurfaceList.get(j).m_ShowVideoInfo, fpm_myvideo);
		}

		updateViewPosition(m_MySurfaceList.get(displayPicIndex).m_mySurface, mParamSet.fpm_myvideo());
		//第二步 设置行文区域
		updateViewPosition(lay_Notepad, mParamSet.fpm_minEncVideo());
		//第三步 设置聊天区域
		updateViewPosition(lay_chatText, mParamSet.fpm_lay_chatText());

	}

	/**
	 * Rebuilds the whole video layout. Every surface and caption is first collapsed to the minimum
	 * layout and its rect reset to -1; each branch then places only the views it shows, so
	 * anything it skips stays collapsed. Does nothing when m_isExit is false.
	 */
	private void SetSurfaceIndex() {
		synchronized (this) {
			if(!m_isExit)
				return;
			mDcTime.setVisibility(View.GONE);
			//第一步 设置首页面
			updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());
			// lay_EwbScr and lay_DefaultScr are collapsed with the previous mParamSet. mParamSet
			// is rebuilt from the display size only below, after the early return when video is
			// closed.
			Display display = getWindowManager().getDefaultDisplay();
			int w = display.getWidth();
			int h = display.getHeight();
			int nRcvVideoCount = getVideoCount(); // 当前接受视频路数
			int displayPicIndex = -1;
			//视频未开启
			if(!video_open_status){
				layoutVideoCliseScreen();
				paomadeng_id.bringToFront();
				return;
			}
			//隐藏第一界面
			updateViewPosition(lay_DefaultScr, mParamSet.fpm_minEncVideo());
			mParamSet = new LayoutParamSet(w, h,this);
			mParamSet.SetHeightTop();
			updateViewPosition(layout_bottom, mParamSet.fpm_menu_layout());
		//第一步 设置所有的
			for(int j = 0; j < m_MySurfaceList.size(); j++){
				if(m_CanCamera2Device&&j==0){
					updateViewPosition(mTextureView, mParamSet.fpm_minEncVideo());
				}else{
					updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_minEncVideo());
				}
				updateViewPosition(m_MySurfaceList.get(j).getM_ShowVideoInfo(), mParamSet.fpm_minEncVideo());
				 	m_MySurfaceList.get(j).setM_mySurfaceRect(-1);
				}
			//承载其他视频布局
			updateViewPosition(lay_EwbScr, mParamSet.fpm_minEncVideo());

			// Layout state 1 takes the share layout only when the dual stream is stopped and the
			// room type is not 1. It takes the document layout only when the dual stream is not
			// stopped and the room type is 0. Other combinations fall through.
			if(mLayoutState == 1){
				if(m_isStopVideoDoubleStream && m_roomtype != 1){
					Setlay_DShare();
					paomadeng_id.bringToFront();
					return;
				}
				if(!m_isStopVideoDoubleStream&&m_roomtype == 0 ){
					Setlay_EwbScr();
					paomadeng_id.bringToFront();
					return;
				}
			}
			// Layout state 5, or a receive limit of 6 or 9, always goes to the split-screen
			// layout, whatever the room type.
			if(mLayoutState == 5 ||m_RcvVideoMaxCount==6||m_RcvVideoMaxCount==9){
				layoutFenpingScreens();
				paomadeng_id.bringToFront();
				return;
				}else{
					layoutNormal(false);
					FrameLayout.LayoutParams[]mMyLeft =  mParamSet.fpm_GetLayoutLeft();
					// Admin in room type 1 with a user picked by touch: only that user's surface
					// moves to left slot 0 and the method returns here, so the marquee is not
					// brought to the front.
					if(UserStatus.bIsAdmin  &&m_roomtype ==1&&m_isOnTouchOpenMainVideo&&m_UserInfoPoint!=null&&m_UserInfoPoint.m_isOpenUserinfo){
						for (int i = 1; i < m_MySurfaceList.size(); i++) {
							if(m_MySurfaceList.get(i).isOpen()){
								if(m_UserInfoPoint.m_userid==m_MySurfaceList.get(i).m_nSrcID ){
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mMyLeft[0]);
										break;
								}
							}
						}
                        return;
					}
					if(m_roomtype == 0 ){
						//走课堂模式
						switch (nRcvVideoCount) {
							case 0:
								if(m_ShowMyVideoCloseBtn ==true){
									// A USB camera keeps its surface where it is, but rect 0 and
									// the caption are still set.
									if(!m_isUsbCamera){
										if(m_CanCamera2Device) {
                                            updateViewPosition(mTextureView, mMyLeft[0]);
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mMyLeft[0]);
										}
									}
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
									// Runs only on the first layout after login: message 1031 is
									// posted once, one second later.
									if (m_isFirstLogin) {
										m_isFirstLogin = false;
										mHandler.sendEmptyMessageDelayed(1031, 1000L);
									}

								}else{
									updateViewPosition(lay_EwbScr, mMyLeft[0]);
								}
								break;
							case 1:// 单人非双流（一路视频）
								// Only the first open remote slot is placed. A dual-stream channel
								// uses the share variant.
								for (int i = 1; i < m_MySurfaceList.size(); i++) {
									if(!m_MySurfaceList.get(i).isOpen()){
										continue;
									}
									if (isDshare(m_MySurfaceList.get(i).getnChannel())) {
										//如果是主视频的话设置主视频的布局
										SetOtherVideoFpmShare(i,0,0 ,mMyLeft);
									} else {
										SetOtherVideoFpm(i,0,0 ,mMyLeft);
									}
									break;
								}
								if(m_ShowMyVideoCloseBtn ==true){
									//左下角视频显示
									m_imageView1.setVisibility(View.VISIBLE);
									Log. i("ActiveMeeting", "SetMyVideoRightBottom" );
									SetMyVideoRightBottom();
									paomadeng_id.bringToFront();
								}else {
									paomadeng_id.bringToFront();
								}
								return;
							case 2:// 两路视频
								// Once bIsDShare2 is set it is never cleared, so every later open
								// stream also takes the share placement. The first stream gets
								// slot 0 and rect 0. The second gets slot 2 and rect 2 beside our
								// own video, or slot 1 and rect 2 without it.
								int bIsDShare2 = 0;
								int dispWhole2=0;
								if(m_ShowMyVideoCloseBtn ==true){
									 displayPicIndex = -1;
									m_imageView1.setVisibility(View.VISIBLE);
									m_imageView2.setVisibility(View.VISIBLE);
									SetMyVideoRightBottom();
									dispWhole2=0;
									for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare2 = 1;
											}
											if (bIsDShare2 == 0) {
												if (dispWhole2 == 1){
													SetOtherVideoFpm(j,2,2,mMyLeft);
													break;
												}else{
													SetOtherVideoFpm(j,0,0,mMyLeft);
													dispWhole2=1;
												}
											} else{
												if (dispWhole2 == 1){
													SetOtherVideoFpmShare(j,2,2,mMyLeft);
												break;
												}else{
													SetOtherVideoFpmShare(j,0,0,mMyLeft);
													dispWhole2=1;
												}
										}
									}
								}
								}else{
									 displayPicIndex = -1;
										m_imageView1.setVisibility(View.VISIBLE);
										dispWhole2=0;
										for (int j = 1; j < m_MySurfaceList.size(); j++) {
											if (m_MySurfaceList.get(j).isOpen()) {
												if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
													bIsDShare2 = 1;
												}
												if (bIsDShare2 == 0) {
													if (dispWhole2 == 1){
														SetOtherVideoFpm(j,1,2,mMyLeft);
														break;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														dispWhole2=1;
													}
												} else{
													if (dispWhole2 == 1){
														SetOtherVideoFpmShare(j,1,2,mMyLeft);
													break;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														dispWhole2=1;
													}
											}
										}
									}
								}

								break;
							case 3: //3路视频
								// displayPicIndex and dispWhole count streams already placed. With
								// our own video shown, slots are 0, 2, 3 and rects 0, 2, 3, and
								// our own video takes rect 1 at bottom right. Without it, slots
								// and rects are 0, 1, 2.
								int bIsDShare = 0;
								int dispWhole=0;
								m_imageView1.setVisibility(View.VISIBLE);
								m_imageView2.setVisibility(View.VISIBLE);
								if(m_ShowMyVideoCloseBtn ==true){
									displayPicIndex = -1;
									m_imageView3.setVisibility(View.VISIBLE);

										for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare = 1;
												}
											if (bIsDShare == 0) {
												if (dispWhole == 1) {
													SetOtherVideoFpm(j,3,3,mMyLeft);
													break;
												} else {
													if(displayPicIndex==1){
														SetOtherVideoFpm(j,2,2,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														displayPicIndex=1;
													}

												}
											} else {
												if (dispWhole == 1) {
													SetOtherVideoFpmShare(j,3,3,mMyLeft);
													break;
												} else {
													if(displayPicIndex==1){
														SetOtherVideoFpmShare(j,2,2,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														displayPicIndex=1;
													}
												}
											}
										}
									}
										SetMyVideoRightBottom();
								}else{
									displayPicIndex = -1;
									dispWhole=0;
									for (int j = 1; j < m_MySurfaceList.size(); j++) {
										if (m_MySurfaceList.get(j).isOpen()) {
											if (isDshare(m_MySurfaceList.get(j).getnChannel())) {
												bIsDShare = 1;
											}
											if (bIsDShare == 0) {
												if (dispWhole == 1){
													SetOtherVideoFpm(j,2,2,mMyLeft);
													break;
												}else{
													if(displayPicIndex==1){
														SetOtherVideoFpm(j,1,1,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpm(j,0,0,mMyLeft);
														displayPicIndex=1;
													}

												}
											} else{
												if (dispWhole == 1){
													SetOtherVideoFpmShare(j,2,2,mMyLeft);
												break;
												}else{
													if(displayPicIndex==1){
														SetOtherVideoFpmShare(j,1,1,mMyLeft);
														dispWhole=1;
													}else{
														SetOtherVideoFpmShare(j,0,0,mMyLeft);
														displayPicIndex=1;
													}
												}
										}
									}
								}
								}

								break;
						}
					}else{
						/**
						 * 研讨类型房间的选择
						 */
						//第一步先隐藏所有的视频
						m_imageViewwb_layout.setVisibility(View.GONE);
						// Reads indexes 1 and 2, so the list must hold at least three entries
						// here.
						if(m_MySurfaceList.get(1).isOpen() || m_MySurfaceList.get(2).isOpen()){
							//判断主流是否在线
							int i = 1;
							for(; i < m_MySurfaceList.size(); i++)
							{
								if(!m_MySurfaceList.get(i).isOpen())
									continue;

								//找到的就是已经开启布局的视频
								if (isDshare(m_MySurfaceList.get(i).getnChannel()))
								{
									break;
								}
							}
							// i equals the list size only when no open dual-stream channel was
							// found.
							if(i != m_MySurfaceList.size())
							{
								//主流视频也开启了
									//如果是显示0 -- 主流自己的文档
								if(m_ShowVideoIndex == 0){
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_myDshare());
									//找副流-1  或者是第一个流-0  根据所有的流视频的开启和关闭情况来判断
									for(int j = 1; j < m_MySurfaceList.size(); j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
											}
											updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_mainVideoDshare());
											mDcTime.setVisibility(View.VISIBLE);
											break;
									}
								}
									updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_myVideoDshare());

									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}//找另外一个人的视频
								else if(m_ShowVideoIndex == 1){
									for(int j = 1; j < m_MySurfaceList.size(); j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
													continue;
											}
											SetOtherVideoFpm(j,0,0, mMyLeft);
											break;
									}
								}
									SetMyVideoLayout(mParamSet.width, mParamSet.height, 0, 0);
								}//如果是显示双流
								else{
									// The left half always uses slot 1, not the slot found by the
									// search.
									updateViewPosition(m_MySurfaceList.get(1).m_ShowVideoInfo, mParamSet.fpm_VideoText2_1());
									updateViewPosition(m_MySurfaceList.get(1).m_mySurface, mParamSet.fpm_twolay_left());
									updateViewPosition(m_MySurfaceList.get(i).m_mySurface, mParamSet.fpm_twolay_right());
								}
								}else {
								if(m_ShowVideoIndex ==0 ){
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
											}
											m_MySurfaceList.get(j).setM_mySurfaceRect(0);
											SetOtherVideoFpm(j,0,0,mMyLeft);
											break;
										}
									}
									SetMyVideoLayout(mParamSet.width, mParamSet.height, 0, 0);
									//把信息栏弄出来
									m_MySurfaceList.get(0).myVideoBmp.bringToFront();
									m_ActiveMeeting7Activity.m_lost_pack_1.bringToFront();
									m_ActiveMeeting7Activity.m_lost_pack_2.bringToFront();
								}else if(m_ShowVideoIndex == 1){
									//先找谁，然后设置谁
									m_MySurfaceList.get(0).setM_mySurfaceRect(0);
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
								    }
											m_MySurfaceList.get(j).setM_mySurfaceRect(0);
											SetOtherVideoFpm(j,0,0,mMyLeft);
								  break;
								}
							}
									m_imageView1.setVisibility(View.VISIBLE);
									if(!m_isUsbCamera){
										if(m_CanCamera2Device){
											updateViewPosition(mTextureView, mParamSet.fpm_zhuliuLayout());
											mTextureView.bringToFront();
											m_MySurfaceList.get(0).myVideoBmp.bringToFront();
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_zhuliuLayout());
									}
									}
									updateViewPosition(m_imageView1, mParamSet.fpm_zhuliuLayout());
								}else{
									//找谁设置谁
									for( int j =1;j<m_MySurfaceList.size();j++){
										if(m_MySurfaceList.get(j).isOpen()){
											if(isDshare(m_MySurfaceList.get(j).getnChannel())){
												continue;
								    }
											updateViewPosition(m_MySurfaceList.get(j).m_mySurface, mParamSet.fpm_twolay_right());
											updateViewPosition(m_MySurfaceList.get(j).m_ShowVideoInfo, mParamSet.fpm_VideoText2_2());
								  break;
								}
							}
									if(!m_isUsbCamera){
										if(m_CanCamera2Device){
											updateViewPosition(mTextureView, mParamSet.fpm_twolay_left());
										}else{
											updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_twolay_left());
										}
									}
								}
							}
						}else{
							/**
							 * 如果主流不在线
							 */
							if(m_ShowMyVideoCloseBtn ==true){
								if(!m_isUsbCamera){

										if(m_CanCamera2Device) {
	                                        updateViewPosition(mTextureView, mMyLeft[0]);
										}else{
										updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mMyLeft[0]);
								}

								}
								// Uses mMyLeft[4], so fpm_GetLayoutLeft must return at least five
								// entries.
								updateViewPosition(lay_EwbScr, mMyLeft[4]);
								updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
							}else{
								updateViewPosition(lay_EwbScr, mMyLeft[0]);
							}
						}
				  }
					paomadeng_id.bringToFront();
			}
	}
	}

	/**
	 * w, h and the offsets are passed with m_cx, m_cy, m_cw and m_ch to GetRelative_position2. A
	 * USB camera is never moved.
	 */
	public void SetMyVideoLayout(int w, int h, int widthOffset, int heightOffset){
		if(m_nShowMyVideoImg == 0 && !m_isUsbCamera ){
			if(m_CanCamera2Device){
                updateViewPosition(mTextureView, mParamSet.GetRelative_position2(m_cx, m_cy, m_cw, m_ch, w, h, widthOffset, heightOffset));
                mTextureView.bringToFront();
			}else {
                updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.GetRelative_position2(m_cx, m_cy, m_cw, m_ch, w, h, widthOffset, heightOffset));
				m_MySurfaceList.get(0).m_mySurface.bringToFront();
			}
		}
	}

	/**
	 * Rect 1 and the second caption are set even with a USB camera, whose surface is not moved.
	 */
	public void SetMyVideoRightBottom() {
		m_imageView1.setVisibility(View.VISIBLE);
		if(!m_isUsbCamera) {
			if(m_CanCamera2Device){
                updateViewPosition(mTextureView, mParamSet.fpm_left_botton_left_video());
			}else{
				updateViewPosition(m_MySurfaceList.get(0).m_mySurface, mParamSet.fpm_left_botton_left_video());
			}
		}
		m_MySurfaceList.get(0).setM_mySurfaceRect(1);
		updateViewPosition(m_MySurfaceList.get(0).m_ShowVideoInfo, mParamSet.fpm_VideoText2());
	}

	/**
	 * i picks the slot in mMyLift. j is both the rect id and the caption choice, 0 to 3 for
	 * captions 1 to 4. Other values of j set the rect but leave the caption. Any exception is
	 * discarded, so an out-of-range index leaves the layout partly applied.
	 */
	public void SetOtherVideoFpm(int index, int i, int j, FrameLayout.LayoutParams[] mMyLift) {
		try {

			updateViewPosition(m_MySurfaceList.get(index).m_mySurface, mMyLift[i]);
			m_MySurfaceList.get(index).setM_mySurfaceRect(j);
			switch (j){
				case 0:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText1());
					break;
				case 1:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText2());
					break;
				case 2:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText3());
					break;
				case 3:
					updateViewPosition(m_MySurfaceList.get(index).m_ShowVideoInfo, mParamSet.fpm_VideoText4());
					break;
				default:
					break;
			}
		} catch (Exception e) {
		}
	}
}
