/*
 * Tests the tools menu and its two tools against ApiServer's data and the app's preferences. A
 * registered device sees both rows, while an unregistered one is told to register and the screen
 * closes. The maintenance record is edited and saved, refused without a date, then deleted. The
 * parking spot is placed, saved to preferences, shown again on reopening, then deleted. The
 * helpers open a tool through the menu, send the list screen to the background while a record's
 * detail loads and bring it back afterwards, and give a map screen a position fix while moving the
 * looper clock past its 10 s location wait.
 */
package jp.com.melravel.android;

import static jp.com.melravel.android.SettingTest.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import jp.com.melravel.android.common.Constants;

public class ToolTest extends AppTestSupport {

    @Test
    public void toolsMenuFromTopShowsTheShopsTools() {
        registered("CL001", "C0001");
        TopActivity top = launch(TopActivity.class);
        top.findViewById(R.id.buttonTools).performClick();
        ToolActivity tool = (ToolActivity) follow(top);
        ListView list = tool.getListView();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.tool_list_001), list.getAdapter().getItem(0));
        assertEquals(app.getString(R.string.tool_list_002), list.getAdapter().getItem(1));
    }

    @Test
    public void toolsMenuBeforeRegistrationAsksToRegister() {
        // Blank client and customer ids make the device unregistered.
        registered("", "");
        ToolActivity tool = launch(ToolActivity.class);
        AlertDialog d = awaitAlert();
        assertEquals(app.getString(R.string.title_Tool), shadowOf(d).getTitle());
        assertEquals(app.getString(R.string.top_message001), message(d));
        // Confirming the register prompt finishes the tools screen.
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(tool.isFinishing());
    }

    @Test
    public void maintenanceRecordIsEditedRefusedWithoutDateAndDeleted() {
        registered("CL001", "C0001");
        ActivityController<?> listScreen = openTool(0);
        ListView list = ((ToolMaintenanceListActivity) listScreen.get()).getListView();
        // C0001 has 3 maintenance rows, so the test waits until all of them are there.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The date and the mileage end in a full-width space; the unrecorded type in row 1 shows
        // empty cells.
        assertRow(list, 0, "オイル交換", "2024/04/15　", "12000km　", "5500円");
        assertRow(list, 1, "タイヤ交換", "", "", "");

        // edit and save
        Activity detail = openRecord(listScreen, list, 0);
        assertEquals("12000", ((EditText) detail.findViewById(R.id.editText2)).getText().toString());
        ((EditText) detail.findViewById(R.id.editText3)).setText("6000");
        // Month 9 is shown as 2024/10/01 below, so pickDate takes a zero-based month, as
        // DatePicker does.
        pickDate(detail.findViewById(R.id.editText1), 2024, 9, 1);
        detail.findViewById(R.id.buttonCommit).performClick();
        // The first message asks to confirm and the second reports the save; the detail closes
        // after both.
        click(awaitMessage(R.string.tool_message003), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.tool_message001), DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        // Brings the list screen back to the foreground so it shows the saved record.
        backTo(listScreen);
        waitUntil(() -> "2024/10/01　".equals(rowText(list, 0, R.id.textView2)));
        assertEquals("6000円", rowText(list, 0, R.id.textView4));
        // The fee is kept as the string "6000" in the record with item_type_id 201.
        assertEquals("6000", record("C0001", 201).get("fee"));

        // an empty date is refused
        detail = openRecord(listScreen, list, 0);
        detail.findViewById(R.id.editText1).performClick();
        // The picker's neutral button leaves the date empty, so the save that follows is refused
        // with setting_message001.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        detail.findViewById(R.id.buttonCommit).performClick();
        click(awaitMessage(R.string.setting_message001), DialogInterface.BUTTON_POSITIVE);
        // The refused save leaves the stored date unchanged.
        assertEquals("2024/10/01", record("C0001", 201).get("maintenance_date"));

        // delete
        assertTrue(detail.findViewById(R.id.buttonDelete).isEnabled());
        // The delete button stays enabled after the refused save.
        detail.findViewById(R.id.buttonDelete).performClick();
        click(awaitMessage(R.string.tool_message004), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.tool_message002), DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        backTo(listScreen);
        // The row of the type stays after the delete; only its values go.
        waitUntil(() -> "".equals(rowText(list, 0, R.id.textView2)));
        assertNull(record("C0001", 201));
    }

    @Test
    public void parkingSpotIsRegisteredFoundAgainAndDeleted() {
        registered("CL001", "C0001");
        Activity parking = openTool(1).get();
        // The new spot starts at the fix, so both markers sit on 35.60.
        GoogleMap map = mapWithFix(parking, 35.60, 139.70);
        List<Marker> markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(2, markers.size()); // the position, and the fix offered as the spot
        assertEquals(35.60, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(35.60, ((LatLng) ReflectionHelpers.getField(map, "cameraTarget")).latitude, 1e-9);
        assertEquals(18f, (float) ReflectionHelpers.getField(map, "cameraZoom"), 0f);

        // a tap moves the candidate, and it is registered
        GoogleMap.OnMapClickListener tap = ReflectionHelpers.getField(map, "onMapClickListener");
        // A map tap moves the candidate marker instead of adding one, so there are still 2
        // markers.
        tap.onMapClick(new LatLng(35.61, 139.71));
        assertEquals(2, markers.size());
        parking.findViewById(R.id.buttonSetDelete).performClick();
        click(awaitMessage(R.string.tool_message007), DialogInterface.BUTTON_POSITIVE);
        // The saved spot is kept in preferences as decimal strings.
        assertEquals("35.61", pref(Constants.PREF_LATITUDE_KEY));
        assertEquals("139.71", pref(Constants.PREF_LONGITUDE_KEY));
        parking.findViewById(R.id.buttonBack).performClick();

        // reopened: the saved spot is on the map and the marker button goes there
        parking = openTool(1).get();
        // After reopening, the fix is at 35.50, but the first marker is the saved spot at 35.61.
        map = mapWithFix(parking, 35.50, 139.50);
        markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(2, markers.size());
        assertEquals(35.61, markers.get(0).getPosition().latitude, 1e-9);
        // Once a spot is saved, the register button shows the message012 label instead.
        assertEquals(app.getString(R.string.message012), ((TextView) parking.findViewById(R.id.buttonSetDelete)).getText().toString());
        parking.findViewById(R.id.buttonMarkerPosition).performClick();
        assertEquals(139.71, ((LatLng) ReflectionHelpers.getField(map, "cameraTarget")).longitude, 1e-9);

        parking.findViewById(R.id.buttonSetDelete).performClick();
        click(awaitMessage(R.string.tool_message005), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, markers.size()); // the position stays
        assertEquals(35.50, markers.get(0).getPosition().latitude, 1e-9);
        // Deleting the spot stores "0" as its latitude and disables the marker position button.
        assertEquals("0", pref(Constants.PREF_LATITUDE_KEY));
        assertFalse(parking.findViewById(R.id.buttonMarkerPosition).isEnabled());

        // A new parking screen is closed while it waits for a position.
        assertClosedDuringLocationWaitDoesNothingMore(openTool(1));
    }

    /** Opens the tools menu and taps its row, returning the started screen. */
    private ActivityController<?> openTool(int row) {
        // Launches the menu, waits for its rows, taps the given row and returns the controller of
        // the started screen.
        ToolActivity tool = launch(ToolActivity.class);
        ListView list = tool.getListView();
        waitUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, row, row);
        return following(tool);
    }

    /** Taps a record row; the list screen goes to the background while its detail loads. */
    private static Activity openRecord(ActivityController<?> listScreen, ListView list, int row) {
        list.performItemClick(null, row, row);
        // The list screen is paused and stopped, as the host would do while the detail covers it;
        // backTo then restarts and resumes it.
        listScreen.pause().stop();
        Activity detail = follow(listScreen.get());
        TextView title = detail.findViewById(R.id.TitleLabel);
        // The detail has loaded once its title matches the text of the tapped row.
        waitUntil(() -> title.getText().toString().equals(((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.textView1)).getText().toString()));
        return detail;
    }

    private static void backTo(ActivityController<?> listScreen) {
        listScreen.restart().start().resume();
    }

    /** Runs the map's ready callback and gives the screen a position fix on the provider it chose. */
    private GoogleMap mapWithFix(Activity parking, double lat, double lng) {
        waitUntil(() -> ReflectionHelpers.getField(parking, "map") != null);
        // the location task waits 10 s on the clock: move the clock past it around the fix, so
        // the task (cancelled by the fix) ends and frees the AsyncTask executor
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        locationFix(ReflectionHelpers.getField(parking, "provier"), lat, lng);
        // The second idle comes after the fix, moving the clock past the 10 s wait so the
        // cancelled task ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        return ReflectionHelpers.getField(parking, "map");
    }

    private static void assertRow(ListView list, int row, String... texts) {
        // The row texts are given in order for these four ids, so the call needs exactly four
        // texts.
        int[] ids = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], rowText(list, row, ids[i]));
        }
    }

    private static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(String customerId, int itemTypeId) {
        // Walks the customer's maintenance list and returns the entry whose item_type_id matches,
        // or null when there is none. The id is compared through Number.intValue, so any numeric
        // type matches.
        for (Object o : (List<Object>) customer(customerId).get("maintenance")) {
            if (((Number) ((Map<String, Object>) o).get("item_type_id")).intValue() == itemTypeId) {
                return (Map<String, Object>) o;
            }
        }
        return null;
    }
}
