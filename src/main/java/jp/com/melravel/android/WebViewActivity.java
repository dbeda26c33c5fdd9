/*
 * Shows a page whose address is fetched from the server, inside a WebView. onCreate reads the
 * URL_ID extra into urlId, picks the title from it, then starts loader 0 and a progress dialog.
 * onCreateLoader builds an access-URL request from urlId and the inherited group, client and
 * customer IDs. onLoadFinished closes the dialog and either loads the returned URL through
 * viewWebPage or shows an alert whose button finishes the activity. urlId is the state shared by
 * these steps, so it must be set before the loader starts.
 */
package jp.com.melravel.android;

import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlRequestBean;
import jp.co.melravel.lib.android.common.connect.getaccessurl.IFGetAccessUrlResponseBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * The activity is both the back button's click listener and the loader's callbacks, so button
 * presses and request results both come back to this instance.
 */
public class WebViewActivity extends PremierActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetAccessUrlResponseBean>> {

    // ボタン
    private ImageButton buttonBack;

    // ビジュアルコンポーネント
    private WebView webView;

    // URL ID
    private int urlId = 0;

    /**
     * 初期化処理
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // レイアウト設定
        setContentView(R.layout.activity_webview);

        // フォント設定
        TextView titleLabel = (TextView) findViewById(R.id.TitleLabel);
        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate here.
        titleLabel.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        titleLabel.setIncludeFontPadding(false);
        titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2F, 0);

        // 戻るボタン
        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // WebView
        webView = (WebView) findViewById(R.id.webView);

        // URL IDを取得
        Intent intent = getIntent();
        // A missing extra yields 0, which matches neither branch, so the layout's default title
        // stays. urlId is read before the loader is started below because onCreateLoader copies it
        // into the request.
        urlId = intent.getIntExtra("URL_ID", 0);
        if (urlId == 8 ||
                urlId == 10 ||
                urlId == Constants.I_PRIVACY_URL_ID) {
            titleLabel.setText(R.string.title_info_privacy_policy);
            // Only the privacy-policy title changes size; the company title keeps the layout's
            // size.
            titleLabel.setTextSize(20.0F);
        } else if (urlId == 9 ||
                urlId == 11 ||
                urlId == Constants.I_COMPANY_URL_ID) {
            titleLabel.setText(R.string.title_info_company_info);
        }

        // サーバにIFを発行
        getLoaderManager().restartLoader(0, null, this);
        // The dialog stays up until onLoadFinished closes it, whichever way the request ends.
        showProgressDialog(R.string.message_title_progress);

        // システムバー分の余白を設定
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_main);
        // Pads the root layout by the system-bar insets so content is not drawn under the status
        // or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                // Returning the insets unchanged still passes them on to child views.
                return insets;
            }
        });
    }

    /**
     * Buttonの押下イベント
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Compares by reference, so only the view found as buttonBack closes the screen.
        if (view == buttonBack) {
            // 戻るボタン
            finish();
        }
    }

    /**
     * 休止処理
     */
    @Override
    public void onPause() {
        // This runs on every pause, not only when the screen closes, so returning to the activity
        // shows a WebView with no back history. Passing true to clearCache also deletes cached
        // files on disk.
        super.onPause();

        // 画面を閉じたタイミングでキャッシュを削除
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearMatches();
    }

    /**
     * ＷＥＢページの表示設定
     * @param url
     */
    public void viewWebPage(String url) {

        // WebViewClientを生成してセット
        WebViewClient wvc = new WebViewClient();
        // A plain WebViewClient makes links open inside this WebView instead of being handed to an
        // external browser.
        webView.setWebViewClient(wvc);

        // キャッシュを使用しない設定
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE always fetches from the network, so the page reflects the server's current
        // content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources rather than blocking
        // all of them.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // スクロールバーをオーバーレイ表示
        webView.setVerticalScrollbarOverlay(true);

        // Web 側で overview mode 設定がない場合、ズームアウトして表示する
        webView.getSettings().setLoadWithOverviewMode(true);

        // viewport 設定が存在しない場合、任意のサイズ設定を利用する
        webView.getSettings().setUseWideViewPort(true);

        // JavaScript を有効化
        webView.getSettings().setJavaScriptEnabled(true);

        // DOMストレージを有効化
        webView.getSettings().setDomStorageEnabled(true);

        // WebChromeClientを生成してセット
        WebChromeClient wcc = new WebChromeClient();
        webView.setWebChromeClient(wcc);
        webView.setClickable(true);

        // ズームとキャッシュの設定
        WebSettings ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The URL is loaded only after every setting is applied, so the first request already uses
        // them.
        webView.loadUrl(url);

    }

    /**
     * IF発行処理開始
     * @param id
     * @param args
     * @return
     */
    @Override
    public Loader<AsyncTaskLoaderResult<IFGetAccessUrlResponseBean>> onCreateLoader(int id, Bundle args) {

        // Factory loads the instance
        IFGetAccessUrlAsyncTaskLoader asyncTaskLoader
                = IFTaskLoaderFactory.getInstance()
                .getIFGetAccessUrlAsyncTaskLoader(getApplicationContext());

        // 通常リクエストBeanを取得
        IFGetAccessUrlRequestBean requestBean = asyncTaskLoader.newRequestBean(this);

        // 通常パラメーター
        requestBean.setGroupId(getGroupId());
        // These values come from the inherited PremierActivity getters, so the request carries the
        // current user's identifiers.
        requestBean.setClientId(getClientId());
        requestBean.setCustomerId(getCustomerId());
        requestBean.setUrlId(urlId);

        // 会社情報・プライバシーポリシーにより、必須パラメーターを設定
        if (urlId == Constants.I_PRIVACY_URL_ID) {
            // The info text is set only for the two Constants IDs; for any other urlId it is left
            // unset.
            requestBean.setInfo("プライバシーポリシー");
        } else if (urlId == Constants.I_COMPANY_URL_ID) {
            requestBean.setInfo("会社情報");
        }
        asyncTaskLoader.setRequest(requestBean);

        // The LoaderManager starts this loader and delivers its result to onLoadFinished on the
        // main thread.
        return asyncTaskLoader;
    }

    /**
     * IF発行データ取得処理
     * @param loader
     * @param result
     */
    @Override
    public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetAccessUrlResponseBean>> loader, AsyncTaskLoaderResult<IFGetAccessUrlResponseBean> result) {

        // Closing first means every outcome below, including errors, leaves no progress dialog on
        // screen.
        closeProgressDialog();

        try {

            // 圏外の場合
            if(result.isNetworkNotConnected()) {
                // Being offline is checked before the server-error case, so each failure shows its
                // own message; both alerts finish the activity when their button is pressed.
                Log.w(this.getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> finish())
                        .show();
                return;
            }

            // サーバ異常の場合
            if(result.isTaskError()) {
                Log.w(this.getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> finish())
                        .show();
                return;
            }

            // 処理が終了した場合
            if (result.getResponse().getErrCode() == 200) {
                // Any errCode other than 200 just returns: the dialog is closed, no alert is shown
                // and the WebView stays blank.
                viewWebPage(result.getResponse().getAccessUrl());
            }

        } catch (Exception e) {
            // A null response from getResponse() would throw a NullPointerException at the errCode
            // check and end up here.
            Log.w(this.getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }

    }

    /**
     * IF発行処理終了
     * @param loader
     */
    @Override
    public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetAccessUrlResponseBean>> loader) {
    }

}
