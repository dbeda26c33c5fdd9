/*
 * A ListActivity base class that implements CommonParameterHolder, giving screens shared helpers
 * for stored IDs, dialogs, location and permissions. The telephone-number list goes to the holder
 * from ConcreteCommonParameterHolder.getInstance(). The group, client and customer IDs are kept in
 * private SharedPreferences under Constants.PREF_NAME. The dialog builders underpin the permission
 * and location checks, which open system settings screens. On every onResume, checkLocationService
 * runs unless a dialog it raised is still waiting for a tap; the dialogShown field carries that
 * state between the two.
 */
package jp.com.melravel.android.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ListActivity;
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

import java.util.List;

import jp.co.melravel.lib.android.common.CommonParameterHolder;
import jp.co.melravel.lib.android.common.ConcreteCommonParameterHolder;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;
import jp.com.melravel.android.GcmBroadcastReceiver;
import jp.com.melravel.android.R;
import jp.com.melravel.android.TopActivity;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.common.CurrentPositionBean;

public class PremierListActivity extends ListActivity implements CommonParameterHolder {
    /**
     * The telephone-number list is never held in this activity; getTelNumberList and
     * setTelNumberList pass straight through to the instance from
     * ConcreteCommonParameterHolder.getInstance().
     */
    protected CommonParameterHolder parameterHolder = ConcreteCommonParameterHolder.getInstance();

    public List<IFGetTelNumberTelNumberListResponseBean> getTelNumberList() {
        return parameterHolder.getTelNumberList();
    }

    public void setTelNumberList(List<IFGetTelNumberTelNumberListResponseBean> pList) {
        parameterHolder.setTelNumberList(pList);
    }

