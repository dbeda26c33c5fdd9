/*
 * Shows the photo taken on the previous screen and, when Commit is pressed, sends it to the server
 * with the phone's current position, then places a call or returns to TopActivity. onClick checks
 * the call permission and the destination. getPositionAndYosei then starts a LocationTask that
 * waits up to 10 seconds per provider. A confirm dialog raised from onLocationChanged or
 * showErrorDialog starts the insert loader, whose response supplies imageKey for the upload
 * loader. Screens share state through static fields such as CallPictureConfirmActivity.pictureUri
 * and CallTopActivity.callFlag, and position, inputText, telNumber and imageKey must be set before
 * the loaders that read them start.
 */
package jp.com.melravel.android;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageResponseBean;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * 入力チェック画面。
 *
 */
public class CallPictureCheckActivity extends PremierActivity implements View.OnClickListener, LocationListener, AllLoaderCallbackCallPictureCheck {

    /** 戻るボタン。 */
    private ImageButton buttonBack;
    /** 送信ボタン。 */
    private ImageButton buttonCommit;

    /**
     * Assigned only in getPositionAndYosei after both location permissions pass, so it stays null
     * until then; onPause checks for that.
     */
    private LocationManager locationManager;
    /**
     * Recreated at 0.0/0.0 on every attempt and overwritten only by onLocationChanged; the insert
     * request and the success message both read it.
     */
    private CurrentPositionBean position; // 現在地及び余勢結果
    /**
     * Either GPS_PROVIDER or NETWORK_PROVIDER; LocationTask registers on it and onPostExecute uses
     * it to decide whether a network fallback is still possible.
     */
    private String provier; // 位置情報プロバイダ
    /**
     * Closed at the start of each LocationTask, so the background wait in doInBackground lasts up
     * to its 10 second timeout.
     */
    private ConditionVariable condition = new ConditionVariable(); // 条件変数

    /**
     * The running LocationTask; replaced when falling back to the network provider and cancelled
     * once a fix arrives.
     */
    private LocationTask task;

    private IFInsertYoseiInfoProcessor ifInsertYoseiInfoProcessor;
    private IFUploadYoseiImageProcessor ifUploadYoseiImageProcessor;

    /**
     * Set only in the single-destination branch of onClick; when non-empty, the upload success
     * dialog dials it.
     */
    private String telNumber; // 架電先電話番号
    /**
     * Null for callFlag 1; for callFlag 2 it is copied from CallStatusTextInputActivity and sent
     * only if non-empty.
     */
    private String inputText; // 入力文章
    /**
     * Filled from a successful insert response and read when the upload request is built, so the
     * insert must finish first.
     */
    private String imageKey;

    /**
     * Last value returned by checkPermission; 0 lets onClick proceed, and 2 makes
     * onRequestPermissionsResult ask again after a denial.
     */
    private int checkRresult = 0;

    /**
     * Request code passed to checkPermission and matched in onRequestPermissionsResult.
     */
    private final static int CALL_PICTURE_CHECK_ACTIVITY_CODE = 3000;

