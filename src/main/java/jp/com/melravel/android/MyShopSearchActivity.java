/*
 * Lets the user narrow shops first by prefecture and then by client, and returns the chosen shop's
 * client id and name to the calling activity. The prefecture list arrives in the launching intent.
 * Choosing a prefecture stores its id and restarts a loader that fetches the client list, and that
 * result fills the client spinner. Choosing a client stores its id and restarts a second loader
 * that fetches the shop list, and that result fills the shop spinner. Each spinner gets an empty
 * first entry. The two processor classes hand finished results to the activity's onLoadFinished
 * methods, which show alerts on network, task or server errors.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoPrefectureListResponseBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListClientListResponseBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListRequestBean;
import jp.co.melravel.lib.android.common.connect.getprefectureclientlist.IFGetPrefectureClientListResponseBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListRequestBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.getshoplist.IFGetShopListShopListResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * Acts as the back button's click listener and as the AllLoaderCallbackMyShopSearch that receives
 * both loaders' results, so the processors below are given this activity as their callback.
 */
public class MyShopSearchActivity extends PremierActivity implements View.OnClickListener, AllLoaderCallbackMyShopSearch {

    /**
     * Created once in onCreate and reused. Each startProcess restarts its loader, so every request
     * is built from the search fields current at that moment.
     */
    private IFGetPrefectureClientListProcessor ifGetPrefectureClientListProcessor;
    private IFGetShopListProcessor ifGetShopListProcessor;

    // 画面項目
    private ImageButton buttonBack;
    /**
     * Backing list of the client spinner. It is rebuilt with an empty entry at index 0, either
     * from a server response or by clearClientSpinner.
     */
    private List<IFGetPrefectureClientListClientListResponseBean> clientListArray;

