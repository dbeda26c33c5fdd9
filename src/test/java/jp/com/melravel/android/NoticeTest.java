/*
 * Tests the notice list, the notice detail, a notice opened from a push, and answering a
 * questionnaire notice, with the unread count kept as the badge preference. The list sets the
 * badge to its number of unread rows, and opening an unread notice, from the list or from a push,
 * lowers it by one. The helpers go from the Info menu to the list and from a list row to its
 * detail, waiting at each step for the asynchronously loaded content. openNoticeList does not
 * register the device, so each test calls registered(...) first.
 */
package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import jp.com.melravel.android.common.Constants;
import jp.ogwork.gesturetransformableview.view.GestureTransformableImageView;
import stubserver.ApiServer;

public class NoticeTest extends AppTestSupport {

    /** Info menu → Notices: the notice list once its rows are in. */
    private InfoNoticeListActivity openNoticeList() {
        InfoActivity info = launch(InfoActivity.class);
        waitUntil(() -> info.getListView().getAdapter() != null);
        // Row 0 of the Info menu is the notice list.
        info.getListView().performItemClick(null, 0, 0);
        return (InfoNoticeListActivity) follow(info);
    }

    /** Taps a notice row and opens the detail, waiting for its title. */
    private InfoNoticeDetailActivity openNotice(InfoNoticeListActivity list, int position) {
        waitUntil(() -> list.getListView().getAdapter() != null);
        list.getListView().performItemClick(null, position, position);
        InfoNoticeDetailActivity detail = (InfoNoticeDetailActivity) follow(list);
        // The detail loads asynchronously; a non-empty title shows that its data has arrived.
        waitUntil(() -> text(detail, R.id.textViewTitle).length() > 0);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void badge(int count) {
        app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit().putInt(Constants.PREF_BADGE_COUNT_KEY, count).commit();
    }

    private int badge() {
        // The default of -1 tells a missing badge key apart from a stored zero.
        return app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).getInt(Constants.PREF_BADGE_COUNT_KEY, -1);
    }

