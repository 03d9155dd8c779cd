/*
 * Shows one participant's video in a SurfaceView, either by handing the surface to a hardware
 * decoder (AvcDecoder) or, in soft-decode mode, by a main-thread loop that redraws a bitmap into
 * the surface every 60 ms. createVv must run first: it binds the view, registers this object as
 * surface and touch callback, creates the main-looper handler and loads the placeholder
 * background. Surface callbacks restart the hardware decoder when the surface changes and restart
 * the soft render loop after a destroy. onRcvH264Data forwards encoded frames to the decoder, and
 * setSoftDecode switches a running window from the hardware path to the soft path. Touch handling
 * tells single taps from double taps for admins in room type 1 and posts layout or open/close
 * video messages to the activity's handlers.
 */
package com.gallelor.android.ActiveMeeting7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.vo.UserInfoPoint;

import com.iactivetv.android.Natives.NativeFuncs;

import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

public class VidDecWindow implements SurfaceHolder.Callback, View.OnTouchListener {
	public static final int TOUCH_SLOP = 20;   //开始滑动的触发距离  
	
	/**
	 * Holds the constructor's Context cast to ActiveMeeting7Activity, so a context of any other
	 * type throws ClassCastException. Draw and onTouch read activity resources and handlers
	 * through it.
	 */
	private ActiveMeeting7Activity mContext = null;

	public SurfaceView svv = null;
	public SurfaceHolder mSurfaceHolderVv = null;
	/**
	 * mSizeX/mSizeY are the source bitmap's size, which is the src rectangle in Draw.
	 * mCanvasX/mCanvasY are the destination area, reset from the real canvas in soft mode.
	 */
	int mSizeX = 0;
	int mSizeY = 0;
	int mCanvasX = 0;
	int mCanvasY = 0;
	int mOrgCanvasX = 0;
	int mOrgCanvasY = 0;
	Thread thThis = null;
	boolean mbLoop = false;
	/**
	 * Frame bitmap that Draw shows while the window is open. It is recycled when the window closes
	 * or the size changes, and reallocated by SetBitmapSize.
	 */
	Bitmap VideoBit = null;

	int mViewMode = 0;  // 0 = OriginalRate, 1= ScreenSize
	
	private Boolean mbOpen = false;


	//拖动  
    private static final int DRAG = 1;   
    //两个手指  
    private static final int ZOOM = 2;
    //初始状态  
    private static final int NONE = 0;  
   
	int mode =0;
	Matrix mmatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
 
    PointF start = new PointF();
    PointF end = new PointF();
    PointF mid = new PointF();
    /**
     * Offset added to every destination rectangle in Draw. It stays at (0,0) in this code.
     */
    PointF drawStart = new PointF();
    
    float oldDist = 1f;
    float mOldScale = 1;

	public AvcDecoder mAvcDecoder = null;
    
    public boolean m_isDecorderVideo=true;
   
    
    private int mID=-1;
	private int mChannel=-1;
	
	
	/**
	 * When true, frames are drawn by RenderRoutine onto the canvas instead of being decoded
	 * straight onto the surface by AvcDecoder.
	 */
	private boolean bSoftdecode=false;	// false is not Softdecode
	
	private Context m_Context;
	private int m_index = -1;
	
	/**
	 * Passed unchanged to StartMediaCodecDecoder each time ChangeDecodeH265Orh264 builds a
	 * decoder.
	 */
	public int m_decodetype = 0;
	/**
	 * Set by surfaceDestroyed. surfaceCreated restarts the soft render loop only when this is
	 * true, so the very first surface creation starts nothing.
	 */
	public boolean m_isdestroyed = false;
	public VidDecWindow(Context c, int userID) {
		super();
		// Must come before the two context assignments, because SetClearDecWindowData sets
		// mContext back to null.
		SetClearDecWindowData();
		this.mContext = (ActiveMeeting7Activity) c;
		m_Context = c;
		// MediaCodec appeared in API 16 (Jelly Bean), so older devices are put on the soft-drawing
		// path.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN )
			bSoftdecode = true;
		m_index = userID;
	}
	
