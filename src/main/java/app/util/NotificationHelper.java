/*
 * Builds and posts high-priority, auto-cancelling notifications whose tap opens SplashActivity
 * with the caller's Bundle attached. showNotificationWithImage is the bundle-driven entry point:
 * it reads an image URL, loads it with Universal Image Loader and passes the bitmap to
 * showNotification for a big-picture layout. It falls back to the big-text layout when the URL is
 * empty or loading fails. showPictureNotification takes its texts and bitmap as arguments instead
 * of reading them from a bundle. decode() is a standalone per-character XOR routine.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.zenridor.melrorixCnMobile.SplashActivity;

import zenridor.beauty.R;

import ixnodex.common.setting.DebugLog;

public class NotificationHelper {

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showPictureNotification(Context context, String tickerText, String title, String contentText, String bigContentTitle, String summaryText, Bitmap bitmap, String targetUrl, Bundle bundle) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ApiResponse.decode(""));

        // The content intent is built first; createContentIntent gives each notification its own
        // PendingIntent request code.
        PendingIntent pendingIntent = createContentIntent(context, bundle);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        // From Lollipop on, a dedicated small icon is used with the launcher art as the large
        // icon; older levels show the launcher art as the small icon and set no large icon.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.noti_icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ixnodex.osd.common.R.drawable.ic_launcher));
        } else {
            notificationBuilder.setSmallIcon(ixnodex.osd.common.R.drawable.ic_launcher);
        }

        notificationBuilder.setTicker(tickerText);

        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setTicker(tickerText);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // On Android O and later a notification appears only under an existing channel; no channel
        // is created in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(XorStringDecoder.decode(""));
        }

        // The expanded view shows the bitmap with its own title and summary, which can differ from
        // the collapsed title and text set above.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
        bigPictureStyle.setBigContentTitle(bigContentTitle);
        bigPictureStyle.setSummaryText(summaryText);
        bigPictureStyle.bigPicture(bitmap);

        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        notificationBuilder.setStyle(bigPictureStyle);

        // The id is the current time in milliseconds truncated to int, so notifications posted in
        // different milliseconds get different ids and are listed separately instead of replacing
        // each other.
        mNotificationManager.notify((int)System.currentTimeMillis(), notificationBuilder.build());

    }

    /**
     * Posts the text-only big-text variant, with title and text read from the bundle.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showFallbackNotification(Context context, Bundle bundle)  {
        showNotification( context, bundle, false, null);
    }

    public static void showNotificationWithImage(final Context context, final Bundle bundle) {

        // The empty-string default means a missing key also takes the fallback path, so
        // ECUtil.isEmpty is not given null for an absent entry.
        String imageUrl = bundle.getString(XorStringDecoder.decode(""), "");
        if (ECUtil.isEmpty(imageUrl)) {
            DebugLog.d(ApiResponse.decode(""));
            showFallbackNotification(context, bundle);
        } else {
            // The loader is configured with defaults before each load, and the result arrives in a
            // callback, so this method returns before any notification is posted.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            ImageLoader.getInstance().init(config);
            ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Success path: the loaded bitmap goes into the big-picture layout.
                    NotificationHelper.showNotification(context, bundle, true, loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    DebugLog.d(FileEntry.decodeXor(""));
                    // A failed image load still posts a notification, in text-only form.
                    NotificationHelper.showFallbackNotification(context, bundle);
                }
            });
        }
    }

    /**
     * Title falls back to a default and text to an empty string when the bundle lacks them.
     * isPicture selects big-picture with the given bitmap or big-text with the content text; the
     * bitmap is ignored when isPicture is false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, Bundle bundle, boolean isPicture, Bitmap bitmap) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(XorStringDecoder.decode(""));
        PendingIntent pendingIntent = createContentIntent(context, bundle);

        // Build notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.noti_icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ixnodex.osd.common.R.drawable.ic_launcher));
        } else {
            notificationBuilder.setSmallIcon(ixnodex.osd.common.R.drawable.ic_launcher);
        }

        // Title
        String title = bundle.getString(
                ApiResponse.decode(""), XorStringDecoder.decode(""));

        // Content Text
        String contentText = bundle.getString(
                ApiResponse.decode(""), "");
        // The ticker shows the content text, not the title.
        notificationBuilder.setTicker(contentText);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Context.getColor exists only from API 23, hence the M check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setColor(context.getColor(R.color.noti_icon_color));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(XorStringDecoder.decode(""));
        }

        // In both branches the expanded title repeats the collapsed title.
        if (isPicture) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle(notificationBuilder);
            bigStyle.setBigContentTitle(title);
            bigStyle.bigPicture(bitmap);
            notificationBuilder.setStyle(bigStyle);

        } else {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(notificationBuilder);
            bigStyle.setBigContentTitle(title);
            bigStyle.bigText(contentText);
            notificationBuilder.setStyle(bigStyle);
        }

        mNotificationManager.notify((int)System.currentTimeMillis(), notificationBuilder.build());
    }

    /**
     * Wraps an intent for SplashActivity that carries the whole bundle as one extra. NEW_TASK
     * allows starting from a non-activity context, and CLEAR_TOP clears activities above an
     * existing SplashActivity in the task. The request code is the truncated current time, so each
     * notification gets a distinct PendingIntent rather than FLAG_UPDATE_CURRENT overwriting the
     * extras of an earlier one. The flag passes through CommonUtil.getPendingIntentFlag before
     * use.
     */
    private static PendingIntent createContentIntent(Context context, Bundle bundle) {
        Intent notificationIntent = new Intent(context, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra(XorStringDecoder.decode(""), bundle);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        context,
                        (int)System.currentTimeMillis(),
                        notificationIntent,
                        CommonUtil.getPendingIntentFlag( PendingIntent.FLAG_UPDATE_CURRENT));

        return pendingIntent;
    }

    // Walks the string from its end, XOR-ing characters alternately with 2 and 0x57
    public static String decode(String encoded) {
        int length = encoded.length();
        char[] decoded = new char[length];
        // Handles characters in pairs from the end: the last unhandled index is XORed with 2, the
        // one before it with 0x57, then the loop steps back two. For length 4, indexes 3 and 1 use
        // 2 and indexes 2 and 0 use 0x57; for length 3, indexes 2 and 0 use 2 and index 1 uses
        // 0x57. The key therefore depends on distance from the end, not on index parity.
        int index = length - 1;
        while (index >= 0) {
            char current = encoded.charAt(index);
            int previous = index - 1;
            decoded[index] = (char) (current ^ 2);
            // With odd length the loop ends here after index 0 took the XOR 2 branch; with even
            // length it ends when index reaches -1 in the loop test. Zero-length input skips the
            // loop entirely.
            if (previous < 0) {
                break;
            }
            index = previous - 1;
            decoded[previous] = (char) (encoded.charAt(previous) ^ 0x57);
        }
        return new String(decoded);
    }
}
