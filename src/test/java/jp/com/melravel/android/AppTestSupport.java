package jp.com.melravel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.com.melravel.android.common.Constants;
import stubserver.ApiServer;

/**
 * What the app's tests share: the API server stand-in with its starting data, a device with
 * location on and the location permissions granted, and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Application app;

    @Before
    public void startServerAndDevice() {
        ApiServer.start();
        ApiServer.reset();
        Constants.IMAGE_PATH = ApiServer.IMAGE_PATH;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void settle() {
        // let loaders still running finish before the next test resets the server, and end the
        // location waits, which would hold up later tasks on the serial executor
        shadowOf(Looper.getMainLooper()).idle();
        runOutLocationWaits();
    }

    /**
     * Ends the screens' 10 s location waits: ConditionVariable.block sleeps in real time and only
     * then looks at Robolectric's clock, so the clock is moved past the wait and the waiting
     * threads are woken.
     */
    protected static void runOutLocationWaits() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ConditionVariable.class.getName())) {
                    thread.interrupt();
                    return;
                }
            }
        });
    }


    /**
     * Closes a map screen while it waits for a position and lets the wait run out: it asks for no
     * updates again and shows no dialog.
     */
    protected void assertClosedDuringLocationWaitDoesNothingMore(ActivityController<?> screen) {
        waitUntil(() -> ReflectionHelpers.getField(screen.get(), "map") != null);
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(screen.get(), "task");
        Dialog before = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        waitUntil(() -> {
            runOutLocationWaits();
            return task.getStatus() == AsyncTask.Status.FINISHED;
        });
        assertFalse(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().contains(screen.get()));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** A device whose terms are confirmed, registered with the given client and customer ids ("" for none). */
    protected void registered(String clientId, String customerId) {
        app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constants.PREF_FIRST_FLAG_KEY, "1")
                .putString(Constants.PREF_FIRST_NOTICE_FLAG_KEY, "1")
                .putString(Constants.PREF_GROUP_ID_KEY, Constants.GROUP_NAME)
                .putString(Constants.PREF_CLIENT_ID_KEY, clientId)
                .putString(Constants.PREF_CUSTOMER_ID_KEY, customerId)
                .commit();
    }

    protected String pref(String key) {
        return app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The device's position fix, delivered to the listeners of the given provider. */
    protected void locationFix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Starts the activity that the given one started, as the host would. */
    protected static Activity follow(Activity from) {
        return following(from).get();
    }

    /** The same, giving the started activity's controller. */
    protected static ActivityController<? extends Activity> following(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for an alert dialog (not a loader's progress dialog) to show and returns it. */
    protected static AlertDialog awaitAlert() {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Waits for an alert with the given message and returns it. */
    protected static AlertDialog awaitMessage(int resId) {
        String text = RuntimeEnvironment.getApplication().getString(resId);
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && text.equals(message((AlertDialog) d));
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A customer in the server stand-in's live state. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> customer(String id) {
        for (Object o : (List<Object>) ApiServer.data().get("customers")) {
            if (id.equals(((Map<String, Object>) o).get("customer_id"))) {
                return (Map<String, Object>) o;
            }
        }
        throw new AssertionError("no customer " + id);
    }

    protected static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Clicks a dialog button and runs what it posts. */
    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
