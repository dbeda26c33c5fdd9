/*
 * Boots the app under Robolectric and prints its first screen as text. It resolves the activity
 * that answers MAIN/LAUNCHER for this package, builds it, then keeps idling the main looper while
 * a progress dialog is showing, for at most ten seconds. The view tree is then walked depth first,
 * printing visible texts and buttons. Last come the title, message and visible buttons of the
 * alert dialog, if one is latest and showing.
 */
package jp.com.melravel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jp.com.melravel.android.common.Constants;
import stubserver.ApiServer;

/**
 * The start command (mvn -B test -Dtest=AppStart): the host's part. It starts the API server
 * stand-in, launches the MAIN/LAUNCHER activity as the host does, lets the first screen settle
 * and prints what is on it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer.start();
        // Constants.IMAGE_PATH is a static that this assignment changes for every later read in
        // the same JVM.
        Constants.IMAGE_PATH = ApiServer.IMAGE_PATH;
        // the device: location on, as on a phone in use
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException if no activity answers
        // the launcher Intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The resolved class goes into the Intent, so the activity is built with an explicit
        // launch Intent naming itself.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start, resume and visible, so the first screen is laid out before
        // the waiting begins.
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();

        long deadline = System.currentTimeMillis() + 10000;
        // The do-while idles at least once even when no dialog appears. It stops as soon as the
        // latest dialog is not a showing ProgressDialog, or when ten seconds have passed.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < deadline && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());

        System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ")");
        print(activity.getWindow().getDecorView());
        // Only the latest dialog is checked, so an older alert left open under a newer dialog is
        // not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("== dialog: " + shadowOf((AlertDialog) dialog).getTitle());
            System.out.println(shadowOf((AlertDialog) dialog).getMessage());
            // Only the positive and negative buttons are looked up; a neutral button is never
            // printed.
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    System.out.println("[" + button.getText() + "]");
                }
            }
        }
    }

    private static void print(View view) {
        // An invisible or gone view returns here before the recursion, so none of its children are
        // printed either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ImageButton) {
            // Image buttons carry no text, so their content description is printed in brackets,
            // with a disabled mark when the button is not enabled.
            System.out.println("[" + view.getContentDescription() + "]" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0
                // a button's word over it is printed with the button
                && view.getImportantForAccessibility() != View.IMPORTANT_FOR_ACCESSIBILITY_NO) {
            String text = ((TextView) view).getText().toString();
            // Buttons print bracketed, and other text views print as plain lines.
            System.out.println(view instanceof Button ? "[" + text + "]" : text);
        }
        // Children are visited in index order, so the output follows the layout's child order,
        // depth first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
