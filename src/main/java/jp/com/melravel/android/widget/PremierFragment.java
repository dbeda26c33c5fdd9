/*
 * Serves as a base activity that other screens extend to get shared helpers: alert, confirm and
 * progress dialogs, a last-known-location lookup, navigation back to the top screen, wiring for
 * title text and back buttons, badge counts and runtime permission checks. It also fulfils the
 * CommonParameterHolder contract. Group, client and customer IDs are kept in one private
 * preferences file, while the incoming telephone number list is delegated to the holder fetched in
 * the constructor. Helpers that take resource IDs resolve them to strings and hand off to their
 * String overloads, so both paths build identical dialogs. The alert and confirm builders return
 * an AlertDialog.Builder that the caller must show, while the finish-on-OK variant shows its
 * dialog itself.
 */
package jp.com.melravel.android.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import jp.co.melravel.lib.android.common.CommonParameterHolder;
import jp.co.melravel.lib.android.common.ConcreteCommonParameterHolder;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;
import jp.com.melravel.android.GcmBroadcastReceiver;
import jp.com.melravel.android.R;
import jp.com.melravel.android.TopActivity;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.common.CurrentPositionBean;

public class PremierFragment extends FragmentActivity implements CommonParameterHolder{

    /**
     * Set once in the constructor, and only the telephone number list accessors use it.
     */
    protected CommonParameterHolder parameterHolder;
    /**
     * Reassigned from getSharedPreferences in every ID getter and setter, so no call depends on an
     * earlier one having set it.
     */
    protected SharedPreferences prefs;
    /**
     * Overwritten by each ID setter, and each edit is applied before the setter returns, so no
     * pending changes are left on it between calls.
     */
    protected SharedPreferences.Editor editor;
    /************************** フィールド定義 **********************************/
    protected ProgressDialog progressDialog;


    /**
     * コンストラクタ
     */
    public PremierFragment(){
        // The holder is fetched at construction, before the activity has a usable Context; every
        // preference access happens later, inside the getters and setters.
        parameterHolder = ConcreteCommonParameterHolder.getInstance();
    }

    /**
     * ToDo: メソッド 仮
     * @return
     */
    @Override
    public int getTimeoutSecond() {
        return 0;
    }

    /**
     * ToDo: メソッド 仮
     */
    @Override
    public void setTimeoutSecond(int timeOutSecond) {

    }

    /**
     * ToDo: メソッド 仮
     * @return
     */
    @Override
    public boolean isLoggedIn() {
        return false;
    }

    /**
     * ToDo: メソッド 仮
     */
    @Override
    public void userLogout() {
    }

	/**
	 * ToDo: メソッド 仮
	 * @return
	 */
	@Override
	public boolean isTimeout() {
		return false;
	}

	/**
	 * ToDo: メソッド 仮
	 */
	@Override
	public void restartTimeoutWaiter(Context ctx) {

	}

	/**
	 * ToDo: メソッド 仮
	 * @return
	 */
	@Override
	public Intent newTimeoutBroadcastIntent(Context ctx) {
		return null;
	}

    /**
     * 着信番号リストを取得する
     */
    @Override
    public List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList() {
        // Delegates to the shared holder rather than to preferences, so this list is not persisted
        // by this class.
        return parameterHolder.getTelNumberList();
    }

    /**
     * 着信番号リストを設定する
     * @param response
     */
    @Override
    public void setTelNumberList(List<IFGetTelNumberTelNumberListResponseBean> response) {
        parameterHolder.setTelNumberList(response);
    }

    /**
     * グループIDを取得する
     * @return
     */
    @Override
    public String getGroupId() {
        //設定ファイルを読み込み
        String retValue = "";
        // The file is reopened on each call, and an absent key yields the empty string rather than
        // null.
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        retValue = prefs.getString(Constants.PREF_GROUP_ID_KEY, "");
        return retValue;
    }

    /**
     * グループIDを設定する
     * @param groupId
     */
    @Override
    public void setGroupId(String groupId) {
        //設定ファイルを読み込み
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getGroupId in the same process already returns the new value.
        editor.putString(Constants.PREF_GROUP_ID_KEY, groupId);
        //設定を保存(非同期)
        editor.apply();
    }

