/*
 * Shows the information menu, whose rows depend on the functions the server enables for this
 * client. When a client id is set, onCreate starts a loader with this activity as its callbacks
 * and shows a progress dialog. onLoadFinished closes the dialog, turns errors into dialogs that
 * close the screen, and otherwise passes the function list to setList. setList builds the row
 * labels, adding the shop search row only when option 2 is present, and its click handler shifts
 * positions so each row still opens the right screen. Leaving through the back button or the
 * system back opens TopActivity.
 */
package jp.com.melravel.android;

import android.app.LoaderManager;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListFunctionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListRequestBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListResponseBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

public
class
InfoActivity
    extends PremierListActivity
    implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetFunctionListResponseBean>>
             , View.OnClickListener
{
    /**
     * Set to 1 by setList when option 2 is in the function list. It stays 0 otherwise, which makes
     * the click handler shift positions.
     */
    private int shopSearchFlag;

    private ImageButton buttonBack;

    /**
     * Starts empty so that setList can still run when the server returns no functions; it is
     * replaced only by a non-empty list.
     */
    private List<IFGetFunctionListFunctionListResponseBean>  functionList = new java.util.ArrayList<>();

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        final TextView titleLabel = (TextView)this.findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_info);
        Typeface typeface=  Typeface.createFromAsset( getAssets(),"NotoSansCJKjp-Regular.otf" );
        titleLabel.setTypeface(typeface);
        titleLabel.setIncludeFontPadding(false);
        titleLabel.setLineSpacing(titleLabel.getTextSize()* 1.2f, 0.0f);

        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) this.findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // Without a client id no request is made, and the dialog closes the screen.
        if ( null == this.getClientId() || this.getClientId().isEmpty() ) {
            this.showSettingDialog();

        } else {
             
             // Function List の IF 呼び出し
             getLoaderManager().restartLoader(0, null, this);
             // The dialog stays up until onLoadFinished closes it.
             this.showProgressDialog(R.string.message_title_progress);
        }

        //Edge to Edge
        LinearLayout screen_ll = (LinearLayout) findViewById(R.id.ll_main);
        ViewCompat.setOnApplyWindowInsetsListener(screen_ll, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply padding to avoid overlapping with system bars
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                return insets;
            }
        });
    }

    private void
    setList(List<IFGetFunctionListFunctionListResponseBean> functionList) {
        List<String> list = new ArrayList<String>();

        int i = 0;
        list.add(this.getString(R.string.info_list_001));
        for(i = 0; i < functionList.size(); i++) {
            // Option id 2 adds the shop search row directly after the notices row, and it is the
            // only optional row.
            if(functionList.get(i).getOptionId() == 2) {
                list.add(this.getString(R.string.info_list_002));
                shopSearchFlag = 1;
            }
        }

        // These rows are fixed. With the shop row they take positions 2 to 7; without it they take
        // positions 1 to 6.
        list.add(this.getString(R.string.info_list_004));
        list.add(this.getString(R.string.info_list_005));
        list.add(this.getString(R.string.info_list_006));
        list.add(this.getString(R.string.info_list_013));
        list.add(this.getString(R.string.info_list_003));
        list.add(this.getString(R.string.info_list_007));

      IntentItemArrayAdapter adapter = new IntentItemArrayAdapter(this, list);

        ListView listView = getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Intent intent = null;
            // 店舗検索がない場合は以降の項目を1つずらす
            if (shopSearchFlag == 0 && position >= 1) {
                // Example: without shop search, tapping position 1 (info_list_004) becomes 2 and
                // opens InfoRuleInfoActivity, and position 6 becomes 7 and opens
                // QuestionListActivity. Position 0 is never shifted.
                position = position + 1;
            }
            // The cases follow the full row order, which includes the shop search row.
            switch(position) {
                case 0:
                    intent = new Intent(this, InfoNoticeListActivity.class);
                    break;
                case 1:
                    intent = new Intent(this, InfoShopFactorySearchActivity.class);
                    break;
                case 2:
                    intent = new Intent(this, InfoRuleInfoActivity.class);
                    break;
                case 3:
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("URL_ID", Constants.I_PRIVACY_URL_ID);
                    break;
                case 4:
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("URL_ID", Constants.I_COMPANY_URL_ID);
                    break;
                case 5:
                    intent = new Intent(this, WatchStatusActivity.class);
                    break;
                case 6:
                    intent = new Intent(this, ManualActivity.class);
                    break;
                case 7:
                    intent = new Intent(this, QuestionListActivity.class);
                    break;
            }
            startActivity(intent);
        });
    }

    private class
    IntentItemArrayAdapter
            extends ArrayAdapter<String> {

        /**
         * Obtained once in the constructor and used to inflate each new row.
         */
        private final LayoutInflater mInflater;

        public IntentItemArrayAdapter(Context context, List<String> list) {
            // The resource id is 0 because getView inflates its own row layout.
            super(context, 0, list);
            mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only a new row is inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.info_row, null);
            }
            String text = getItem(position);

            TextView textView1 = (TextView)convertView.findViewById(R.id.textView1);
            textView1.setText(text);

            TextView textView2 = (TextView)convertView.findViewById(R.id.textView2);
            // Only the first row, notices, can show the marker. Every other row hides it
            // explicitly, because a recycled view may come from row 0 with the marker still
            // visible.
            if(position == 0) {
                if(InfoActivity.this.getBadgeCount() > 0) {
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the marker's space, so the row text does not shift when the
                    // marker is hidden.
                    textView2.setVisibility(View.INVISIBLE);
                }
            } else {
                textView2.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    private void
    showSettingDialog() {
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
        ad.setTitle(R.string.title_info);
        ad.setMessage(R.string.top_message001);
        // Not cancelable, so the button, which closes this screen, is the only way out.
        ad.setPositiveButton(R.string.message001, (DialogInterface dialog, int button) -> {
            finish();
        });
        ad.setCancelable(false);

        ad.create();
        ad.show();
    }


    @Override
    public void
    onClick(View v) {

        if (v == this.buttonBack) {
            // Opens TopActivity before finishing, the same as the system back path.
            ReturnToActivity();
            finish();
        }
    }

    public void ReturnToActivity(){
        Intent intent = new Intent(this, TopActivity.class);
        startActivity(intent);
    }
    @Override
    public void
    onBackPressed() {
        // super finishes this activity, and TopActivity is started afterwards.
        super.onBackPressed();
        Intent intent = new Intent(this, TopActivity.class);
        startActivity(intent);
    }

//region IF「機能リスト取得」

    @Override
    public Loader< AsyncTaskLoaderResult< IFGetFunctionListResponseBean > >
    onCreateLoader(int i, Bundle bundle) {
        IFGetFunctionListAsyncTaskLoader loader
            = IFTaskLoaderFactory.getInstance().getIFGetFunctionListAsyncTaskLoader(
                getApplicationContext()
            );
        IFGetFunctionListRequestBean request
            = loader.newRequestBean(this);
        request.setGroupId(this.getGroupId());
        request.setClientId(this.getClientId());
        // flgDisp is always sent as 2 from this screen.
        request.setFlgDisp(2);

        loader.setRequest(request);
        // LoaderManager starts this loader and delivers its result to onLoadFinished.
        return loader;
    }

    @Override
    public void
    onLoadFinished(
            Loader< AsyncTaskLoaderResult< IFGetFunctionListResponseBean > > loader,
            AsyncTaskLoaderResult< IFGetFunctionListResponseBean > result)
    {
        //--------------------------------
        // プログレスダイアログのクローズ
        //--------------------------------
        this.closeProgressDialog();

        try{
            // ネットワークエラー
            if( result.isNetworkNotConnected() )
            {
                Log.w( this.getString( R.string.log_tag ) , "圏外" , result.getException() );

                // Each error dialog closes the screen from its button, since the menu is not built
                // without a successful response.
                this.newAlertDialog(
                    this.getResources().getString( R.string.message_title_alert ) ,
                    this.getResources().getString( R.string.message_alert_001 ) ,
                    (DialogInterface dialog, int button) -> {
                        finish();
                    }
                ).show();
            }
            // 処理エラー
            else if( result.isTaskError() )
            {
                Log.w( this.getString( R.string.log_tag ) , "IF処理エラー" , result.getException() );

                this.newAlertDialog(
                    this.getResources().getString( R.string.message_title_alert ) ,
                    this.getResources().getString( R.string.message_alert_000 ) ,
                    (DialogInterface dialog, int button) -> {
                        finish();
                    }
                ).show();
            }
            else {
                //--------------------------------
                // IFの処理結果を判定
                //--------------------------------
                int code = result.getResponse().getErrCode();
                // Both 200 and 201 count as success. Any other code shows the server's own error
                // message and then closes the screen.
                if( code != 200 && code != 201 ) {
                    //--------------------------------
                    // アラートダイアログを表示
                    //--------------------------------
                    this.newAlertDialog(
                        this.getResources().getString( R.string.message_title_alert ) ,
                        result.getResponse().getErrMsg() ,
                        (DialogInterface dialog, int button) -> {
                            finish();
                        }
                    ).show();

                    // 処理を抜ける
                    return;
                }

                // リストにセットする
                if(null != result.getResponse().getFunctionList() && !result.getResponse().getFunctionList().isEmpty()) {
                    // A null or empty list keeps the previous value, so setList always receives a
                    // non-null list.
                    functionList = result.getResponse().getFunctionList();
                }
                // With an empty list the menu still shows the fixed rows, without shop search.
                setList(functionList);
            }
            
        } catch(Exception e) {
            Log.w( this.getString( R.string.log_tag ), "予期しないエラー" , e );
            this.closeProgressDialog();
            // This overload takes string resource ids instead of strings.
            this.newAlertDialog(
                R.string.message_title_alert ,
                R.string.message_alert_000 ,
                (DialogInterface dialog, int button) -> {
                    finish();
                }
            ).show();
        }
    }

    /**
     * Nothing from the loader is held here, so there is nothing to release on reset.
     */
    @Override
    public void
    onLoaderReset(Loader< AsyncTaskLoaderResult< IFGetFunctionListResponseBean > > loader) {}

//endregion
}
