/*
 * Robolectric test that a Room parsed from the host list survives travelling as an Intent extra.
 * The room is written into an intent, the intent into a Parcel, and a fresh intent is rebuilt from
 * that Parcel, as happens when the extra is delivered to another screen. Every field is compared
 * afterwards, so a field left out of the Room's parcel code fails here.
 */
package cn.com.lanrator.parser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.lanrator.vo.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parcel and Intent need the Android runtime, which Robolectric supplies.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomParcelTest {

	// a room from the host list goes on to the invite screen as an intent extra
	@Test
	public void roomSurvivesAnIntent() throws Exception {
		Room room = new RoomParser().parseJSON("{\"return\":200,\"arr_room\":[{\"roomId\":7,\"meetingSerial\":\"c7\","
				+ "\"roomName\":\"R\",\"roomPass\":\"p\",\"roomSubject\":\"s\",\"startTime\":\"2026-01-02 10:00:00\","
				+ "\"endTime\":\"2026-01-02 11:00:00\",\"hostName\":\"h\",\"creatId\":3,\"userRole\":1,\"isPermanent\":1,"
				+ "\"isPermRoom\":1,\"isCourseRoom\":1,\"roomType\":2}]}").get(0);
		// returnCode is not part of a list entry, so it is set by hand to check that it is
		// parcelled too.
		room.returnCode = 200;
		Intent intent = new Intent().putExtra("imm.create.room.info.go.on.invite", room);
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The read must start from the beginning of the parcel, so the position is rewound after
		// writing.
		parcel.setDataPosition(0);
		// The intent is rebuilt through Intent.CREATOR, so the Room is unparcelled exactly as a
		// receiving screen would get it.
		Room back = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("imm.create.room.info.go.on.invite");
		// Recycled only after the room has been read back.
		parcel.recycle();
		assertEquals(7, back.roomId);
		assertEquals("c7", back.meetingSerial);
		assertEquals("R", back.roomName);
		assertEquals("p", back.roomPass);
		assertEquals("s", back.roomSubject);
		assertEquals("2026-01-02 10:00:00", back.startTime);
		assertEquals("2026-01-02 11:00:00", back.endTime);
		assertEquals("h", back.hostName);
		assertEquals(3, back.creatId);
		assertEquals(1, back.userRole);
		assertEquals(1, back.isPermanent);
		assertEquals(1, back.isPermRoom);
		assertEquals(1, back.isCourseRoom);
		assertEquals(2, back.roomType);
		assertEquals(200, back.returnCode);
	}
}