    /**
     * 端末IDを取得する
     * @return
     */
    @Override
    public String getClientId() {
        //設定ファイルを読み込み
        String retValue = "";
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        retValue = prefs.getString(Constants.PREF_CLIENT_ID_KEY, "");
        return retValue;
    }

    /**
     * 端末IDを設定する
     * @param clientId
     */
    @Override
    public void setClientId(String clientId) {
        //設定ファイルを読み込み
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Same store-and-apply pattern as setGroupId, under the client ID key.
        editor.putString(Constants.PREF_CLIENT_ID_KEY, clientId);
        //設定を保存(非同期)
        editor.apply();
    }

    /**
     * 顧客Idを取得する
     * @return
     */
    @Override
    public String getCustomerId() {
        //設定ファイルを読み込み
        String retValue = "";
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        retValue = prefs.getString(Constants.PREF_CUSTOMER_ID_KEY, "");
        return retValue;
    }

    /**
     * 顧客Idを設定する
     * @param customerId
     */
    @Override
    public void setCustomerId(String customerId) {
        //設定ファイルを読み込み
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Same store-and-apply pattern as setGroupId, under the customer ID key that
        // IsSettingShowDialog reads.
        editor.putString(Constants.PREF_CUSTOMER_ID_KEY, customerId);
        //設定を保存(非同期)
        editor.apply();
    }

    /**
     * AlertDialog生成処理
     * メッセージ情報取得より、AlertDialogを生成します。
     * @param titleNo
     * @param msgNo
     */
    public AlertDialog.Builder newAlertDialog(int titleNo, int msgNo, DialogInterface.OnClickListener listener) {

        //メッセージ情報を取得
        String msgTitle = getResources().getString(titleNo);
        // An unknown resource ID throws Resources.NotFoundException here, before any dialog is
        // built.
        String msg = getResources().getString(msgNo);

        return newAlertDialog(msgTitle, msg, listener);
    }

