/*
 * Base Activity for the app's screens. It implements CommonParameterHolder by keeping group,
 * client and customer IDs in private SharedPreferences, forwarding the telephone-number list to
 * parameterHolder, and returning fixed values from the session and timeout methods. The inner
 * IFAppInitCheckProcessor starts the app-init check through the LoaderManager and builds the
 * request from those stored IDs, the device token and the app version. It then saves any changed
 * IDs, shows a closing dialog when an update is required, and passes the result to the overridable
 * onLoadFinishedIfAppInitCheck hook. Shared helpers cover dialogs, the progress dialog, last-known
 * location, navigation, permission checks and a root check. On each onResume the location check
 * runs unless a location dialog it opened is still waiting for its button, which dialogShown
 * tracks.
 */
package jp.com.melravel.android.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.melravel.lib.android.common.CommonParameterHolder;
import jp.co.melravel.lib.android.common.ConcreteCommonParameterHolder;
import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckRequestBean;
import jp.co.melravel.lib.android.common.connect.appinitcheck.IFAppInitCheckResponseBean;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;
import jp.com.melravel.android.GcmBroadcastReceiver;
import jp.com.melravel.android.InfoNoticeListActivity;
import jp.com.melravel.android.R;
import jp.com.melravel.android.TopActivity;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;

/**
 * サービス専用のActivity基礎クラス
 */
public class PremierActivity extends Activity implements CommonParameterHolder {

    /**
     * ユーザーパラメータ
     */
    protected CommonParameterHolder parameterHolder;

    /**
     * プリファレンス
     */
    protected SharedPreferences prefs;

    /**
     * プリファレンスエディタ
     */
    protected SharedPreferences.Editor editor;

    /**
     * 進捗ダイアログ
     */
    protected ProgressDialog progressDialog;

    /**
     * アクティビティがダイアログを表示しているか
     */
    private boolean dialogShown;

    /**
     * No location dialog is pending at construction; parameterHolder is whatever
     * ConcreteCommonParameterHolder.getInstance() returns, and only the telephone list goes
     * through it.
     */
    public PremierActivity(){
        dialogShown = false;
        parameterHolder = ConcreteCommonParameterHolder.getInstance();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLoggedIn() {
        // Login state is not tracked in this class: it reports logged out unless a subclass
        // overrides it.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void userLogout() {
    }

    /** {@inheritDoc} */
    @Override
    public int getTimeoutSecond() {
        // The timeout is fixed at 0, and the setter below ignores its argument.
        return 0;
    }

    /** {@inheritDoc} */
    @Override
    public void setTimeoutSecond(int timeoutSecond) {
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTimeout() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void restartTimeoutWaiter(Context context) {
    }

    /** {@inheritDoc} */
    @Override
    public Intent newTimeoutBroadcastIntent(Context context) {
        // No timeout broadcast is built here, so callers receive null.
        return null;
    }

    /** {@inheritDoc} */
    public List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList() {
        // The telephone list is not kept in this Activity; both accessors delegate to
        // parameterHolder.
        return parameterHolder.getTelNumberList();
    }

    /** {@inheritDoc} */
    public void setTelNumberList(List<IFGetTelNumberTelNumberListResponseBean> telNumberList) {
        parameterHolder.setTelNumberList(telNumberList);
    }

    /** {@inheritDoc} */
    public String getGroupId() {
        // Preferences are reopened on each call and the prefs field is reassigned; an ID that was
        // never saved comes back as "" rather than null, and the equals checks in onLoadFinished
        // rely on that.
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_GROUP_ID_KEY,"");
    }

    /** {@inheritDoc} */
    public void setGroupId(String groupId) {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so an immediate getGroupId already returns the new value; the editor field is reassigned
        // on each call.
        editor = prefs.edit();
        editor.putString(Constants.PREF_GROUP_ID_KEY, groupId);
        editor.apply();
    }

    /** {@inheritDoc} */
    public String getClientId() {
        // Same pattern as the group ID, with "" when nothing is stored.
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_CLIENT_ID_KEY,"");
    }

