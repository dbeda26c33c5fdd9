/*
 * Exercises SettingActivity and checks the saved results through customer(...) records and
 * preferences. It covers loading the registered customer's rows, refusing a required row left
 * empty, saving edits after confirm dialogs, switching shop through the shop picker, and first
 * registration continuing through the shop's maintenance-item steps. Rows are found by their view
 * id, and each row's input is its second child. pickShop, pickDate and assertTopAgain carry the
 * shared steps.
 */
package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import jp.com.melravel.android.common.Constants;

public class SettingTest extends AppTestSupport {

    @Test
    public void profileFromTopIsCheckedConfirmedAndSaved() {
        registered("CL001", "C0001");
        TopActivity top = launch(TopActivity.class);
        top.findViewById(R.id.buttonSetting).performClick();
        SettingActivity s = (SettingActivity) follow(top);
        // The rows are added after a load, so the test waits for all 13 children before reading
        // them.
        waitUntil(() -> ((LinearLayout) s.findViewById(R.id.layout)).getChildCount() == 13);
        assertEquals("丸の内店", text(s, 0));
        assertEquals("山田 太郎", text(s, 1));
        assertEquals("品川", spinner(s, -5).getSelectedItem());
        assertEquals("新車", spinner(s, 9).getSelectedItem());
        assertEquals("備考", ((TextView) ((ViewGroup) s.findViewById(13)).findViewById(R.id.title)).getText().toString());

        // a required item left empty is refused
        edit(s, 1).setText("");
        // With row 1 emptied, committing raises setting_message001 instead of the confirm dialog.
        s.findViewById(R.id.buttonCommit).performClick();
        click(awaitMessage(R.string.setting_message001), DialogInterface.BUTTON_POSITIVE);

        edit(s, 1).setText("山田 次郎");
        // DatePickerDialog months start at 0, so 2026, 0, 15 is saved as "2026/01/15".
        pickDate(edit(s, 8), 2026, 0, 15);
        spinner(s, 9).setSelection(2);
        spinner(s, -5).setSelection(2);
        // Idling lets the spinner selection listeners run before the commit reads the values.
        shadowOf(Looper.getMainLooper()).idle();
        s.findViewById(R.id.buttonCommit).performClick();
        // The save takes two dialogs: setting_message003 to confirm, then setting_message002 after
        // saving. Then the top screen opens.
        click(awaitMessage(R.string.setting_message003), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.setting_message002), DialogInterface.BUTTON_POSITIVE);
        assertTopAgain(s);

