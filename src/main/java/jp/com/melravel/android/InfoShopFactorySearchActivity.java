/*
 * Lets the user narrow a shop list by prefecture and client. On start it fetches customer info and
 * puts its prefecture list in the first spinner. Choosing a prefecture fetches that prefecture's
 * clients into the second spinner, and choosing a client fetches the matching shops into a list
 * whose rows open a detail screen. Each request goes through one of three inner processor classes,
 * which restart a LoaderManager loader and hand the result to the matching onLoadFinished method
 * of this activity. The chosen ids are kept in fields that the processors read when they build
 * requests, so a selection must be stored before its request starts.
 */
package jp.com.melravel.android;

import android.app.LoaderManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoPrefectureListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getcustomerinfo.IFGetCustomerInfoResponseBean;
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
 * Implements the three result callbacks itself and passes itself as the callback to every
 * processor, so each network result is handled by a method of this class.
 */
public class InfoShopFactorySearchActivity extends PremierActivity implements View.OnClickListener, AllLoaderCallbackShopFactorySearch  {

    // プレミアコールAPI用のリクエスト
    private IFGetPrefectureClientListProcessor ifGetPrefectureClientListProcessor;
    /**
     * Kept as fields because the spinner listeners start new requests through them on each
     * selection; both are created in onCreate before any listener is installed.
     */
    private IFGetShopListProcessor ifGetShopListProcessor;