    /**
     * AlertDialog生成処理
     * @param title
     * @param message
     * @param listener
     * @return
     */
    public AlertDialog.Builder newAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Non-cancelable, so the back key and outside touches do not close it, and the OK button
        // is the only way out.
        builder.setCancelable(false);
        // A null listener is replaced with a no-op; the OK button still closes the dialog because
        // AlertDialog dismisses itself after a button click.
        if (listener==null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            };
        }
        builder.setPositiveButton("OK", listener);

        return builder;
    }

    /**
     * 選択ダイアログ生成処理
     * メッセージ情報取得より、選択ダイアログを生成します。
     * @param titleNo
     * @param msgNo
     */
    public AlertDialog.Builder newConfirmDialog(int titleNo, int msgNo, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        //メッセージ情報を取得
        String msgTitle = getResources().getString(titleNo);
        String msg = getResources().getString(msgNo);

        return newConfirmDialog(msgTitle,msg,positiveListener,negativeListener);
    }

    /**
     * 選択ダイアログ生成処理
     * @param title
     * @param message
     * @return
     */
    public AlertDialog.Builder newConfirmDialog(String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Also non-cancelable, which leaves the yes and no buttons as the only exits; either one
        // dismisses the dialog after its listener runs.
        builder.setCancelable(false);
        if (positiveListener==null) {
            positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }
        builder.setPositiveButton("はい", positiveListener);
        if (negativeListener==null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }
        builder.setNegativeButton("いいえ", negativeListener);

        return builder;
    }

    /**
     * 進捗ダイアログを表示する
     *
     * @param messageResId
     */
    public void showProgressDialog(final int messageResId) {
        String text = getResources().getString(messageResId);
        showProgressDialog(text);
    }

    /**
     * 進捗ダイアログを表示する
     *
     * @param text
     */
    public void showProgressDialog(final String text) {
        // If a dialog is already on screen it is kept and the new text is dropped, so repeated
        // calls show one dialog with the first message.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    /**
     * 画面のダイアログを閉じる
     */
    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgressDialog always
        // builds a fresh one.
        progressDialog = null;
    }

    /**
     * 現在地情報を取得する
     * @return
     */
    public CurrentPositionBean getCurrentPosition(){
        //位置情報サービスから現在地情報を取得する
        LocationManager locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
        CurrentPositionBean bean;
        //位置データ取得クラスインスタンス化
        bean = new CurrentPositionBean();

        //***************
        // 位置情報機能を制限している場合
        //***************
        String allowed = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // When the allowed-providers setting is absent or does not list "gps", no lookup is made
        // and 0.0/0.0 is returned. The same 0/0 also means no fix below, so callers cannot tell
        // the two cases apart.
        if (allowed == null || allowed.indexOf(LocationManager.GPS_PROVIDER, 0) < 0) {
            bean.setLatitude(0.0);
            bean.setLongitude(0.0);
            return bean;
        }

        // Fine accuracy with enabledOnly set to true picks, among enabled providers, the one that
        // best matches the criteria.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        // Only cached fixes are read and no updates are requested. Lookup order is the best
        // matching provider, then GPS, then network, and the first non-null fix wins.
        Location location = locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, true));

        //***************
        // プロバイダを限定して位置情報を取得する（GPSのみ）
        //***************

        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        //***************
        // プロバイダを限定して位置情報を取得する（GPSで取得できない場合はネットワーク）
        //***************
        if (location == null){
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        if (location != null) {
            bean.setLatitude(location.getLatitude());
            bean.setLongitude(location.getLongitude());
        }
        else{
            //緯度
            bean.setLatitude(0);
            //経度
            bean.setLongitude(0);
        }

        return bean;
    }

    public String GetGPSProvier(LocationManager locationManager){
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // instanceof is false for null, so these checks return the empty string when either system
        // service lookup gave null.
        if (!(locationManager instanceof LocationManager) || !(tm instanceof TelephonyManager)) {
            return "";
        }

        //***************
        // GPSが有効でSIMカードが利用可能な場合はGPS
        //***************

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            // GPS is chosen only when it is enabled and the SIM is ready. Example: GPS on, SIM
            // absent and network on falls through and returns the network provider name.
            if(tm.getSimState()== TelephonyManager.SIM_STATE_READY) {
                return LocationManager.GPS_PROVIDER;
            }
        }

        //***************
        // NETWORK利用可能な場合
        //***************

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
            return LocationManager.NETWORK_PROVIDER;
        }

        // The empty string signals that neither GPS with a ready SIM nor the network provider is
        // available.
        return "";

    }

    /**
     *  メインメニューに戻る
     * */
    public void ReturnTop(){
        Intent intent = new Intent(this, TopActivity.class);
        // 最前面に表示
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // CLEAR_TOP finishes activities stacked above an existing TopActivity, and SINGLE_TOP
        // hands the intent to that instance instead of recreating it.
        startActivity(intent);
    }

    /**
     * TextViewのインスタンスを作成して指定されたタイトルをセットする
     * @param resourceId
     * @param titleString
     */
    public TextView SetTextViewText(int resourceId, int titleString){

        TextView textView = null;

        // instanceof also fails for null, so a missing view or one of another type leaves the
        // result null with nothing set, and callers must null-check. titleString is a string
        // resource ID passed to setText(int).
        if (findViewById(resourceId) instanceof TextView){
            textView = (TextView)findViewById(resourceId);
            textView.setText(titleString);
        }
        return textView;
    }

    /**
     * Buttonのインスタンスを作成して戻るを押下したらActivityを終了する
     * @param resourceId
     */
    public ImageButton SetBackButton(int resourceId){

        ImageButton button = null;

        // Same null-or-wrong-type guard as SetTextViewText; the listener is attached only when an
        // ImageButton is found.
        if (findViewById(resourceId) instanceof ImageButton){
            button = (ImageButton)findViewById(resourceId);
            /**
             * 戻るを押下したときの処理
             */
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

        }

        return button;
    }

    /**
     * DialogおよびAlertをしたい場合
     */
    public boolean IsSettingShowDialog(int titleString){

        boolean result = false;

        // getCustomerId returns the empty string for an absent key, so this reduces to whether a
        // non-empty customer ID is stored.
        if (getCustomerId() instanceof String){
            if (getCustomerId().length()>0){
                result = true;
            }
        }

        // With no customer ID, a non-cancelable dialog appears whose only button finishes this
        // activity. The method returns false at once, without waiting for that button.
        if (!result){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(titleString); //TITLE値をセット
            dialog.setMessage(R.string.top_message001); //内容
            dialog.setPositiveButton(R.string.message001, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.create();
            dialog.show();
        }

        return result;
    }

    /**
     * 単純にダイアログを表示後finishを実行
     * @param messageNo
     * @return
     */
    public AlertDialog.Builder newAlertDialogShowFinish(int messageNo){
        String msg = getResources().getString(messageNo);
        return newAlertDialogShowFinish(msg);
    }

    /**
     * 単純にダイアログを表示後finishを実行
     * @param msg
     * @return
     */
    public AlertDialog.Builder newAlertDialogShowFinish(String msg){
        AlertDialog.Builder builder = newAlertDialog(getResources().getString(R.string.message_title_alert), msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
        // The dialog is already shown before returning, so calling show() on the returned builder
        // would open a second dialog.
        builder.show();

        return builder;
    }

    /**
     * バッジカウントを取得
     * @return バッジカウント
     */
    public int getBadgeCount() {
        // Badge state is handled by GcmBroadcastReceiver's static methods, with this activity
        // passed as the Context; the setter and incrementer below delegate the same way.
        return GcmBroadcastReceiver.getBadgeCount(this);
    }

    /**
     * バッジカウントを設定
     * @param count カウント
     */
    public void setBadgeCount(int count) {
        GcmBroadcastReceiver.setBadgeCount(this, count);
    }

    /**
     * バッジカウントをインクリメント
     * @param count インクリメント値
     */
    public void incBadgeCount(int count) {
        GcmBroadcastReceiver.incBadgeCount(this, count);
    }

    /**
     * 1つの権限をチェックして必要なら権限をリクエストします。
     * 名称変換は hoge.permission.HOGE のように記述します。
     * @param name 権限名称
     */
    public int checkPermission(String name, String reason, int requestCode) {
        // Returns 0 when granted. Returns 1 when the system advises a rationale and the request is
        // made directly. Returns 2 both when the request is made because the reason is empty and
        // when the settings dialog is shown instead.
        if (checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
            return 0;
        }
        if (shouldShowRequestPermissionRationale(name)) {
            requestPermissions(new String[]{name}, requestCode);
            return 1;
        }
        if ("".equals(reason)) {
            requestPermissions(new String[]{name}, requestCode);
            return 2;
        }
        // A non-empty reason opens a confirm dialog whose yes button opens this app's details page
        // in system settings, with no permission request on this path. A null reason also lands
        // here, since "".equals(null) is false.
        newConfirmDialog(getResources().getString(R.string.message_title_confirm), reason,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // アプリ設定起動
                        String uri = "package:" + getPackageName();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(uri));
                        startActivity(intent);
                    }
                }, null).show();
        return 2;
    }

    /**
     * 権限をチェックして必要なら権限をリクエストします。
     * グループでチェックし必要なのが存在する場合に権限リクエストします。
     * 名称変換は hoge.permission.HOGE のように記述します。
     * @param nameGroup 権限名称群
     */
    public int checkPermission(String[] nameGroup, String[] reasonGroup, int requestCode) {
        // i counts the granted names before the current one. Because the loop returns at the first
        // ungranted name, i equals that name's index and picks its reason. Example: names {A, B,
        // C} with A granted and B not gives i = 1, so reasonGroup[1] is used and C is never
        // checked.
        int i = 0;
        for (String name : nameGroup) {
            if (checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                // 権限あり
                i++;
                continue;
            }
            if (shouldShowRequestPermissionRationale(name)) {
                // A requestCode of 0 requests the whole group at once, including names already
                // granted; any other code requests only the current name.
                if (requestCode == 0) {
                    requestPermissions(nameGroup, requestCode);
                } else {
                    requestPermissions(new String[]{name}, requestCode);
                }
                return 1;
            }
            if ("".equals(reasonGroup[i])) {
                if (requestCode == 0) {
                    requestPermissions(nameGroup, requestCode);
                } else {
                    requestPermissions(new String[]{name}, requestCode);
                }
                return 2;
            }
            newConfirmDialog(getResources().getString(R.string.message_title_confirm), reasonGroup[i],
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // アプリ設定起動
                            String uri = "package:" + getPackageName();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(uri));
                            startActivity(intent);
                        }
                    }, null).show();
            // Every branch for an ungranted name returns, so each call makes at most one request
            // or shows at most one dialog.
            return 2;
        }
        // Reached only when every name is granted, which includes an empty array.
        return 0;
    }

}
