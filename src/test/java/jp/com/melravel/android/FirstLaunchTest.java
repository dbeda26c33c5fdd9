package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import jp.com.melravel.android.common.Constants;
import stubserver.ApiServer;

/** First launch, later launches (init check, push token, badge), location gate. */
public class FirstLaunchTest extends AppTestSupport {

    /**
     * The four menu buttons whose visibility and enabled state are checked before and after the
     * terms are confirmed.
     */
    private static final int[] MENU = {R.id.buttonInfo, R.id.buttonCall, R.id.buttonSetting, R.id.buttonTools};

    /** The terms dialog, once it has replaced the given dialog. */
    private AlertDialog awaitTerms(Object previous) {
        // Waiting for the latest dialog to change keeps awaitAlert from returning the previous
        // terms dialog, which is still recorded as latest; with null, any shown dialog passes this
        // step.
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous);
        AlertDialog terms = awaitAlert();
        // The title tells the terms dialog apart from the other alerts the top screen can show.
        assertEquals(app.getString(R.string.title_info_rule), shadowOf(terms).getTitle());
        return terms;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstLaunchFromManifestConfirmsTermsOpensSplashThenAsksPermissions() {
        // A stored badge count of 3 sets up the check below that the badge stays hidden while the
        // terms are unconfirmed.
        app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit().putInt(Constants.PREF_BADGE_COUNT_KEY, 3).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher intent must resolve to exactly one activity, TopActivity, so the test
        // starts the same entry point the home screen would.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(TopActivity.class.getName(), found.get(0).activityInfo.name);
        ActivityController<TopActivity> closed = Robolectric.buildActivity(TopActivity.class, launcher).setup();
        AlertDialog first = awaitTerms(null);
        assertEquals(View.GONE, closed.get().findViewById(R.id.button_badge).getVisibility());
        Map<String, Object> rule = (Map<String, Object>) ApiServer.data().get("rule");
        // The terms text is the server's service rule and app rule joined by a blank line.
        assertEquals(rule.get("service_rule") + "\n\n" + rule.get("app_rule"), message(first));
        // Nothing marks the first launch as done until the terms are confirmed.
        assertEquals("", pref(Constants.PREF_FIRST_FLAG_KEY));

        // closed before confirming: the next launch shows the terms again, with the menu disabled
        closed.pause().stop().destroy();
        // A second launch after closing unconfirmed shows the terms again, with every menu button
        // visible but disabled.
        TopActivity top = Robolectric.buildActivity(TopActivity.class, launcher).setup().get();
        AlertDialog terms = awaitTerms(first);
        for (int id : MENU) {
            assertEquals(View.VISIBLE, top.findViewById(id).getVisibility());
            assertFalse(top.findViewById(id).isEnabled());
        }
        // Confirming enables the whole menu, stores "1" as the first-launch flag and creates the
        // push notification channel.
        click(terms, DialogInterface.BUTTON_POSITIVE);
        for (int id : MENU) {
            assertTrue(top.findViewById(id).isEnabled());
        }
        assertEquals("1", pref(Constants.PREF_FIRST_FLAG_KEY));
        assertEquals("プッシュ通知", app.getSystemService(NotificationManager.class)
                .getNotificationChannel(Constants.PUSH_CHANNEL_ID).getName().toString());

        // Peeking leaves the splash intent queued, so follow(top) can still start it and
        // receiveResult can later be matched to this request.
        Intent toSplash = shadowOf(top).peekNextStartedActivityForResult().intent;
        Activity splash = follow(top);
        assertTrue(splash instanceof SplashActivity);
        // The splash finishes itself after 2 s of looper time: at 1900 ms it is still open, and
        // another 100 ms finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // Permissions are asked only once the splash result comes back: 7 of them, with
        // notifications first.
        assertNull(shadowOf(top).getLastRequestedPermission());
        shadowOf(top).receiveResult(toSplash, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
        assertEquals(7, asked.length);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
    }

    @Test
    public void termsFetchedAgainOnResumeShowTheRulesOnce() {
        // Pausing and resuming while the terms are unconfirmed fetches the rule again and shows a
        // fresh terms dialog with the same text, without building the layout again.
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        AlertDialog first = awaitTerms(null);
        View menu = controller.get().findViewById(R.id.buttonInfo);
        controller.pause().resume();
        assertEquals(message(first), message(awaitTerms(first)));
        assertSame("the screen is not built again", menu, controller.get().findViewById(R.id.buttonInfo));
    }

    @Test
    public void topRestartedWithTheSplashResultShowsNoSecondTerms() {
        // The top screen is stopped while the splash runs and restarted before the splash result
        // arrives; the rule must not be loaded a second time.
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        TopActivity top = controller.get();
        click(awaitTerms(null), DialogInterface.BUTTON_POSITIVE);
        Intent toSplash = shadowOf(top).peekNextStartedActivityForResult().intent;
        Activity splash = follow(top);
        controller.pause().stop();
        // Two seconds of looper time let the splash's timer run out, as at 287.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().start();
        shadowOf(top).receiveResult(toSplash, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        controller.resume();
        // a rule loader started again would be loading now
        waitUntil(() -> ReflectionHelpers.getField(top.getLoaderManager().getLoader(0), "mTask") == null);
        String title = app.getString(R.string.title_info_rule);
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count());
    }

    @Test
    public void offlineFirstLaunchShowsTermsFailedAndClosesTheApp() {
        // With no active network the first launch shows top_message002, and OK finishes the screen
        // without setting the first-launch flag.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TopActivity top = launch(TopActivity.class);
        AlertDialog failed = awaitAlert();
        assertEquals(app.getString(R.string.top_message002), message(failed));
        click(failed, DialogInterface.BUTTON_POSITIVE);
        assertTrue(top.isFinishing());
        assertEquals("", pref(Constants.PREF_FIRST_FLAG_KEY));
    }

    @Test
    public void laterLaunchStoresServerIdsAndPushTokenAndShowsBadge() {
        // The device is stored with client CL002, but the server's check replies with CL001, which
        // replaces it while the customer id stays. The wait also needs a push token to be stored,
        // and the check records app version "1.0" on the customer.
        registered("CL002", "C0001");
        app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit().putInt(Constants.PREF_BADGE_COUNT_KEY, 15).commit();
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class).setup();
        waitUntil(() -> pref(Constants.PREF_CLIENT_ID_KEY).equals("CL001") && !pref(Constants.PREF_REGISTRATION_ID_KEY).isEmpty());
        assertEquals("C0001", pref(Constants.PREF_CUSTOMER_ID_KEY));
        assertEquals("1.0", customer("C0001").get("app_ver"));
        TextView badge = controller.get().findViewById(R.id.button_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A stored count of 15 is expected to show as "10" on the badge.
        assertEquals("10", badge.getText().toString());
        // A registered later launch shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        // the stored token reaches the server with the next check
        controller.pause().resume();
        waitUntil(() -> pref(Constants.PREF_REGISTRATION_ID_KEY).equals(customer("C0001").get("device_token")));
    }

    @Test
    public void newerAppVersionShowsUpdateMessageWhoseOkClosesTop() {
        registered("CL001", "C0001");
        // A server version of "2.0", newer than the "1.0" the app reports, brings up the server's
        // update_msg, and OK finishes the top screen.
        ApiServer.data().put("latest_app_version", "2.0");
        TopActivity top = launch(TopActivity.class);
        AlertDialog update = awaitAlert();
        assertEquals(ApiServer.data().get("update_msg"), message(update));
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertTrue(top.isFinishing());
    }

    @Test
    public void locationOffAsksForLocationAndOpensItsSettings() {
        registered("CL001", "C0001");
        // GPS is off while the network provider stays enabled from setup, and this is enough to
        // show the location gate; OK opens the location source settings.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TopActivity top = launch(TopActivity.class);
        AlertDialog gate = awaitAlert();
        assertEquals(app.getString(R.string.location_req_message), message(gate));
        click(gate, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(top).getNextStartedActivity().getAction());
    }
}
