package com.gallelor.android.ewb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import cn.com.lanrator.utils.AppMessage;

/**
 * The electronic whiteboard. It shows a background page (a shared document page or a pasted
 * picture) and the strokes drawn on it. What the local user draws or pastes goes to the others
 * through ActiveMeeting7Activity.SetnativeEWBData; what arrives from them comes in through
 * onRcvRawData. Packets (little-endian): 1 = stroke {int n, n x/y float pairs relative to the
 * board's size}, 3 = picture {JPEG bytes}.
 */
public class SurfaceEwb extends SurfaceView implements SurfaceHolder.Callback {
	private static final byte EWB_STROKE = 1;
	private static final byte EWB_PICTURE = 3;

	/** the board holds drawing or a pasted picture */
	public static boolean mbDraw = false;
	public int mBkgSizeX = 1280;
	public int mBkgSizeY = 720;
	/** a shared document page is the background */
	public boolean mShareEwbJpg = false;
	/** touch moves the page instead of drawing; no drawing while set */
	public boolean m_movesuofang = false;

	private Bitmap mBkg;
	private final ArrayList<float[]> mStrokes = new ArrayList<float[]>();
	/** every packet of the current board, sent again to a user who asks for the whole board */
	private final ArrayList<byte[]> mPackets = new ArrayList<byte[]>();
	private ArrayList<Float> mCur;
	private boolean mSurfaceReady = false;
	private final Paint mPen = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SurfaceEwb(Context context) {
		super(context);
		mPen.setColor(Color.RED);
		mPen.setStrokeWidth(4);
		mPen.setStyle(Paint.Style.STROKE);
		getHolder().addCallback(this);
	}

	/** The local user may draw when speaking or hosting. */
	public boolean GetPermission() {
		return UserStatus.bSpeaker || UserStatus.bIsAdmin;
	}

	public void updateToolView() {
		draw();
	}

	public boolean fileIsExists(String path) {
		return new File(path).exists();
	}

	/** Shows a page as the background; bNewPage also wipes the strokes of the old page. */
	public void ViewJpgFile(String path, boolean bNewPage) {
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp == null) {
			return;
		}
		setBackground(bmp);
		if (bNewPage) {
			mStrokes.clear();
			mPackets.clear();
		}
		draw();
	}

	/** Takes the document page away. */
	public void closeWeb(boolean bClear) {
		mBkg = null;
		draw();
	}

	/** Puts a picture on the board and sends it to the others. */
	public void pasteBmp(Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		setBackground(bmp);
		mbDraw = true;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(EWB_PICTURE);
		bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
		send(out.toByteArray());
		draw();
	}

	/** Empties the board locally (the meeting is being left). */
	public void ClearSurfaceEwb() {
		mBkg = null;
		mStrokes.clear();
		mPackets.clear();
		mbDraw = false;
		draw();
	}

	/** Shows the board from its start. */
	public void snapToDestination(int whichScreen) {
		draw();
	}

	/** Sends the whole board to one user. */
	public void sentAllDataEwb(int uid) {
		for (byte[] p : new ArrayList<byte[]>(mPackets)) {
			ActiveMeeting7Activity.SetnativeEWBData(p, p.length, uid);
		}
	}

	/** A packet from another user. */
	public void onRcvRawData(byte[] data, int len) {
		if (data == null || len < 1 || len > data.length) {
			return;
		}
		byte[] p = new byte[len];
		System.arraycopy(data, 0, p, 0, len);
		if (!apply(p)) {
			return;
		}
		mbDraw = true;
		ActiveMeeting7Activity.mHandler.sendMessage(AppMessage.GetMessage(ActiveMeeting7Activity.mHandler, AppMessage.AppMessageShowLay_EwbScr_change));
		draw();
	}

	private boolean apply(byte[] p) {
		ByteBuffer b = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
		byte type = b.get();
		if (type == EWB_STROKE) {
			if (p.length < 5) {
				return false;
			}
			int n = b.getInt();
			if (n < 0 || n > (p.length - 5) / 8) {
				return false;
			}
			float[] pts = new float[n * 2];
			b.asFloatBuffer().get(pts);
			mStrokes.add(pts);
			mPackets.add(p);
		} else if (type == EWB_PICTURE) {
			Bitmap bmp = BitmapFactory.decodeByteArray(p, 1, p.length - 1);
			if (bmp == null) {
				return false;
			}
			setBackground(bmp);
			mPackets.add(p);
		} else {
			return false;
		}
		return true;
	}

	private void setBackground(Bitmap bmp) {
		mBkg = bmp;
		mBkgSizeX = bmp.getWidth();
		mBkgSizeY = bmp.getHeight();
	}

	private void send(byte[] p) {
		mPackets.add(p);
		ActiveMeeting7Activity.SetnativeEWBData(p, p.length, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!GetPermission() || m_movesuofang || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		float x = event.getX() / getWidth();
		float y = event.getY() / getHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mCur = new ArrayList<Float>();
			mCur.add(x);
			mCur.add(y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mCur != null) {
				mCur.add(x);
				mCur.add(y);
				draw();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mCur != null) {
				mCur.add(x);
				mCur.add(y);
				float[] pts = new float[mCur.size()];
				for (int i = 0; i < pts.length; i++) {
					pts[i] = mCur.get(i);
				}
				mCur = null;
				mStrokes.add(pts);
				ByteBuffer b = ByteBuffer.allocate(5 + pts.length * 4).order(ByteOrder.LITTLE_ENDIAN);
				b.put(EWB_STROKE).putInt(pts.length / 2);
				for (float f : pts) {
					b.putFloat(f);
				}
				mbDraw = true;
				send(b.array());
				draw();
			}
			break;
		}
		return true;
	}

	private void draw() {
		if (!mSurfaceReady) {
			return;
		}
		SurfaceHolder holder = getHolder();
		Canvas c = holder.lockCanvas();
		if (c == null) {
			return;
		}
		int w = getWidth(), h = getHeight();
		c.drawColor(Color.WHITE);
		if (mBkg != null) {
			c.drawBitmap(mBkg, null, new Rect(0, 0, w, h), null);
		}
		for (float[] pts : mStrokes) {
			drawStroke(c, pts, w, h);
		}
		if (mCur != null) {
			float[] pts = new float[mCur.size()];
			for (int i = 0; i < pts.length; i++) {
				pts[i] = mCur.get(i);
			}
			drawStroke(c, pts, w, h);
		}
		holder.unlockCanvasAndPost(c);
	}

	private void drawStroke(Canvas c, float[] pts, int w, int h) {
		Path path = new Path();
		for (int i = 0; i + 1 < pts.length; i += 2) {
			if (i == 0) {
				path.moveTo(pts[i] * w, pts[i + 1] * h);
			} else {
				path.lineTo(pts[i] * w, pts[i + 1] * h);
			}
		}
		c.drawPath(path, mPen);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceReady = false;
	}
}
