/*
 * Drives the shop search screens end to end. The Info menu leads to the search screen, where the
 * prefecture and client spinners filter the shop list. The nearby map places a marker for a
 * simulated position fix and one for each shop, and the shop detail shows its rows and marker and
 * dials the shop. The map's failure cases are covered too: no fix, a denied permission, and
 * closing the screen during the wait. Every step rests on AppTestSupport: waitUntil pumps the main
 * looper until the asynchronous loads land, and runOutLocationWaits ends the 10 s location waits
 * so they do not block later AsyncTasks.
 */
package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopSearchTest extends AppTestSupport {

    /** Top → Info → the shop search row. */
    private Activity openSearch() {
        // The device is set up as confirmed and registered before the first screen starts, because
        // launch runs the whole lifecycle at once.
        registered("CL001", "C0001");
        Activity info = launch(InfoActivity.class);
        ListView menu = info.findViewById(android.R.id.list);
        // The menu adapter is set by a load that ends later, so the test waits for it instead of
        // reading the list at once.
        waitUntil(() -> menu.getAdapter() != null);
        // Checks that row 1 is the shop search row before clicking it by that index.
        assertEquals(app.getString(R.string.info_list_002), menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        Activity search = follow(info);
        assertTrue(search instanceof InfoShopFactorySearchActivity);
        Spinner clients = search.findViewById(R.id.clientSpinner);
        // Waiting for exactly 6 clients makes sure the client load has finished, not just that an
        // adapter exists.
        waitUntil(() -> clients.getAdapter() != null && clients.getAdapter().getCount() == 6);
        return search;
    }

    /**
     * setSelection only queues the item-selected callback; idling the main looper delivers it, so
     * the dependent search starts before the caller waits.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders each row through getView and joins the texts of the given ids, each followed by '|'.
     * A hidden view counts as empty, so a visible "A" and a hidden view give "A||".
     */
    private static List<String> texts(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder s = new StringBuilder();
            for (int id : ids) {
                TextView t = row.findViewById(id);
                s.append(t.getVisibility() == View.VISIBLE ? t.getText() : "").append('|');
            }
            out.add(s.toString());
        }
        return out;
    }

    @Test
    public void searchByPrefectureAndClientListsShopsAndOpensDetail() {
        Activity search = openSearch();
        Spinner prefectures = search.findViewById(R.id.prefectureSpinner);
        assertEquals("東京都", prefectures.getAdapter().getItem(3).toString());
        ListView shops = search.findViewById(R.id.shopListView);
        // With both spinners blank, no adapter is set on the shop list.
        assertNull("both blank: no search", shops.getAdapter());

        select(prefectures, 3);
        Spinner clients = search.findViewById(R.id.clientSpinner);
        // Choosing 東京都 narrows the client spinner to 4 entries, the blank one included, and fills
        // the shop list with 3 shops; the test waits for both.
        waitUntil(() -> clients.getAdapter().getCount() == 4 && shops.getAdapter() != null);
        assertEquals("銀座店", clients.getAdapter().getItem(2).toString());
        assertEquals(3, shops.getAdapter().getCount());

        select(clients, 2);
        // Adding the client 銀座店 narrows the list to the one matching shop.
        waitUntil(() -> shops.getAdapter().getCount() == 1);
        assertEquals(List.of("メルラベル東京　銀座店|10:00～20:00|10:00～18:00|03-2222-0001|"),
                texts(shops, R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4));

        shops.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(InfoShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the client id of the tapped shop, which is CL002 for 銀座店 in
        // ApiServer's data.
        assertEquals("CL002", detail.getStringExtra("SEARCH_CLIENT_ID"));
    }

    /**
     * Opens the map through the current-position button and waits for the map field, which is set
     * only after the fragment's posted ready callback has run.
     */
    private Activity openMap() {
        Activity search = openSearch();
        search.findViewById(R.id.currentSearch).performClick();
        Activity map = follow(search);
        waitUntil(() -> ReflectionHelpers.getField(map, "map") != null);
        return map;
    }

    @Test
    public void nearbyShopsAreMarkedAndOpenTheirDetail() {
        Activity activity = openMap();
        // The fix goes to the provider the screen chose, read from the field under its own name
        // "provier".
        locationFix(ReflectionHelpers.getField(activity, "provier"), 35.68, 139.76);
        GoogleMap map = ReflectionHelpers.getField(activity, "map");
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        // Expects 4 markers: the position first, with no title, then the three nearby shops in
        // ApiServer's order.
        waitUntil(() -> markers.size() == 4);
        List<String> titles = new ArrayList<>();
        for (Marker m : markers) {
            titles.add(ReflectionHelpers.getField(m, "title"));
        }
        assertEquals(Arrays.asList(null, "丸の内店", "銀座店", "新宿店"), titles);
        assertEquals(35.68, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(14f, (float) ReflectionHelpers.getField(map, "cameraZoom"), 0f);

        // No info window can be tapped, so the listener is taken from the map's field and called
        // directly with the 丸の内店 marker.
        GoogleMap.OnInfoWindowClickListener listener = ReflectionHelpers.getField(map, "onInfoWindowClickListener");
        listener.onInfoWindowClick(markers.get(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InfoShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("CL001", detail.getStringExtra("SEARCH_CLIENT_ID"));
        // the cancelled wait ends, so it holds up no later task
        AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(activity, "task");
        // Each pass moves the clock and wakes the waiting thread until the task reports FINISHED.
        waitUntil(() -> {
            runOutLocationWaits();
            return task.getStatus() == AsyncTask.Status.FINISHED;
        });
    }

    @Test
    public void shopDetailShowsFilledRowsMarkerAndDialsShop() {
        Activity search = openSearch();
        ListView shops = search.findViewById(R.id.shopListView);
        // Only the client is chosen; the prefecture stays blank, which is still enough to search.
        select(search.findViewById(R.id.clientSpinner), 2); // 銀座店, any prefecture
        waitUntil(() -> shops.getAdapter() != null);
        shops.performItemClick(null, 0, 0);
        Activity activity = follow(search);
        ListView rows = activity.findViewById(R.id.shopInfoListView);
        waitUntil(() -> rows.getAdapter() != null);
        // Each row reads label|value: name, address, phone, hours, service desk hours, closing
        // days.
        assertEquals(List.of("店舗名|メルラベル東京　銀座店|", "住所|東京都中央区銀座4-1-1|", "電話番号|03-2222-0001|",
                        "営業時間|10:00～20:00|", "整備受付|10:00～18:00|", "休店日|年中無休|"),
                texts(rows, R.id.textView1, R.id.textView2));
        GoogleMap map = ReflectionHelpers.getField(activity, "map");
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(1, markers.size());
        assertEquals(35.6717, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(139.765, markers.get(0).getPosition().longitude, 1e-9);
        // A single shop's map is zoomed closer (18) than the nearby map (14).
        assertEquals(18f, (float) ReflectionHelpers.getField(map, "cameraZoom"), 0f);

        // Row 2 is the phone row.
        rows.performItemClick(null, 2, 2);
        assertEquals(List.of(Manifest.permission.CALL_PHONE), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The first tap only asks for CALL_PHONE; whatever was started before is not a call.
        assertNotEquals("no call before the permission is granted", Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        rows.performItemClick(null, 2, 2);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hyphens of 03-2222-0001 are dropped in the tel: URI.
        assertEquals("tel:0322220001", call.getDataString());
    }

    /**
     * Lets the screen's location wait (10 s on Robolectric's clock) run out: the clock moves on and
     * the waiting task is woken so that it sees it.
     */
    @Test
    public void mapWithoutFixOrPermissionTellsTheUser() {
        Activity activity = openMap();
        // The waits are run out on every pass until a dialog other than a loader's progress dialog
        // is showing.
        waitUntil(() -> {
            runOutLocationWaits();
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog) && d.isShowing();
        });
        // The network provider is chosen because AppTestSupport enables only that one.
        assertEquals(LocationManager.NETWORK_PROVIDER, ReflectionHelpers.getField(activity, "provier"));
        assertEquals(app.getString(R.string.tool_message009), message(awaitAlert()));
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "map"), "markers")).size());
        // Without a fix the screen shows tool_message009 and no markers, and it stays open.
        assertFalse(activity.isFinishing());

        // With fine location denied, a new map screen shows info_message011, and OK finishes it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity denied = Robolectric.buildActivity(InfoShopMapActivity.class).setup().get();
        AlertDialog dialog = awaitAlert();
        assertEquals(app.getString(R.string.info_message011), message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(denied.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted again, the screen is closed while it waits.
        assertClosedDuringLocationWaitDoesNothingMore(Robolectric.buildActivity(InfoShopMapActivity.class).setup());
    }
}
