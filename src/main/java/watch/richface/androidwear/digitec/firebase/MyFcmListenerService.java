/*
 * Turns each incoming message's data map into a system notification, unless the
 * ENABLE_NOTIFICATION preference is false. Before building the notification it stores
 * SHOW_NEW_WATCHFACE as true and loads the large icon from the message's URL. It then creates the
 * channel and sets a tap action that opens MainActivity in a fresh task with the same flag as an
 * extra. All notifications share id 1, so each one replaces the last.
 */
package watch.richface.androidwear.digitec.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import watch.richface.androidwear.digitec.R;
import watch.richface.androidwear.digitec.activity.MainActivity;
import watch.richface.shared.preference.PreferencesUtil;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static String TAG = "MyFcmListenerService";

    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_ID = "article_id";
    private static final String EXTRA_EXPAND = "expand";
    private static final String CHANNEL_ID = "NewWatchFaces";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ICON = "icon";
    private static final String EXTRA_SOUND = "sound";
    private static final String EXTRA_VIBRATE = "vibrate";


    @Override
    public void onMessageReceived(RemoteMessage message) {
        sendNotification(message.getData());
    }

    private void sendNotification(Map data) {
        // Defaults to true, so notifications show when the preference was never stored.
        if (!PreferencesUtil.getPrefs(this, "ENABLE_NOTIFICATION", true)) {
            Log.d(TAG, "sendNotification: Logged. Skip notifications");
            return;
        }

        PreferencesUtil.savePrefs(this, "SHOW_NEW_WATCHFACE", true);

        Log.d(TAG, "sendNotification: " + data);
        // Values are cast to String; a key absent from the message gives null.
        String vibrate = (String) data.get(EXTRA_VIBRATE);
        String sound = (String) data.get(EXTRA_SOUND);
        String title = (String) data.get(EXTRA_TITLE);
        String id = (String) data.get(EXTRA_ID);
        String iconUrl = (String) data.get(EXTRA_ICON);

        Bitmap icon = null;
        try {
            // Picasso's get() loads synchronously, blocking this thread until the image arrives.
            // On IOException the icon stays null and the launcher icon is used instead.
            icon = Picasso.get().load(iconUrl).get();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Android 8 and later show a notification only in a channel.
        NotificationManagerCompat.from(this).createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, getString(R.string.phone_more_watch_faces), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon != null ? icon : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(id)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                .setContentText(title);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("SHOW_NEW_WATCHFACE", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras
        // on each new notification.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Boolean.valueOf(String) is true only for "true" in any letter case; null, "1" or "yes"
        // all give false.
        setSoundAndVibration(Boolean.valueOf(vibrate), Boolean.valueOf(sound), notificationBuilder);

        // A fixed id of 1 means a new message replaces the notification already shown rather than
        // adding another.
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void setSoundAndVibration(boolean enableVibration, boolean enableSound, NotificationCompat.Builder notificationBuilder) {
        // The blue light is set on every notification, 3000 ms on and 3000 ms off, whatever the
        // other flags.
        notificationBuilder.setLights(Color.BLUE, 3000, 3000);
        if (enableVibration) {
            // The pattern is in milliseconds: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause
            // 1 s.
            notificationBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        }
        if (enableSound) {
            notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }

}