	/**
	 * Resets sizes, mode and open state, and recycles both bitmaps before dropping them. Nulling
	 * _mainHandler also ends any render loop, because RenderRoutine reposts itself only while the
	 * handler is non-null.
	 */
	public void SetClearDecWindowData(){
		mContext = null;
		svv = null;
		mSurfaceHolderVv = null;
		mSizeX = 0;
		mSizeY = 0;
		mCanvasX = 0;
		mCanvasY = 0;
		mOrgCanvasX = 0;
		mOrgCanvasY =0;
		thThis = null;
		mbLoop = false;
		mViewMode = 0;  // 0 = OriginalRate, 1= ScreenSize
		mbOpen = false;
		if(null!=m_browser&&!m_browser.isRecycled()){
			m_browser.recycle();
		}
		if(null!=VideoBit&&!VideoBit.isRecycled()){
			VideoBit.recycle();
		}
		m_browser = null;
		VideoBit = null;
		m_browser = null;
		_mainHandler = null;
	}
	public void setViewMode(int mode) {
		mViewMode = mode;
	}
	
	private void ViewJpgFile(String szFileName){
		// Runs only in mode 1. It replaces VideoBit with a copy of the decoded file and adopts the
		// file's size, and returns with nothing changed if the file cannot be decoded.
		if( mViewMode==0 )
			return;
		
		Bitmap bitmapOrig = BitmapFactory.decodeFile(szFileName);
		if( bitmapOrig==null )
			return;		
		VideoBit = Bitmap.createBitmap(bitmapOrig, 0, 0, bitmapOrig.getWidth(), bitmapOrig.getHeight());
		mSizeX = VideoBit.getWidth();
		mSizeY = VideoBit.getHeight();
		bitmapOrig.recycle();
	}
	/************	// Initialize the SurfaceBuffer 	****************/	
	public void createVv(SurfaceView sv, int x, int y, int tm) {
		// Must be called before the surface callbacks fire or any drawing happens: x and y are the
		// view size in pixels and tm is its top margin. The surface callback and the touch
		// listener are both this object.
		svv = sv;
		mSurfaceHolderVv = svv.getHolder();
		mSurfaceHolderVv.addCallback(this);
		
		// a zero height only falls back to the current layout height for the view itself
		int lytHeight = y;
		// The fallback applies only to the layout; mCanvasY and mSizeY below still take y. With
		// y=0 and a layout height of 360, the view is 360 high while mCanvasY stays 0 until
		// surfaceChanged or SetSurfaceCanvas reads the real canvas.
		if( lytHeight ==0 ) lytHeight = svv.getLayoutParams().height;
		LinearLayout.LayoutParams frameLyt = new LinearLayout.LayoutParams(x, lytHeight);
		frameLyt.setMargins(0, tm, 0, 0);
		svv.setLayoutParams(frameLyt);  
		svv.setDrawingCacheBackgroundColor(0x00000000);
		svv.setOnTouchListener(this);
			
		// The main looper makes RenderRoutine and Draw run on the UI thread, whichever thread
		// calls createVv.
		_mainHandler = new Handler(Looper.getMainLooper());
		
		mCanvasX = mOrgCanvasX = x;
		mSizeX = x;
		mCanvasY = mOrgCanvasY = y;
		mSizeY = y;
	
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 uses two bytes per pixel, half of ARGB_8888, and the background needs no
			// alpha.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			int resid;
			// Picks one of two default drawables by m_isActivemeeting and passes it, with a name
			// read from resources, to CommonUtil.getResourceID.
			if( ActiveMeeting7Activity.m_isActivemeeting){
				resid = CommonUtil.getResourceID(m_Context, m_Context.getString(R.string.imm_video_bg_third_party), "drawable", R.drawable.imm_background_video_on1);
			}else{
				resid = CommonUtil.getResourceID(m_Context, m_Context.getString(R.string.imm_video_bg_third_party), "drawable", R.drawable.imm_background_video_on);
				
			}
			// try-with-resources closes the raw stream. If anything here throws, the exception is
			// swallowed and m_browser stays null, which Draw's fallback turns into a black fill.
			try (InputStream in = mContext.getResources().openRawResource(resid)) {
				m_browser = BitmapFactory.decodeStream(in, null, opt);
			}
		} catch (Exception ex) {

		}
	}

	
	/** Changed the size of surface buffer */
	public int SetBitmapSize(int sx, int sy) {
		// Returns 0 when the size matches and a bitmap exists, otherwise 1 after reallocating. For
		// example, going from 320x240 to 640x360 recycles the old bitmap and creates an empty
		// 640x360 RGB_565 one; no pixels are copied.
		if ((mSizeX == sx) && (mSizeY == sy) && (VideoBit != null))
			return 0; // no change
		mSizeX = sx;
		mSizeY = sy;
		if( VideoBit!=null&&!VideoBit.isRecycled() ){
			VideoBit.recycle();
		}
		VideoBit = Bitmap.createBitmap(mSizeX, mSizeY, Bitmap.Config.RGB_565);
		
		return 1;
	}

	/**************	Handle SurfaceHolder Callback	****************/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Nothing happens on a surface change unless ActiveMeeting7Activity.m_isExit is true.
		if( ActiveMeeting7Activity.m_isExit == false ){
			return;
		}
			// On the hardware path, every surface change stops the current decoder and starts a
			// new one bound to the new Surface.
			if( bSoftdecode == false  )
			{
				ChangeDecodeH265Orh264(holder.getSurface());
			}
		// On the soft path, the canvas is locked once only to learn its real size, and is posted
		// back unchanged.
		if( bSoftdecode == true ){
			
			try {
				Canvas canvas = mSurfaceHolderVv.lockCanvas();
				if( canvas!=null )
				{
					mCanvasX = mOrgCanvasX = canvas.getWidth();
					mCanvasY = mOrgCanvasY = canvas.getHeight();
					mSurfaceHolderVv.unlockCanvasAndPost(canvas);
				}			
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Always stops and drops any existing decoder first, so only one decoder feeds the surface.
	 * The decoder is sized 1920x1080 when Build.HARDWARE is hi3751 (case-insensitive) and 1280x720
	 * otherwise.
	 */
	public void ChangeDecodeH265Orh264(Surface surface){
		if( mAvcDecoder!=null ){
			mAvcDecoder.StopMediaDecoder();
			mAvcDecoder = null;
		}
		mAvcDecoder = new AvcDecoder(mContext);
		if (android.os.Build.HARDWARE.compareToIgnoreCase("hi3751") == 0)
		{
			mAvcDecoder.StartMediaCodecDecoder(surface,1920,1080,m_decodetype);
		}
		else
		{
			mAvcDecoder.StartMediaCodecDecoder(surface,1280,720,m_decodetype);
		}
	}
	/**
	 * Same canvas measurement as the soft branch of surfaceChanged. lockCanvas returns null while
	 * the surface is not ready, and then the sizes keep their old values.
	 */
	public void SetSurfaceCanvas(){
		if( bSoftdecode == true ){
			
			try {
				Canvas canvas = mSurfaceHolderVv.lockCanvas();
				if( canvas!=null )
				{
					mCanvasX = mOrgCanvasX = canvas.getWidth();
					mCanvasY = mOrgCanvasY = canvas.getHeight();
					mSurfaceHolderVv.unlockCanvasAndPost(canvas);
				}			
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Restarts drawing only when soft mode is on and the surface was destroyed before; a
			// first-time surface relies on setSoftDecode to start the loop.
			if  (( bSoftdecode == true )&&( m_isdestroyed == true ))
			{
				m_isdestroyed = false;
				if (_mainHandler == null) {
					// new Handler() binds to the calling thread's looper; surface callbacks arrive
					// on the UI thread, so this matches the main-looper handler from createVv.
					_mainHandler = new Handler();
				}
				startRenderLoop();
			}
		} catch (Exception ex) {
			
		}
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Removing the pending callback breaks the 60 ms chain, and stopping the decoder frees it
		// from the dying surface. mAvcDecoder itself stays non-null, so onRcvH264Data keeps
		// forwarding frames to it.
		if ((null!=RenderRoutine)&&(null!=_mainHandler)) {
			_mainHandler.removeCallbacks(RenderRoutine);
		}
		m_isdestroyed = true;
		if( mAvcDecoder != null ) {
			mAvcDecoder.StopMediaDecoder();
		}
	}
	public void SetStopMediaDecoder(){
		if( mAvcDecoder != null ) {
			mAvcDecoder.StopMediaDecoder();
		}
		
	}
	
	/**
	 * Each run locks the whole canvas, draws, and posts it in finally so the surface is released
	 * even if Draw throws. It then schedules itself again 60 ms later (about 16 frames per second)
	 * as long as _mainHandler is set.
	 */
	private Runnable RenderRoutine = new Runnable() {
		@Override
		public void run() {
			if ( mSurfaceHolderVv!= null ) {
				Canvas canvas = mSurfaceHolderVv.lockCanvas(null);
				if (canvas != null) 
				{
					try
					{
						Draw(canvas);
					}
					finally
					{
						if (canvas != null)
							mSurfaceHolderVv.unlockCanvasAndPost(canvas);
					}
				}
			}
			if (_mainHandler != null)
				_mainHandler.postDelayed(this, 60);
		}
	};

	private boolean RenderWaiting = false;
	private final ReentrantLock lock = new ReentrantLock();
	/**
	 * Removing callbacks before posting keeps a single chain of RenderRoutine alive even when this
	 * is called repeatedly. _mainHandler must already be non-null; both callers here create it
	 * first.
	 */
	public void startRenderLoop() {
		synchronized (RenderRoutine) {
				if (RenderRoutine != null &&_mainHandler!=null)
				{
					_mainHandler.removeCallbacks(RenderRoutine);
				}
				_mainHandler.postDelayed(RenderRoutine, 0);
		}
	}
	

	public boolean isDown = false;
	public int mRawX;
	public int mRawY;
	public boolean isMoved ;
	public boolean isReleased;
	private int mLastMotionX;
	private int mLastMotionY;
	public Runnable mLongPressRunnable;
	public int mCounter = 0;

	/**
	 * Draws only when both source sizes are positive; otherwise the canvas is posted with whatever
	 * it already held. It draws the video when open, and otherwise the placeholder background.
	 */
	public void Draw(Canvas canvas) {
		
		 
		if (mSurfaceHolderVv == null || svv==null || canvas == null) {
			return;
		}

		try {
			if (mSizeX > 0 && mSizeY > 0) {
				if( mbOpen && VideoBit != null && !VideoBit.isRecycled() )
				{
					// Clearing to black first makes the letterbox bars left by the aspect-fit
					// black.
					canvas.drawColor(mContext.getResources().getColor(R.color.imm_black));
					Rect src = new Rect(0, 0, mSizeX, mSizeY);
					Rect dst;					
					
				  if(ActiveMeeting7Activity.m_roomtype==0){		  
					// keep the video aspect ratio inside the canvas
					float fdivide = (float) mSizeY / (float) mSizeX;
					float fcanvas = (float) (mCanvasY + drawStart.y )/ (float) (mCanvasX + drawStart.x );
					int showX = 0;
					int showY = 0;
					if (fdivide > fcanvas) {
						showX = (mCanvasX - (int) (mCanvasY / fdivide)) / 2;
						dst = new Rect((int) drawStart.x + showX,
								(int) drawStart.y,
								mCanvasX + (int) drawStart.x - showX,
								mCanvasY + (int) drawStart.y);
					} else {
						showY = (mCanvasY - (int) (mCanvasX * fdivide)) / 2;
						dst = new Rect((int) drawStart.x,(int) drawStart.y + showY,
								mCanvasX + (int) drawStart.x,
								mCanvasY + (int) drawStart.y - showY);
					}
				  }else{// full play
		
					// In other room types the frame is stretched over the whole canvas without
					// keeping its aspect ratio.
					dst = new Rect((int) drawStart.x, (int) drawStart.y+0,
							mCanvasX + (int) drawStart.x,
							mCanvasY + (int) drawStart.y -0);

				  }
	
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setFilterBitmap(true);
					 
					canvas.drawBitmap(VideoBit, src ,dst, paint);

				}else{
					try{
						Paint paint = new Paint();
						paint.setAntiAlias(true);
						paint.setFilterBitmap(true);
						
						Rect src = null;
						Rect dst = null;
					    // The background is scaled to fill the canvas. A null or failed m_browser
					    // throws here, and the catch paints the canvas black instead.
					    src = new Rect(0,0,m_browser.getWidth(),m_browser.getHeight());
					    dst = new Rect(0,0,mCanvasX,mCanvasY);
					    canvas.drawBitmap(m_browser, src ,dst, paint);
					}catch(Exception e){
						canvas.drawColor(mContext.getResources().getColor(R.color.imm_black));
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	
	Bitmap m_browser;
	private Handler _mainHandler;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int m_mcu_srcid = ActiveMeeting7Activity.m_mcu_srcid;
		Log.d("", "VidDecWindow OnTouch m_mcu_srcid="+m_mcu_srcid);
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:

				// The click and double-click handling runs only for an admin in room type 1 with
				// m_isOnTouchOpenMainVideo set; any other touch down just sends AppMessageCMD_LAYOUT.
				if (mContext.m_isOnTouchOpenMainVideo && UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1))
			 	{ 
					// Starts at index 1, so entry 0 is never matched. It marks the tap as being on
					// the screen video when the touched view's source id equals m_mcu_srcid.
					for(int i=1;i<mContext.m_MySurfaceList.size();i++){
						if((view.getId()==mContext.m_MySurfaceList.get(i).m_mySurface.getId())){
							int c= mContext.m_MySurfaceList.get(i).getM_nSrcID(); 
							Log.d("", "onTouch VidDecWindow OnTouch c=" + c+ " m_mcu_srcid=" + m_mcu_srcid);
							
							if(mContext.m_MySurfaceList.get(i).getM_nSrcID()==m_mcu_srcid){						
								m_isClickonScreenVideo=true;
								break;
							}
						}	 
					}
					mDownX=(int) event.getX();
					mDownY=(int) event.getY();
					
					mIsWaitUpEvent =true;
					// Arms the 250 ms up-event timer; UP, MOVE or CANCEL clear the wait flag and
					// remove the timer.
					mContext.mHandler.postDelayed(mTimerForUpEvent, MAX_INTERVAL_FOR_CLICK);
					
				}
				else
		        { 
					Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageCMD_LAYOUT);
					ActiveMeeting7Activity.mHandler.sendMessage(msg);
					// Returning here consumes the event; the layout message is sent on every touch
					// down outside the admin/room-1 case.
					return true;
		        }
			
			break;
			
		case MotionEvent.ACTION_UP:
			
			 if (UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1)&& mContext.m_isOnTouchOpenMainVideo)
			 {
					mTempX=(int) event.getX();
					mTempY=(int) event.getY();
					// A press counts as a click when it moved at most 100 px on both axes. Down at
					// (100,100) and up at (180,150) is a click; up at (250,100) is not.
					if( Math.abs( mTempX- mDownX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(mTempY-mDownY) <= MAX_DISTANCE_FOR_CLICK) //Is Click
					{
						//do some click operation
						mIsWaitUpEvent =false;
						mContext.mHandler.removeCallbacks(mTimerForUpEvent);
						onSingleClick(view);
					
					}else{
						//do others,e.g.long_click move
						mIsWaitUpEvent =false;
						mContext.mHandler.removeCallbacks(mTimerForUpEvent);
					}
			 }

			break;
			
		case MotionEvent.ACTION_MOVE:
				if (UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1)&& mContext.m_isOnTouchOpenMainVideo)
			 	{ 
					mTempX=(int) event.getX();
					mTempY=(int) event.getY();
					// Moving more than 100 px from the down point cancels the click wait, so the
					// later UP is not treated as a click.
					if( Math.abs( mTempX- mDownX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(mTempY-mDownY) <= MAX_DISTANCE_FOR_CLICK){
						//Is Click Move
						
					}else{
						//do others,e.g.long_click move
						mIsWaitUpEvent =false;
						mContext.mHandler.removeCallbacks(mTimerForUpEvent);
					}
			 	}
				
				break;
			
		case MotionEvent.ACTION_CANCEL:	  
			 // This branch requires m_isOnTouchOpenMainVideo to be false on the static activity
			 // instance, the reverse of the other branches.
			 if (UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1)&& !ActiveMeeting7Activity.m_ActiveMeeting7Activity.m_isOnTouchOpenMainVideo)
			 	{ 				
					mIsWaitUpEvent =false;
					mContext.mHandler.removeCallbacks(mTimerForUpEvent);
					
			 	}
			break;
			
			
		}
		return true;
	}
	
	
	 int mDownX, mDownY, mTempX, mTempY;
	 private static final int MAX_INTERVAL_FOR_CLICK = 250; 
	 private static final int MAX_DISTANCE_FOR_CLICK = 100; 
	 
	 private static final int MAX_DOUBLE_CLICK_INTERVAL = 500; 
		private final int DOUBLE_CLICK_TIME = 300;
		private long firClick =0;
		private long secClick =0;
		private long distanceTime = 0;
		private boolean m_isClickonScreenVideo = false;
		
		boolean mIsWaitUpEvent = false;
		boolean mIsWaitDoubleClick = false;
		/**
		 * After 250 ms it only clears mIsWaitUpEvent. The click decision itself is made in
		 * ACTION_UP from the distance moved.
		 */
		Runnable mTimerForUpEvent = new Runnable(){

			@Override
			public void run() {
				if(mIsWaitUpEvent ){
					
					mIsWaitUpEvent =false;
					
					
					
				}
			}
		};
		
		/**
		 * Fires 500 ms after a first click; if no second click came, the click is treated as a
		 * single click and AppMessageCMD_LAYOUT is sent.
		 */
		Runnable mTimerForSecondClick = new Runnable(){

			@Override
			public void run() {
				if(mIsWaitDoubleClick ){

					Log.d("ooooclick","ooooclick  The mTimerForSecondClick has executed,so as a singleClick");
					
					mIsWaitDoubleClick =false;
					
					Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageCMD_LAYOUT);
					ActiveMeeting7Activity.mHandler.sendMessage(msg);
					
				}else{
					
					Log.d("ooooclick","ooooclick The mTimerForSecondClick has executed, the doubleclick has executed ,so do thing");
										
				}
			}
		};
		
		public void onSingleClick(View view){
			
			 if (UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1)&& mContext.m_isOnTouchOpenMainVideo)
			 {
					if (mIsWaitDoubleClick ){
						onDoubleClick(view);
						mIsWaitDoubleClick =false;
						mContext.mHandler.removeCallbacks(mTimerForSecondClick);
					}else{				
						mIsWaitDoubleClick =true;
						mContext.mHandler.postDelayed(mTimerForSecondClick, MAX_DOUBLE_CLICK_INTERVAL);
					}
					
					
				 }			
		}
		
		public void onDoubleClick(View view){
			
			
			
			try {
			 // Exceptions anywhere in the double-click handling are swallowed, so a failed message
			 // send leaves no trace.
			 if (UserStatus.bIsAdmin && (ActiveMeeting7Activity.m_roomtype==1)&& mContext.m_isOnTouchOpenMainVideo)
			 {	
				 
					 // With an existing m_UserInfoPoint, AppMessageSetnativeOpenCloseVideo is resent only if its info
					 // is open, then AppMessageCMD_LAYOUT follows.
					 if(m_isClickonScreenVideo){
						 if(mContext.m_UserInfoPoint != null){
							 if(mContext.m_UserInfoPoint.m_isOpenUserinfo){
								 
								 Message msg =AppMessage.GetMessage(mContext.mHandler, AppMessage.AppMessageSetnativeOpenCloseVideo,mContext.m_UserInfoPoint.getM_userid(), mContext.m_UserInfoPoint.getM_userchannel());
								 mContext.mHandler.sendMessage(msg); 		 
							 }
							 Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageCMD_LAYOUT);
							 ActiveMeeting7Activity.mHandler.sendMessage(msg);
							 
							 return;
						 }
						 
						 // Otherwise the down point is hit-tested against every entry; each match
						 // sends AppMessageSetnativeOpenCloseVideo, and the last match is what stays in m_UserInfoPoint.
						 for(int i=0;i<mContext.m_userInfoPointmap.size();i++){
							 if(mContext.m_userInfoPointmap.get(i).mRectTool.contains(mDownX, mDownY)){					

								 if(mContext.m_UserInfoPoint == null){
									 mContext.m_UserInfoPoint = new UserInfoPoint();						 
								 }
								 mContext.m_UserInfoPoint.m_userid = mContext.m_userInfoPointmap.get(i).getM_userid();
								 mContext.m_UserInfoPoint.m_userchannel = mContext.m_userInfoPointmap.get(i).getM_userchannel();
								 
								 Message msg =AppMessage.GetMessage(mContext.mHandler, AppMessage.AppMessageSetnativeOpenCloseVideo,mContext.m_userInfoPointmap.get(i).getM_userid(), mContext.m_userInfoPointmap.get(i).getM_userchannel());
								 mContext.mHandler.sendMessage(msg); 
								 
								 
							 }
						 }
						 return;
					 }
					
					
					 // For a double tap that was not on the screen video, an open user-info panel
					 // is toggled before the layout message is sent.
					 if(mContext.m_UserInfoPoint != null && mContext.m_UserInfoPoint.m_isOpenUserinfo){
						 
						 Message msg =AppMessage.GetMessage(mContext.mHandler, AppMessage.AppMessageSetnativeOpenCloseVideo,mContext.m_UserInfoPoint.getM_userid(), mContext.m_UserInfoPoint.getM_userchannel());
						 mContext.mHandler.sendMessage(msg);
						 
						
					 }

					 Message msg = AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageCMD_LAYOUT);
					 ActiveMeeting7Activity.mHandler.sendMessage(msg);
				 	}
			} catch (Exception e) {
				
			}
				
		}
	
	
	/**
	 * Euclidean distance between the first two pointers, so the event must carry at least two.
	 * Pointers at (0,0) and (3,4) give 5.
	 */
	private float spacing(MotionEvent event) {   
		float x = event.getX(0) - event.getX(1);   
		float y = event.getY(0) - event.getY(1);   
		return  (float) Math.sqrt(x * x + y * y);   
	}   

	/** 
	 * 计算两个手指间的中间点 
	 * @param point 
	 * @param event 
	 */   
	private void midPoint(PointF point, MotionEvent event) {
		// Averages the first two pointers; (0,0) and (4,2) give (2,1).
		float x = event.getX(0) + event.getX(1);   
		float y = event.getY(0) + event.getY(1);   
		point.set(x / 2, y / 2);   
	}

	public Boolean isOpen() {
		return mbOpen;
	}

	public void setOpen(Boolean bOpen) {
		// Opening blanks the existing frame to black so no stale picture shows. Closing recycles
		// and drops the bitmap, so Draw falls back to the background until SetBitmapSize allocates
		// a new frame.
		if (bOpen) {
			if (VideoBit != null)
			{
				VideoBit.eraseColor(Color.BLACK);
			}
		}
		else {
			if ( VideoBit!=null&&!VideoBit.isRecycled() ) {
				VideoBit.recycle();
			}
			VideoBit = null;
		}
		mbOpen = bOpen;
	}

	
	/**
	 * Frames are dropped unless m_isExit is true and a decoder exists. chid is narrowed to int and
	 * stored with mid, because setSoftDecode later needs both to address the native stream.
	 * Exceptions are swallowed.
	 */
	public void onRcvH264Data(long chid,int mid,int Type,int Len,int width,int height,byte[] pBuf,int offset,int iIskeyFrame)
	{
		try {
			if( ActiveMeeting7Activity.m_isExit == false ){
				return;
			}
			if( mAvcDecoder == null ){
				return;
			}
			mID = (int) chid;
			mChannel=mid;
			mAvcDecoder.OnRcvMediaData(chid,mid,Type,Len,width,height,pBuf,offset,iIskeyFrame);
		} catch (Exception ex) {
		
		}
		
	}
	public void refresh(){
		
	}
	public void setSoftDecode() {		
		// The order matters: stop the hardware decoder, tell the native side to stop using
		// MediaCodec for this stream, and request a key frame so soft decoding can start from a
		// full picture. Only then does it switch the flag, measure the canvas and start the render
		// loop.
		Log.i("ActiveMeeting","setSoftDecode nodecode mChannel="+mChannel+" mID:"+mID );
		SetStopMediaDecoder();
		NativeFuncs.nativeSetSurpportMediaCodecDecoder(0,mID,mChannel);
		NativeFuncs.nativeRequestKeyFrame(mID, mChannel);
		bSoftdecode=true;
		SetSurfaceCanvas();
		
		if (_mainHandler == null) {
			_mainHandler = new Handler();
		}
		startRenderLoop();
	}
}
