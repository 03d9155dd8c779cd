/*
 * Posts a notification that can open JoinRoomActivity, using a channel-based Notification.Builder
 * on API 26 and later and NotificationCompat.Builder before that. Both branches set the same
 * title, text and icon, and when isIntent is true they attach the same pending intent. After
 * building, the shared tail overwrites defaults and flags and posts under the room ID taken from
 * cbuoi, so cbuoi must be non-null.
 */
package cn.com.lanrator.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.com.lanrator.vo.CallBackUserOnlineInfo;

import com.bravino.android.ActiveMeeting7.JoinRoomActivity;

public class ImmNotificationUtil {
    public static void notification(String channelName, int smallresId, String title, String content, CallBackUserOnlineInfo cbuoi, Context context, boolean isIntent) {
        Notification m_notification;
        NotificationManager _myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a channel is required. The channel ID is always the package name, and
            // channelName only supplies the visible channel name. Creating a channel whose ID
            // already exists only updates its name, so calling this every time does not add
            // channels.
            String channelId = CommonUtil.getApkPackageName(context);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            _myNotificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(context)
                    .setChannelId(channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(smallresId);
            if(isIntent)
            {
                Intent sIntent = new Intent(context,
                        JoinRoomActivity.class);
                sIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_CANCEL_CURRENT makes each call cancel the previous
                // pending intent for this same target and create a new one, so only the latest
                // notification's tap intent stays valid.
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        sIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(contentIntent);
            }
            m_notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(smallresId)
                    .setContentTitle(title)
                    .setContentText(content);
                if(isIntent)
                {
                    Intent sIntent = new Intent(context,
                            JoinRoomActivity.class);
                    sIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            sIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(contentIntent);
                }
            m_notification = builder.build();
        }

        // DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
        m_notification.defaults = Notification.DEFAULT_ALL;

        // Plain assignment replaces any flags the builder set and leaves only auto-cancel, so the
        // notification is removed when tapped.
        m_notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The room ID doubles as the notification ID, so a second notification for the same room
        // replaces the first instead of adding another; two calls for room 12 leave a single
        // entry.
        _myNotificationManager.notify(cbuoi.m_roomID, m_notification);
    }
}
