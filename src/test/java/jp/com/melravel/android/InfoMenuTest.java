package jp.com.melravel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import jp.com.melravel.android.common.Constants;
import stubserver.ApiServer;

public class InfoMenuTest extends AppTestSupport {

    /** Opens the Info menu and taps the row at the position, returning the screen it starts. */
    private Activity openRow(int position) {
        // CL001 gives the eight-row layout, where 2 is terms, 3 privacy, 4 company info, 5 watch
        // status, 6 manual and 7 FAQ.
        registered("CL001", "C0001");
        InfoActivity info = launch(InfoActivity.class);
        // The adapter is set only once the menu has loaded, so an earlier click would find no
        // rows.
        waitUntil(() -> info.getListView().getAdapter() != null);
        info.getListView().performItemClick(null, position, position);
        return follow(info);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView list, int position, int id) {
        // Rows are built fresh from the adapter instead of being read from laid-out children, so
        // any position can be checked without scrolling.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void infoMenuFromTopOpensEachRow() {
        registered("CL001", "C0001");
        // One stored unread notice should make the first row's second text view visible, as
        // asserted below.
        app.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(Constants.PREF_BADGE_COUNT_KEY, 1).commit();
        TopActivity top = launch(TopActivity.class);
        top.findViewById(R.id.buttonInfo).performClick();
        InfoActivity info = (InfoActivity) follow(top);
        waitUntil(() -> info.getListView().getAdapter() != null);
        ListView list = info.getListView();
        // rows and opens are parallel arrays in screen order; the manual row (info_list_003) comes
        // after the watch status row.
        int[] rows = {R.string.info_list_001, R.string.info_list_002, R.string.info_list_004, R.string.info_list_005,
                R.string.info_list_006, R.string.info_list_013, R.string.info_list_003, R.string.info_list_007};
        Class<?>[] opens = {InfoNoticeListActivity.class, InfoShopFactorySearchActivity.class, InfoRuleInfoActivity.class,
                WebViewActivity.class, WebViewActivity.class, WatchStatusActivity.class, ManualActivity.class, QuestionListActivity.class};
        assertEquals(rows.length, list.getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.textView2).getVisibility());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(app.getString(rows[i]), rowText(list, i, R.id.textView1));
            list.performItemClick(null, i, i);
            Intent started = shadowOf(info).getNextStartedActivity();
            assertEquals(opens[i].getName(), started.getComponent().getClassName());
            // Only index 3 (privacy) and index 4 (company) pass a URL_ID extra, both to
            // WebViewActivity; every other row leaves it at the default 0.
            assertEquals(i == 3 ? Constants.I_PRIVACY_URL_ID : i == 4 ? Constants.I_COMPANY_URL_ID : 0, started.getIntExtra("URL_ID", 0));
        }
    }

    @Test
    public void infoMenuWithoutShopOptionHasNoShopRow() {
        // CL003 has no shop option, so seven rows remain and the terms row moves up from position
        // 2 to 1.
        registered("CL003", "");
        InfoActivity info = launch(InfoActivity.class);
        waitUntil(() -> info.getListView().getAdapter() != null);
        ListView list = info.getListView();
        assertEquals(7, list.getCount());
        assertEquals(app.getString(R.string.info_list_004), rowText(list, 1, R.id.textView1));
        list.performItemClick(null, 1, 1);
        assertEquals(InfoRuleInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoMenuBeforeRegistrationCloses() {
        // Empty client and customer ids count as not registered: the menu shows top_message001
        // under the Info title and closes on OK.
        registered("", "");
        InfoActivity info = launch(InfoActivity.class);
        AlertDialog dialog = awaitAlert();
        assertEquals(app.getString(R.string.title_info), shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.top_message001), message(dialog));
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(info.isFinishing());
    }

    @Test
    public void termsShowServiceAndAppRule() {
        Activity terms = openRow(2);
        // The terms text arrives asynchronously, and it is the service rule and the app rule under
        // bracketed headings separated by a blank line.
        waitUntil(() -> !text(terms, R.id.agreementTextView).isEmpty());
        assertTrue(text(terms, R.id.agreementTextView).startsWith("【サービス利用規約】"));
        assertTrue(text(terms, R.id.agreementTextView).contains("\n\n【アプリ利用規約】"));
    }

    @Test
    public void privacyPolicyAndCompanyInfoLoadServerUrl() {
        int[] titles = {R.string.title_info_privacy_policy, R.string.title_info_company_info};
        String[] pages = {"/pages/privacy.html", "/pages/company.html"};
        // Rows 3 and 4 load the server's BASE_URL plus the page path into the WebView and set the
        // matching title label.
        for (int i = 0; i < 2; i++) {
            Activity web = openRow(3 + i);
            WebView webView = web.findViewById(R.id.webView);
            waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
            assertEquals(ApiServer.BASE_URL + pages[i], shadowOf(webView).getLastLoadedUrl());
            assertEquals(app.getString(titles[i]), text(web, R.id.TitleLabel));
        }
    }

    @Test
    public void watchStatusShowsSelectedStatus() {
        Activity watch = openRow(5);
        // The watch status text comes from the server, so the test waits for it to be set.
        waitUntil(() -> text(watch, R.id.textView1).equals("ロードサービスは通常どおり受け付けています。"));
    }

    @Test
    public void manualHasFourPages() {
        FragmentActivity manual = (FragmentActivity) openRow(6);
        ViewPager pager = manual.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            String page = "Fragment" + i;
            // Jumping without smooth scrolling and then waiting for Fragment0 to Fragment3 to be
            // attached to the pager shows that each page is really built; the page titles read
            // "1ページ " to "4ページ ".
            pager.setCurrentItem(i, false);
            waitUntil(() -> manual.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f.getClass().getSimpleName().equals(page) && f.getView() != null && f.getView().getParent() == pager));
            assertEquals((i + 1) + "ページ ", pager.getAdapter().getPageTitle(i));
        }
    }

    @Test
    public void faqShowsQuestionsAndGuidance() {
        Activity faq = openRow(7);
        ListView list = faq.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        // The FAQ list has five rows; the fifth is a guidance row whose first text view is
        // invisible and whose second shows info_message005.
        assertEquals(5, list.getCount());
        assertEquals("ロードサービスを呼ぶにはどうすればよいですか？", rowText(list, 0, R.id.textView1));
        assertEquals("ご予約のうえご来店ください。", rowText(list, 3, R.id.textView2));
        View guidance = list.getAdapter().getView(4, null, list);
        assertEquals(app.getString(R.string.info_message005), ((TextView) guidance.findViewById(R.id.textView2)).getText().toString());
        assertEquals(View.INVISIBLE, guidance.findViewById(R.id.textView1).getVisibility());
    }

    @Test
    public void offlineInfoScreensAlertAndClose() {
        registered("CL001", "C0001");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Class<?>[] screens = {InfoActivity.class, InfoNoticeListActivity.class, InfoNoticeDetailActivity.class,
                InfoRuleInfoActivity.class, WebViewActivity.class, WatchStatusActivity.class, QuestionListActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is started directly with URL_ID and NOTICE_ID set to 1, so the screens
            // that read an id get one. Offline, each shows message_alert_001 and finishes on OK,
            // and the screen's name labels any failing assertion.
            Intent intent = new Intent(app, screen).putExtra("URL_ID", 1).putExtra("NOTICE_ID", 1);
            Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            AlertDialog dialog = awaitAlert();
            assertEquals(screen.getSimpleName(), app.getString(R.string.message_alert_001), message(dialog));
            click(dialog, AlertDialog.BUTTON_POSITIVE);
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }
}