    /**
     * アクティビティ生成時に呼ばれる(非 Javadoc)
     * #onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_picture_check);

        TextView titleLabel = (TextView) findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_call_picture_check);
        titleLabel.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        titleLabel.setIncludeFontPadding(false);
        // With a multiplier of 0 the line height is only the extra value, so for 20px text each
        // line is 24px.
        titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2f, 0.0f);

        buttonBack = new ImageButton(this);
        buttonCommit = new ImageButton(this);

        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonCommit = (ImageButton) findViewById(R.id.buttonCommit);
        ImageButton buttonNext = (ImageButton) findViewById(R.id.buttonNext);

        buttonBack.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);

        // Only Commit is offered on this screen; Next stays hidden.
        buttonNext.setVisibility(View.GONE);
        buttonCommit.setVisibility(View.VISIBLE);

        ImageView image = (ImageView) findViewById(R.id.picture);

        this.ifInsertYoseiInfoProcessor = new IFInsertYoseiInfoProcessor();
        this.ifUploadYoseiImageProcessor = new IFUploadYoseiImageProcessor();

        Bitmap bm = null;
        try (InputStream in = getContentResolver().openInputStream(CallPictureConfirmActivity.pictureUri)) {
            bm = BitmapFactory.decodeStream(in);
            // Landscape bitmaps are turned 90 degrees so the preview is always portrait. If the
            // file cannot be opened or decoded, or memory runs out, the view is left empty
            // instead of ending the screen.
            if (bm != null && bm.getWidth() > bm.getHeight()) {
                // For example, a 4000x3000 photo becomes a 3000x4000 bitmap; the last argument of
                // createBitmap turns on filtering for the rotation.
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                bm = Bitmap.createBitmap(bm, 0 ,0, bm.getWidth(), bm.getHeight(), matrix, true);
            }
            image.setImageBitmap(bm);
        } catch (IOException | OutOfMemoryError e) {
            image.setImageBitmap(null);
        }

        // アプリのベースレイアウトにWindowInsetsの変化をリッスンして、アプリの配置場所を最適化して、ナビゲーションバーが重ならないようにする設定
        LinearLayout llMainLayout = findViewById(R.id.ll_main);
        ViewCompat.setOnApplyWindowInsetsListener(llMainLayout, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // ナビゲーションバーの大きさ分、paddingを設定する
                // statusBar() -> ステータスバーに隠れないように
                // navigationBars() -> ナビゲーションバーに隠れないように
                // statusBars()->ステータスバーの領域を避ける情報、
                // statusBars()&navigationBars() ->下部アプリバーを避ける情報のように、制御するバーの種類を変えることができる
                Insets statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Padding equals the system bar insets on each side, so content sits clear of the
                // status and navigation bars.
                v.setPadding(statusBarsInsets.left, statusBarsInsets.top, statusBarsInsets.right, statusBarsInsets.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
    }

    /**
     * (非 Javadoc)
     * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
     */
    @Override
    public void onProviderDisabled(String provider) {
        // 未使用
    }

    /**
     * (非 Javadoc)
     * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
     */
    @Override
    public void onProviderEnabled(String provider) {
        // 未使用
    }

    /**
     * (非 Javadoc)
     * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // 未使用
    }

    /**
     * ユーザロケーションが変更すると呼び出される
     * @see android.location.LocationListener#onLocationChanged(android.location.Location)
     */
    @Override
    public void onLocationChanged(Location location) {
        // A fix has arrived, so the "getting position" progress dialog is closed first.
        closeProgressDialog();
        // Cancelling the AsyncTask means onCancelled runs instead of onPostExecute, so the
        // provider fallback and error dialog are skipped once a fix is in hand.
        this.task.cancel(true);
        // Overwrites the 0.0/0.0 placeholder set by getPositionAndYosei; the insert loader reads
        // these values when it is created.
        position.setLatitude(location.getLatitude());
        position.setLongitude(location.getLongitude());

        // 位置情報の取得を止める
        locationManager.removeUpdates(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_call_picture_check);
        builder.setMessage(R.string.call_message028);
        // Sending starts only when the user confirms; loader id 0 is the one the upload also
        // reuses later.
        builder.setPositiveButton(R.string.message001, (dialog, which) -> {
            // 現在地が取れたので余勢IFを呼び出す
            ifInsertYoseiInfoProcessor.startProcess(CallPictureCheckActivity.this, CallPictureCheckActivity.this, 0);
            showProgressDialog(R.string.message_title_progress); // プログレスダイアログを表示
        });
        // Declining leaves the screen as it is; the fix stays stored in position, but only another
        // Commit starts a new attempt.
        builder.setNegativeButton(R.string.message002, (dialog, which) -> {
            // 何もしない
        });
        builder.create();
        builder.show();
    }