    public String getGroupId() {
        // Each ID getter reopens the preferences file and overwrites the prefs field, so that
        // field always refers to the last file opened. A key that was never saved comes back as
        // the empty string, which IsSettingShowDialog treats as "not registered".
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_GROUP_ID_KEY, "");
    }

    public void setGroupId(String strGroupId) {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_GROUP_ID_KEY, strGroupId);
        // apply() commits to disk in the background, but the new value is visible at once to a
        // following getString on the same preferences, so a set followed by a get returns the new
        // ID.
        editor.apply();
    }

    public String getClientId() {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_CLIENT_ID_KEY, "");
    }

    public void setClientId(String strClientId) {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_CLIENT_ID_KEY, strClientId);
        editor.apply();
    }

    public String getCustomerId() {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getString(Constants.PREF_CUSTOMER_ID_KEY, "");
    }

    public void setCustomerId(String strCustomerId) {
        prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(Constants.PREF_CUSTOMER_ID_KEY, strCustomerId);
        editor.apply();
    }

    protected ProgressDialog progressDialog;
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;

    /**
     * OKのみのダイアログを生成(リソースから文字列を取得する場合)
     * @param titleId タイトルID
     * @param messageId メッセージID
     * @param listener 終了ボタン押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder newAlertDialog(final int titleId, final int messageId, final DialogInterface.OnClickListener listener) {
        // Resolves both resource IDs to strings and hands them to the String overload, so the two
        // overloads build the same dialog.
        return newAlertDialog(getResources().getString(titleId), getResources().getString(messageId), listener);
    }

    /**
     * OKのみのダイアログを生成(文字列を指定する場合)
     * @param title タイトル
     * @param message メッセージ
     * @param listener 終了ボタン押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder newAlertDialog(final String title, final String message, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // Non-cancelable, so the back key and outside touches do not close it; only the single OK
        // button does.
        builder.setCancelable(false);
        // A null listener is swapped for an empty one so the OK button still appears; Android
        // dismisses the dialog on any button click, so the empty handler just closes it.
        builder.setPositiveButton("OK", (listener != null) ? listener : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }
    /**
     * ＯＫとキャンセルの選択肢があるダイアログを生成(リソースから文字列を取得する場合)
     * @param titleId タイトルID
     * @param messageId メッセージID
     * @param OKlistener OK押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @param CancellListener Cancel押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder newConfirmDialog(final int titleId, final int messageId, final DialogInterface.OnClickListener OKlistener, final DialogInterface.OnClickListener CancellListener) {
        return newConfirmDialog(getResources().getString(titleId), getResources().getString(messageId), OKlistener, CancellListener);
    }

    /**
     * ＯＫとキャンセルの選択肢があるダイアログを生成(文字列を指定する場合)
     * @param title タイトル
     * @param message メッセージ
     * @param OKlistener OK押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @param CancellListener Cancel押下時の動作(nullの場合は何もせずダイアログを閉じる)
     * @return AlertDialog.Builder
     */
    public AlertDialog.Builder newConfirmDialog(final String title, final String message, final DialogInterface.OnClickListener OKlistener, final DialogInterface.OnClickListener CancellListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Positive button is labelled "はい" and negative "いいえ"; either null listener gets an empty
        // handler, so both buttons always show and close the dialog.
        builder.setPositiveButton("はい", (OKlistener != null) ? OKlistener : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("いいえ",(CancellListener != null) ? CancellListener : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        return builder;
    }

    /**
     * プログレスダイアログを表示(リソースから文字列を取得する場合)
     * @param messageId メッセージID
     */
    public void showProgressDialog(final int messageId) {
        showProgressDialog(getResources().getString(messageId));
    }

    /**
     * プログレスダイアログを表示(文字列を指定する場合)
     * @param message メッセージ
     */
    public void showProgressDialog(final String message) {
        // A new dialog is made only when none is on screen. A second call while one is showing
        // keeps the first dialog and its original message, ignoring the new one.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * プログレスダイアログを閉じる。
     */
    public void closeProgressDialog() {
        if ((progressDialog != null) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
        // Cleared even if the dialog was already gone, so the next showProgressDialog always
        // builds a fresh one.
        progressDialog = null;
    }

    /**
     * GPSが有効な場合は位置情報を元に位置情報のBeanを返却します。無効な場合は現在位置を(0,0)にして返却
     * @return 現在地（無効な場合は(0,0)）
     */
    public CurrentPositionBean getCurrentPosition() {
        LocationManager mgLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        CurrentPositionBean cpb = new CurrentPositionBean();

        // GPSが許可されていなければ現在地を(0,0)にする。
        String ss = Settings.Secure.getString(getContentResolver(),Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // If the allowed-providers setting is absent or does not contain the GPS provider, (0,0)
        // is returned without querying any provider.
        if (ss == null || ss.indexOf(LocationManager.GPS_PROVIDER, 0) < 0) {
            cpb.setLatitude(0);
            cpb.setLongitude(0);
            return cpb;
        }

        // 精度重視で最適なプロバイダを取得する。
        Criteria cri = new Criteria();
        cri.setAccuracy(Criteria.ACCURACY_FINE);
        // getBestProvider with enabledOnly true picks among enabled providers the one that best
        // meets fine accuracy.
        String strProvider = mgLocationManager.getBestProvider(cri, true);

        // 最終検知地点を取得
        Location loc = mgLocationManager.getLastKnownLocation(strProvider);

        // ベストタイミングで位置が取れなければGPSの最終位置を取得
        if (loc == null){
            // Fallback order is best provider, then GPS, then network. For example, if the best
            // provider and GPS have no last fix but network does, the network coordinates are
            // returned.
            strProvider = LocationManager.GPS_PROVIDER;
            loc = mgLocationManager.getLastKnownLocation(strProvider);
        }

        // GPSにても取得できなければNETWORKの位置情報を取得
        if (loc == null){
            strProvider = LocationManager.NETWORK_PROVIDER;
            loc = mgLocationManager.getLastKnownLocation(strProvider);
        }

        // ひとつでも取得できれば位置情報を設定
        // すべて取得できなければ位置情報を(0,0)にする
        if (loc !=null){
            cpb.setLatitude(loc.getLatitude());
            cpb.setLongitude(loc.getLongitude());
        } else {
            // No provider had a cached fix, so (0,0) is returned, the same value as the
            // GPS-disallowed case; callers cannot tell the two apart.
            cpb.setLatitude(0);
            cpb.setLongitude(0);
        }

        return cpb;
    }

    /**
     * 端末の状態と位置情報の状態よりプロバイダーを選択して返します。
     * @param LM
     * @return プロバイダー
     */
    public String GetGPSProvier(LocationManager LM) {
        String strProvider = "";

        // 電話マネージャの取得
        TelephonyManager TM = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // instanceof is false for null, so a null LocationManager or TelephonyManager yields the
        // empty string.
        if ((LM instanceof LocationManager) && (TM instanceof TelephonyManager)) {
            // 端末のGPSの許可が降りていてSIMカードが読み込まれていればgps
            if (LM.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && (TM.getSimState() == TelephonyManager.SIM_STATE_READY) ) {

                // GPS is chosen only when the GPS provider is enabled and the SIM is ready. If GPS
                // is on but no SIM is ready, network is used when enabled, otherwise "" is
                // returned.
                strProvider = LocationManager.GPS_PROVIDER;

                // それ以外でネットワークが有効であればnetwork
            } else if (LM.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                strProvider = LocationManager.NETWORK_PROVIDER;
            }
        }

        return strProvider;
    }

    /**
     * トップ画面に遷移します。
     */
    public void ReturnTop() {
        Intent intent = new Intent(this, TopActivity.class);
        // 以降の画面を全て閉じて画面遷移します。
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * テキストビューにリソースIDからテキストを登録し、レイアウトIDからテキストビュー型で返します。
     * @param LayoutId
     * @param ResourceId
     * @return TextView レイアウトビュー
     */
    public TextView SetTextViewText(int LayoutId, int ResourceId) {
        TextView TV = null;

        // findViewById returns null for an unknown ID, and instanceof is false for null, so a
        // missing or non-TextView view gives null and nothing is set.
        if (findViewById(LayoutId) instanceof TextView) {
            TV = (TextView)findViewById(LayoutId);
            TV.setText(ResourceId);
        }

        return TV;
    }

    /**
     * 指定したレイアウトIDのImageButtonを取得して、クリックリスナーを設定します。
     * 内容はImageButton押下で現在の画面をfinishするようになっています。
     * 指定したビューがImageButtonでない場合はnullを返します。
     * @param LayoutId
     * @return
     */
    public ImageButton SetBackButton(int LayoutId) {
        ImageButton IB = null;

        if (findViewById(LayoutId) instanceof ImageButton) {
            IB = (ImageButton) findViewById(LayoutId);
            // The listener only finishes this activity, returning to whatever screen is beneath
            // it.
            IB.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return IB;
    }

    /**
     * 顧客IDが登録されているかを判断します。
     * 顧客ＩＤが登録されていない場合は、ダイアログとしてインフォメーションを表示し、falseを返します。
     * それ以外はtrueを返します。
     * @param TitleName
     * @return SettingFlg
     */
    public boolean IsSettingShowDialog(int TitleName) {

        boolean SettingFlg = false;

        // Treats a customer ID that was never saved, or was saved empty, as unregistered.
        if (!(getCustomerId() instanceof String)
                || (getCustomerId().length() <= 0)) {

            /* インフォメーションダイアログを表示 */
            AlertDialog.Builder adb = new AlertDialog.Builder(this);

            adb.setTitle(TitleName);
            adb.setMessage(R.string.top_message001);
            /* OKボタンを押された場合の処理 */
            adb.setPositiveButton(R.string.message001,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping OK finishes the activity. The method has already returned
                            // false by then, since show() does not wait for the user.
                            finish();
                        }
                    });

            /* 設定 */
            adb.setCancelable(false);

            /* 生成しShow */
            adb.create();
            // Builder.show() creates and displays a dialog itself.
            adb.show();
        } else {
            SettingFlg = true;
        }

        return SettingFlg;
    }

    /**
     * 現在のぺージのfinishを行うOKのみのダイアログを生成(リソースから文字列を取得する場合)
     * @param messageId メッセージID
     */
    public AlertDialog.Builder newAlertDialogShowFinish(final int messageId) {
        return newAlertDialogShowFinish(getResources().getString(messageId));
    }

    /**
     * 現在のぺージのfinishを行うOKのみのダイアログを生成
     * @param message メッセージ
     */
    public AlertDialog.Builder newAlertDialogShowFinish(final String message) {
        // Tapping OK finishes the current activity. The dialog is shown here before the builder is
        // returned, so calling show() on the result would display a second dialog.
        AlertDialog.Builder alertDialog = newAlertDialog(getResources().getString(R.string.message_title_alert),message
                ,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish() ;
                    }});
        alertDialog.show() ;
        return alertDialog ;
    }

	/**
	 * The timeout and login members of CommonParameterHolder keep no state here: setters ignore
	 * their arguments, getTimeoutSecond returns 0, isTimeout and isLoggedIn return false, and
	 * newTimeoutBroadcastIntent returns null.
	 */
	public void setTimeoutSecond(final int timeoutSecond) {
	}

	public int getTimeoutSecond() {
		return 0;
	}

	public boolean isTimeout() {
		return false;
	}

	public void restartTimeoutWaiter(final Context context) {
	}

	public boolean isLoggedIn() {
		return false;
	}

	public void userLogout() {
	}

	public Intent newTimeoutBroadcastIntent(Context context) {
		return null;
	}

    /**
     * The badge count is kept by static methods on GcmBroadcastReceiver, given this activity as
     * the Context.
     */
    public int getBadgeCount() { return GcmBroadcastReceiver.getBadgeCount(this); }
    public void setBadgeCount(final int badgeCount) { GcmBroadcastReceiver.setBadgeCount(this, badgeCount); }
    public void incBadgeCount(final int targetCount) { GcmBroadcastReceiver.incBadgeCount(this, targetCount); }

    /**
     * パーミッションのチェック処理
     * @param permission パーミッション
     * @param message 設定のリクエストメッセージ
     * @param request_code パーミッションのリクエストコード
     * @return 0：パーミッションあり、1：説明付きのリクエストを表示、2：パーミッションをリクエスト
     */
    public int checkPermission(String permission, String message, int request_code) {
        // Return values: 0 when already granted. 1 when the system wants a rationale, and the
        // permission is requested. 2 when there is no rationale; with an empty message the
        // permission is just requested.
        String[] permissionList = {permission};
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // 許可を求める
            if (shouldShowRequestPermissionRationale(permission)) {
                // ダイアログ表示
                requestPermissions(permissionList, request_code);
                return 1;
            } else {
                // メッセージがない場合リクエストのみ行う
                if ("".equals(message)) {
                    requestPermissions(permissionList, request_code);
                    return 2;
                }
                // パーミッションの説明をするためのダイアログを出す
                AlertDialog.Builder alertDialogBuilde = newConfirmDialog(getResources().getString(R.string.message_title_confirm), message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // アプリケーション設定画面を開く
                                String packageUri ="package:"+getPackageName();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
                                startActivity(intent);
                            }
                        }, null);
                alertDialogBuilde.show();
            }
            return 2;
        }
        return 0;
    }

    /**
     * パーミッションのチェック処理(複数)
     * @param permission パーミッション(複数)
     * @param message 設定のリクエストメッセージ
     * @param request_code パーミッションのリクエストコード
     * @return 0：パーミッションあり、1：説明付きのリクエストを表示、2：パーミッションをリクエスト
     */
    public int checkPermission(String[] permission, String[] message, int request_code) {
        // i indexes message in step with permission, so message must have an entry for each
        // position up to the first denied permission. The loop stops at that permission; later
        // ones are not checked.
        int i=0;
        for(String permissionChk:permission) {
            if (checkSelfPermission(permissionChk) != PackageManager.PERMISSION_GRANTED) {
                // 許可を求める
                if (shouldShowRequestPermissionRationale(permissionChk)) {
                    // ダイアログ表示
                    if (request_code == 0) {
                        // Request code 0 requests the whole permission array at once; any other
                        // code requests only the denied permission found.
                        requestPermissions(permission, request_code);
                    } else {
                        String[] permissionList = {permissionChk};
                        requestPermissions(permissionList, request_code);
                    }
                    return 1;
                } else {
                    // メッセージがない場合リクエストのみ行う
                    if ("".equals(message[i])) {
                        // ダイアログ表示
                        if (request_code == 0) {
                            requestPermissions(permission, request_code);
                        } else {
                            String[] permissionList = {permissionChk};
                            requestPermissions(permissionList, request_code);
                        }
                        return 2;
                    }
                    // パーミッションの説明をするためのダイアログを出す
                    AlertDialog.Builder alertDialogBuilde = newConfirmDialog(getResources().getString(R.string.message_title_confirm), message[i],
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // アプリケーション設定画面を開く
                                    String packageUri ="package:"+getPackageName();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
                                    startActivity(intent);
                                }
                            }, null);
                    alertDialogBuilde.show();

                    return 2;
                }
            }
            i++;
        }
        // Reached only when every permission in the array is already granted.
        return 0;
    }

    /**
     * 位置情報サービスの状態とパーミッションを確認し、必要であれば設定を促すダイアログを表示します。
     * GPS/Networkの両方が有効な場合はパーミッションを確認し、どちらかが無効な場合は位置情報の設定を促します。
     */
    private boolean dialogShown = false; //アラートは1回表示
    protected void checkLocationService() {
        // 位置情報を管理しているLocationManagerのインスタンス生成
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPSの設定状態を取得
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Networkの設定状態を取得
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // GPSとNetworkのロケーションサービスが両方とも有効な場合はパーミッションのチェック、どちらか片方でも無効な場合はダイアログを表示。
        if(gpsEnabled && networkEnabled) {
            // 位置情報のパーミッションを確認
            if ( (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                // パーミッションが許可されている場合は何もしない
            } else {
                // Location services are on but fine-location permission is not granted; the dialog
                // sends the user to this app's details settings to grant it.
                String title = getResources().getString(R.string.message_title_confirm);
                String message = getResources().getString(R.string.message_permission_access_fine_location_call);
                AlertDialog.Builder alert = null;

                // パーミッションが許可されていない場合はダイアログを表示
                dialogShown = true;
                alert = newAlertDialog(title, message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 直接アプリケーション設定画面を開く
                                String packageUri ="package:"+getPackageName();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
                                startActivity(intent);

                                // Cleared before leaving, so coming back from the settings screen
                                // runs the check again in onResume.
                                dialogShown = false;
                            }
                        }
                );
                // ダイアログを表示
                alert.show();
            }
            // どちらか片方でも無効な場合はダイアログを表示
        } else {
            // Either provider is off; OK opens the system location settings screen.
            String title = getResources().getString(R.string.title_alert);
            String message = getResources().getString(R.string.location_req_message);
            AlertDialog.Builder alert = null;

            // GPS設定を促すダイアログを作成
            dialogShown = true;
            alert = newAlertDialog(title, message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 直接、位置情報の設定画面を開く
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);

                            dialogShown = false;
                        }
                    }
            );
            // ダイアログを表示
            alert.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A dialog from an earlier check is still awaiting a tap, so the check is skipped to avoid
        // showing it twice.
        if (dialogShown) {
            return;
        }
        checkLocationService();
    }
}
