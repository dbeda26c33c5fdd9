/*
 * Turns incoming push messages into system notifications that open a notice's detail screen.
 * onMessageReceived handles the data payload and the notification payload separately, adds 1 to
 * the badge count for each one present, and passes each to sendNotification. sendNotification
 * shows something only when a customer id is stored and the first argument is all digits and
 * differs from the last notice id it stored.
 */
package jp.com.melravel.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.com.melravel.android.common.Constants;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * バッジのカウントを加算
     *
     * @param value 加算される値
     */
    public void incBadgeCount(int value) {
        GcmBroadcastReceiver.incBadgeCount(this, value);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A message that carries both a data payload and a notification payload passes through
        // both branches, so the badge goes up by 2.
        if (!message.getData().isEmpty() ) {
            Map<String, String> data = message.getData();
            String noticeId  = data.get("notice_id");
            String pushMessage = data.get("message");
            incBadgeCount(1);
            sendNotification(noticeId, pushMessage);
        }
        if (message.getNotification() != null) {
            RemoteMessage.Notification notification = message.getNotification();
            String pushTitle = notification.getTitle();
            String pushMessage = notification.getBody();
            incBadgeCount(1);
            // The title is passed where sendNotification expects a notice id, so it only produces
            // a notification when the title is all digits.
            sendNotification(pushTitle, pushMessage);
        }
    }

    private void sendNotification(String noticeId, String pushMessage) {

        SharedPreferences prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
        String customerId = prefs.getString(Constants.PREF_CUSTOMER_ID_KEY, "");

        // An empty stored customer id means nothing is shown, although the badge was already
        // incremented.
        if (!customerId.isEmpty()) {
            // Only a numeric id names a notice; any other text, such as an ordinary title, shows
            // nothing.
            if (noticeId != null && noticeId.matches("\\d+")) {
                String prefNoticeId = prefs.getString(Constants.PREF_NOTICE_ID_KEY, "");

                // Skips a notice whose id matches the one shown most recently, so the same id
                // arriving twice in a row gives one notification.
                if (!prefNoticeId.equals(noticeId)) {
                    int id = Integer.parseInt(noticeId);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                    Intent intent = new Intent(this, InfoNoticeDetailActivity.class);
                    intent.putExtra("NOTICE_ID", id);
                    intent.putExtra("PUSH_FLAG", 1);
                    // The notice id is used as the request code, so each notice keeps its own
                    // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras when the same id is
                    // reused.
                    PendingIntent contentIntent = PendingIntent.getActivity(
                            this,
                            id,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    );

                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(this, Constants.PUSH_CHANNEL_ID)
                                    .setSmallIcon(R.drawable.push_icon_small)
                                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.push_icon))
                                    .setTicker(pushMessage)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentTitle(pushMessage)
                                    .setContentIntent(contentIntent)
                                    .setWhen(System.currentTimeMillis())
                                    .setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL);
                    // The notice id is also the notification id, so a later notification with that
                    // id replaces this one.
                    mNotificationManager.notify(id, mBuilder.build());

                    // Recorded only after posting, and becomes the id that the duplicate check
                    // compares against.
                    text_write(prefs, Constants.PREF_NOTICE_ID_KEY, noticeId);
                }
            }
        }
    }

    private void text_write(SharedPreferences prefs, String key, String ID) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, ID);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }
}