    /**
     * Search filters are set by spinner selections and read when a loader is created. Both stay
     * null until the first selection, and selecting an empty entry sets them to an empty string.
     */
    private String searchPrefectureId;
    private String searchClientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_search);

        // タイトルの設定
        TextView title = findViewById(R.id.TitleLabel);
        title.setText(R.string.title_my_shop_search);
        final Typeface notoFont = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        title.setTypeface(notoFont);
        title.setIncludeFontPadding(false);
        // With a multiplier of 0 the line height is only the added amount, 1.2 times the text
        // size; for example, a 40px text size gives 48px lines.
        title.setLineSpacing(title.getTextSize() * 1.2f, 0);

        // 戻るボタンの設定
        this.buttonBack = new ImageButton(this);
        this.buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // Both processors must exist before setPrefectureSpinner below, because the prefecture
        // spinner's selection listener calls into ifGetPrefectureClientListProcessor.
        this.ifGetPrefectureClientListProcessor = new IFGetPrefectureClientListProcessor();
        this.ifGetShopListProcessor = new IFGetShopListProcessor();

        // The caller must put a serializable list under PREFECTURE_LIST; if the extra is absent
        // the list is null, and addAll below throws a NullPointerException.
        List<IFGetCustomerInfoPrefectureListResponseBean> prefectureList =
                (List<IFGetCustomerInfoPrefectureListResponseBean>) getIntent().getSerializableExtra("PREFECTURE_LIST");

        // The empty entry at position 0 has an empty id, which onCreateLoader treats as no
        // prefecture filter.
        List<IFGetCustomerInfoPrefectureListResponseBean> prefectureArray = new ArrayList<>();
        IFGetCustomerInfoPrefectureListResponseBean blank = new IFGetCustomerInfoPrefectureListResponseBean();
        blank.setPrefectureId("");
        blank.setPrefectureName("");
        prefectureArray.add(blank);
        prefectureArray.addAll(prefectureList);
        setPrefectureSpinner(prefectureArray);

        // サーバから取得した「都道府県別取引先一覧取得メッセージ」でクライアントスピナーを構成する。
        ifGetPrefectureClientListProcessor.startProcess(this, this, 0);
        // The progress dialog is shown after the request starts; the failure branches of
        // onLoadFinishedIfGetPrefectureClientList close it, and onLoadFinishedIfGetShopList always
        // does.
        showProgressDialog(R.string.message_title_progress);

        LinearLayout main = findViewById(R.id.ll_main);

        // システムバー分の余白を設定する
        ViewCompat.setOnApplyWindowInsetsListener(main, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Padding the root by the system bar insets keeps content out from under the
                // status and navigation bars. Returning the insets unchanged lets child views
                // still receive them.
                view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                return insets;
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so clicks from any other view do
        // nothing.
        if (view == buttonBack) {
            finish();
        }
    }

    /**
     * Prefecture Spinner のセットアップ
     *
     * @param prefectureArray
     */
    public void setPrefectureSpinner(List<IFGetCustomerInfoPrefectureListResponseBean> prefectureArray) {

        // Each row's text comes from the bean's toString, because ArrayAdapter with
        // simple_spinner_item renders each object that way.
        Spinner spinner = (Spinner) findViewById(R.id.prefectureSpinner);

        // ArrayAdapter
        ArrayAdapter<IFGetCustomerInfoPrefectureListResponseBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, prefectureArray);
        // 選択肢
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // selectionのセット
        spinner.setAdapter(adapter);

        // Every selection, including the empty entry, overwrites searchPrefectureId and fetches
        // the client list again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            /**
             * アイテムが選択された時
             * @param parent
             * @param view
             * @param position
             * @param id
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 項目チェック用
                IFGetCustomerInfoPrefectureListResponseBean item = (IFGetCustomerInfoPrefectureListResponseBean) parent.getItemAtPosition(position);
                // ここで項目が選択されたので、次の処理を呼び出す。
                MyShopSearchActivity.this.searchPrefectureId = item.getPrefectureId();
                // restartLoader replaces any earlier loader with the same id, so only the latest
                // prefecture choice delivers a result.
                ifGetPrefectureClientListProcessor.startProcess(MyShopSearchActivity.this, MyShopSearchActivity.this, 0);
                showProgressDialog(R.string.message_title_progress);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Client Spinner のセットアップ
     *
     * @param clientList
     */
    public void setClientSpinner(List<IFGetPrefectureClientListClientListResponseBean> clientList) {

        // A new adapter is set each time a client list arrives, so the old entries and selection
        // are dropped.
        Spinner spinner = (Spinner) findViewById(R.id.clientSpinner);

        // ArrayAdapter
        ArrayAdapter<IFGetPrefectureClientListClientListResponseBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, clientList);
        // 選択肢
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // selectionのセット
        spinner.setAdapter(adapter);

        // This listener has no position check, so selecting the empty first entry still starts a
        // shop search, with an empty searchClientId.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            /**
             * アイテムが選択された時
             * @param parent
             * @param view
             * @param position
             * @param id
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 項目チェック用
                IFGetPrefectureClientListClientListResponseBean item = (IFGetPrefectureClientListClientListResponseBean) parent.getItemAtPosition(position);
                // ここで項目が選択されたので、次の処理を呼び出す。
                MyShopSearchActivity.this.searchClientId = item.getClientId();
                // The shop request reads searchClientId and searchPrefectureId when the loader is
                // created, so the id is stored before this call.
                ifGetShopListProcessor.startProcess(MyShopSearchActivity.this, MyShopSearchActivity.this, 0);
                showProgressDialog(R.string.message_title_progress);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Shop Spinner のセットアップ
     * onLoadFinishedIfGetShopList メソッド内で呼び出す。
     *
     * @param shopList
     */
    public void setShopSpinner(List<IFGetShopListShopListResponseBean> shopList) {

        // When called from onLoadFinishedIfGetShopList, entry 0 is the blank bean added there, so
        // the list is never empty.
        Spinner spinner = (Spinner) findViewById(R.id.shopSpinner);

        // ArrayAdapter
        ArrayAdapter<IFGetShopListShopListResponseBean> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, shopList);
        // 選択肢
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // selectionのセット
        spinner.setAdapter(adapter);

        // Unlike the other two spinners, this listener skips position 0, so choosing the blank row
        // does not close the screen.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            /**
             * アイテムが選択された時
             *
             * @param parent
             * @param view
             * @param position
             * @param id
             */
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 先頭の空項目は無視する
                if (position != 0) {

                    IFGetShopListShopListResponseBean item = (IFGetShopListShopListResponseBean) parent.getItemAtPosition(position);

                    // The result carries the shop entry's client id and name rather than a
                    // separate shop id; the caller reads them under CLIENT_ID and CLIENT_NAME.
                    Intent intent = new Intent();
                    intent.putExtra("CLIENT_ID", item.getClientId());
                    intent.putExtra("CLIENT_NAME", item.getClientName());
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * clientSpinnerの表示を初期化する
     */
    private void clearClientSpinner() {
        // Called from the alert buttons after a failed client-list fetch. It leaves the client
        // spinner with only the empty entry, and setClientSpinner attaches its listener again.
        clientListArray = new ArrayList<IFGetPrefectureClientListClientListResponseBean>();
        IFGetPrefectureClientListClientListResponseBean blank = new IFGetPrefectureClientListClientListResponseBean();
        blank.setClientId("");
        blank.setClientName("");
        clientListArray.add(blank);
        setClientSpinner(clientListArray);
    }

    /**
     * 画面遷移による結果の受け取り
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result from a screen launched with SettingActivity.SHOP_SEARCH_ACTIVITY is
        // passed straight back to this screen's caller with the same intent. Other request codes
        // or results leave this screen open.
        if (requestCode == SettingActivity.SHOP_SEARCH_ACTIVITY && resultCode == RESULT_OK) {
            // 結果をセットして自らも戻る
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 都道府県別取引先一覧取得ローダ
     */
    public class IFGetPrefectureClientListProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> {

        /**
         * Set by startProcess. onLoadFinished calls through callback, so startProcess must run
         * before the loader reports.
         */
        MyShopSearchActivity activity;
        AllLoaderCallbackMyShopSearch callback;

        /**
         * このインスタンスの呼び出しスタート実行メソッド
         * 引数としてMyShopSearchActivityを取得するようにする。
         *
         * @param activity
         */
        public void startProcess(MyShopSearchActivity activity, AllLoaderCallbackMyShopSearch callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            // No argument bundle is passed; onCreateLoader reads the search filters from the outer
            // activity instead.
            this.activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> onCreateLoader(int id, Bundle args) {
            IFTaskLoaderFactory iftlf = IFTaskLoaderFactory.getInstance();
            IFGetPrefectureClientListAsyncTaskLoader res = iftlf.getIFGetPrefectureClientListAsyncTaskLoader(getApplicationContext());
            IFGetPrefectureClientListRequestBean req = res.newRequestBean(MyShopSearchActivity.this);
            // Group, client and customer ids come from the activity's getters on every request,
            // whatever the spinners hold.
            req.setGroupId(getGroupId());
            req.setClientId(getClientId());
            req.setCustomerId(getCustomerId());
            // The prefecture is sent only when non-empty, so both null (no selection yet) and the
            // blank entry ask for an unfiltered client list.
            if (searchPrefectureId != null && !searchPrefectureId.isEmpty()) {
                req.setPrefectureId(searchPrefectureId);
            }
            res.setRequest(req);
            return res;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader, AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean> data) {
            // Delegates to the stored callback; both startProcess calls pass the activity, so this
            // reaches onLoadFinishedIfGetPrefectureClientList.
            callback.onLoadFinishedIfGetPrefectureClientList(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader) {

        }

    }

    /**
     * ifGetPrefectureClientListProcessorが完了した場合の処理を実行する。
     *
     * @param loader
     * @param data
     */
    @Override
    public void onLoadFinishedIfGetPrefectureClientList(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader, AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean> data) {

        try {

            // Checks run in order: no connection, then task failure, then the server's errCode.
            // Each failure branch closes the progress dialog and shows an alert whose button
            // empties the client spinner.
            if (data.isNetworkNotConnected()) {

                // 通信未接続エラー
                closeProgressDialog();
                Log.w(getString(R.string.log_tag), "圏外", data.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001), (dialog, which) -> {
                    // clientSpinnerの表示を初期化する
                    clearClientSpinner();
                }).show();
                return;

            }

            if (data.isTaskError()) {

                // 通信エラー。一般的なエラー処理に移行する。
                closeProgressDialog();
                Log.w(getString(R.string.log_tag), "IF処理エラー", data.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000), (dialog, which) -> {
                    // clientSpinnerの表示を初期化する
                    clearClientSpinner();
                }).show();
                return;

            }

            // Only errCode 200 counts as success. getResponse and getClientList are used without
            // null checks, so a null here ends in the catch block below.
            if (data.getResponse().getErrCode() == 200) {

                // For example, a response with two clients yields three entries: the blank at 0,
                // then the two clients at 1 and 2.
                clientListArray = new ArrayList<>();
                IFGetPrefectureClientListClientListResponseBean blank = new IFGetPrefectureClientListClientListResponseBean();
                blank.setClientId("");
                blank.setClientName("");
                clientListArray.add(blank);
                clientListArray.addAll(data.getResponse().getClientList());
                setClientSpinner(clientListArray);

            } else {

                // サーバエラー
                closeProgressDialog();
                newAlertDialog(getResources().getString(R.string.message_title_alert), data.getResponse().getErrMsg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clientSpinnerの表示を初期化する
                        clearClientSpinner();
                    }
                }).show();

            }

        } catch (Exception e) {
            // 一般的な予期しないエラー。
            closeProgressDialog();
            // An unexpected exception shows the generic message with a no-op button, so, unlike
            // the other failure branches, the client spinner is left as it was.
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000, (dialog, which) -> {}).show();
        }

    }

    /**
     * 店舗一覧取得ローダ
     */
    public class IFGetShopListProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetShopListResponseBean>> {

        /**
         * Follows the same pattern as IFGetPrefectureClientListProcessor, but builds a shop-list
         * request and reports to onLoadFinishedIfGetShopList.
         */
        MyShopSearchActivity activity;
        AllLoaderCallbackMyShopSearch callback;

        /**
         * このインスタンスの呼び出しスタート実行メソッド
         * 引数としてActivityを取得するようにする。
         *
         * @param activity
         */
        public void startProcess(MyShopSearchActivity activity, AllLoaderCallbackMyShopSearch callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            // Passing a loader id restarts that loader, so a new client choice replaces any shop
            // search still in progress under the same id.
            this.activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> onCreateLoader(int id, Bundle args) {
            IFTaskLoaderFactory iftlf = IFTaskLoaderFactory.getInstance();
            IFGetShopListAsyncTaskLoader res = iftlf.getIFGetShopListAsyncTaskLoader(getApplicationContext());
            IFGetShopListRequestBean req = res.newRequestBean(MyShopSearchActivity.this);
            req.setGroupId(getGroupId());
            req.setClientId(getClientId());
            req.setCustomerId(getCustomerId());
            // Both filters are sent as they are, including null or an empty string. Unlike the
            // client-list request, there is no emptiness check here.
            req.setSearchPrefectureId(searchPrefectureId);
            req.setSearchClientId(searchClientId);
            res.setRequest(req);
            return res;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader, AsyncTaskLoaderResult<IFGetShopListResponseBean> data) {
            callback.onLoadFinishedIfGetShopList(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader) {

        }

    }

    /**
     * 店舗一覧取得ローダーの終了時処理
     *
     * @param loader
     * @param data
     */
    @Override
    public void onLoadFinishedIfGetShopList(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader, AsyncTaskLoaderResult<IFGetShopListResponseBean> data) {
        // The progress dialog is closed before any check, so every outcome below, success
        // included, ends with it hidden.
        closeProgressDialog();
        try {

            // The error alerts here have no-op buttons, so the shop spinner keeps whatever it
            // showed before.
            if (data.isNetworkNotConnected()) {

                // 通信未接続エラー
                Log.w(getString(R.string.log_tag), "圏外", data.getException());

                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001), (dialog, which) -> {}).show();
                return;

            }

            if (data.isTaskError()) {

                // 通信エラー。一般的なエラー処理に移行する。
                Log.w(getString(R.string.log_tag), "IF処理エラー", data.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000), (dialog, which) -> {}).show();
                return;

            }

            // For example, two shops returned give a three-row spinner with the blank row at 0,
            // which the listener in setShopSpinner ignores.
            if (data.getResponse().getErrCode() == 200) {

                // 正常時の処理

                List<IFGetShopListShopListResponseBean> shopListArray = new ArrayList<>();
                IFGetShopListShopListResponseBean blank = new IFGetShopListShopListResponseBean();
                blank.setClientId("");
                blank.setClientName("");
                shopListArray.add(blank);
                shopListArray.addAll(data.getResponse().getShopList());
                setShopSpinner(shopListArray);

                return;

            } else {

                // サーバエラー
                newAlertDialog(getResources().getString(R.string.message_title_alert), data.getResponse().getErrMsg(), (dialog, which) -> {}).show();

            }

        } catch (Exception e) {

            // 一般的な予期しないエラー。
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();

            // Any exception from the checks above, such as a null response or shop list, ends here
            // with the generic alert.
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();

        }

    }

}
