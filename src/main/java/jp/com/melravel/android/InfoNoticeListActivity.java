package jp.com.melravel.android;

import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListNoticeListResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListRequestBean;
import jp.co.melravel.lib.android.common.connect.getnoticelist.IFGetNoticeListResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

public class InfoNoticeListActivity extends PremierListActivity
                                  implements View.OnClickListener,
                                             LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetNoticeListResponseBean>> {

    private ImageButton buttonBack;

    /* (非 Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // レイアウト設定
        setContentView(R.layout.activity_info_notice_list);

        // タイトル設定
        TextView tv;
        tv = (TextView) findViewById(R.id.TitleLabel);
        tv.setText(R.string.title_info_notice_list);
        tv.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        tv.setIncludeFontPadding(false);                 // 行内・上のスペース 対処 1/2
        tv.setLineSpacing(tv.getTextSize() * 1.2f, 0f);  // 行内・上のスペース 対処 2/2

        // 戻るボタン設定
        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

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

    /* (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // 戻るボタン
        if(v == buttonBack) {
            ReturnList();
            finish();
        }
    }

    /**
     * リスト画面へ戻る
     */
    public void ReturnList() {
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, InfoActivity.class);
        startActivity(intent);
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();

        getLoaderManager().restartLoader(0, null, this);
        showProgressDialog(R.string.message_title_progress);

    }

    /**
     * リストを表示する
     */
    public void setListViewAndOutputTextView(final List<IFGetNoticeListNoticeListResponseBean> resultList) {
        IntentItemArrayAdapter adapter =
                new IntentItemArrayAdapter(this, resultList);

        ListView lv = getListView();
        lv.setAdapter(adapter);

        // アイテムタッチ時の処理を登録
        lv.setOnItemClickListener(
        (parent, view, position, id) -> {
            // タッチされた項目を取得
            IFGetNoticeListNoticeListResponseBean item = (IFGetNoticeListNoticeListResponseBean)parent.getItemAtPosition(position);

            // 詳細画面へ遷移する
            Intent intent = new Intent(InfoNoticeListActivity.this, InfoNoticeDetailActivity.class);
            intent.putExtra("PUSH_FLAG", 0);
            // お知らせIDをセット
            intent.putExtra("NOTICE_ID", item.getNoticeId());
            startActivity(intent);

            if( item.getFlgOpen() == 0) {
                incBadgeCount(-1);
            }

            // 未読が0件になったらバッジクリア
            int cntUnread = 0;
            for( IFGetNoticeListNoticeListResponseBean o: resultList) {
                if( o.getFlgOpen() == 0) {
                    cntUnread++;
                }
            }
            if( cntUnread == 0 || super.getBadgeCount() == 0 ) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
            }

        });

        // バッジ表示処理 ///////////////////////////////////////////////////////START
        int cnt_unread = 0;
        for( IFGetNoticeListNoticeListResponseBean o: resultList) {
            if( o.getFlgOpen() == 0) {
                cnt_unread++;
            }
        }

        // バッジ設定
        setBadgeCount(cnt_unread);
        // バッジ表示処理 ///////////////////////////////////////////////////////END

    }

    /* (非 Javadoc)
     * @see android.app.LoaderManager.LoaderCallbacks#onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<AsyncTaskLoaderResult<IFGetNoticeListResponseBean>> onCreateLoader(int arg0, Bundle arg1) {

        IFTaskLoaderFactory ifTaskLoaderFactory = IFTaskLoaderFactory.getInstance();
        IFGetNoticeListAsyncTaskLoader noticeList =
                ifTaskLoaderFactory.getIFGetNoticeListAsyncTaskLoader(getApplicationContext());

        IFGetNoticeListRequestBean request = noticeList.newRequestBean(InfoNoticeListActivity.this);

        // グループID設定
        request.setGroupId(getGroupId());
        // クライアントID設定
        request.setClientId(getClientId());
        // 得意先ID設定
        request.setCustomerId(getCustomerId());

        noticeList.setRequest(request);

        return noticeList;
    }

    /* (非 Javadoc)
     * @see android.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetNoticeListResponseBean>> arg0,
            AsyncTaskLoaderResult<IFGetNoticeListResponseBean> result) {

        closeProgressDialog();
        try {

            if(result.isNetworkNotConnected()) {    // 圏外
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

                switch (result.getResponse().getErrCode()) {
                    case 201:
                        setBadgeCount(0);
                        break;

                    default:
                        break;
                }

                newAlertDialog(getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        new DialogInterface.OnClickListener() {
                            /* (非 Javadoc)
                             * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
                             */
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();

            } else {
                // お知らせリストを表示する。
                setListViewAndOutputTextView(result.getResponse().getNoticeList());
            }

        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert,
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
    public void onLoaderReset(
            Loader<AsyncTaskLoaderResult<IFGetNoticeListResponseBean>> arg0) {
    }


    private class IntentItemArrayAdapter extends ArrayAdapter<IFGetNoticeListNoticeListResponseBean> {
        private LayoutInflater mInflater;

        public IntentItemArrayAdapter(Context context,
                List<IFGetNoticeListNoticeListResponseBean> objects) {
            super(context, 0, objects);
            mInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /* (非 Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = mInflater.inflate(R.layout.notice_row, null);
            } else {
                view = convertView;
            }

            IFGetNoticeListNoticeListResponseBean item =
                    getItem(position);

            TextView tv;
            tv = (TextView) view.findViewById(R.id.textView1);
            tv.setText(item.getSendDate());

            tv = (TextView) view.findViewById(R.id.textViewNew);
            if ( item.getFlgOpen() == 1) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }

            tv = (TextView) view.findViewById(R.id.textView2);
            tv.setText(item.getTitle());

            return view;
        }
    }//IntentItemArrayAdapter

}
