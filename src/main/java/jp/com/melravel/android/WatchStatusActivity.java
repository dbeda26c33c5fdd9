/*
 * Fetches the watch status from the server and shows the selected entry in one text view. onCreate
 * restarts loader 0 and shows a progress dialog, onCreateLoader builds the request from the
 * inherited group id, and onLoadFinished closes the dialog. Network loss, a task error or an
 * exception then shows an alert whose button finishes the activity, a 200 code fills the text, and
 * any other code leaves the text as laid out with no message.
 */
package jp.com.melravel.android;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getwatchstatusinfo.IFGetWatchStatusInfoWatchStatusInfoResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

public class WatchStatusActivity extends PremierActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetWatchStatusInfoResponseBean>> {

    private ImageButton buttonBack;

    private TextView textViewWatchStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_status);

        TextView textviewStatusTitle;
        textviewStatusTitle = (TextView) findViewById(R.id.TitleLabel);
        textviewStatusTitle.setText(R.string.title_info_watch_status);
        // Loaded from assets on each create and applied only to the title.
        Typeface fontTypeGothicB = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        textviewStatusTitle.setTypeface(fontTypeGothicB);
        textviewStatusTitle.setIncludeFontPadding(false);
        // With a multiplier of 0, line height becomes exactly 1.2 times the text size; a 40-pixel
        // text size gives 48-pixel lines.
        textviewStatusTitle.setLineSpacing(textviewStatusTitle.getTextSize()*1.2f,0);

        buttonBack = new ImageButton(this);

        buttonBack = (ImageButton) findViewById(R.id.buttonBack);
        buttonBack.setOnClickListener(this);


        textViewWatchStatus = new TextView(this);
        textViewWatchStatus = (TextView)findViewById(R.id.textView1);


        // restartLoader replaces any loader already under id 0, so a recreated activity starts a
        // new fetch instead of reusing an earlier result; the progress dialog shown next is closed
        // in onLoadFinished.
        getLoaderManager().restartLoader(0, null, this);

        //プログレスダイアログ出力
        showProgressDialog(R.string.message_title_progress);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_main);
        // Pads the root layout by the system bar insets so the title and status text stay clear of
        // the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    public void onClick(View button){
        if(button == buttonBack){
            finish();
        }
    }

    /**
     * The first entry flagged 1 wins and the loop stops there; flags 0, 1, 1 show the second
     * entry's status. An empty list or one with no flagged entry leaves the text unchanged.
     */
    private void setText(List<IFGetWatchStatusInfoWatchStatusInfoResponseBean> list){
        for(int i = 0;i < list.size();i++){

            if(list.get(i).getFlgSelected() == 1){
                textViewWatchStatus.setText(list.get(i).getStatus());
                break;
            }
        }
    }

    @Override
    public Loader<AsyncTaskLoaderResult<IFGetWatchStatusInfoResponseBean>>
    onCreateLoader(int id, Bundle args) {

        IFTaskLoaderFactory factory = IFTaskLoaderFactory.getInstance();

        IFGetWatchStatusInfoAsyncTaskLoader loader = factory.getIFGetWatchStatusInfoAsyncTaskLoader(getApplicationContext());

        IFGetWatchStatusInfoRequestBean b = loader.newRequestBean(this);

        // The request is limited to the group id held by the inherited activity.
        b.setGroupId(getGroupId());

        loader.setRequest(b);

        return loader;
    }

    @Override
    public void onLoadFinished(
            Loader<AsyncTaskLoaderResult<IFGetWatchStatusInfoResponseBean>> loader,
            AsyncTaskLoaderResult<IFGetWatchStatusInfoResponseBean> result) {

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
                                    finish();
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
                                    finish();
                                });


                d.show();
            } else {

                // 見守り状況取得
                IFGetWatchStatusInfoResponseBean r = result.getResponse();


                // A null list in a 200 response throws in setText and reaches the catch branch,
                // which finishes the activity.
                if (r.getErrCode() == 200) {
                    setText(r.getWatchStatusList());
                }

            }

        } catch (Exception ex) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", ex);
            closeProgressDialog();
            AlertDialog.Builder d =
                    this.newAlertDialog(R.string.message_title_alert,
                            R.string.message_alert_000,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();
                                }
                            });
            d.show();

        }
    }

    /**
     * Nothing is cached from the result, so there is nothing to release when the loader resets.
     */
    @Override
    public void onLoaderReset(
            Loader<AsyncTaskLoaderResult<IFGetWatchStatusInfoResponseBean>> loader) {

    }
}
