/*
 * Holds the app's custom permission name as a string constant.
 */
package com.bravino.android.ActiveMeeting7;

public final class Manifest {
    public static final class permission {
        public static final String ActiveMeeting7 = "getui.permission.GetuiService.com.bravino.android.ActiveMeeting7";
    }
}
