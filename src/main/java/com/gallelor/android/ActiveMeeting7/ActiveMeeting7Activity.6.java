package com.gallelor.android.ActiveMeeting7;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.com.lanrator.utils.AppMessage;
import cn.com.lanrator.utils.CommonUtil;
import cn.com.lanrator.view.AutoFitTextureView;

import com.iactivetv.android.Natives.NativeFuncs;
import com.serenegiant.common.BaseActivity1;
import com.serenegiant.usb.CameraDialog;
import com.gallelor.android.domain.ConfigEntity;
import com.gallelor.android.util.LayoutParamSet;
import com.gallelor.android.util.MySurfaceCLS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ActiveMeeting7Activity extends BaseActivity1 implements View.OnTouchListener, View.OnClickListener, CameraDialog.CameraDialogParent{


	public static MainHandler mHandler = null;
	
	private LinearLayout lay_Notepad;
	private EditText mEditNote;
	private LinearLayout lay_chatText;
	private EditText mChatInput;	//发送文字信息
	public ImageView m_imageViewchat;// 主页的“文字”窗口改变大小的按钮
	public ImageView m_imageView3;// 主页的"设置"按钮
	private EditText editFile;
	
	public int m_bianjieIndex;// OSD留出边界
	private TextView m_lost_pack_1;// 视频丢包提示
	private TextView m_lost_pack_2;
	public static ArrayList<MySurfaceCLS> m_MySurfaceList = null;//桌面视频参数列表;
	static String mNotefilePath = "/mnt/sdcard/note.txt";
	private static String mStrRcvText;// 显示的文字
	private LinearLayout mBottomLayChat;
	
	protected static String mUserName = null;
	public static  boolean m_ShowMyVideoCloseBtn = true;// 在视频中，是否要隐藏关闭按钮
	public static boolean m_ShowVideoInfo = false;
	public static int m_roomtype = 0;// 0-普通教室；1-直通车
	public static int m_nShowMyVideoImg = -1; // 课件显示隐藏自己的控制
	public static int m_RcvVideoMaxCount = 3;//一个教室支持三个视频
	public static int nMouldWidth = 0;
	public static int nMouldHeight = 0;
	public static boolean m_isUsbCamera=false;
	public static boolean m_CanCamera2Device=false;
	/**
	 * This is static, so the expanded state is shared by every instance of the activity.
	 */
	private static Boolean mbExpand = false;
	public ConfigEntity configEntity;
    public int mLayoutState;
    public AutoFitTextureView mTextureView;
    
	public static int m_osd_color = -1;
	public static int m_osd_size = -1;
	public static int m_osd_pos = -1;
	public static int m_osd_left = -1;
	public static int m_osd_top = -1;

	public LinearLayout layout_bottom = null;//点击后主页下方菜单
	public LayoutParamSet mParamSet = null;
	
	public synchronized void dropView(View v, int nwidth) {

	}
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					Log.d("onTouch", "ACTION_CANCEL");
			} else {
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
					//触屏事件
					if ((v.getId() >= 1003 && v.getId() <= 1012)) {
						if(layout_bottom.getVisibility() == View.GONE){
							showReturnMenuBtn(false);				
							SetMessageSurfaceIndex();
						}else{
							m_ShowVideoInfo = configEntity.isShowVideoInfo;
							if (m_ShowVideoInfo) {
								// This touches m_RcvVideoMaxCount + 1 surfaces (indexes 0-3 by
								// default), so the list must hold at least that many entries.
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
								}
								m_lost_pack_1.setVisibility(View.VISIBLE);
								m_lost_pack_2.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}
								m_lost_pack_1.setVisibility(View.GONE);
								m_lost_pack_2.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
							SetMessageSurfaceIndex();
						}
					}else if( (v.getId() == 1013) || (v.getId() == 1014) ){
						if(layout_bottom.getVisibility() == View.GONE){
							showReturnMenuBtn(false);				
							SetMessageSurfaceIndex();
						}else{						
							m_ShowVideoInfo = configEntity.isShowVideoInfo;
							if (m_ShowVideoInfo) {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.VISIBLE);
								}
								m_lost_pack_1.setVisibility(View.VISIBLE);
								m_lost_pack_2.setVisibility(View.VISIBLE);
							} else {
								for (int i = 0; i < m_RcvVideoMaxCount + 1; i++) {
									m_MySurfaceList.get(i).m_ShowVideoInfo.setVisibility(View.GONE);
								}
								m_lost_pack_1.setVisibility(View.GONE);
								m_lost_pack_2.setVisibility(View.GONE);
							}
							layout_bottom.setVisibility(View.GONE);
							SetInfoShow();
							SetMessageSurfaceIndex();
						}
					}
				}
			}
			// Every event is consumed, including cancel and non-down actions.
			return true;
		}
	}

	//检查点是否在矩形里
	public boolean GetPointIsRect(Point nPoit,Rect nRect){
		boolean tmpIsPoint=false;
		// The comparison is strict on all four edges, so a point on the border counts as outside,
		// unlike Rect.contains.
		if( (nPoit.x > nRect.left) && (nPoit.y > nRect.top) && (nPoit.x< nRect.right ) && (nPoit.y< nRect.bottom)){
			tmpIsPoint=true;
		}
		return tmpIsPoint;
	}


	//桌面及窗口视频的用户标志
	public void SetBitmapMyVideo(String str,int left,int top, int bottom,int width,int height,boolean nShowVideoInfo,int nCananel,int nPosY)
	{
		// A non-empty nickname from the config replaces the caller's text, and an empty one keeps
		// it.
		if(configEntity.m_nickName.equals("")){
			str = str;
		}else{
			str = configEntity.m_nickName;
		}
		try{
			// Full-width parentheses are turned into ASCII ones before the text is measured.
			str = str.replace("（","(");
			str = str.replace("）",")");
		}catch (Exception e){
				
		}

		// Any failure while building or placing the label is caught and ignored, leaving the
		// previous label on screen.
		try {
				//Width：桌面视频的宽度，需要根据不同的桌面视频宽度进行值得获取
				//1、字体的颜色、字体的大小
				             
				Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				
				float textSize =  0;
				
				mPaint.setColor(Color.WHITE);
				mPaint.setAntiAlias(true); // 设置抗锯齿
				mPaint.setFilterBitmap(true);// 设置位图过滤
	
				if(m_osd_size>0){
					// The colour is unpacked with red in the low byte and blue in bits 16-23. For
					// example, 0x00FF0000 gives r=0, g=0, b=255.
					int r=(m_osd_color&0xff);
					int g=((m_osd_color&0xff00)>>8);
					int b=((m_osd_color&0xff0000)>>16);
					// Integer arithmetic scales the configured size from a 1280-wide reference
					// before it becomes a float. For example, size 32 at width 600 gives
					// 32*600/1280 = 15, truncated.
					textSize= m_osd_size * width / 1280 ;	
					mPaint.setTextSize(textSize);
					mPaint.setColor(Color.rgb(r, g,b));
				}else{
					// Names longer than 20 get 64/1280 of the width and shorter ones get 96/1280,
					// so at width 1280 the size is 64 or 96. Without video info the size is a
					// fixed 18.
					textSize = getStrlength(str)>20?(width * 64 / 1280 ):(width *96 /1280);
					if(nShowVideoInfo==true){
						mPaint.setTextSize(textSize);
					}else{
						mPaint.setTextSize(18);
					}
				}
				Matrix matrix = new Matrix();
				Rect rect = new Rect();
				
				mPaint.getTextBounds(str, 0, str.length(), rect);
				// The bitmap is 5dp wider than the measured text.
				int rect_width = CommonUtil.dipTopx(this, 5f) + rect.width();
				
				// The extra rect.bottom reserves room below the baseline for descenders, since the
				// text is drawn with its baseline at rect.height().
				int rect_height = 5 + rect.bottom + rect.height();
	
				/* 新建一个图片*/
				Bitmap art = Bitmap.createBitmap(rect_width, rect_height, Bitmap.Config.ARGB_8888);
				
				Canvas cas = new Canvas(art);// 提供画布
				cas.setMatrix(matrix);

				cas.drawText(str, 0, rect.height(), mPaint);
				// 完成图
				cas.save();
				cas.restore();
				// 覆盖原图 
				m_MySurfaceList.get(nCananel).myVideoBmp.setImageBitmap(art);
				int nCount = getVideoCount();
				int _nWidth = 0, _nHeight = 0;
				if(m_roomtype != 1){
					if (nCount == 0) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height;
					} else if (nCount == 1) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} else if (nCount == 2) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} else if (nCount == 3) {
						_nWidth = mParamSet.width/2;
						_nHeight = mParamSet.height/2;
					} 
				}
				if(m_roomtype != 1){
					if(mLayoutState==5){
						if(m_ShowMyVideoCloseBtn==true){
							if(nCount == 0){
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else if (nCount == 1) {
								if (nCananel == 0) {
									left = mParamSet.width/4 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								} else {
									left = mParamSet.width/4*3 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}
							}else if (nCount == 2) {
								if(nPosY == 51){
									left = mParamSet.width/4+left - rect_width/2;
									top = mParamSet.height/2 - rect_height;
								}else{
									left = mParamSet.width/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}else if (nCount == 3) {
								if(nPosY == 19){
									left = mParamSet.width/4 - rect_width/2;
								}else{
									left = mParamSet.width/4*3 - rect_width/2;
								}
								
								if(top > bottom){
									top = mParamSet.height - rect_height;
								}else{
									top = mParamSet.height/2 - rect_height;					
								}
							}
						}else{
							// With the own-video close button hidden and no other video, the label
							// shrinks to 0x0 at the origin.
							if(nCount == 0){
								left = 0;
								top = 0;	
								rect_height = 0;
								rect_width = 0;
							}else if (nCount == 1) {
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else if (nCount == 2) {
								
								if(nCananel == 1){
									left = mParamSet.width/4 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}else if(nCananel == 2){
									left = mParamSet.width/4*3 - rect_width/2;
									top = mParamSet.height/2 - rect_height+mParamSet.width*3/16;
								}
							}else if (nCount == 3) {
								if(nPosY == 51){
									left = mParamSet.width/4+left - rect_width/2;
									top = mParamSet.height/2 - rect_height;
								}else{
									left = mParamSet.width/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}
						}
					}else if(mLayoutState==0){
						if(m_ShowMyVideoCloseBtn==true){
							
							// Once the label lies past two video widths, its surface, the label
							// and the settings button are raised. A USB camera on channel 0 keeps
							// its z-order, and a Camera2 device on channel 0 raises the texture
							// view instead.
							if(left >=mParamSet.width_video*2)
							{
								if( m_isUsbCamera&&nCananel==0)
								{}
								else
								{
									if((m_CanCamera2Device==true)&&(nCananel==0))
									{
										mTextureView.bringToFront();
									}
									else
										m_MySurfaceList.get(nCananel).m_mySurface.bringToFront();
								}
								m_MySurfaceList.get(nCananel).myVideoBmp.bringToFront();
								m_imageView3.bringToFront();
							}
							
							
							if(nCount == 0){
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else{
								if (nPosY == 51) {
									left = mParamSet.width/2 - rect_width/2;
									top = mParamSet.height - rect_height;
								}else{
									left = mParamSet.width_video/2+left - rect_width/2;
									top = mParamSet.height - rect_height;
								}
							}
						}else{
							// The size set to zero here is kept, but left and top are recomputed
							// just below.
							if(nCount == 0){
								left = 0;
								top = 0;		
								rect_height = 0;
								rect_width = 0;
							}
							if (nPosY == 51) {
								left = mParamSet.width/2 - rect_width/2;
								top = mParamSet.height - rect_height;
							}else{
								left = mParamSet.width_video/2+left - rect_width/2;
								top = mParamSet.height - rect_height;
							}
						}
					}else{
						left = 0;
						top = 0;
						rect_height = 0;
						rect_width = 0;
					}
					((FrameLayout)(m_MySurfaceList.get(nCananel).myVideoBmp.getParent())).updateViewLayout(m_MySurfaceList.get(nCananel).myVideoBmp,mParamSet.fpm_MyVideoBmp(left, top, rect_width, rect_height));
				}else{
					// 根据位置拼堆图，边界随视频宽度缩放
					m_bianjieIndex = (int) (width * 16 / 1280);
					// osd的位置
					if (m_osd_pos == 1) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_bianjieIndex , top+m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 2) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2,	top +  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 3) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width - rect_width -  m_bianjieIndex, top +  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 4) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 5) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 6) {
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width - rect_width -  m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					} else if (m_osd_pos == 0) {// 0自定义位置:默认自定义位置，包括上课课件显示的桌面视频
					
						if (m_ShowMyVideoCloseBtn){
							if((m_ShowMyVideoCloseBtn == true) && (m_nShowMyVideoImg == 1)){
								updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
							}else{
								// Custom positions are stored against the mould size and rescaled
								// to this video. For example, m_osd_left 100 with nMouldWidth 1280
								// and width 640 gives 50. A zero mould size throws, the catch
								// below swallows it, and the label keeps its old place.
								updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + m_osd_left * width / nMouldWidth + m_bianjieIndex, top + m_osd_top * height / nMouldHeight + m_bianjieIndex, rect_width, rect_height));
							}
						}else{
							updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
						}
					} else {	// 其他: 默认OSD在底部中央位置
						updateViewPosition(m_MySurfaceList.get(0).myVideoBmp,mParamSet.fpm_MyVideoBmp(left + width/2 - rect_width / 2 + m_bianjieIndex, top + height - rect_height -  m_bianjieIndex, rect_width, rect_height));
					}
				}
				
			
		} catch (Exception e) {

		}
	
	}		
	
    public void initTopWindow(){
        // This only collapses when expanded, and unlike expandChatView(false) it leaves the chat
        // button image unchanged.
        if (mbExpand) {
            mbExpand = false;
            lay_chatText.setVisibility(View.GONE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));

        }
    
    }
	

     // Expand,sign:true,展开窗口;false,收缩窗口
     private void expandChatView(Boolean sign) {
        if (sign) {
            mbExpand = true;
            lay_chatText.setVisibility(View.VISIBLE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_in));
            // Expanding the chat window hides the bottom chat bar.
            if (mBottomLayChat.getVisibility() == View.VISIBLE) {
                mBottomLayChat.setVisibility(View.GONE);
            }
            m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu7);    
        } else {
            mbExpand = false;
            lay_chatText.setVisibility(View.GONE);
            lay_chatText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));
            m_imageViewchat.setImageResource(R.drawable.imm_btn_click_menu2);
        }

    }
    
    
    // 发送文本
    private void sendText() {
        //发送消息
        String strtext = mChatInput.getText().toString();
        // Empty input or a text ban sends nothing, but the input is cleared either way.
        if (!strtext.equals("") && (UserStatus.bBanText == false)) {
            // User text is HTML-escaped before it is wrapped in the chat markup, so it cannot
            // inject tags.
            String str = "<span style=\"font-size:10pt;line-height:18pt\"><Font face=宋体 color=228800>"
                    + "<a href=\"iapp:userid="
                    + UserStatus.mMyUserID
                    + "\">"
                    + mUserName + ":</a>&nbsp;"
                    + TextUtils.htmlEncode(strtext)+ "<br>  </Font></span>";
            mStrRcvText = mStrRcvText + str;
            // The length passed is the byte count in the platform default charset, not the
            // character count.
            NativeFuncs.nativeChatText(str.getBytes(), str.getBytes().length);
            
            // Message 1029 tells the handler to refresh the chat view after the local copy was
            // appended.
            Message tmpmsg = AppMessage
                    .GetMessage(mHandler, 1029);
            mHandler.sendMessage(tmpmsg);
            
            mChatInput.setText("");
       }else{
            mChatInput.setText("");
       }
    }
	
    private Boolean saveNote(){
        final String text = mEditNote.getText().toString();
        // An empty note is never written, and the toast shows the current path.
        if(text.equals("")){
            Toast.makeText(this, mNotefilePath + getString(R.string.imm_note_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
		
        editFile = new EditText(this);
        
        if (!mNotefilePath.equals("")) {
            editFile.setText(mNotefilePath);
	    }
			
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.imm_dlg_note_title));
        builder.setView(editFile);
        builder.setPositiveButton(getString(R.string.imm_ok),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The edited path replaces the shared static path even if the write below fails.
                mNotefilePath = editFile.getText().toString();
                final File file = new File(mNotefilePath);
                try {
                    // Opening the stream creates or truncates the file, so the exists check passes
                    // after a successful open.
                    FileOutputStream outStream = new FileOutputStream(file);
                    if (file.exists()) {
					    outStream.write(text.getBytes());
					    outStream.flush();
					    outStream.close();
					    Toast.makeText(ActiveMeeting7Activity.this, getString(R.string.imm_note_save_success), Toast.LENGTH_SHORT).show();
					    // The path is persisted under "NotePath" only after the write succeeds.
					    getSharedPreferences("ACTIVEMEETING_PREF", 0).edit().
					    putString("NotePath", mNotefilePath).commit();
				    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

        builder.setNegativeButton(getString(R.string.imm_cancel1),new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface arg0, int arg1) {
        		
			}
        });
        
        AlertDialog alertDialog = builder.create();
        
        alertDialog.show();
	    // This returns as soon as the dialog is shown, before the user confirms or anything is
	    // written.
	    return true;
	}
    
    private Boolean loadNote(){
        // An empty path returns false without any message.
        if (mNotefilePath.equals("")) {
            return false;
        }
        
        final File file = new File(mNotefilePath);
        try {
            FileInputStream inStream = new FileInputStream(file);
            if (file.exists()) {
                // The whole file is read in one call, sized by available().
                byte[] buffer = new byte[inStream.available()];
                inStream.read(buffer);
                String text = new String(buffer);
                mEditNote.setText(text);
                inStream.close();
                return true;
            } else {
                Toast.makeText(ActiveMeeting7Activity.this, getString(R.string.imm_note_not_fond), Toast.LENGTH_SHORT).show();
            }
		} catch (Exception e) {
		    Log.d("ActiveMeeting", "loadNote error!");
		    e.printStackTrace();
		}
        return false;
	}
    
    
    private void showNotepad(Boolean sign){
        if (sign) {
            lay_Notepad.setVisibility(View.VISIBLE);
            lay_Notepad.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_in));
            
        } else {

            lay_Notepad.setVisibility(View.GONE);
            lay_Notepad.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.imm_push_down_out));
           
        }
    
    }
    
    
}