    @Test
    public void noticeListShowsRowsAndUnreadBadge() {
        registered("CL001", "C0001");
        InfoNoticeListActivity list = openNoticeList();
        ListView lv = list.getListView();
        waitUntil(() -> lv.getAdapter() != null);
        // CL001 has three notices, the first two unread with their new mark visible, so the list
        // stores a badge of 2.
        assertEquals(3, lv.getCount());
        String[][] rows = {{"2024/06/20", "夏季休業のお知らせ"}, {"2024/06/10", "点検キャンペーンのご案内"}, {"2024/05/01", "アンケートのお願い"}};
        for (int i = 0; i < 3; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.textView1)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.textView2)).getText().toString());
            assertEquals(i < 2 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.textViewNew).getVisibility());
        }
        assertEquals(2, badge());
        // Tapping row 1 starts the detail with NOTICE_ID 2 and PUSH_FLAG 0, and the badge already
        // drops from 2 to 1 at the tap.
        lv.performItemClick(null, 1, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(InfoNoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("NOTICE_ID", 0));
        assertEquals(0, started.getIntExtra("PUSH_FLAG", -1));
        assertEquals(1, badge());
    }

    @Test
    public void noNoticesResetsBadgeAndShowsServerMessage() {
        // CL002 has no notices: a stored badge of 3 is reset to 0, the server's message is shown,
        // and OK finishes the list.
        registered("CL002", "C0002");
        badge(3);
        InfoNoticeListActivity list = openNoticeList();
        AlertDialog dialog = awaitAlert();
        assertEquals("お知らせはありません。", message(dialog));
        assertEquals(0, badge());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(list.isFinishing());
    }

    @Test
    public void noticeDetailShowsTextAndZoomableImage() {
        registered("CL001", "C0001");
        InfoNoticeDetailActivity detail = openNotice(openNoticeList(), 0);
        assertEquals("2024/06/20", text(detail, R.id.textViewDate));
        assertEquals("夏季休業のお知らせ", text(detail, R.id.textViewTitle));
        assertTrue(text(detail, R.id.textViewBody).startsWith("8月13日から"));
        ImageView image = detail.findViewById(R.id.imageView);
        // The notice image is shown as a bitmap and also held in the static mBmp, and the server
        // records notice 1 as opened on the first customer.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(InfoNoticeDetailActivity.mBmp);
        assertTrue(((List<?>) ((Map<?, ?>) ((List<?>) ApiServer.data().get("customers")).get(0)).get("opened")).toString().contains("1"));

        // Tapping the image opens InfoNoticeImageActivity, which adds a zoomable
        // GestureTransformableImageView as the last child of LayoutPushImage.
        image.performClick();
        Activity zoom = follow(detail);
        assertEquals(InfoNoticeImageActivity.class, zoom.getClass());
        LinearLayout holder = zoom.findViewById(R.id.LayoutPushImage);
        assertTrue(holder.getChildAt(holder.getChildCount() - 1) instanceof GestureTransformableImageView);
    }

    @Test
    public void noticeFromPushLowersBadge() {
        registered("CL001", "C0001");
        badge(2);
        // PUSH_FLAG 1 with NOTICE_ID 2 opens the detail directly, and the badge drops from 2 to 1
        // without the list.
        Intent push = new Intent(app, InfoNoticeDetailActivity.class).putExtra("NOTICE_ID", 2).putExtra("PUSH_FLAG", 1);
        InfoNoticeDetailActivity detail = Robolectric.buildActivity(InfoNoticeDetailActivity.class, push).setup().get();
        waitUntil(() -> text(detail, R.id.textViewTitle).length() > 0);
        assertEquals("点検キャンペーンのご案内", text(detail, R.id.textViewTitle));
        assertEquals(1, badge());
    }

    @Test
    public void questionnaireAnswerIsSentThenShownLocked() {
        registered("CL001", "C0001");
        InfoNoticeListActivity list = openNoticeList();
        // Row 1 (notice 2) is a questionnaire with three answers and a visible send button.
        InfoNoticeDetailActivity detail = openNotice(list, 1);
        ListView answers = detail.findViewById(R.id.noticeDetailAnswerListView);
        assertEquals(3, answers.getCount());
        View send = detail.findViewById(R.id.buttonSend);
        assertEquals(View.VISIBLE, send.getVisibility());

        // Sending with nothing checked shows setting_message007 instead of the confirmation.
        send.performClick();
        AlertDialog none = awaitAlert();
        assertEquals(app.getString(R.string.setting_message007), message(none));
        click(none, AlertDialog.BUTTON_POSITIVE);

        ((CheckBox) answers.getAdapter().getView(1, null, answers).findViewById(R.id.checkbox)).performClick();
        // With the second answer (index 1) checked, the confirmation info_message015 comes first,
        // then setting_message002, and the server stores answer 2 under notice key "2".
        send.performClick();
        AlertDialog confirm = awaitAlert();
        assertEquals(app.getString(R.string.info_message015), message(confirm));
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        AlertDialog done = awaitAlert();
        assertEquals(app.getString(R.string.setting_message002), message(done));
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) ((List<?>) ApiServer.data().get("customers")).get(0)).get("answers");
        assertEquals(2, ((Number) stored.get("2")).intValue());
        click(done, AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());

        // Reopening the same notice shows it as answered: TextView04 reads info_list_015, the send
        // button is invisible, and every box is disabled with only index 1 checked.
        InfoNoticeDetailActivity again = openNotice(list, 1);
        ListView locked = again.findViewById(R.id.noticeDetailAnswerListView);
        assertEquals(app.getString(R.string.info_list_015), text(again, R.id.TextView04));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.buttonSend).getVisibility());
        for (int i = 0; i < 3; i++) {
            CheckBox box = locked.getAdapter().getView(i, null, locked).findViewById(R.id.checkbox);
            assertEquals(i == 1, box.isChecked());
            assertFalse(box.isEnabled());
        }
    }
}
