/*
 * Home screen that keeps first use behind a server-fetched terms dialog and sends its four image
 * buttons to other screens. On create and on every resume, firstCheck reads first-launch flags
 * from shared preferences. Until the terms are confirmed, the buttons stay disabled and
 * IFGetRuleInfoProcessor restarts a loader whose result returns through
 * onLoadFinishedIfGetRuleInfo; after that, the inherited init check runs instead. Confirming saves
 * the flag, re-enables the buttons and opens SplashActivity, whose OK result starts a permission
 * request, while a background task separately stores the Firebase instance token in the same
 * preferences.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getruleinfo.IFGetRuleInfoResponseBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

public class TopActivity extends PremierActivity implements View.OnClickListener, AllLoaderCallbackTop {

    /**
     * Loader callbacks for the rules fetch; created in onCreate before firstCheck runs, because
     * firstCheck may start it at once.
     */
    private IFGetRuleInfoProcessor ifGetRuleInfoProcessor;
    private PremierActivity.IFAppInitCheckProcessor ifAppInitCheckProcessor;
    /**
     * Reassigned to the same preference file by firstCheck and pushIdCheck; the token listener and
     * the confirm button write through it later, so it must be set before either of them fires.
     */
    private SharedPreferences prefs;
    /**
     * One editor field shared by the notice-flag, token and first-launch writes; each takes a
     * fresh edit() just before use and applies it at once.
     */
    private SharedPreferences.Editor editor;
    private ImageButton buttonInfo;
    private ImageButton buttonCall;
    private ImageButton buttonSetting;
    private ImageButton buttonTools;
    private Button buttonBadgeNotice;

    /**
     * Links the splash screen's result to the permission step in onActivityResult.
     */
    private static final int SPLASH_ACTIVITY_CODE = 1000;

    /**
     * Collects the service rule and app rule texts shown in the terms dialog. Each successful
     * fetch starts it anew.
     */
    private final StringBuffer ruleMessage = new StringBuffer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);
        buttonInfo = new ImageButton(this);
        buttonCall = new ImageButton(this);
        buttonSetting = new ImageButton(this);
        buttonTools = new ImageButton(this);
        buttonBadgeNotice = new Button(this);

        buttonInfo = findViewById(R.id.buttonInfo);
        buttonCall = findViewById(R.id.buttonCall);
        buttonSetting = findViewById(R.id.buttonSetting);
        buttonTools = findViewById(R.id.buttonTools);
        buttonBadgeNotice = findViewById(R.id.button_badge);
        buttonInfo.setOnClickListener(this);
        buttonCall.setOnClickListener(this);
        buttonSetting.setOnClickListener(this);
        buttonTools.setOnClickListener(this);

        // Both processors must exist before firstCheck below, which calls one or the other
        // depending on the stored flag.
        ifGetRuleInfoProcessor = new IFGetRuleInfoProcessor();
        ifAppInitCheckProcessor = new PremierActivity.IFAppInitCheckProcessor();

        //初回起動時チェック
        firstCheck();
        //deviceId・PushId登録チェック
        setBadgeMAZDA();
        // Runs on every create whatever the first-launch state, so each new instance of this
        // screen asks for the token again and overwrites the stored one on success.
        pushIdCheck();

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_main);
        // Pads the root layout by the system bar insets so content stays clear of the status and
        // navigation bars; a 24-pixel status bar, for example, gives 24 pixels of top padding.
        ViewCompat.setOnApplyWindowInsetsListener(relativeLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    /**
     * Caps the stored badge count at 10 and shows it on the badge button, hiding it at zero; a
     * count of 13 is rewritten to 10 and shown as "10", while 0 sets GONE so the button takes no
     * layout space.
     */
    private void setBadgeMAZDA(){
        if(getBadgeCount() >= 10){
            setBadgeCount(10);
        }

        if(getBadgeCount() != 0){
            buttonBadgeNotice.setVisibility(View.VISIBLE);
            buttonBadgeNotice.setText(String.valueOf(getBadgeCount()));
        }else{
            buttonBadgeNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the flag check on each return, so until the terms are confirmed every resume restarts
     * the rules loader and shows the progress dialog again, including right after the call in
     * onCreate on first launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        firstCheck();
        setBadgeMAZDA();
    }

    /**
     * Matches by view identity against the four fields found in onCreate; the badge button has no
     * listener, so it never reaches here.
     */
    public void onClick(View button){
        if(button == buttonInfo){
            startActivity(new Intent(this, InfoActivity.class));
        }else if(button == buttonCall){
            startActivity(new Intent(this, CallTopActivity.class));
        }else if(button == buttonSetting){
            startActivity(new Intent(this, SettingActivity.class));
        }else if(button == buttonTools){
            startActivity(new Intent(this, ToolActivity.class));
       }
    }


    private void firstCheck(){
        //初回起動フラグを取得
        prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
        // A missing key reads as an empty string, which fails the equals("1") test below, so a
        // fresh install takes the first-launch path.
        String firstFlag = prefs.getString(Constants.PREF_FIRST_FLAG_KEY, "");
        String firstNoticeFlag = prefs.getString(Constants.PREF_FIRST_NOTICE_FLAG_KEY, "");

        //初回or初回チェックorアプデ時は初回起動を実行
        if (firstFlag == null || (!firstFlag.equals("1"))) {

            // Badge is zeroed and buttons disabled so nothing opens before the terms are
            // confirmed, and the group id is set before the loader starts because onCreateLoader
            // copies getGroupId() into the request.
            setBadgeCount(0);
            buttonInfo.setEnabled(false);
            buttonCall.setEnabled(false);
            buttonSetting.setEnabled(false);
            buttonTools.setEnabled(false);

            // groupIdを取得しておく
            setGroupId(Constants.GROUP_NAME);

            //利用規約確認実行
            ifGetRuleInfoProcessor.startProcess(this, TopActivity.this, 0);

            //プログレスダイアログ出力
            showProgressDialog(R.string.message_title_progress);

        }else{
            // Once the flag is "1", the inherited init check runs with id 11111 instead of the
            // rules fetch, which uses loader id 0.
            ifAppInitCheckProcessor.StartProcess(this, 11111);
        }

        // Kept apart from the first-launch flag, so the notification channel is set up once even
        // if the terms are never confirmed.
        if (firstNoticeFlag == null || (!firstNoticeFlag.equals("1"))) {

            /** PUSH通知初期設定 */
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(Constants.PUSH_CHANNEL_ID, Constants.PUSH_CHANNEL_CATEGORY_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            //白枠点灯を有効にする
            notificationChannel.enableLights(true);
            //白枠点灯の色を指定(ex.白色)
            notificationChannel.setLightColor(Color.WHITE);
            //ロック画面に表示
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // The flag is written only after the channel is registered, so a throw here leaves it
            // unset and setup is tried again on the next check.
            notificationManager.createNotificationChannel(notificationChannel);


            editor = prefs.edit();
            editor.putString(Constants.PREF_FIRST_NOTICE_FLAG_KEY, "1");
            editor.apply();
        }
    }

    /**
     * Reloads prefs before the token task, because its listener writes through this field.
     */
    private void pushIdCheck(){
        //プッシュIDを取得
        prefs = getSharedPreferences(Constants.PREF_NAME, MODE_PRIVATE);
        registerInBackground();


    }

    /**
     * Back opens the home screen instead of finishing, so this activity stays in its task and the
     * default back handling is never reached.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * The background thread only attaches a listener: getInstanceId() returns at once and the
     * token arrives later on the main thread, where it is saved under the registration id key.
     * Passing the activity scopes the listener to it, so a token arriving after the activity stops
     * is not saved.
     */
    private void registerInBackground() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {


                    String msg = "";
                    try {

                    FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnSuccessListener(TopActivity.this,
                                        new OnSuccessListener<InstanceIdResult>() {
                                            @Override
                                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                                String mToken = instanceIdResult.getToken();
                                                Log.e("newToken", "token received");
                                                editor = prefs.edit();
                                                editor.putString(Constants.PREF_REGISTRATION_ID_KEY, mToken);
                                                editor.apply();
                                            }
                                        });
                    msg = "";
                } catch (Exception ex) {
                    // Only a synchronous throw from getInstance or getInstanceId lands here; a
                    // failure of the token fetch itself surfaces later through the task, not this
                    // catch.
                    msg = "Error :" + ex.getMessage();


                }

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }

    /**
     * Inner class, so getApplicationContext() and getGroupId() below resolve to the enclosing
     * TopActivity; it builds the rules loader and forwards its result to whatever callback started
     * it.
     */
    public class IFGetRuleInfoProcessor implements
            LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> {

        AllLoaderCallbackTop callback;

        TopActivity activity;

        /**
         * Activity and callback must be stored before restartLoader, because onCreateLoader reads
         * activity and onLoadFinished reads callback; restartLoader drops any loader under the
         * same id, so each call starts one fresh fetch.
         */
        public void startProcess(TopActivity activity,
                                 AllLoaderCallbackTop callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>>
        onCreateLoader(int id, Bundle args) {

            IFTaskLoaderFactory factory = IFTaskLoaderFactory.getInstance();

            IFGetRuleInfoAsyncTaskLoader loader = factory.getIFGetRuleInfoAsyncTaskLoader(getApplicationContext());

            IFGetRuleInfoRequestBean b = loader.newRequestBean(activity);

            b.setGroupId(getGroupId());

            loader.setRequest(b);

            return loader;
        }

        @Override
        public void onLoadFinished(
                Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> loader,
                AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> result) {

            callback.onLoadFinishedIfGetRuleInfo(loader, result);
        }

        @Override
        public void onLoaderReset(
                Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> loader) {

        }

    }

    /**
     * Closes the progress dialog, then shows the rules or an error. Network loss, a task error, a
     * non-200 code and any exception all show the same non-cancelable message whose only button
     * finishes the activity, so the screen cannot be used without confirming the rules.
     */
    @Override
    public void onLoadFinishedIfGetRuleInfo(
            Loader<AsyncTaskLoaderResult<IFGetRuleInfoResponseBean>> loader,
            AsyncTaskLoaderResult<IFGetRuleInfoResponseBean> result) {

        closeProgressDialog();

        try {
            if (result.isNetworkNotConnected()
                    || result.isTaskError()) {

                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.title_info_rule);
                b.setMessage(R.string.top_message002);
                b.setPositiveButton(R.string.message006, (dialogInterface, i) -> finish());
                b.setCancelable(false);
                b.create();
                b.show();


            } else {

                IFGetRuleInfoResponseBean r = result.getResponse();


                if (r.getErrCode() == 200) {
                    // Cleared first because a repeated fetch reuses the same buffer; service rule
                    // "A" and app rule "B" give "A", a blank line, then "B", an app rule alone
                    // gives "B", and both null give an empty message. A null rule object throws
                    // here and falls into the catch branch.
                    ruleMessage.setLength(0);
                    if (r.getRule().getServiceRule()!=null) {
                        ruleMessage.append(r.getRule().getServiceRule());
                        ruleMessage.append("\n\n");
                    }

                    if (r.getRule().getAppRule()!=null) {
                        ruleMessage.append(r.getRule().getAppRule());
                    }
                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setTitle(R.string.title_info_rule);
                    b.setMessage(ruleMessage.toString());
                    // The buttons are re-enabled only on confirm, which also saves the first-launch
                    // flag, so the next launch takes the init check path, and opens the splash
                    // screen for a result.
                    b.setPositiveButton(R.string.message_title_confirm, (dialogInterface, i) -> {
                        // プリファレンスに初回起動フラグを設定
                        editor = prefs.edit();
                        editor.putString(Constants.PREF_FIRST_FLAG_KEY, "1");
                        editor.apply();
                        startActivityForResult(new Intent(getApplication(), SplashActivity.class), SPLASH_ACTIVITY_CODE);
                        buttonInfo.setEnabled(true);
                        buttonCall.setEnabled(true);
                        buttonSetting.setEnabled(true);
                        buttonTools.setEnabled(true);
                    });
                    b.setCancelable(false);
                    b.create();
                    b.show();
                }else{
                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setTitle(R.string.title_info_rule);
                    b.setMessage(R.string.top_message002);
                    b.setPositiveButton(R.string.message006, (dialogInterface, i) -> finish());
                    b.setCancelable(false);
                    b.create();
                    b.show();
                }
            }

        } catch (Exception ex) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", ex);
            closeProgressDialog();

            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.title_info_rule);
            b.setMessage(R.string.top_message002);
            b.setPositiveButton(R.string.message006, (dialogInterface, i) -> finish());
            b.setCancelable(false);
            b.create();
            b.show();

        }
    }

    /**
     * Unlike the rules handler, every dialog here only dismisses and the activity stays open:
     * network loss and task errors get fixed alert texts, code 200 a confirmation, and any other
     * code shows the server's own error message.
     */
    @Override
    public void onLoadFinishedIfSendPassword(
            Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader,
            AsyncTaskLoaderResult<BaseResponseBean> result) {
        closeProgressDialog();

        try {
            if (result.isNetworkNotConnected()) {
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                AlertDialog.Builder d =
                        this.newAlertDialog(getResources().getString(
                                        R.string.message_title_alert),
                                getResources().getString(
                                        R.string.message_alert_001),
                                (dialog, which) -> {
                                });

                d.show();

            } else if (result.isTaskError()) {
                Log.w(getString(R.string.log_tag), "IF処理エラー",
                        result.getException());

                AlertDialog.Builder d =
                        this.newAlertDialog(getResources().getString(
                                        R.string.message_title_alert),
                                getResources().getString(
                                        R.string.message_alert_000),
                                (dialog, which) -> {
                                });

                d.show();
            } else {


                BaseResponseBean r = result.getResponse();

                AlertDialog.Builder d;

                if (r.getErrCode() == 200) {
                    d = this.newAlertDialog(getResources().getString(
                                    R.string.message_title_confirm),
                            getResources().getString(R.string.top_message004),
                            (dialogInterface, i) -> {
                            });
                } else {
                    d = this.newAlertDialog(getResources().getString(
                                    R.string.message_title_alert),
                            r.getErrMsg(), (dialogInterface, i) -> {
                            });
                }

                d.show();

            }

        } catch (Exception ex) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", ex);
            closeProgressDialog();

            AlertDialog.Builder d =
                    this.newAlertDialog(R.string.message_title_alert,
                            R.string.message_alert_000,
                            (dialog, which) -> {
                            });
            d.show();

        }

    }

    /**
     * Only an OK result from the splash screen opened by the confirm handler starts the permission
     * request; any other request code or result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == SPLASH_ACTIVITY_CODE && resultCode == RESULT_OK) {

            String[] requestPermissions = {
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            String[] reasons = {
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
            };
            this.checkPermission(requestPermissions, reasons, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

    }

}