    /**
     * Both buttons are compared by reference in onClick to choose the action, so these fields must
     * hold the exact views that have the listener.
     */
    private ImageButton buttonBack;
    private Button currentSearch;
    /**
     * Set by the prefecture spinner: null before the first selection and an empty string when the
     * blank entry is chosen. Both the client-list and the shop-list requests read it.
     */
    private String searchPrefectureId;
    /**
     * Set by the client spinner, with an empty string for the blank entry, and sent unchanged as
     * the shop search's client filter.
     */
    private String searchClientId;
    /**
     * Client id of the last tapped shop row, which is handed to the detail screen.
     */
    private String shopId;
    /**
     * Current client spinner contents. Each successful client-list response rebuilds it with a
     * blank first entry, and clearClientSpinner resets it to that blank entry alone.
     */
    private List<IFGetPrefectureClientListClientListResponseBean> clientListArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_shop_factory_search);

        TextView titleLabel = findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_info_shop_factory_search);
        titleLabel.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        titleLabel.setIncludeFontPadding(false);
        // Extra spacing of 1.2 times the text size with a multiplier of 0 makes the line height
        // about 1.2 times the text size, e.g. 20px text gives lines about 24px apart.
        titleLabel.setLineSpacing(titleLabel.getTextSize()*1.2f,0);

        this.buttonBack = new ImageButton(this);
        this.currentSearch = new Button(this);

        // These lookups replace the buttons created just above, so the listeners and the reference
        // checks in onClick use the views from the layout.
        this.buttonBack = findViewById(R.id.buttonBack);
        this.currentSearch = findViewById(R.id.currentSearch);

        this.buttonBack.setOnClickListener(this);
        this.currentSearch.setOnClickListener(this);

        //顧客情報取得プロセッサ
        IFGetCustomerInfoProcessor ifGetCustomerInfoProcessor = new IFGetCustomerInfoProcessor();
        // Created before the customer-info request starts, because that request's result installs
        // spinner listeners that call these processors.
        this.ifGetPrefectureClientListProcessor = new IFGetPrefectureClientListProcessor();
        this.ifGetShopListProcessor = new IFGetShopListProcessor();

        // 顧客情報取得要求、プログレス表示
        ifGetCustomerInfoProcessor.startProcess(this, this, 0);
        // A successful customer-info response leaves this dialog open. It is closed by that
        // response's failure branches or later in onLoadFinishedIfGetPrefectureClientList.
        this.showProgressDialog(R.string.message_title_progress);

        LinearLayout ll_main = findViewById(R.id.ll_main);
        ViewCompat.setOnApplyWindowInsetsListener(ll_main, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Pads the root layout by the system bar insets so content sits clear of the
                // status and navigation bars. The insets are returned unconsumed, so child views
                // still receive them.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two views bound in onCreate match; back closes this screen and the other button
        // opens the map screen.
        if(view == this.buttonBack) {
            finish();
        } else if(view == this.currentSearch) {
            // Started without a request code, so this launch does not come back through
            // onActivityResult below.
            Intent intent = new Intent(this, InfoShopMapActivity.class);
            startActivity(intent);
        }
    }

    //都道府県選択用のスピナーを作成
    public void setPrefectureSpinner(List<IFGetCustomerInfoPrefectureListResponseBean> prefectureListArray) {

        // スピナーをリソースから取得
        Spinner prefectureSpinner = findViewById(R.id.prefectureSpinner);
        // アダプターを作成
        ArrayAdapter<IFGetCustomerInfoPrefectureListResponseBean> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, prefectureListArray);
        // ドロップダウンのスタイルを選択し、スピナーにアダプター(adapter)を適用
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter shows the list as given, including the blank first entry added by the
        // caller; ArrayAdapter labels each row with the item's toString.
        prefectureSpinner.setAdapter(adapter);
        prefectureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // getItemAtPosition returns the bean itself from the adapter's list, so the cast
                // matches the list type passed in.
                IFGetCustomerInfoPrefectureListResponseBean selectedPrefectureData = (IFGetCustomerInfoPrefectureListResponseBean) parent.getItemAtPosition(position);
                // Stored before the request because the client-list loader reads this field while
                // building its request. The blank entry stores an empty string, which that request
                // leaves out.
                searchPrefectureId = selectedPrefectureData.getPrefectureId();
                //都道府県選択時にのみ呼ばれるリスナー

                //都道府県IDに基づいてクライアントリスト取得プロセスを呼び出し、
                ifGetPrefectureClientListProcessor.startProcess(InfoShopFactorySearchActivity.this, InfoShopFactorySearchActivity.this, 0);
                // Each selection, including the blank entry, restarts the client-list request; the
                // dialog is closed in onLoadFinishedIfGetPrefectureClientList.
                showProgressDialog(R.string.message_title_progress);

            }

            //何も選択されない場合。必須選択のため使わない
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Rebinds the client spinner to the given list and installs a listener that stores the chosen
     * client id and starts the shop search. It is called with a blank-first list from the
     * client-list callback and from clearClientSpinner.
     */
    public void setClientSpinner(List<IFGetPrefectureClientListClientListResponseBean> clientListArray) {

        // スピナーをリソースから取得
        Spinner clientSpinner = (Spinner)findViewById(R.id.clientSpinner);
        // アダプターを作成
        ArrayAdapter<IFGetPrefectureClientListClientListResponseBean> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, clientListArray);
        // ドロップダウンのスタイルを選択し、スピナーにアダプター(adapter)を適用
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        clientSpinner.setAdapter(adapter);
        clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {

                IFGetPrefectureClientListClientListResponseBean selectedClientData = (IFGetPrefectureClientListClientListResponseBean) parent.getItemAtPosition(position);
                searchClientId = selectedClientData.getClientId();

                //少なくとも都道府県、顧客いずれか選択時にのみ呼ばれるリスナー
                if (searchPrefectureId.isEmpty() && searchClientId.isEmpty()) {
                    // When both filters are blank, no search runs and the shop list keeps its
                    // previous contents. One non-blank filter is enough to search, and the other
                    // id is still sent as an empty string.
                    return;
                }

                // Every start call in this file passes loader id 0, so restartLoader replaces
                // whichever loader last used that id.
                ifGetShopListProcessor.startProcess(InfoShopFactorySearchActivity.this, InfoShopFactorySearchActivity.this, 0);
                showProgressDialog(R.string.message_title_progress);


            }

            //何も選択されない場合。必須選択のため使わない
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //都道府県選択時の選択肢の再取得の通信失敗時に、選択肢とリストをクリアするメソッド
    private void clearClientSpinner(){
        // Replaces the list with a single blank entry, so after a failed client-list request the
        // client spinner offers only the no-filter choice.
        clientListArray = new ArrayList<>();
        IFGetPrefectureClientListClientListResponseBean errorClient = new IFGetPrefectureClientListClientListResponseBean();
        errorClient.setClientId("");
        errorClient.setClientName("");
        clientListArray.add(errorClient);
        setClientSpinner(clientListArray);
    }

    // ListViewに検索結果をセット
    public void setListViewAndOutputTextView(List<IFGetShopListShopListResponseBean> shopList) {

        // A new adapter is built for each result, so the list shows only the latest search.
        IntentItemArrayAdapter outputAdapter = new IntentItemArrayAdapter(this, shopList);

        // ListViewにアダプターと、アイテムがクリックされた時のリスナーを登録
        ListView shopListView = (ListView) findViewById(R.id.shopListView);
        //ListViewの表示
        shopListView.setAdapter(outputAdapter); //IntentItemArrayAdapterで定義
        //ListViewのクリック時の動作
        shopListView.setOnItemClickListener((parent, view, position, id) -> {
            //指定したレイアウトのリスト項目がタップされた時
            //その項目のDTOを取得
            IFGetShopListShopListResponseBean shopData = (IFGetShopListShopListResponseBean) parent.getItemAtPosition(position);
            //取得したDTOからクライアントIDを取得
            shopId = shopData.getClientId();
            // The detail screen receives the shop's client id under SEARCH_CLIENT_ID.
            Intent intent = new Intent(InfoShopFactorySearchActivity.this, InfoShopDetailActivity.class);
            intent.putExtra("SEARCH_CLIENT_ID", shopId);
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // SHOP_SEARCH_ACTIVITYから戻ってきた時に処理
        if (requestCode == SettingActivity.SHOP_SEARCH_ACTIVITY && resultCode == RESULT_OK) {
            // 呼び出し元に対して結果受け渡し
            setResult(RESULT_OK, intent);
            // Passes the returned intent on unchanged as this screen's own OK result and closes
            // it, so the result reaches the activity that started this one.
            finish();
        }
    }

    /**
     * Handles the customer-info response. Every failure closes the dialog and shows an alert whose
     * button finishes the screen, since there is then no prefecture list to search with.
     */
    @Override
    public void onLoadFinishedIfGetCustomerInfo(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader, AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> result) {

        // Any exception in the branches below, such as one from a null response, falls into the
        // catch and ends the screen the same way.
        try {
            // 圏外
            if (result.isNetworkNotConnected()) {
                // The dialog is closed in each early exit because only the success branch leaves
                // it open for the client-list request that follows.
                closeProgressDialog();
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> finish()
                ).show();
                return;
            }
            // IF処理エラー
            if (result.isTaskError()) {
                closeProgressDialog();
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> finish()
                ).show();
                return;
            }
            // IF処理成功
            if(result.getResponse().getErrCode() == 200) {
                //都道府県リストの取得
                List<IFGetCustomerInfoPrefectureListResponseBean> prefectureListArray = result.getResponse().getPrefectureList();

                //初期選択肢用の都道府県情報の作成
                List<IFGetCustomerInfoPrefectureListResponseBean> listWithAll = new ArrayList<>();
                // A blank entry with empty id and name goes first, so position 0 means no
                // prefecture filter; e.g. a response with 47 prefectures gives a spinner of 48
                // items.
                IFGetCustomerInfoPrefectureListResponseBean nullPrefecture = new IFGetCustomerInfoPrefectureListResponseBean();
                nullPrefecture.setPrefectureId("");
                nullPrefecture.setPrefectureName("");
                listWithAll.add(nullPrefecture);

                //API取得の都道府県データを追加
                listWithAll.addAll(prefectureListArray);

                //都道府県リストの表記を上書き
                prefectureListArray = listWithAll;
                //都道府県情報を渡して都道府県スピナーを作る
                setPrefectureSpinner(prefectureListArray);
            } else {
                // A code other than 200 shows the server's own error message, then finishes the
                // screen when the alert button is pressed.
                closeProgressDialog();
                newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> finish()
                ).show();
            }
        } catch(Exception e) {
            this.closeProgressDialog();
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();
            this.newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> finish()
            ).show();

        }

    }

    /**
     * Handles the client-list response. The dialog is closed first because every outcome ends the
     * request. Failures keep the screen open, and their alert button resets the client spinner to
     * a lone blank entry.
     */
    @Override
    public void onLoadFinishedIfGetPrefectureClientList(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader, AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean> result) {
        this.closeProgressDialog(); //プログレスダイアログを閉じる

        try {
            // 圏外
            if (result.isNetworkNotConnected()) {
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> clearClientSpinner()
                ).show();
                return;
            }
            // IF処理エラー
            if (result.isTaskError()) {
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> clearClientSpinner()
                ).show();
                return;
            }
            // IF処理成功
            if (result.getResponse().getErrCode() == 200) {
                //顧客種類リストの取得
                clientListArray = new ArrayList<>();
                //API取得の顧客種類リストの作成
                IFGetPrefectureClientListClientListResponseBean nullClient = new IFGetPrefectureClientListClientListResponseBean();
                // Blank entry first, as with prefectures, so position 0 means no client filter;
                // the response's clients follow in the order they were received.
                nullClient.setClientId("");
                nullClient.setClientName("");
                clientListArray.add(nullClient);
                List<IFGetPrefectureClientListClientListResponseBean> prefectureClientListArray = result.getResponse().getClientList();
                clientListArray.addAll(prefectureClientListArray);
                //顧客種類情報を渡して顧客種類スピナーを作る
                setClientSpinner(clientListArray);
            } else {

                // Shows the server's message; the client spinner is cleared only when the alert
                // button is pressed and keeps its previous list until then.
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> clearClientSpinner()
                ).show();
            }

        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();
            // Unlike the failure branches above, an exception here leaves the client spinner as it
            // was, and the alert button does nothing.
            this.newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> {
                        // 処理なし
                    }
            ).show();
        }
    }

    /**
     * Handles the shop-list response. Failures only show an alert and leave the list and both
     * spinners untouched; a 200 response replaces the list contents.
     */
    @Override
    public void onLoadFinishedIfGetShopList(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader, AsyncTaskLoaderResult<IFGetShopListResponseBean> result) {
        this.closeProgressDialog(); //プログレスダイアログを閉じる
        try {
            // 圏外
            if (result.isNetworkNotConnected()) {
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                        //nothing to do
                    }
                ).show();
                return;
            }
            // IF処理エラー
            if (result.isTaskError()) {
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                        //nothing to do
                    }
                ).show();
                return;
            }
            // IF処理成功
            if (result.getResponse().getErrCode() == 200) {
                //ShopListを取得
                List<IFGetShopListShopListResponseBean> shopList = result.getResponse().getShopList();
                //ShopListの表記を上書き
                setListViewAndOutputTextView(shopList);

            } else {
                // Shows the server's message, and the list keeps the previous search result.
                this.newAlertDialog(
                        getResources().getString(R.string.message_title_alert),
                        result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                        //nothing to do
                    }
                ).show();
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();
            this.newAlertDialog(
                    R.string.message_title_alert,
                    R.string.message_alert_000,
                    (dialog, which) -> {
                    //nothing to do
                }
            ).show();
        }

    }

    // 「getCustomerInfo」を非同期で行うプロセッサを定義するクラス
    public class IFGetCustomerInfoProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> {

        /**
         * Set in startProcess before restartLoader, because restartLoader builds the loader
         * through onCreateLoader, which reads this field for the request; keep that order.
         */
        InfoShopFactorySearchActivity activity;
        /**
         * Receives the forwarded result; every startProcess call in this file passes this
         * activity.
         */
        AllLoaderCallbackShopFactorySearch callback;

        // getCustomerInfoを非同期で行う処理を開始するメソッド
        public void startProcess(InfoShopFactorySearchActivity activity, AllLoaderCallbackShopFactorySearch callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;

            // restartLoader drops any loader already held under this id and starts a new one, so
            // each call sends a fresh request instead of reusing a cached result.
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> onCreateLoader(int id, Bundle args) {

            // Loaders come from the shared factory and are bound to the application context, not
            // the activity.
            IFGetCustomerInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance()
                    .getIFGetCustomerInfoAsyncTaskLoader(getApplicationContext());

            // リクエストを作成
            IFGetCustomerInfoRequestBean requestBean = loader.newRequestBean(this.activity);
            // グループIDと顧客IDを指定
            requestBean.setGroupId(getGroupId());
            // Only the group id identifies this request; the customer id is set to null
            // explicitly.
            requestBean.setCustomerId(null);

            // リクエストを設定
            loader.setRequest(requestBean);

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean> result) {
            this.callback.onLoadFinishedIfGetCustomerInfo(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetCustomerInfoResponseBean>> loader) {
            // 処理なし
        }
    }

    // 「getPrefectureClientList」を非同期で行うプロセッサを定義するクラス
    public class IFGetPrefectureClientListProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> {

        InfoShopFactorySearchActivity activity;
        AllLoaderCallbackShopFactorySearch callback;

        // getPrefectureClientListを非同期で行う処理を開始するメソッド
        public void startProcess(InfoShopFactorySearchActivity activity, AllLoaderCallbackShopFactorySearch callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;

            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> onCreateLoader(int id, Bundle args) {

            IFGetPrefectureClientListAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance()
                    .getIFGetPrefectureClientListAsyncTaskLoader(getApplicationContext());

            // リクエストを作成
            IFGetPrefectureClientListRequestBean requestBean = loader.newRequestBean(InfoShopFactorySearchActivity.this);
            // グループID、クライアントID、顧客IDを指定
            requestBean.setGroupId(getGroupId());
            // Unlike the customer-info request, this request also carries the client and customer
            // ids from the inherited getters.
            requestBean.setClientId(getClientId());
            requestBean.setCustomerId(getCustomerId());

            //初期状態以外なら
            if (null != searchPrefectureId && !searchPrefectureId.isEmpty()) {
                // The prefecture filter is left unset both before any selection (null) and for the
                // blank entry (empty string).
                requestBean.setPrefectureId(searchPrefectureId);
            }

            // リクエストを設定
            loader.setRequest(requestBean);

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean> result) {
            this.callback.onLoadFinishedIfGetPrefectureClientList(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetPrefectureClientListResponseBean>> loader) {
            // 処理なし
        }
    }

    // 「IFGetShopList」を非同期で行うプロセッサを定義するクラス
    public class IFGetShopListProcessor
            implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetShopListResponseBean>> {

        InfoShopFactorySearchActivity activity;
        AllLoaderCallbackShopFactorySearch callback;

        // IFGetShopListを非同期で行う処理を開始するメソッド
        public void startProcess(InfoShopFactorySearchActivity activity, AllLoaderCallbackShopFactorySearch callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;

            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> onCreateLoader(int id, Bundle args) {

            IFGetShopListAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance()
                    .getIFGetShopListAsyncTaskLoader(getApplicationContext());

            // リクエストを作成
            IFGetShopListRequestBean requestBean = loader.newRequestBean(InfoShopFactorySearchActivity.this);
            // グループID、クライアントID、顧客IDと検索条件を指定
            requestBean.setGroupId(getGroupId());
            requestBean.setClientId(getClientId());
            requestBean.setCustomerId(getCustomerId());
            // Both search ids are sent as stored, including empty strings for blank entries,
            // whereas the client-list request omits a blank prefecture.
            requestBean.setSearchPrefectureId(searchPrefectureId);
            requestBean.setSearchClientId(searchClientId);

            // リクエストを設定
            loader.setRequest(requestBean);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetShopListResponseBean> result) {
            this.callback.onLoadFinishedIfGetShopList(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetShopListResponseBean>> loader) {
            // 処理なし
        }
    }

    // IntentItemArrayAdapterクラスを定義
    private class IntentItemArrayAdapter extends ArrayAdapter<IFGetShopListShopListResponseBean> {

        /**
         * Obtained once in the constructor and reused for every row that must be inflated.
         */
        private LayoutInflater mInflater;//レイアウトインフレータ

        // コンストラクタ
        public IntentItemArrayAdapter(Context context, List<IFGetShopListShopListResponseBean> items) {
            // Passes resource id 0 because getView inflates its own row layout instead of using
            // ArrayAdapter's default views.
            super(context, 0, items);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // データが表示されるたびに呼び出され表示データを作成
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Viewをセット
            if (convertView == null) {
                // A recycled row keeps the visibility and text set for its previous item, so every
                // field below sets its visibility in both branches.
                convertView = mInflater.inflate(R.layout.shop_detail_list_row, null);
            }

            // 表示すべきデータの行を取得
            IFGetShopListShopListResponseBean item = getItem(position);

            //各項目のタイトル部分の取得
            TextView title1 = convertView.findViewById(R.id.title1);
            TextView title2 = convertView.findViewById(R.id.title2);
            TextView title3 = convertView.findViewById(R.id.title3);
            TextView title4 = convertView.findViewById(R.id.title4);

            //店名部分の取得
            TextView mainInfo = convertView.findViewById(R.id.textView1);

            //店名未登録の場合は非表示
            if ((item.getClientName()==null || item.getClientName().isEmpty())) {
                mainInfo.setVisibility(LinearLayout.GONE);
            } else {
                mainInfo.setVisibility(LinearLayout.VISIBLE);
                mainInfo.setText(item.getDealerName() + "　" + item.getClientName());
            }

            //営業時間または同等サービスを提供時間の部分の取得
            TextView businessTime = convertView.findViewById(R.id.textView2);

            //営業時間が登録されている場合のみ表示
            if (!(item.getShopBusinessHours() == null || item.getShopBusinessHours().length() == 0)) {
                // The hours label title3 and its value are shown or hidden together; title4 and
                // the equipment hours below follow the same rule.
                businessTime.setVisibility(LinearLayout.VISIBLE);
                title3.setVisibility(LinearLayout.VISIBLE);
                businessTime.setText(item.getShopBusinessHours());
            } else {
                title3.setVisibility(LinearLayout.GONE);
                businessTime.setVisibility(LinearLayout.GONE);
            }

            TextView businessTimeEquip = convertView.findViewById(R.id.textView3);

            //設備の営業時間が登録されている場合のみ表示
            if (!(item.getShopBusinessHoursEquip() == null || item.getShopBusinessHoursEquip().isEmpty())) {
                businessTimeEquip.setVisibility(LinearLayout.VISIBLE);
                title4.setVisibility(LinearLayout.VISIBLE);
                businessTimeEquip.setText(item.getShopBusinessHoursEquip());
            } else {
                title4.setVisibility(LinearLayout.GONE);
                businessTimeEquip.setVisibility(LinearLayout.GONE);
            }

            // タイトルと区切り線を出すかの判定
            if ((!(item.getShopBusinessHours() == null || item.getShopBusinessHours().isEmpty()) ||
                    !(item.getShopBusinessHoursEquip() == null || item.getShopBusinessHoursEquip().isEmpty()))) {
                // title2 heads the hours section and shows when either hours field has text; e.g.
                // with only equipment hours it shows while title3 stays hidden.
                title2.setVisibility(LinearLayout.VISIBLE);
            } else {
                title2.setVisibility(LinearLayout.GONE);
            }

            TextView telNumView = convertView.findViewById(R.id.textView4);

            // 電話番号に値が入っていたら表示、未登録ならアイコンと電話番号のフィールドを非表示
            if (!(item.getShopTel() == null || item.getShopTel().isEmpty())) {
                // The phone label title1 and the number are shown or hidden as a pair.
                telNumView.setVisibility(LinearLayout.VISIBLE);
                title1.setVisibility(LinearLayout.VISIBLE);
                telNumView.setText(item.getShopTel());
            } else {
                title1.setVisibility(LinearLayout.GONE);
                telNumView.setVisibility(LinearLayout.GONE);
            }

            // The same view, possibly recycled, is returned after every field has been set for
            // this item.
            return convertView;

        }

    }

}