        Map<String, Object> items = customerItems("C0001");
        assertEquals("山田 次郎", items.get("-2"));
        assertEquals("2026/01/15", items.get("101"));
        assertEquals("中古車", items.get("102"));
        // Row 9's spinner saves its label ("中古車"), while row -5's spinner saves a code ("302")
        // rather than the label it shows.
        assertEquals("302", items.get("-5"));
        assertEquals("CL001", pref(Constants.PREF_CLIENT_ID_KEY));
        assertEquals("C0001", pref(Constants.PREF_CUSTOMER_ID_KEY));
    }

    @Test
    public void pickedShopReloadsItemsAndKeepsInput() {
        registered("CL001", "C0001");
        SettingActivity s = launch(SettingActivity.class);
        waitUntil(() -> ((LinearLayout) s.findViewById(R.id.layout)).getChildCount() == 13);
        edit(s, 1).setText("山田 三郎");
        // Picking prefecture 4, client 1 reloads the rows; the name typed before the pick must
        // survive the reload.
        pickShop(s, 4, 1); // 神奈川県 → 横浜店
        assertEquals("山田 三郎", text(s, 1));

        s.findViewById(R.id.buttonCommit).performClick();
        click(awaitMessage(R.string.setting_message003), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.setting_message002), DialogInterface.BUTTON_POSITIVE);
        // The new shop's client id CL004 ends up in both the customer record and preferences.
        assertEquals("CL004", customer("C0001").get("client_id"));
        assertEquals("山田 三郎", customerItems("C0001").get("-2"));
        assertEquals("CL004", pref(Constants.PREF_CLIENT_ID_KEY));
    }

    @Test
    public void firstRegistrationWalksTheMaintenanceItems() {
        // registerFirst(3) creates customer C0004 and returns the first of the shop's three
        // maintenance steps.
        Activity step = registerFirst(3); // 東京都 → 丸の内店 (201, 202, 203)
        String[] names = {"オイル交換", "タイヤ交換", "車検"};
        for (int i = 0; i < 3; i++) {
            Activity a = step;
            String name = names[i];
            // Each step loads its item title, so the loop waits for the expected name. The locals
            // are copied so the lambda can capture them.
            waitUntil(() -> name.equals(((TextView) a.findViewById(R.id.TitleLabel)).getText().toString()));
            assertTrue(!a.findViewById(R.id.buttonDelete).isEnabled());
            // Month i runs 0, 1, 2 and odometer 1000, 2000, 3000, so the third record is
            // "2024/03/10" with "3000".
            pickDate(a.findViewById(R.id.editText1), 2024, i, 10);
            ((EditText) a.findViewById(R.id.editText2)).setText(String.valueOf(1000 * (i + 1)));
            // The first two steps use Next to open the following item; the last one commits.
            if (i < 2) {
                a.findViewById(R.id.buttonNext).performClick();
                step = follow(a);
            } else {
                a.findViewById(R.id.buttonCommit).performClick();
            }
        }
        click(awaitMessage(R.string.tool_message003), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.tool_message001), DialogInterface.BUTTON_POSITIVE);
        assertTopAgain(step);

        // The new customer is C0004 under CL001 with three maintenance records.
        Map<String, Object> cu = customer("C0004");
        assertEquals("CL001", cu.get("client_id"));
        assertEquals("高橋 四郎", customerItems("C0004").get("-2"));
        List<?> records = (List<?>) cu.get("maintenance");
        assertEquals(3, records.size());
        assertEquals("2024/03/10", ((Map<?, ?>) records.get(2)).get("maintenance_date"));
        assertEquals("3000", ((Map<?, ?>) records.get(2)).get("odmeter"));
        assertEquals("CL001", pref(Constants.PREF_CLIENT_ID_KEY));
        assertEquals("C0004", pref(Constants.PREF_CUSTOMER_ID_KEY));
    }

    @Test
    public void firstRegistrationSendsWhatIsCorrectedAfterNo() {
        Activity step = registerFirst(1); // 埼玉県 → 大宮店 (203 only)
        TextView title = step.findViewById(R.id.TitleLabel);
        waitUntil(() -> "車検".equals(title.getText().toString()));
        pickDate(step.findViewById(R.id.editText1), 2025, 2, 3);
        ((EditText) step.findViewById(R.id.editText3)).setText("9999");
        ((EditText) step.findViewById(R.id.editText4)).setText("まちがい");
        step.findViewById(R.id.buttonCommit).performClick();
        // Answering No to tool_message003 keeps the step open for correction. Only the values
        // entered afterwards are sent, as the single record checked below.
        click(awaitMessage(R.string.tool_message003), DialogInterface.BUTTON_NEGATIVE);

        pickDate(step.findViewById(R.id.editText1), 2025, 2, 4);
        ((EditText) step.findViewById(R.id.editText3)).setText("4400");
        ((EditText) step.findViewById(R.id.editText4)).setText("訂正済み");
        step.findViewById(R.id.buttonCommit).performClick();
        click(awaitMessage(R.string.tool_message003), DialogInterface.BUTTON_POSITIVE);
        click(awaitMessage(R.string.tool_message001), DialogInterface.BUTTON_POSITIVE);

        List<?> records = (List<?>) customer("C0004").get("maintenance");
        assertEquals(1, records.size());
        Map<?, ?> record = (Map<?, ?>) records.get(0);
        assertEquals("2025/03/04", record.get("maintenance_date"));
        // editText3's value is sent as "fee" and editText4's value as "memo".
        assertEquals("4400", record.get("fee"));
        assertEquals("訂正済み", record.get("memo"));
    }

    /** A new device registers with the prefecture's first shop and goes on to its maintenance items; returns the first step. */
    private Activity registerFirst(int prefecture) {
        // Empty ids make this a new device, so the shop row starts empty.
        registered("", "");
        SettingActivity s = launch(SettingActivity.class);
        waitUntil(() -> ((LinearLayout) s.findViewById(R.id.layout)).getChildCount() == 13);
        assertEquals("", text(s, 0));
        pickShop(s, prefecture, 1);
        edit(s, 1).setText("高橋 四郎");
        edit(s, 3).setText("09077778888");
        s.findViewById(R.id.buttonCommit).performClick();
        click(awaitMessage(R.string.setting_message003), DialogInterface.BUTTON_POSITIVE);
        // setting_message006 follows the save on first registration, and the screen it leads to is
        // the first maintenance step.
        click(awaitMessage(R.string.setting_message006), DialogInterface.BUTTON_POSITIVE);
        return follow(s);
    }

    /** Taps the my-shop row, picks prefecture, client and its shop, and returns the result to the settings screen. */
    private void pickShop(SettingActivity s, int prefecture, int client) {
        // The input of row 0 opens the shop picker.
        input(s, 0).performClick();
        Activity shop = follow(s);
        Spinner clients = shop.findViewById(R.id.clientSpinner);
        Spinner shops = shop.findViewById(R.id.shopSpinner);
        // The shop spinner has no adapter until the picker has loaded.
        waitUntil(() -> shops.getAdapter() != null);
        ((Spinner) shop.findViewById(R.id.prefectureSpinner)).setSelection(prefecture);
        // After the prefecture changes, the test waits for the client list to drop below 6 entries
        // before selecting a client.
        waitUntil(() -> clients.getAdapter().getCount() < 6);
        clients.setSelection(client);
        // Two shop entries are expected: index 0 and the shop at index 1. The shop name is taken
        // before selecting it.
        waitUntil(() -> shops.getAdapter().getCount() == 2);
        String name = shops.getAdapter().getItem(1).toString();
        shops.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a shop finishes the picker. Robolectric does not pass its result back, so the
        // result intent is handed to the settings screen by hand.
        assertTrue(shop.isFinishing());
        Intent started = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(started, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        // Row 0 then shows the chosen shop's name.
        waitUntil(() -> name.equals(text(s, 0)));
    }

    /** Opens the date picker of the field and sets the date. */
    static void pickDate(EditText field, int year, int month, int day) {
        // Tapping the field opens a DatePickerDialog as the latest dialog. The month is
        // zero-based, and idling lets the field show the chosen date.
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertTopAgain(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static View input(Activity a, int rowId) {
        // Each row is a ViewGroup whose view id is the row id; child 1 is its input, an EditText
        // or a Spinner.
        return ((ViewGroup) a.findViewById(rowId)).getChildAt(1);
    }

    private static EditText edit(Activity a, int rowId) {
        return (EditText) input(a, rowId);
    }

    private static String text(Activity a, int rowId) {
        return edit(a, rowId).getText().toString();
    }

    private static Spinner spinner(Activity a, int rowId) {
        return (Spinner) input(a, rowId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> customerItems(String id) {
        // "items" maps row ids, as strings, to the saved values.
        return (Map<String, Object>) customer(id).get("items");
    }
}
