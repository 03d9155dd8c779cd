/*
 * Drives two SurfaceEwb boards: one takes touches and a pasted bitmap, and the other receives the
 * bytes the first sends. The second board then answers a request for the whole board. setUp
 * replaces ActiveMeeting7Activity's handler with one that records each message's what, arg1, arg2
 * and obj in posted. take idles the main looper and removes the first recorded message with a
 * given what. bSpeaker decides whether a touch draws, so both setUp and tearDown reset it, and
 * tearDown also clears mbDraw, which pasting sets.
 */
package com.gallelor.android.ewb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.UserStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The whiteboard: what a speaker draws or pastes reaches the other boards, and a board is sent whole on request. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceEwbTest {
	/** messages the boards post to the meeting's handler: what, arg1, arg2, obj */
	private final List<Object[]> posted = new ArrayList<Object[]>();

	@Before
	public void setUp() {
		// The overriding handleMessage keeps messages from doing anything else, and they reach
		// posted only when the main looper runs.
		ActiveMeeting7Activity.mHandler = new ActiveMeeting7Activity.MainHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				posted.add(new Object[] { msg.what, msg.arg1, msg.arg2, msg.obj });
			}
		};
		UserStatus.bSpeaker = false;
		UserStatus.bIsAdmin = false;
	}

	@After
	public void tearDown() {
		UserStatus.bSpeaker = false;
		SurfaceEwb.mbDraw = false;
	}

	/**
	 * The board is laid out at 200 by 100 so that every touch point used below, up to (180, 90),
	 * falls inside it.
	 */
	private SurfaceEwb board() {
		SurfaceEwb b = new SurfaceEwb(RuntimeEnvironment.getApplication());
		b.layout(0, 0, 200, 100);
		return b;
	}

	/**
	 * Each call dispatches one event with no meta state, so a stroke takes three calls in order:
	 * down, move, up.
	 */
	private static void touch(SurfaceEwb b, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/**
	 * The looper idles first so queued messages land in posted. Removing the match lets a second
	 * take with the same what return the next one, which is how the two 1080 messages are read in
	 * order. The loop returns right after removing, so it never iterates the changed list.
	 */
	private Object[] take(int what) {
		ShadowLooper.idleMainLooper();
		for (Object[] m : posted) {
			if ((Integer) m[0] == what) {
				posted.remove(m);
				return m;
			}
		}
		throw new AssertionError("no message " + what + " in " + posted.size());
	}

	@Test
	public void aSpeakersStrokeAndPictureReachTheOthersAndALateJoinerGetsTheWholeBoard() {
		SurfaceEwb mine = board();
		SurfaceEwb theirs = board();

		// a listener cannot draw
		touch(mine, MotionEvent.ACTION_DOWN, 10, 10);
		// The looper idles so anything the listener's touch posted would be recorded.
		ShadowLooper.idleMainLooper();
		assertTrue(posted.isEmpty());

		UserStatus.bSpeaker = true;
		touch(mine, MotionEvent.ACTION_DOWN, 20, 10);
		touch(mine, MotionEvent.ACTION_MOVE, 100, 50);
		touch(mine, MotionEvent.ACTION_UP, 180, 90);
		// The finished stroke arrives as 1006, with its bytes in obj and their length in arg1.
		Object[] stroke = take(1006);
		byte[] strokeData = (byte[]) stroke[3];
		assertEquals(strokeData.length, stroke[1]);

		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// Pasting sets the static mbDraw flag and posts another 1006 carrying the picture's bytes.
		mine.pasteBmp(picture);
		assertTrue(SurfaceEwb.mbDraw);
		byte[] pictureData = (byte[]) take(1006)[3];

		// Each accepted packet posts 2000. After the picture packet, the receiving board takes 64
		// by 48 as its background size.
		theirs.onRcvRawData(strokeData, strokeData.length);
		take(2000);
		theirs.onRcvRawData(pictureData, pictureData.length);
		take(2000);
		assertEquals(64, theirs.mBkgSizeX);
		assertEquals(48, theirs.mBkgSizeY);

		// a broken packet is dropped
		theirs.onRcvRawData(new byte[] { 1, 9, 0, 0, 0 }, 5);
		ShadowLooper.idleMainLooper();
		assertTrue(posted.isEmpty());

		// user 5 asks for the whole board: both packets go to user 5, in order
		theirs.sentAllDataEwb(5);
		// The packets are replayed in arrival order, stroke then picture. Each comes as 1080, with
		// the requesting user id in arg2 and the received bytes in obj, and nothing else is
		// posted.
		Object[] first = take(1080);
		Object[] second = take(1080);
		assertEquals(5, first[2]);
		assertEquals(5, second[2]);
		assertArrayEquals(strokeData, (byte[]) first[3]);
		assertArrayEquals(pictureData, (byte[]) second[3]);
		assertTrue(posted.isEmpty());
	}
}
