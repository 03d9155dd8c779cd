package com.bravino.android.ActiveMeeting7;

/**
 * Joining a room by number from the meeting list; JoinAnyoneRoomActivity joins as the saved user
 * when there is one.
 */
public class JoinRoomOthersActivity extends JoinAnyoneRoomActivity {
}
