/*
 * Drives the app's push paths and checks the notification shadow, the activity a tap starts, and
 * the badge count kept in shared preferences. The paths are an FCM message handed straight to
 * MyFcmListenerService, a c2dm RECEIVE broadcast delivered to the receiver in the manifest, and
 * token refresh through MyFirebaseMessagingService. Each test first calls registered(...) from
 * AppTestSupport, because whether a push shows anything depends on the stored client and customer
 * ids.
 */
package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import jp.com.melravel.android.common.Constants;

/** Push by broadcast, push to the messaging service, token refresh; badge counts. */
public class PushTest extends AppTestSupport {

    private void fcm(String noticeId, String message) {
        // setupService builds the service and runs onCreate on every call, so each push meets a
        // new service instance; a repeated push can only be recognised through state kept outside
        // that instance.
        Robolectric.setupService(MyFcmListenerService.class)
                .onMessageReceived(new RemoteMessage(Map.of("notice_id", noticeId, "message", message), null));
    }

    /** The broadcast as the push host sends it to the receiver the manifest declares. */
    private void gcm(String noticeId, String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("notice_id", noticeId).putExtra("message", message));
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver, so the
        // notification exists before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    private int badge() {
        return app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getInt(Constants.PREF_BADGE_COUNT_KEY, 0);
    }

    /** The one notification shown, on the push channel, whose tap opens the notice from the push. */
    private void assertShownAndTapOpens(int noticeId, String message) throws Exception {
        // Exactly one notification must be shown; a leftover from an earlier push would fail this
        // count.
        assertEquals(1, shadowOf(notifications()).size());
        Notification n = shadowOf(notifications()).getNotification(noticeId);
        assertEquals(Constants.PUSH_CHANNEL_ID, n.getChannelId());
        assertEquals(message, n.extras.getString(Notification.EXTRA_TITLE));
        // The tap intent must be immutable; send() then fires it, and the app shadow records the
        // activity it starts.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoNoticeDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(noticeId, tap.getIntExtra("NOTICE_ID", 0));
        assertEquals(1, tap.getIntExtra("PUSH_FLAG", 0));
        // After the single push, the badge count read from preferences is 1.
        assertEquals(1, badge());
    }

    @Test
    public void fcmPushShowsNotificationThatOpensTheNotice() throws Exception {
        registered("CL001", "C0001");
        fcm("1", "新しいお知らせがあります");
        assertShownAndTapOpens(1, "新しいお知らせがあります");
    }

    @Test
    public void gcmBroadcastShowsNotificationThatOpensTheNotice() throws Exception {
        registered("CL001", "C0001");
        gcm("2", "点検のご案内");
        assertShownAndTapOpens(2, "点検のご案内");
    }

    @Test
    public void pushesBeforeRegistrationOrRepeatedShowNothing() {
        // An empty customer id leaves the device unregistered, so neither the FCM path nor the
        // broadcast path may notify.
        registered("CL001", "");
        fcm("1", "a");
        gcm("1", "a");
        assertEquals(0, shadowOf(notifications()).size());

        registered("CL001", "C0001");
        fcm("1", "a");
        assertEquals(1, shadowOf(notifications()).size());
        // cancelAll empties the shown list so that the later counts see only new notifications:
        // notice 1 repeated by either path adds nothing, while notice 3 adds one.
        notifications().cancelAll();
        fcm("1", "a");
        gcm("1", "a");
        assertEquals(0, shadowOf(notifications()).size());
        gcm("3", "b");
        assertEquals(1, shadowOf(notifications()).size());

        // a notification payload with an ordinary title names no notice
        Robolectric.setupService(MyFcmListenerService.class)
                .onMessageReceived(new RemoteMessage(Map.of(), new RemoteMessage.Notification("お知らせ", "c")));
        // A payload with no notice_id, only a notification title, adds nothing, so the count stays
        // at 1.
        assertEquals(1, shadowOf(notifications()).size());
    }

    @Test
    public void newTokenIsStored() {
        // onNewToken stores the token under PREF_REGISTRATION_ID_KEY, and the test reads it back
        // through pref(...).
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-26");
        assertEquals("token-26", pref(Constants.PREF_REGISTRATION_ID_KEY));
    }
}
