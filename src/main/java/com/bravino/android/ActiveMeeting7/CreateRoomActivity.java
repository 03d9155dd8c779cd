package com.bravino.android.ActiveMeeting7;

/**
 * The create-room form of CreateOrgRoomActivity under the name the room lists open.
 */
public class CreateRoomActivity extends CreateOrgRoomActivity {
}
