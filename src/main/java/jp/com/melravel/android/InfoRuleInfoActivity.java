package jp.com.melravel.android;

import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

public class InfoRuleInfoActivity extends PremierActivity
                                  implements View.OnClickListener,
                                             LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> {

    private ImageButton buttonBack;
    private TextView agreementTextView;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // レイアウト設定
        setContentView(R.layout.activity_info_rule);

        // タイトル設定
        TextView tv;
        tv = (TextView) findViewById(R.id.TitleLabel);
        tv.setText(R.string.title_info_rule);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        tv.setIncludeFontPadding(false);                 // 行内・上のスペース 対処 1/2
        tv.setLineSpacing(tv.getTextSize() * 1.2f, 0f);  // 行内・上のスペース 対処 2/2

        // 戻るボタン設定
        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // 規約表示領域設定
        agreementTextView = (TextView) findViewById(R.id.agreementTextView);

        // 規約情報の取得
        getLoaderManager().restartLoader(0, null, this);
        showProgressDialog(R.string.message_title_progress);

        LinearLayout layout = findViewById(R.id.ll_main);
        ViewCompat.setOnApplyWindowInsetsListener(layout, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                                                          @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // 戻るボタン
        if (v == buttonBack) {
            finish();
        }
    }

    /** 規約表示領域の文字列を格納 */
    private StringBuffer ruleText = new StringBuffer();

    /* (非 Javadoc)
     * @see android.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> onCreateLoader(int arg0, Bundle arg1) {
        IFTaskLoaderFactory ifTaskLoaderFactory = IFTaskLoaderFactory.getInstance();
        IFGetRuleInfoAsyncTaskLoader ruleInfoAsyncTaskLoader = ifTaskLoaderFactory.getIFGetRuleInfoAsyncTaskLoader(getApplicationContext());

        IFGetRuleInfoRequestBean request = ruleInfoAsyncTaskLoader.newRequestBean(InfoRuleInfoActivity.this);
        // グループID設定
        request.setGroupId(getGroupId());

        ruleInfoAsyncTaskLoader.setRequest(request);

        return ruleInfoAsyncTaskLoader;
    }

    /* (非 Javadoc)
     * @see android.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> arg0,
            AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> result) {

        closeProgressDialog();
        try {
            if (result.isNetworkNotConnected()) {    // 圏外
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        new DialogInterface.OnClickListener() {
                            /* (非 Javadoc)
                             * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
                             */
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else if (result.isTaskError()) {      // IF処理エラー
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        new DialogInterface.OnClickListener() {
                            /* (非 Javadoc)
                             * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
                             */
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else if (result.getResponse().getErrCode() != 200) {  // IFエラー
                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        new DialogInterface.OnClickListener() {
                            /* (非 Javadoc)
                             * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
                             */
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                finish();
                            }
                        }).show();
            } else {
                // サービス規約・アプリ規約の文字列を連結して規約表示領域に表示する
                if (result.getResponse().getRule().getServiceRule() != null) {
                    ruleText.append(result.getResponse().getRule().getServiceRule());
                    ruleText.append("\n\n");
                }
                if (result.getResponse().getRule().getAppRule() != null) {
                    ruleText.append(result.getResponse().getRule().getAppRule());
                }
                agreementTextView.setText(ruleText.toString());
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    new DialogInterface.OnClickListener() {
                        /* (非 Javadoc)
                         * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
                         */
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    /* (非 Javadoc)
     * @see android.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.content.Loader)
     */
    @Override
    public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> arg0) {
    }

}
