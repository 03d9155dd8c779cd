package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.view.AutoFitTextureView;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.serenegiant.usb.USBMonitor;
import com.gallelor.android.ewb.SurfaceEwb;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MarqueeTextView;
import com.gallelor.android.util.MySurfaceCLS;
import com.gallelor.android.util.MyTimer;
import java.util.ArrayList;

/**
 * Meeting screen built in code rather than from one layout. It is the click and touch listener for
 * most of the views it creates and supplies the USB monitor to the camera dialog. The static
 * fields below are shared process-wide, so a newer instance overwrites them.
 */
public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent{

	public static MainHandler mHandler=null;
    public static ActiveMeeting7Activity m_ActiveMeeting7Activity=null;
    
    /**
     * Starts null and initUI only adds to it, so the list must be created before initUI runs.
     * Index 0 is the local preview and indexes 1 to m_RcvVideoMaxCount are remote videos.
     */
    public static ArrayList<MySurfaceCLS> m_MySurfaceList=null;	

	// 远程视频渲染方式标志
	public static Boolean mFlagAboveGingerbread=false;	
	/**
	 * When true, it takes precedence over mFlagAboveGingerbread when remote surfaces are built in
	 * initUI.
	 */
	public static Boolean mFlagAboveGingerbread2=false;	
		
	public static VidEncWindow vidEncWnd=null;
	public static   VidEncWindow2 vidEncWnd2=null;
	public static   SurfaceEwb surfaceEwb=null;
	static VidDecWindow1 screenDecWnd= null;
	
	public static boolean m_ShowVideoInfo=false;
	
	/**
	 * Number of remote video slots. The surface list holds one more entry, for the preview.
	 */
	public static int m_RcvVideoMaxCount=3;
	
	public static boolean m_CanCamera2Device=false;
	
	private static Boolean mbExpand = false;
	
	public static ImageView m_imageViewattendees=null;//供界面设置使用，更新数据
	
	// 视频信息类
	public class videoData
	{
	  public int nIndex = 0;
	  
	  public int nWidth = 0;
	  
	  public int nHeight = 0;
	  
	  public int nGetDataLength = 0;	
	 //绘制帧率
	  public int m_frame_rate = 0;
	}

    LayoutInflater inflater = null;
	FrameLayout mFrameMain = null; // 主视频Frame布局
	FrameLayout mLayoutMain = null;
	FrameLayout mLayoutTop = null; // layout_top 加载器
	public LinearLayout layout_bottom = null;
	public FrameLayout mFrameTop = null;
	
	private Button mBtnNormal = null;
	public LayoutParamSet   mParamSet = null;
    public ImageView m_playclose;
    public AutoFitTextureView mTextureView;
    
    private TextView admin_textview;    
    
    private View.OnClickListener sendTextListener;
    
    private View.OnClickListener saveNoteListener;
    private View.OnClickListener closeNoteListener; 
	private SurfaceView screenView;
	private LinearLayout lay_EwbScr;
	private LinearLayout lay_DefaultScr;
	
	private LinearLayout lay_chatText;
    private WebView web_chat;
    private TextView m_lost_pack_1;
	private TextView m_lost_pack_2;
	
	private EditText mChatInput;
	private Button mBtnSendText;
	private Button mBtncloseText;	
	
	private LinearLayout lay_Notepad;
	private Button mBtnLoad;
	private Button mBtnSave;
	private Button mBtnClose;
	private EditText mEditNote;
	
	public LinearLayout lay_Menu_Btn;

	private TextView mTvMeetingName;	
	private TextView mTvlost_pack;//显示丢包数统计
	private LinearLayout mBottomLayChat;
	private LinearLayout menulayoutidLayout;//控制menu的autohide
	private TextView mTvChat;
	
	private ProgressBar mPbVolumeIn;
	private ProgressBar mPbVolumeOut;

	public MyTimer mDcTime;
	public ImageView m_imageViewspeak;//供界面设置使用，更新数据
	public Drawable m_drawable;
	public ImageView m_imageViewchat;
	public LinearLayout imm_all_menu_nvr_layout;
	public ImageView m_imageViewwb;//供界面设置使用，更新数据
	public LinearLayout m_imageViewwb_layout;
	public ImageView m_imageViewfenping;//供界面设置使用，更新数据
	public ImageView m_imageViewsetting;//供界面设置使用，更新数据
	public ImageView m_hangup;
	public ImageView m_camara_change;
	public ImageView imm_all_menu_video_controll;//画面控制
	public ImageView imm_all_menu_channel_controll; // 通道选择
	public ImageView imm_all_menu_video_model; // 视频模式切换
	
	public ImageView m_imageView1,m_imageView2,m_imageView3;
	private MarqueeTextView paomadeng_id;//跑马灯
	TextView imm_all_menu_voicetospeak_text;//说话控制
	TextView imm_all_menu_video_controll_text;//画面控制
	TextView imm_all_menu_channel_controll_text;//通道选择
	TextView imm_all_menu_video_model_text;//视频模式切换
	TextView m_imageViewattendees_text;//与会者
	public LinearLayout imm_all_menu_hangup_layout;//供界面设置使用，更新数据
	public LinearLayout imm_all_menu_camara_change_layout;//切换摄像头
	public LinearLayout imm_all_menu_voicetospeak_layout;//供界面设置使用，更新数据
	public LinearLayout imm_all_menu_fenping_layout;
	public LinearLayout imm_all_menu_attendees_layout;//与会者
	public LinearLayout imm_all_menu_document_layout;//资料共享
	public LinearLayout imm_all_menu_setting_layout;//供界面设置使用，更新数据
	public LinearLayout imm_all_menu_video_controll_layout;//画面控制
	public LinearLayout imm_all_menu_channel_controll_layout; // 通道选择
	public LinearLayout imm_all_menu_video_model_layout; // 视频模式切换
	
	/**
	 * Requires inflater, mParamSet and mHandler to be set first, since they are used here without
	 * checks.
	 */
	private void initUI()
    {
    	m_playclose=new ImageView(this);
    	m_playclose.setBackgroundResource(R.drawable.imm_activerecorderattach_louder_off);
		mLayoutMain =(FrameLayout)inflater.inflate(R.layout.imm_layout_main, null);
		mDcTime=(MyTimer)mLayoutMain.findViewById(R.id.imm_online_time);
		// Background alpha runs 0 to 255, so 50 is about 20% opaque, 100 about 39%, 150 about 59%
		// and 235 about 92%.
		mDcTime.getBackground().setAlpha(50);
		
		//add 跑马灯  闪三灯
		m_imageView1=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid1);
		m_imageView2=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid2);
		m_imageView3=(ImageView)mLayoutMain.findViewById(R.id.imm_imageviewid3);
		paomadeng_id=(MarqueeTextView)mLayoutMain.findViewById(R.id.paomadeng_id);
		
		mTvChat= (TextView)mLayoutMain.findViewById(R.id.imm_tv_chat);
		mBottomLayChat=(LinearLayout)mLayoutMain.findViewById(R.id.imm_layChat);
		mBottomLayChat.getBackground().setAlpha(100);
		

		mLayoutTop = new FrameLayout(this);
		mLayoutTop.setLayoutParams(mParamSet.fpm_match_parent());	
		
		mFrameMain = new FrameLayout(this);	
		
		mFrameTop = new FrameLayout(this);	
		
		mFrameMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public synchronized boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();		
				// Masking strips the pointer index from the action, so the POINTER_DOWN and
				// POINTER_UP cases can match on multi-touch.
				switch (event.getAction() & MotionEvent.ACTION_MASK) 
				{
				case MotionEvent.ACTION_DOWN: 
					// Only the first touch down posts message 1030. mHandler must be non-null by
					// then.
					Message m1 = AppMessage.GetMessage(mHandler, 1030);
					mHandler.sendMessage(m1);	
					break;
				case MotionEvent.ACTION_MOVE: 
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				case MotionEvent.ACTION_UP: 
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;	
				}
				// Returning false leaves the event to the view's own handling.
				return false;
			}
		});
		
		mFrameMain.addView(mLayoutMain, mParamSet.fpm_match_parent());			
		mFrameMain.addView(mFrameTop,mParamSet.fpm_match_parent());
		
		mBtnNormal = new Button(this);
		mBtnNormal.setId(1201);
		mBtnNormal.setBackgroundResource(R.drawable.imm_button_return_layout_normal);
		mBtnNormal.setOnClickListener(this);

		layout_bottom = (LinearLayout) inflater.inflate(R.layout.imm_view_bottom, null);
		layout_bottom.bringToFront();
		layout_bottom.getBackground().setAlpha(235);
		admin_textview= (TextView)layout_bottom.findViewById(R.id.imm_admin_textview);
	    
		mTvMeetingName = (TextView)layout_bottom.findViewById(R.id.imm_meeting_name);
	    mTvlost_pack=(TextView)layout_bottom.findViewById(R.id.imm_lostpack_id);
	    menulayoutidLayout= (LinearLayout)layout_bottom.findViewById(R.id.imm_menulayoutid);
	    mPbVolumeIn = (ProgressBar)layout_bottom.findViewById(R.id.imm_progressBar_volume_in);
		mPbVolumeOut = (ProgressBar)layout_bottom.findViewById(R.id.imm_progressBar_volume_out);
		
		mTvChat.setOnClickListener(this);

		lay_EwbScr = new LinearLayout(this);
		lay_EwbScr.setId(1013);
		lay_EwbScr.setOnTouchListener(this);
		lay_DefaultScr = new LinearLayout(this);
		lay_DefaultScr.setId(1014);
		lay_DefaultScr.setOnTouchListener(this);
		// If the background cannot be set, it is only logged, and the layout keeps its default
		// background.
		try 
		{
			lay_DefaultScr.setBackgroundResource(R.drawable.imm_all_video_close_bg);	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i("ActiveMeeting", "lay_DefaultScr null");
		}
		lay_chatText =(LinearLayout)inflater.inflate(R.layout.imm_view_chat_text, null);
		m_lost_pack_1=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		m_lost_pack_2=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
		
        web_chat=(WebView)lay_chatText.findViewById(R.id.imm_web_chat);
		
		mChatInput = (EditText)lay_chatText.findViewById(R.id.imm_edit_input);
		mBtnSendText = (Button)lay_chatText.findViewById(R.id.imm_btn_send);
		mBtncloseText = (Button)lay_chatText.findViewById(R.id.imm_btn_close);		
		
		mChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// IME_NULL covers a hardware Enter key, so either Enter or the keyboard's send
				// action sends the text.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
					//回车键或发送键
					sendText();
					return true;
				}
				else if (actionId == EditorInfo.IME_ACTION_DONE) {
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
		});	
		
		web_chat.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Links containing "iapp:userid=" skip the default start handling, and
				// shouldOverrideUrlLoading below blocks them, so the chat page stays loaded.
				if (url.contains("iapp:userid="))
					return;
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The 80 ms delay lets layout settle before measuring. Content height is scaled to
				// pixels. For example, 1200 × 1.5 = 1800 against a view 600 high scrolls to 1200,
				// the bottom. Content that fits scrolls to 0.
				web_chat.postDelayed(new Runnable() {
					public void run() {
						int contentHeight = (int) (web_chat.getContentHeight() * web_chat.getScale());
						int height = web_chat.getHeight();
						web_chat.scrollTo(0, (contentHeight <= height )? 0: contentHeight - height);
					}
				}, 80);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("iapp:userid="))
					return true;
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		mBtncloseText.setOnClickListener(new Button.OnClickListener(){
	         @Override  
	         public void onClick(View v) {
	 			// mbExpand is static, so its state carries over to a new activity instance.
	 			if (mbExpand && lay_chatText != null)
				{
					mbExpand = false;		
					expandChatView(mbExpand);
				}
	         }	         
	     });	
		
		// The listener's current value is passed here, so sendTextListener must be assigned before
		// initUI. A later assignment does not reach the button.
		mBtnSendText.setOnClickListener(sendTextListener);
		
		lay_Notepad = (LinearLayout)inflater.inflate(R.layout.imm_view_notepad, null);
		mEditNote = (EditText)lay_Notepad.findViewById(R.id.imm_edit_notepad);
		mBtnLoad = (Button)lay_Notepad.findViewById(R.id.imm_btn_load);
		mBtnSave = (Button)lay_Notepad.findViewById(R.id.imm_btn_save);
		mBtnClose = (Button)lay_Notepad.findViewById(R.id.imm_btn_close);
		
		// Load and save share one listener, so that listener has to tell them apart by view. The
		// same assign-before-initUI rule applies to both note listeners.
		mBtnLoad.setOnClickListener(saveNoteListener);
		mBtnSave.setOnClickListener(saveNoteListener);	
		
		mBtnClose.setOnClickListener(closeNoteListener);
		
		// 菜单按钮
		lay_Menu_Btn=(LinearLayout) inflater.inflate(R.layout.imm_layout_all_mueu, null);
		lay_Menu_Btn.getBackground().setAlpha(150);
		m_imageViewspeak=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak);
		// Captures the speak icon's drawable as inflated, before any later change to the icon.
		m_drawable=m_imageViewspeak.getDrawable();
		m_imageViewchat=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_written_communication);
		m_imageViewwb=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard);
		m_imageViewwb_layout=(LinearLayout)lay_Menu_Btn.findViewById(R.id.imm_all_menu_electronic_whiteboard_layout);
		imm_all_menu_nvr_layout=(LinearLayout)lay_Menu_Btn.findViewById(R.id.imm_all_menu_nvr_layout);
		// The NVR menu entry is always hidden when the menu is built.
		imm_all_menu_nvr_layout.setVisibility(View.GONE);
		m_imageViewfenping=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping);
		m_imageViewattendees=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees);
		m_imageViewattendees_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_text);
		
		m_imageViewsetting=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting);
		m_hangup=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup);
		m_camara_change=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change);
		imm_all_menu_video_controll=(ImageView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll);
		
		imm_all_menu_hangup_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_hangup_layout);
		imm_all_menu_camara_change_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_camara_change_layout);
		imm_all_menu_voicetospeak_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_layout);
		imm_all_menu_fenping_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_fenping_layout);
		imm_all_menu_attendees_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_attendees_layout);
		imm_all_menu_document_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_document_layout);
		imm_all_menu_setting_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_setting_layout);
		imm_all_menu_video_controll_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_layout);
		
		imm_all_menu_voicetospeak_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_voicetospeak_text);
		imm_all_menu_video_controll_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_controll_text);
		
		imm_all_menu_channel_controll_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll_text);
		imm_all_menu_channel_controll = (ImageView)lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll);
		imm_all_menu_channel_controll_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_channel_controll_layout);
		
		// 视频模式切换menu
		imm_all_menu_video_model_layout=(LinearLayout) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_layout);
		imm_all_menu_video_model = (ImageView)lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model);
		imm_all_menu_video_model_text=(TextView) lay_Menu_Btn.findViewById(R.id.imm_all_menu_video_model_text);

		// With the default of 3, this builds 4 entries: the preview at index 0 and remotes at 1 to
		// 3. Each remote renderer is given i-1, so remote numbering starts at 0.
		for(int i=0;i<m_RcvVideoMaxCount+1;i++)
		{
			MySurfaceCLS myMySurface=new MySurfaceCLS(); 
			if(i==0)//预览视屏是surfaceview
			{
				myMySurface.m_mySurface = new SurfaceView(this);
			}
			else//远程接收视屏v2：glsurface  v1:surfaceview
			{
				if (mFlagAboveGingerbread2) //true为GL
				{	
					myMySurface.m_GLRenderer=new GLRenderer(this,i-1,false);
					myMySurface.m_mySurface=new DrawGLSurfaceView(this,myMySurface.m_GLRenderer);
				}
				else//false为surface
				{
					myMySurface.m_mySurface = new SurfaceView(this);
					if (mFlagAboveGingerbread)
					{
						myMySurface.m_videoRender = new VideoRender(this,i-1,myMySurface.m_mySurface,false);	
						myMySurface.m_videoRender.setBackgroundBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.imm_background_video_on));
					}
					else
					{
						myMySurface.m_VidDecWindow = new VidDecWindow(this,i-1);
					}
				}
			}
			
			// Ids run 1003 to 1006 for the default count. They must not collide with 1001, 1002,
			// 1007, 1013, 1014 or 1201, because every one of these views shares this activity as
			// its listener, and the id is what tells them apart.
			myMySurface.m_mySurface.setId(1003+i);//开始为1003 不能修改
			myMySurface.m_videoData=new videoData();
			myMySurface.m_ShowVideoInfo=(TextView) inflater.inflate(R.layout.imm_textview_info, null);
			myMySurface.m_ShowVideoInfo.setTextColor(getResources().getColor(R.color.imm_white));
			myMySurface.m_ShowVideoInfo.setBackgroundColor(getResources().getColor(R.color.imm_time_color));
			myMySurface.m_ShowVideoInfo.getBackground().setAlpha(150);
			if(i==0)//预览视屏是surfaceview
			{
				myMySurface.setM_mySurfaceRect(0);
			}
			else
			{
				myMySurface.setM_mySurfaceRect(-1);
			}
			myMySurface.m_mySurface.setOnClickListener(this);
			myMySurface.m_mySurface.setOnTouchListener(this);
			m_MySurfaceList.add(myMySurface);	
		}			
			
		screenView = new SurfaceView(this);		
		surfaceEwb = new SurfaceEwb(this);
		screenView.setId(1001);
		surfaceEwb.setId(1002);
	
		vidEncWnd= new VidEncWindow(this);	
		screenDecWnd= new VidDecWindow1(this);
		
		lay_EwbScr.addView(surfaceEwb, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));	
		lay_EwbScr.addView(screenView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));			
			
		int height = mParamSet.height;
		int width = mParamSet.width;
 
		// The camera2 path previews into a TextureView created with zero size. The other path
		// encodes from the preview surface at index 0, at the full screen size.
		if(m_CanCamera2Device)
		{
			vidEncWnd2= new VidEncWindow2(this);	
			mTextureView=  new AutoFitTextureView(this);
			mTextureView.setId(1007);
			mTextureView.setOnClickListener(this);
			mTextureView.setOnTouchListener(this);
			
			vidEncWnd2.createCv(mTextureView,0,0,0);
		}
		else
		{
			vidEncWnd.createCv(m_MySurfaceList.get(0).m_mySurface,width,height,0);
		}
		screenDecWnd.createVv(screenView, mParamSet.width,mParamSet.height, 0);
		// m_VidDecWindow is created only when both flags are false. In every other case it stays
		// null and must not be touched.
		if(!mFlagAboveGingerbread2&&!mFlagAboveGingerbread)
		{
			for(int i=1;i<m_RcvVideoMaxCount+1;i++)
			{
				m_MySurfaceList.get(i).m_VidDecWindow.createVv(m_MySurfaceList.get(i).m_mySurface,width,height,0);
			}		
		}

		// The fixed count of 4 matches the list only while m_RcvVideoMaxCount is 3. A smaller
		// count makes get() throw here.
		for(int i=0;i<4;i++)
		{
			m_MySurfaceList.get(i).myVideoBmp=new ImageView(this);
			m_MySurfaceList.get(i).myVideoBmp.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		}
    }
 
    @Override
    public USBMonitor getUSBMonitor() {
		return mUSBMonitor;
	}
    private USBMonitor mUSBMonitor;
    
    /**
     * Must run after initUI, which sets the label view, and only while m_ActiveMeeting7Activity is
     * non-null. Admin control shows the room-control label; otherwise the attendees label is
     * shown.
     */
    public void SetattendeesImage()
    {
		if(UserStatus.isAdminControl())
		{
			m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_room_control_text));
		}
		else
		{
			m_imageViewattendees_text.setText(m_ActiveMeeting7Activity.getString(R.string.imm_all_menu_attendees_text));			
		}	
    }
	
}