    /** {@inheritDoc} */
    public void setClientId(String clientId) {
        // onLoadFinished calls this when the server returns a client ID that differs from the
        // stored one.
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_CLIENT_ID_KEY, clientId);
        editor.apply();
    }

    /** {@inheritDoc} */
    public String getCustomerId() {
        // IsSettingShowDialog treats an empty result here as "not set up".
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_CUSTOMER_ID_KEY,"");
    }

    /** {@inheritDoc} */
    public void setCustomerId(String customerId) {
        // onLoadFinished calls this when the server's customer ID differs from the stored one.
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_CUSTOMER_ID_KEY, customerId);
        editor.apply();
    }

    /**
     * IFからのデータを感知するためのCallbackをラップするクラス
     */
    public class IFAppInitCheckProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFAppInitCheckResponseBean>> {

        /**
         * StartProcess sets these before asking the LoaderManager for a loader; onCreateLoader
         * reads mActivity, so it must not run before StartProcess.
         */
        int mIntID;
        PremierActivity mActivity;

        public void StartProcess(PremierActivity act, int Id) {
            mActivity = act;
            mIntID = Id;
            // restartLoader discards any existing loader with this ID and creates a new one, so
            // each call sends a fresh request instead of returning a cached result.
            mActivity.getLoaderManager().restartLoader(mIntID, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFAppInitCheckResponseBean>> onCreateLoader(int id, Bundle args) {
        	// If the factory call throws, null is returned; if a later step throws, the loader is
        	// returned without setRequest having been called.
        	IFAppInitCheckAsyncTaskLoader loader = null;
        	try{
              // ローダーを作成
              loader = IFTaskLoaderFactory.getInstance().getIFAppInitCheckAsyncTaskLoader(mActivity.getApplicationContext());

            // リクエストボディの設定
            IFAppInitCheckRequestBean requestBody = loader.newRequestBean(mActivity);
            // The three IDs come from the stored preferences, so an ID that was never saved is
            // sent as "".
            requestBody.setGroupId(mActivity.getGroupId());
            requestBody.setClientId(mActivity.getClientId());
            requestBody.setCustomerId(mActivity.getCustomerId());
            // The OS division is always sent as the fixed string "0".
            requestBody.setDeviceOsDiv("0");
            requestBody.setDeviceOsVer(Build.VERSION.RELEASE);
            SharedPreferences prefs = mActivity.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
            // The device token is the value stored under PREF_REGISTRATION_ID_KEY, or "" if none
            // has been saved.
            requestBody.setDeviceToken(prefs.getString(Constants.PREF_REGISTRATION_ID_KEY,""));
            // The "1" set here is replaced on the next line by the installed package's
            // versionName.
            requestBody.setAppVer("1");
            requestBody.setAppVer(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);

            // The request is attached only after every field is filled, as the last step of the
            // try block.
            loader.setRequest(requestBody);
        }catch (Exception ex){
          	ex.printStackTrace();
        }
        	return loader;
       }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFAppInitCheckResponseBean>> loader,
                AsyncTaskLoaderResult<IFAppInitCheckResponseBean> data) {
            // The progress dialog of the enclosing Activity is closed first, whatever the outcome.
            try{
                // ロード後処理
                closeProgressDialog();

                // IFエラーの確認
                if (data.isNetworkNotConnected()) {
                    // 圏外の場合
                    Log.w(getString(R.string.log_tag), "圏外", data.getException());

                } else if (data.isTaskError()) {
                    // IFエラーの場合
                    Log.w(getString(R.string.log_tag), "IF処理エラー", data.getException());

                } else {
                    // Response data is applied only when the body's error code is 200; other
                    // codes, like the offline and task-error cases above, only reach the finally
                    // hook.
                    if(data.getResponse().getErrCode() == 200){
                        // 取得した内容を設定する
                        if(!mActivity.getClientId().equals(data.getResponse().getClientId())){
                            mActivity.setClientId(data.getResponse().getClientId());
                        }

                        if(!mActivity.getCustomerId().equals(data.getResponse().getCustomerId())){
                            mActivity.setCustomerId(data.getResponse().getCustomerId());
                        }

                        // When the server flags a required update, its message is shown in a
                        // dialog whose OK button finishes this Activity.
                        if(data.getResponse().getAppUpdate()) {
                            newAlertDialogShowFinish(data.getResponse().getUpdateMsg());
                        }
                    }
                }
            } catch (Exception e){
                // その他のエラー(システムエラー等)
                Log.w(getString(R.string.log_tag), "予期しないエラー", e);
                // Any other exception, for example from a null response, is logged and the
                // progress dialog is closed again.
                closeProgressDialog();

            } finally {
                // The hook runs in finally, so it receives the loader and data on every path,
                // including after an exception.
                mActivity.onLoadFinishedIfAppInitCheck(loader, data);
            }
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFAppInitCheckResponseBean>> loader) {
        }
    }

    /**
     * Empty hook for subclasses; it is called after any changed IDs have been saved, so overrides
     * already read the updated getClientId and getCustomerId.
     */
    public void onLoadFinishedIfAppInitCheck(Loader<AsyncTaskLoaderResult<IFAppInitCheckResponseBean>> loader,
                                                AsyncTaskLoaderResult<IFAppInitCheckResponseBean> data){

    }

    /**
     * メッセージダイアログ（OKボタンのみ）を生成するヘルパーメソッドです.
     * @param titleId タイトルリソースID
     * @param messageId メッセージリソースID
     * @param okClickListener [OK]ボタン押下時のリスナ
     * @return AlertDialogBuilder
     */
    public AlertDialog.Builder newAlertDialog(int titleId, int messageId,
            OnClickListener okClickListener) {
        // Resolves both resource IDs to strings and delegates to the String overload.
        return newAlertDialog(
                getResources().getString(titleId),
                getResources().getString(messageId),
                okClickListener);
    }

    /**
     * メッセージダイアログ（OKボタンのみ）を生成するヘルパーメソッドです.
     * @param title タイトル
     * @param message メッセージ
     * @param okClickListener [OK]ボタン押下時のリスナ
     * @return AlertDialogBuilder
     */
    public AlertDialog.Builder newAlertDialog(String title, String message,
            OnClickListener okClickListener) {
    	
    	// Only a builder is returned; the caller must call show() on it.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        // Non-cancelable, so back or an outside touch does not dismiss it; only the OK button
        // closes it.
        builder.setCancelable(false);

        // A null listener is replaced by a no-op, so the OK button is still added and simply
        // dismisses the dialog.
        final OnClickListener listener = (okClickListener == null) ?
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                } : okClickListener;
        // The button label is fixed text, not a resource.
        builder.setPositiveButton("OK", listener);

        return builder;
    }

	/**
     * 確認ダイアログを生成するヘルパーメソッドです.
     * @param titleId タイトルリソースId
     * @param messageId メッセージリソースId
     * @param yesClickListener [はい]ボタン押下時のリスナ
     * @param noClickListener [いいえ]ボタン押下時のリスナ
     * @return AlertDialogBuilder
     */
    public AlertDialog.Builder newConfirmDialog(int titleId, int messageId,
            OnClickListener yesClickListener, OnClickListener noClickListener) {
        return newConfirmDialog(
                getResources().getString(titleId),
                getResources().getString(messageId),
                yesClickListener, noClickListener);
    }

    /**
     * 確認ダイアログを生成するヘルパーメソッドです.
     * @param title タイトル
     * @param message メッセージ
     * @param yesClickListener [はい]ボタン押下時のリスナ
     * @param noClickListener [いいえ]ボタン押下時のリスナ
     * @return AlertDialogBuilder
     */
    public AlertDialog.Builder newConfirmDialog(String title, String message,
            OnClickListener yesClickListener, OnClickListener noClickListener) {
        // Same pattern as newAlertDialog, but with two buttons; both are always added even when
        // their listeners are null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        // Non-cancelable, so the user must choose one of the two buttons.
        builder.setCancelable(false);

        final OnClickListener yesListener = (yesClickListener == null) ?
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                } : yesClickListener;
        builder.setPositiveButton("はい", yesListener);

        // A null "no" listener becomes a no-op, so that button only dismisses the dialog.
        final OnClickListener noListener = (noClickListener == null) ?
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                } : noClickListener;
        builder.setNegativeButton("いいえ", noListener);

        return builder;
    }

    /**
     * プログレスダイアログを表示するヘルパーメソッドです.
     * すでにプログレスダイアログが表示されていれば、その表示されているプログレスダイアログを用います。
     * @param messageId メッセージリソースId
     */
    public void showProgressDialog(int messageId) {
        // Resolves the resource ID and delegates to the String overload.
        showProgressDialog(getResources().getString(messageId));
    }

    /**
     * プログレスダイアログを表示するヘルパーメソッドです.
     * すでにプログレスダイアログが表示されていれば、その表示されているプログレスダイアログを用います。
     * @param message メッセージ
     */
    public void showProgressDialog(String message) {

        // While a dialog is showing, the call returns early and the new message is dropped, so the
        // dialog keeps its first message.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // Each new dialog is non-cancelable and stays open until closeProgressDialog is called.
        progressDialog =  new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * プログレスダイアログを閉じるメソッドです.
     */
    public void closeProgressDialog() {
        // Can be called when no dialog exists; the reference is always cleared so the next show
        // creates a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * 現在地を取得メソッドです.
     * 現在の現在地を取得する
     * 取得時に現在地情報がない場合は０（デフォルト）を設定
     * @return 緯度,経度（CurrentPositionBean）
     */
    public CurrentPositionBean getCurrentPosition(){
        // ロケーションマネージャーを取得
        LocationManager mng = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        // Latitude and longitude of 0 mean that no position was available.
        CurrentPositionBean bean = new CurrentPositionBean();

        //位置情報取得の取得元GPSがOFFの場合は現在地取得しない

        String allowed =
            Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // When GPS is not in the allowed list, or the setting is absent as on newer systems, the
        // result is (0, 0) and the network provider is never tried.
        if (allowed == null || allowed.indexOf(LocationManager.GPS_PROVIDER,0) < 0) {
            // Returns at once with 0,0 without querying any provider.
            bean.setLatitude(0);
            bean.setLongitude(0);
            return bean;
        }

        // Fine accuracy is requested, and getBestProvider with enabledOnly true picks only from
        // enabled providers.
        Criteria criteria = new Criteria();

        // 精度
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        // Each lookup below returns the last cached fix; no new location update is requested.
        Location loc;

        // 最適なプロバイダから直前に取得したデータ情報の取得を行う
        loc = mng.getLastKnownLocation(mng.getBestProvider(criteria, true));

        // 取得不可の場合、再度プロバイダのみを指定し、取得する
        if (null == loc) {
            // Fallback order: best provider, then GPS, then network; the first non-null fix wins.
            loc = mng.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (null == loc) {
            loc = mng.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        // nullでない場合、緯度・経度を設定して返す
        if (null != loc) {
            // The coordinates are copied from the first cached fix found.
            bean.setLatitude(loc.getLatitude());
            bean.setLongitude(loc.getLongitude());
        }
        // 無い場合はデフォルト値を入れる
        else {
            bean.setLatitude(0);
            bean.setLongitude(0);
        }
        // The bean holds either the found fix or 0,0, never null.
        return bean;
    }

    /**
    * [LocationService]で利用可能なプロバイダーを取得する
    *
    * return
    *      gps：GPSが利用可能
    *      network：ネットワークが利用可能
    *      空文字：取得できなかった
    *
    **/
    public String GetGPSProvier(LocationManager locMgr){
        // Starts as "" and is returned unchanged if either system service check below fails.
        String mStrProvider = "";

        // The telephony service is needed only for the SIM-state check below.
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        // instanceof is false for null, so a null locMgr or a missing telephony service gives "";
        // GPS is chosen only when its provider is enabled and the SIM is ready, otherwise network
        // if that provider is enabled.
        if (locMgr instanceof android.location.LocationManager && tm instanceof android.telephony.TelephonyManager)
        {
            // GPSが有効になっているか確かめる
            if( locMgr.isProviderEnabled( LocationManager.GPS_PROVIDER )
                    && tm.getSimState() == TelephonyManager.SIM_STATE_READY )
            {
                // GPS プロバイダが使用可能
                mStrProvider = LocationManager.GPS_PROVIDER;
            }
            // ネットワークプロバイダーが利用可能になっているか確かめる
            else if( locMgr.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) )
            {
                // ネットワークプロバイダーが利用可能です
                mStrProvider = LocationManager.NETWORK_PROVIDER;
            }
            else
            {
                // プロバイダーが取得できませんでした
                mStrProvider = "";

            }
        }
        // Returns the provider name from the LocationManager constants, or "".
        return mStrProvider;

    }

    /**
    *   Topへ戻る
    **/
    public void ReturnTop(){

        // Topへ画面遷移
        Intent intent = new Intent(PremierActivity.this, TopActivity.class );

        // 呼び出したその画面よりも上にある画面を全て破棄
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // With CLEAR_TOP and SINGLE_TOP, if TopActivity is already in the task, the activities
        // above it are finished and the existing instance receives onNewIntent instead of being
        // recreated.
        startActivity(intent);
     }

    /**
    *   Listページへ戻る
    **/
    public void ReturnList(){

        // Listへ画面遷移
        Intent intent = new Intent(PremierActivity.this, InfoNoticeListActivity.class );

        // 呼び出したその画面よりも上にある画面を全て破棄
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Same flags as ReturnTop, applied to InfoNoticeListActivity.
        startActivity(intent);

    }

    /**
    *   TextViewのtextを修正する
    * @param viewID
    * @param valueID
    * @return TextView
    **/
    public TextView SetTextViewText(int viewID, int valueID){

        TextView outText = null;

        // Returns null when the view is missing or is not a TextView.
        if (findViewById(viewID) instanceof TextView) {
            outText = (TextView) findViewById(viewID);
            // setText(int) treats valueID as a string resource ID, not a number to display.
            outText.setText(valueID);
        }
        return outText;
    }

    /**
    *   共通戻るボタンのスクリプト
    **/
    public ImageButton SetBackButton(int viewID){

        ImageButton button = null;

        // Returns null when the view is missing or is not an ImageButton.
        if (findViewById(viewID) instanceof ImageButton) {
            button = (ImageButton) findViewById(viewID);
            // Tapping the button finishes only this Activity, returning to the previous one in the
            // task.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Activityを閉じる
                    finish();
                }
            });
        }
        return button;
    }



    /**
     * 設定がある前提
     *
    **/
    public boolean IsSettingShowDialog(int titleID){
        // instanceof is false for null, so a null or empty customer ID counts as not set;
        // getCustomerId returns "" by default.
        boolean isSetting = this.getCustomerId() instanceof String && this.getCustomerId().length() > 0;

        if (!isSetting) {

            // When not set up, the dialog is shown from here and false is returned; its OK button
            // finishes the Activity, so callers should stop their setup on false.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(titleID);
            builder.setMessage(jp.com.melravel.android.R.string.top_message001);

            builder.setPositiveButton(jp.com.melravel.android.R.string.message001, new DialogInterface.OnClickListener() {

                // OKボタン押した後の処理
                public void onClick(DialogInterface dialog, int which) {

                    // Finishes the current Activity once the user confirms.
                    finish();
                }
            });

            //背景タッチしてもダイアログが消えないようにする
            builder.setCancelable(false);

            // The dialog built by create() is discarded; show() builds and displays its own.
            builder.create();
            builder.show();
        }

        // true only when a non-empty customer ID is stored.
        return isSetting;
    }

    /**
     * メッセージを表示し、OK押下でActivityを終了するダイアログ
     *
    **/
    public AlertDialog.Builder newAlertDialogShowFinish(int messageId) {

        // Resolves the message resource and delegates to the String overload.
        return newAlertDialogShowFinish(getResources().getString(messageId));

    }

    public AlertDialog.Builder newAlertDialogShowFinish( String message) {

        // Unlike newAlertDialog, this shows the dialog at once; calling show() on the returned
        // builder again would open a second dialog.
        AlertDialog.Builder dlg = newAlertDialog(
                getResources().getString(R.string.message_title_alert),
                message,
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK finishes this Activity; the dialog is non-cancelable, so OK is the
                        // only way out.
                        finish();
                    }
                });
        dlg.show();

        return dlg;

    }

    /**
     * 端末に保存されたバッジ値を取得する
     *
     * @return バッジ値（int）
     */
    public int getBadgeCount() {

        // Badge storage is handled by static methods of GcmBroadcastReceiver, with this Activity
        // passed as the Context.
        return GcmBroadcastReceiver.getBadgeCount(this);

    }

    /**
     * 端末に保存するバッジ値をセットする
     *
     * @param badgeCount
     * バッジ値（int）
     */
    public void setBadgeCount(int badgeCount) {

        // Overwrites the stored value through GcmBroadcastReceiver.
        GcmBroadcastReceiver.setBadgeCount(this, badgeCount);

    }

    /**
     * バッジ値をインクリメント（もしくはデクリメント）する
     *
     * @param incrementCount
     * インクリメント(またはデクリメント）される値
     */
    public void incBadgeCount(int incrementCount) {

        // A negative incrementCount decreases the badge.
        GcmBroadcastReceiver.incBadgeCount(this, incrementCount);

    }

    /*
     *   Root化チェック
     * @param なし
     * @return boolean　実行結果
     */
    public boolean isRooted()
    {
        // Three checks run in order, each only if the ones before found nothing: a file path, an
        // installed package name, and whether a "su" process can be started.
        boolean bRet = false;

        // The first check only tests whether this path exists.
        File binsu = new File("/system/app/Superuser.apk");

        if(binsu.exists()){
            bRet = true;
        }

        // The package and process checks run only when the file check found nothing.
        if(bRet != true){
            try {
                //アプリケーション情報の取得を試みる
                this.getPackageManager().getApplicationInfo("com.noshufou.android.su", 0);
                // getApplicationInfo throws NameNotFoundException when the package is absent, so
                // reaching this line means it is installed.
                bRet = true;
            } catch (PackageManager.NameNotFoundException e) {

                //アプリケーション情報を取得できなかった場合の処理
                e.printStackTrace();

                // su コマンドを実行してエラーが出るかチェックする
                try {
                    Process p;
                    // exec throws IOException when the command cannot be started, so starting it
                    // at all counts as rooted; the process is destroyed at once without reading
                    // its output.
                    p = Runtime.getRuntime().exec("su");
                    p.destroy();
                    bRet = true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

        }

        // When rooted, a dialog that finishes the Activity on OK is shown before true is returned.
        if(bRet == true){
            //root化されている場合
            newAlertDialogShowFinish("ご利用の端末のセキュリティが低下しているおそれ（root化等）があるため、本アプリは利用できません。");
        }

        // The caller also gets the result and can stop its own setup.
        return  bRet;
    }

    /**
     * アプリが権限をもっているかチェック（1項目のみ）
     *
     * @param permission パーミッション
     * @param message 拒否メッセージ
     * @param requestedCode リクエストコード
     * @return 0:許可済み 1:今後確認しない未チェック 2:今後確認しないチェック済み
     */
    public int checkPermission(String permission, String message, int requestedCode) {
        //パーミッションの確認
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // These are the API 23 Activity permission methods; the rationale flag is false both
            // when the permission was never requested and when the user chose not to be asked
            // again, and both cases go to the else branch.
            if (shouldShowRequestPermissionRationale(permission)) {
                //confirmダイアログ出さずに許可ダイアログを出す
                requestPermissions(
                        new String[]{permission},
                        requestedCode);
                // 1 means a system request was sent; its result is delivered to
                // onRequestPermissionsResult with requestedCode.
                return 1;

            } else {
                // An empty message skips the confirm dialog and requests directly, still returning
                // 2.
                if ("".equals(message)) {
                    requestPermissions(
                            new String[]{permission},
                            requestedCode);
                    return 2;
                }
                // The "はい" button opens this app's details screen in system settings; "いいえ" only
                // dismisses the dialog.
                newConfirmDialog(
                        getResources().getString(R.string.message_title_confirm), message,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The "package:" URI names this app so that the settings screen
                                // opens on its own details page.
                                String packageName = "package:" + getPackageName();
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse(packageName));
                                startActivity(intent);
                            }
                        }, null).show();
                // 2 is returned at once, before the user answers the dialog.
                return 2;
            }
        }
        // 0 means the permission is already granted and nothing was shown or requested.
        return 0;
    }

    /**
     * アプリが権限をもっているかチェック（複数項目あり）
     *
     * @param permissions パーミッションの配列
     * @param message 拒否メッセージ
     * @param requestedCode リクエストコード
     * @return 0:全て許可済み 1:今後確認しない未チェック 2:今後確認しないチェック済み
     */
    public int checkPermission(final String[] permissions, String[] message, int requestedCode) {
        //パーミッションの確認
        int i = 0;
        // The loop stops at the first permission that is not granted, so later ones are not
        // checked in this call.
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    //confirmダイアログ出さずに許可ダイアログを出す
                    if (requestedCode == 0) {
                        requestPermissions(permissions, requestedCode);
                    } else {
                        requestPermissions(
                                new String[]{permission},
                                requestedCode);
                    }
                    return 1;

                } else {
                    // message is indexed in step with permissions, so it must have an entry at
                    // every position the loop reaches.
                    if ("".equals(message[i])) {
                        if (requestedCode == 0) {
                            requestPermissions(permissions, requestedCode);
                        } else {
                            requestPermissions(
                                    new String[]{permission},
                                    requestedCode);
                        }
                        return 2;
                    }
                    // Same settings dialog as the single-permission overload, using the message
                    // for this permission.
                    newConfirmDialog(
                            getResources().getString(R.string.message_title_confirm), message[i],
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    String packageName = "package:" + getPackageName();
                                    Intent intent = new Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse(packageName));
                                    startActivity(intent);
                                }
                            }, null).show();

                    return 2;
                }
            }
            // i advances only past granted permissions, keeping message[i] aligned with the
            // permission being checked.
            i++;
        }
        // 0 means every permission in the array is granted.
        return 0;
    }

    /**
     * LocationServiceの確認
     * 設定：許可していなければ設定画面へ遷移
     * OSの許可がなければアプリ詳細設定画面へ誘導
     */
    protected void checkLocationService(){
        // Both providers are read once, up front.
        LocationManager locMgr = (LocationManager) getSystemService(LOCATION_SERVICE);
        final boolean gpsEnabled = locMgr.isProviderEnabled (LocationManager. GPS_PROVIDER ) ;
        final boolean networkEnabled = locMgr .isProviderEnabled(LocationManager. NETWORK_PROVIDER ) ;

        // The settings dialog appears when either provider is off, for example GPS on and network
        // off.
        if(gpsEnabled == false || networkEnabled == false){
            String title = getResources().getString(R.string.title_alert);
            String message = getResources().getString(R.string.location_req_message);

            // Set before showing, so onResume skips the check while this dialog waits; the OK
            // handler clears it after opening settings, so returning from settings runs the check
            // again.
            dialogShown = true;

            AlertDialog.Builder ad = newAlertDialog(title, message, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location-source settings screen.
                    Intent openLocationSettings = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(openLocationSettings);
                    dialogShown = false;

                }
            });
            ad.show();

        }else{

            // The permission check runs only when both providers are enabled.
            if((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)){

                String title = getResources().getString(R.string.message_title_confirm);
                String message = getResources().getString(R.string.message_permission_access_fine_location_call);

                // Same dialogShown handling as the provider dialog above.
                dialogShown = true;

                AlertDialog.Builder ad = newAlertDialog(title, message, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Points settings at this app's own details page, where location
                        // permission can be granted.
                        String packageName = "package:" + getPackageName();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageName));
                        startActivity(intent);

                        dialogShown = false;

                    }
                });
                ad.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a location dialog is pending the check is skipped; otherwise it runs on every
        // resume, including the return from a settings screen.
        if(dialogShown){
            // ダイアログ表示中は確認しない
        }else{
            checkLocationService();
        }
    }
}