    /**
     * 位置情報を取得できようするAsyncTaskクラス
     */
    class LocationTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread before the wait begins, so listener registration happens before
         * the timeout starts counting.
         */
        @Override
        protected void onPreExecute() {
            // Resets the condition so block waits for its full timeout.
            condition.close();
            // 位置情報の送信リスナー登録
            locationManager.requestLocationUpdates(provier, 0, 0, CallPictureCheckActivity.this);
        }

        /**
         * Returns false on timeout; onPostExecute does not read this value and takes its path from
         * provier alone.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // 条件変数にバックグラウンドタスクに待機させて、タイムアウトしたら、falseを返す
            return condition.block(10 * 1000);
        }

        /**
         * Reached only when the task was not cancelled, which means no fix came in during the
         * wait.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            // 位置情報が取れなかったら、異なる位置情報プロバイダで取得する
            if (provier.equals(LocationManager.GPS_PROVIDER)) { // GPSプロバイダで失敗するとNWプロバイダを設定する
                // For example, GPS waits 10 seconds without a fix; if the network provider is
                // enabled a second 10 second wait starts, so an error can take about 20 seconds.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provier = LocationManager.NETWORK_PROVIDER;
                    task = new LocationTask();
                    task.execute();
                } else {
                    // With no provider left, listening stops and the user is offered to send
                    // without a position.
                    locationManager.removeUpdates(CallPictureCheckActivity.this); // 測位終了
                    closeProgressDialog();
                    showErrorDialog();
                }
            } else { // NWプロバイダで失敗するとエラーダイアログを表示する（元に戻るけど。。。）
                // The network provider was already the last option, so the same error path is
                // taken.
                locationManager.removeUpdates(CallPictureCheckActivity.this); // 測位終了
                closeProgressDialog();
                showErrorDialog();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * このアクティビティはフォカスが外れた場合リスナーを削除する。 (非 Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        // Updates are removed here only if a LocationManager was obtained; a LocationTask already
        // running still reaches onPostExecute after its timeout.
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * ボタンがクリックされた場合に呼び出す。 すべてのボタンにリスナを設定しているが、ここにはどのボタンにも対応するイベント処理を記述する。
     *
     * @param v ボタンのView
     */
    @Override
    public void onClick(View v) {
        if (v == buttonBack) { // 戻るボタン
            // Going back discards the photo, deleting it and clearing the shared URI before
            // leaving.
            delPicture(CallPictureConfirmActivity.pictureUri);
            finish();
        } else if (v == buttonCommit) { // コンタクトボタン
            // パーミッションチェック
            checkRresult = this.checkPermission(new String[]{
                    permission.CALL_PHONE
            }, new String[]{""}, CALL_PICTURE_CHECK_ACTIVITY_CODE);
            // Any other result means a permission request is pending; onRequestPermissionsResult
            // re-clicks Commit if it is granted.
            if (checkRresult == 0) {
                // Flag 1 is the call flow, which needs a destination number; flag 2 is the text
                // flow, which sends the typed text. Any other value does nothing.
                if (CallTopActivity.callFlag == 1) {
                    this.inputText = null;
                    // Exactly one number is used directly; several open the selection screen with
                    // IMAGE_FLAG 1; a null or empty list shows an error.
                    if (this.getTelNumberList() != null && this.getTelNumberList().size() == 1) { // 架電先チェック
                        this.telNumber = this.getTelNumberList().get(0).getTelNumber();
                        // 現在位置と余勢IF処理
                        this.postYoseiInfo();
                    } else if (this.getTelNumberList() != null && !this.getTelNumberList().isEmpty()) { // 架電先一覧
                        Intent intent = new Intent(this, CallTelNumberSelectActivity.class);
                        intent.putExtra("IMAGE_FLAG", 1);
                        startActivity(intent);
                    } else { // エラー
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.title_call_picture_confirm);
                        builder.setMessage(R.string.call_message025);
                        builder.setPositiveButton(R.string.message_title_confirm, null);
                        builder.create();
                        builder.show();
                    }
                } else if (CallTopActivity.callFlag == 2) {
                    // Text is read from the static field of the text input screen at commit time.
                    this.inputText = CallStatusTextInputActivity.inputText;
                    // 現在位置と余勢IF処理
                    this.postYoseiInfo();
                }
            }
        }
    }

    /**
     * TopActivity is started with CLEAR_TOP first, so the call screen opens on top of it and the
     * screens above it are cleared.
     */
    private void tel(String telNumber) {
        Intent intent = new Intent(this, TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Needs CALL_PHONE, which onClick checked before any sending began.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telNumber)));
    }

    /**
     * 余勢IF処理。
     *
     * @return 位置情報の取得を開始できた場合true
     */
    private boolean getPositionAndYosei() {
        // Resetting to 0.0/0.0 means a send after failed positioning carries zeros, which the
        // success message later detects.
        position = new CurrentPositionBean();
        position.setLatitude(0.0);
        position.setLongitude(0.0);

        int msg = R.string.message_title_get_current_position;

        // 位置情報の取得に必要なアクセス許可（android.permission.ACCESS_COARSE_LOCATION、android.permission.ACCESS_FINE_LOCATION）が設定されていない場合は、アラートダイアログを表示
        if ((this.checkSelfPermission(permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (this.checkSelfPermission(permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            // Missing either location permission returns false, so postYoseiInfo shows the dialog
            // that offers to send without a position.
            return false;
        }

        TelephonyManager tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        int simState = tel.getSimState();

        // ロケーションマネージャの取得
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // GPS is chosen only if it is enabled and the SIM is ready; otherwise the network provider
        // is tried directly.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && simState == TelephonyManager.SIM_STATE_READY) {
            provier = LocationManager.GPS_PROVIDER;
            this.task = new LocationTask();
            this.task.execute();
            showProgressDialog(msg);
        } else {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) { // GPSプロバイダを使用できない場合
                provier = LocationManager.NETWORK_PROVIDER;
                this.task = new LocationTask();
                this.task.execute();
                showProgressDialog(msg);
            } else {
                // No usable provider, so the caller falls back to the error dialog.
                return false;
            }
        }

        // True means positioning has started; the result comes back later through
        // onLocationChanged or LocationTask.onPostExecute.
        return true;
    }

    private void postYoseiInfo() {
        // 現在位置と余勢IF処理
        if (!this.getPositionAndYosei()) {
            // Positioning could not start at all, so the user can still send with the zero
            // placeholder.
            this.showErrorDialog();
        }
    }

    /**
     * エラーメッセージを表示。
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_call_picture_check);
        builder.setMessage(R.string.call_message038);
        // position still holds 0.0/0.0 here because onLocationChanged never ran for this attempt.
        builder.setPositiveButton(R.string.message001, (dialog, which) -> {
            // 現在地が取れなかった場合は0で処理
            ifInsertYoseiInfoProcessor.startProcess(this, this, 0);
            showProgressDialog(R.string.message_title_progress); // プログレスダイアログを表示
        });
        builder.setNegativeButton(R.string.message002, (dialog, which) -> {
            // 画面繊維せず
        });
        builder.create();
        builder.show();
    }

    private void delPicture(Uri uri) {
        // Removes the image through the content resolver and clears the shared URI, so other
        // screens see no current picture afterwards.
        getContentResolver().delete(uri, null, null);
        CallPictureConfirmActivity.pictureUri = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: // キーダウンが「戻る」ボタンの場合
            delPicture(CallPictureConfirmActivity.pictureUri);
            finish(); // このアクティビティを終了させる
            // Back gets the same cleanup as the Back button before the default handling; any other
            // key returns false without calling super.
            return super.onKeyDown(keyCode, event);
        default:
            break;
        }
        return false;
    }

    /**
     * Bridges LoaderManager callbacks for the insert call to the activity's
     * AllLoaderCallbackCallPictureCheck methods.
     */
    public class IFInsertYoseiInfoProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> {

        CallPictureCheckActivity activity;

        AllLoaderCallbackCallPictureCheck callback;

        /**
         * activity and callback must be stored before restartLoader, because onCreateLoader and
         * onLoadFinished read them.
         */
        public void startProcess(CallPictureCheckActivity activity, AllLoaderCallbackCallPictureCheck callback, int loaderId) {

            this.activity = activity;
            this.callback = callback;

            // restartLoader discards any loader with the same id and builds a new one, so the
            // request always reflects the current position and inputText.
            activity.getLoaderManager().restartLoader(loaderId, null, this);

        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> onCreateLoader(int id, Bundle args) {
            // Built from the application context, while request beans are made from the stored
            // activity.
            IFInsertYoseiInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFInsertYoseiInfoAsyncTaskLoader(getApplicationContext());

            IFInsertYoseiInfoRequestBean request = loader.newRequestBean(activity);
            request.setGroupId(getGroupId());
            request.setClientId(getClientId());
            request.setCustomerId(getCustomerId());

            IFInsertYoseiInfoYoseiInfoRequestBean yoseiInfo = new IFInsertYoseiInfoYoseiInfoRequestBean();
            // Coordinates are sent as text; the zero placeholder becomes "0.0".
            yoseiInfo.setLatitude(String.valueOf(position.getLatitude()));
            yoseiInfo.setLongitude(String.valueOf(position.getLongitude()));
            // Sent as 1 for every insert made from this screen.
            yoseiInfo.setFlgImage(1);
            // Text is attached only when present, which happens only in the callFlag 2 flow.
            if (inputText != null && !inputText.isEmpty()) {
                yoseiInfo.setText(inputText);
            }

            request.setYoseiInfo(yoseiInfo);

            loader.setRequest(request);

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader, AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> result) {

            // Results go through the callback, which here is the activity's
            // onLoadFinishedIfInsertYoseiInfo.
            callback.onLoadFinishedIfInsertYoseiInfo(loader, result);

        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> arg0) {

        }

    }

    /**
     * Same pattern as the insert processor, but for the image upload that follows a successful
     * insert.
     */
    public class IFUploadYoseiImageProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> {

        CallPictureCheckActivity activity;

        AllLoaderCallbackCallPictureCheck callback;

        public void startProcess(CallPictureCheckActivity activity, AllLoaderCallbackCallPictureCheck callback, int loaderId) {

            this.activity = activity;
            this.callback = callback;

            // Also uses id 0, so starting the upload replaces the finished insert loader in the
            // same LoaderManager.
            activity.getLoaderManager().restartLoader(loaderId, null, this);

        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> onCreateLoader(int id, Bundle args) {
            IFUploadYoseiImageAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFUploadYoseiImageAsyncTaskLoader(getApplicationContext());

            IFUploadYoseiImageRequestBean request = loader.newRequestBean(activity);
            request.setGroupId(getGroupId());
            request.setCustomerId(getCustomerId());
            // imageKey comes from the insert response and ties this upload to that record.
            request.setImageKey(imageKey);
            // Sends the URI string of the picture; it must still be set, since it is cleared only
            // by delPicture.
            request.setImageFile(CallPictureConfirmActivity.pictureUri.toString());

            loader.setRequest(request);

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader, AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean> result) {

            callback.onLoadFinishedIfUploadYoseiImage(loader, result);

        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> arg0) {

        }

    }

    @Override
    public void onLoadFinishedIfInsertYoseiInfo(Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader, AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> result) {
        // Checks run in order: no network, task error, then the response code. Each failure closes
        // the progress dialog and shows an alert.
        try {

            // TCP通信例外判定
            if (result.isNetworkNotConnected()) {
            	this.closeProgressDialog();

                Log.w(getString(R.string.log_tag), "圏外", result.getException());

                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), this.getResources().getString(R.string.message_alert_001), (dialog, which) -> {
                }).show();

                return;
            }

            // IF処理例外判定
            if (result.isTaskError()) {
                // タイムアウト、認証エラーなど
                this.closeProgressDialog();

                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());

                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), this.getResources().getString(R.string.message_alert_000), (dialog, which) -> {
                }).show();

                return;
            }

            // Only code 200 proceeds; any other code shows the server's errMsg.
            if (result.getResponse().getErrCode() == 200) { // 正常の処理
                imageKey = result.getResponse().getImageKey();
                // The progress dialog stays open during the upload;
                // onLoadFinishedIfUploadYoseiImage closes it.
                this.ifUploadYoseiImageProcessor.startProcess(this, this, 0);
            } else { // 異常の処理
            	this.closeProgressDialog();
                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(), (dialog, which) -> {
                }).show();

                return;
            }
        } catch (Exception e) {
            // Covers unexpected failures such as a missing response and ends with the generic
            // alert.
            this.closeProgressDialog();
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();
            this.newAlertDialog(R.string.message_title_alert, R.string.message_alert_000, (dialog, which) -> {
            }).show();
        }
    }

    @Override
    public void onLoadFinishedIfUploadYoseiImage(Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader, AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean> result) {
        // Closed first so every branch below, including failures, ends with no progress dialog.
        this.closeProgressDialog();
        try {

            // TCP通信例外判定
            if (result.isNetworkNotConnected()) {

                Log.w(getString(R.string.log_tag), "圏外", result.getException());

                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), this.getResources().getString(R.string.message_alert_001), (dialog, which) -> {
                }).show();
                return;
            }

            // IF処理例外判定
            if (result.isTaskError()) {
                // タイムアウト、認証エラーなど
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());

                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), this.getResources().getString(R.string.message_alert_000), (dialog, which) -> {
                }).show();
                return;
            }

            // The photo is deleted only after a 200 upload response; on failure it stays so the
            // user can try again.
            if (result.getResponse().getErrCode() == 200) { // 正常の処理
                // For callFlag 1, a latitude or longitude above 0 selects call_message026. The
                // 0.0/0.0 fallback, for example, selects call_message039. callFlag 2 selects
                // call_message029.
                delPicture(CallPictureConfirmActivity.pictureUri);
                this.newAlertDialog(this.getResources().getString(R.string.message_title_confirm),
                        // 架電の場合
                        (CallTopActivity.callFlag == 1) ? ((position.getLatitude() > 0 || position.getLongitude() > 0) ? this.getResources().getString(R.string.call_message026) : this.getResources().getString(R.string.call_message039))
                                : (CallTopActivity.callFlag == 2) ? this.getResources().getString(R.string.call_message029) : null,
                        (dialog, which) -> {
                            // 「（Call ボタン）押す」かつ「架電先が選ばれている」ときだけtelを呼ぶ
                            if (telNumber != null && !telNumber.isEmpty()) {
                                // 架電するとアプリを再起動させる
                                tel(telNumber);
                            } else {
                                // スクリーン最上のトップに遷移
                                Intent intent = new Intent(CallPictureCheckActivity.this, TopActivity.class);
                                // CLEAR_TOP returns to the existing TopActivity and removes the
                                // screens above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }).show();
            } else { // 異常の処理
                this.newAlertDialog(this.getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(), (dialog, which) -> {
                }).show();
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            this.closeProgressDialog();
            this.newAlertDialog(R.string.message_title_alert, R.string.message_alert_000, (dialog, which) -> {
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {  
        // 要求が中断された場合は結果が空になる
        if (requestCode == CALL_PICTURE_CHECK_ACTIVITY_CODE && grantResults.length > 0) {
            // Results are checked only for this request code and only when non-empty, since an
            // interrupted request returns an empty array.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Simulates the Commit tap, so onClick runs again and now passes the permission
                // check.
                this.buttonCommit.performClick();
            } else if ((grantResults[0] == PackageManager.PERMISSION_DENIED) && (this.checkRresult == 2)) {
                // パーミッションチェック
                checkPermission(new String[] {
                        permission.CALL_PHONE
                },
                        new String[] {
                                this.getResources().getString(R.string.message_permission_call)
                        }, CALL_PICTURE_CHECK_ACTIVITY_CODE);
            }
        }
    }
}
