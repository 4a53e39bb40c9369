/*
 * Registers the app's Android notification channels on API 26 and later and hands out the system
 * NotificationManager; on older versions the channel methods do nothing and getManager only
 * returns the service. The push and beacon channels share the group keyed by GROUP_SIMPLE_PUSH,
 * while the OSD service channel lives in its own group, which createChannel3 deletes. Every method
 * reaches the service through getNotificationManager.
 */
package com.melrorix.dfs.ec.common.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.melrorix.dfs.ec.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FCMNotificationChannelManager {
    /**
     * Source-retention annotation used only as a holder for the channel id constants; nothing of
     * it is kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Channel {
        String PUSH = "push";
        String BEACON = "beacon";
    }

    public static final String GROUP_SIMPLE_PUSH = "IxnoDex";
    private static final String GROUP_SIMPLE_OSD = "IxnoDexOSD";

    /**
     * Deletes the channel whose id is alarmName and the whole OSD group, which also removes the
     * OSD channel inside it. getManager therefore recreates that channel on its next call, because
     * getNotificationChannel then returns null. Failures from either delete are swallowed so that
     * a missing channel or group does not stop the push channel from being made.
     */
    public static void createChannel3(Context context, String channelName, String alarmName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);

            try {
                notificationManager.deleteNotificationChannel(alarmName);
                notificationManager.deleteNotificationChannelGroup(GROUP_SIMPLE_OSD);
            } catch (Exception e) {
            }

            // channelName is only the group's display name; the channel's own name comes from a
            // string resource.
            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_SIMPLE_PUSH, channelName));

            NotificationChannel channel = new NotificationChannel(Channel.PUSH, context.getString(R.string.noti_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setGroup(GROUP_SIMPLE_PUSH);
            channel.setLightColor(context.getColor(R.color.coral_red));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Puts the beacon channel in the push group but does not create that group; createChannel3 is
     * the method that makes it.
     */
    public static void createBeaconChannel(Context context, String channelName, String channelDescription) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getNotificationManager(context);

            NotificationChannel channel = new NotificationChannel(Channel.BEACON, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            channel.setDescription(channelDescription);
            channel.setGroup(GROUP_SIMPLE_PUSH);
            channel.setLightColor(context.getColor(R.color.coral_red));
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The notification manager, with the OSD store service's channel (R.string.osd_channel_id, in
     * the OSD group) made on API 26+ if it is missing.
     */
    public static NotificationManager getManager(Context context) {
        // The OSD channel is built only when the lookup returns null, for example on the first
        // call or after createChannel3 has deleted its group. It uses IMPORTANCE_LOW and no badge.
        NotificationManager notificationManager = getNotificationManager(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.osd_channel_id);
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(GROUP_SIMPLE_OSD, context.getString(R.string.noti_app_name)));
                NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.osd_running_service_noti_title), NotificationManager.IMPORTANCE_LOW);
                channel.setGroup(GROUP_SIMPLE_OSD);
                channel.setShowBadge(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        return notificationManager;
    }

    private static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
