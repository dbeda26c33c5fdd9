package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LauncherTest extends AppTestSupport {

    @Test
    public void launcherFromManifestShowsMenu() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(TopActivity.class.getName(), found.get(0).activityInfo.name);

        Activity top = Robolectric.buildActivity(TopActivity.class, launcher).setup().get();
        for (int id : new int[] {R.id.buttonInfo, R.id.buttonCall, R.id.buttonSetting, R.id.buttonTools}) {
            assertEquals(View.VISIBLE, top.findViewById(id).getVisibility());
            assertFalse(top.findViewById(id).isEnabled());
        }
        AlertDialog terms = awaitAlert();
        assertEquals(app.getString(R.string.title_info_rule), shadowOf(terms).getTitle());
        assertTrue(message(terms).contains("サービス利用規約"));
    }
}
