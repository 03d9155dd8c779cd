package com.bravino.android.ActiveMeeting7;

/**
 * The invitation screen a push message opens; IacJoinMeetingSelectActivity reads the same extras.
 */
public class JoinMeetingSelectActivity extends IacJoinMeetingSelectActivity {
}
