/*
 * Shows a three-row call menu and, when a client id is set, fetches the group's phone-number list
 * in the background so the call row can be used. onCreate builds the menu, then either shows a
 * setup dialog that cannot be dismissed or starts the fetch through the inner
 * IFGetTelNumberProcessor. That processor runs a loader and hands its result back to this activity
 * through the AllLoaderCallbackCallTop callback, which stores the list. Tapping the call row
 * checks the CALL_PHONE permission before opening the picture confirmation screen, and
 * onRequestPermissionsResult replays that row once the permission is granted.
 */
package jp.com.melravel.android;

import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberRequestBean;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

public
class
CallTopActivity
    extends PremierListActivity
    implements View.OnClickListener
    ,AllLoaderCallbackCallTop
{
    // 通常遷移先制御フラグ
    public static int callFlag = 1;
    // 権限チェックの結果
    private int checkResult = 0;
    /**
     * Request code passed to checkPermission; onRequestPermissionsResult acts only on results that
     * carry this code.
     */
    private static final int CALL_TOP_CODE = 1000;

//region 画面表示

    private ImageButton buttonBack;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_top);

        final TextView titleLabel = (TextView)this.findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_call_top);
        // The font is read from the app's assets folder on every create and is applied to the
        // title only.
        Typeface typeface =  Typeface.createFromAsset( getAssets(),"NotoSansCJKjp-Regular.otf" );
        titleLabel.setTypeface(typeface);
        titleLabel.setIncludeFontPadding(false);
        // With a multiplier of 0, each line is exactly 1.2 times the text size; for example, 20px
        // text gives 24px lines.
        titleLabel.setLineSpacing(titleLabel.getTextSize()* 1.2f, 0.0f);

        // The order of the rows fixes the positions that execute switches on: 0 places a call, 1
        // sends status text, 2 runs the question and answer flow.
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1
        );
        adapter.add(this.getString(R.string.call_message002));
        adapter.add(this.getString(R.string.title_call_text_input));
        adapter.add(this.getString(R.string.title_call_question_and_answer));

        ListView listView = getListView();
        listView.setAdapter(adapter);
        // Only the tapped position is passed on, and execute maps it to a screen.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            execute(position);
        });

        buttonBack = new ImageButton(this);
        buttonBack = (ImageButton) this.findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);

        // Reset to 1 on every create, so a 2 left over from the status-text row does not carry
        // into a new visit.
        callFlag = 1;

        // Must exist before getTelNumber runs, because getTelNumber starts the loader through it.
        ifGetTelNumberProcessor
                = new IFGetTelNumberProcessor();
        // Without a client id there is nothing to fetch, so the dialog ends the screen instead.
        if (null == this.getClientId() || this.getClientId().isEmpty()) {
            this.showSettingDialog();
        } else {
            this.getTelNumber();
        }

        //Edge to Edge
        LinearLayout screen_ll = (LinearLayout) findViewById(R.id.ll_main);
        // Pads the root layout by the system bar insets so the content is not drawn under the
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(screen_ll, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply padding to avoid overlapping with system bars
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // Returned unchanged, so this listener does not mark the insets as consumed.
                return insets;
            }
        });

    }

    /**
     * Shown when no client id is set. Because it is not cancelable, back presses and outside taps
     * are ignored, and the only way out is the button, which closes this screen.
     */
    private void
    showSettingDialog() {
        android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
        ad.setTitle(R.string.title_call_top);
        ad.setMessage(R.string.top_message001);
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
            finish();
        }
    }

    private void
    execute(int position) {
        // Row 0 opens the call flow only when a phone-number list has already been loaded.
        if(position == 0){
            // 電話かける
            callFlag = 1;

            // 電話番号一覧がない場合はダイアログ表示
            if( null != this.getTelNumberList() && !this.getTelNumberList().isEmpty()){
                // 権限チェック
                String[] manifestPermissions = new String[]{android.Manifest.permission.CALL_PHONE};
                // The first request passes an empty description; the explanatory text is supplied
                // only on the retry in onRequestPermissionsResult.
                String[] descriptions = new String[]{""};
                // Kept in a field because the user's answer arrives later in
                // onRequestPermissionsResult, which reads this value to decide whether to ask
                // again.
                checkResult = this.checkPermission(manifestPermissions, descriptions, CALL_TOP_CODE);
                // A result of 0 lets the flow continue at once; any other value leaves the next
                // step to onRequestPermissionsResult.
                if (0 == checkResult) {
                    Intent intent = new Intent(
                            this,
                            CallPictureConfirmActivity.class
                    );
                    // Tells the confirmation screen that it was opened from this menu.
                    intent.putExtra("PREV_WINDOW_NAME", "CALL_TOP_ACTIVITY");
                    startActivity(intent);
                }
            }else{
                // Reached when the list is null or empty, which includes the time while the fetch
                // is still running and the case where it did not store a list.
                android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(this);
                ad.setTitle(R.string.title_call_top);
                ad.setMessage(R.string.call_message025 );
                ad.setPositiveButton(R.string.message_title_confirm , null);
                ad.create();
                ad.show();
            }

        }else if(position == 1){
            // 状況送信
            callFlag = 2;
	    	// The status-text row is the only one that sets callFlag to 2.
	    	Intent intent = new Intent(
	    		this,
	    		CallStatusTextInputActivity.class
	    	);
	         startActivity(intent);
        }else if(position == 2){
            // 状況診断
            callFlag = 1;
            // 前回の診断の回答は残さない
            CallQuestionAndAnswerActivity.clearAnswers();
	    	// The earlier answers were cleared just before this, so the question screen starts
	    	// with none.
	    	Intent intent = new Intent(
	    		this,
	    		CallQuestionAndAnswerActivity.class
	    	);
	         startActivity(intent);
        }
    }

