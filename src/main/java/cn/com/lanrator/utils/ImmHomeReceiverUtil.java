/*
 * Listens for the system broadcast that closes system dialogs and reads its "reason" extra,
 * comparing it with the home-key and recent-apps values. All state is static. regisHomeReceiver
 * builds a fresh receiver and filter and registers them on the given context. unRegisHomeReceiver
 * unregisters that receiver only while isBaseActivityRegis is false, and clears the reference so a
 * second call does nothing. Any exception from unregistering is swallowed, and a listener can be
 * stored through setOnHomeClickListener.
 */
package cn.com.lanrator.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ImmHomeReceiverUtil extends BroadcastReceiver {
    public static final String Key_Home = "homekey";
    public static final String Key_Recent = "recentapps";
    private static ImmHomeReceiverUtil receiverHome;
    private static HomeClickListener onHomeClickListener;
    private static IntentFilter filterHome;
    private static boolean isBaseActivityRegis;

    public static void regisHomeReceiver(Context context) {
        receiverHome = new ImmHomeReceiverUtil();
        filterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiverHome, filterHome);
        isBaseActivityRegis = false;
    }

    public static void unRegisHomeReceiver(Context context) {
        try {
            if (receiverHome != null && !isBaseActivityRegis) {
                context.unregisterReceiver(receiverHome);
                receiverHome = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // The extra may be absent, so a null reason is skipped before any comparison.
            if (reason != null) {
                if (reason.equals(Key_Home)) {
                } else if (reason.equals(Key_Recent)) {
                }
            }

        }
    }

    public static void setOnHomeClickListener(HomeClickListener onHomeClickListener) {
        ImmHomeReceiverUtil.onHomeClickListener = onHomeClickListener;
    }

    public interface HomeClickListener {
        void onHomeClick(String action);
    }
}