//endregion

//region IF電話API制御

    public
    class
    IFGetTelNumberProcessor
        implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>>
    {

        /**
         * Set by startProcess. onCreateLoader uses the enclosing instance rather than this field.
         */
        CallTopActivity activity;
        /**
         * Receives each finished load. getTelNumber passes this activity, so results arrive in
         * onLoadFinishedIfGetTelNumber.
         */
        AllLoaderCallbackCallTop callback;

        public void
        startProcess(CallTopActivity activity, AllLoaderCallbackCallTop callback, int id)
        {
            this.activity = activity;
            this.callback = callback;
            // restartLoader discards any earlier loader with the same id, so every call sends a
            // fresh request instead of reusing an old result.
            activity
                .getLoaderManager()
                .restartLoader(id, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>>
        onCreateLoader(int id, Bundle args)
        {
            IFGetTelNumberAsyncTaskLoader loader
                    = IFTaskLoaderFactory.getInstance().getIFGetTelNumberAsyncTaskLoader(
                        CallTopActivity.this.getApplicationContext()
                    );
            // The request carries the group id of the enclosing activity.
            IFGetTelNumberRequestBean request = loader.newRequestBean(CallTopActivity.this);
            request.setGroupId(CallTopActivity.this.getGroupId());

            loader.setRequest(request);
            return loader;
        }

        @Override
        public void
        onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>> loader, AsyncTaskLoaderResult<IFGetTelNumberResponseBean> result) {
            this.callback.onLoadFinishedIfGetTelNumber(loader, result);
        }

        /**
         * No loader data is kept here, so there is nothing to release on reset.
         */
        @Override
        public void
        onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>> loader)
        { }
    }
    /**
     * Created in onCreate and null before then.
     */
    private IFGetTelNumberProcessor ifGetTelNumberProcessor;


    private void
    getTelNumber()
    {
        // Uses loader id 0, with this activity as both the owner and the callback.
        ifGetTelNumberProcessor.startProcess(
            this,
            this,
            0
        );
        // The dialog stays up until onLoadFinishedIfGetTelNumber closes it.
        this.showProgressDialog(R.string.message_title_progress);
    }


    @Override
    public void
    onLoadFinishedIfGetTelNumber(Loader<AsyncTaskLoaderResult<IFGetTelNumberResponseBean>> loader, AsyncTaskLoaderResult<IFGetTelNumberResponseBean> result) {
        // Closed first so the dialog goes away on every outcome, errors included.
        this.closeProgressDialog();

        try{
            // ネットワークエラー・処理エラーでない場合
            if (!result.isNetworkNotConnected() && !result.isTaskError()) {
                // 正常
                int code = result.getResponse().getErrCode();
                // Only code 200 stores the list. On a network error, a task error or any other
                // code the previous list stays as it was, and the call row then shows the
                // no-numbers dialog if that list is empty.
                if (code == 200) {
                    // 電話番号一覧を格納
                    this.setTelNumberList(result.getResponse().getTelNumberList());
                }
            }
        }catch (Exception e){
            // Any exception while reading the response is only logged, and no message is shown to
            // the user.
            Log.w(this.getString(R.string.log_tag), "予期しないエラー", e);
        }
    }

//endregion

//region パーミッション
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Ignores other request codes, and also empty result arrays, which the platform delivers
        // when the permission request is interrupted.
        if (requestCode == CALL_TOP_CODE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the call row runs again; it repeats the permission check and, when that
                // returns 0, opens the confirmation screen.
                execute(0);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && checkResult == 2) {
                // 説明付きで再度権限を要求する
                String[] manifestPermissions = new String[]{android.Manifest.permission.CALL_PHONE};
                // The second request carries an explanation string. It is made only when the first
                // check returned 2 and the user denied.
                String[] descriptions = new String[]{getResources().getString(R.string.message_permission_call)};
                checkPermission(manifestPermissions, descriptions, CALL_TOP_CODE);
            }
        }
    }
//endregion
}
