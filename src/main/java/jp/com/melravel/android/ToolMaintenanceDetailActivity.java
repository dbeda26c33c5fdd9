/*
 * Shows one maintenance record for a single item (last date, odometer, fee, memo), loads it from
 * the server when the screen opens, and lets the user save or delete it. When a non-empty
 * maintenance type list arrives in the Intent, the screen becomes one step of a chain. Each step
 * edits the list entry at answerNumber, adds that answer to a shared answer list, and passes
 * everything forward by Intent extras until the last step confirms and sends all answers together.
 * Four inner processor classes each start a LoaderManager loader through restartLoader with id 0,
 * build their request from activity state in onCreateLoader, and pass the result to the matching
 * onLoadFinished method of the activity. When customer info is present, saving first upserts the
 * customer, stores the returned ids, and only then starts the maintenance upsert.
 */
package jp.com.melravel.android;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo.IFDeleteMaintenanceInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.deletemaintenanceinfo.IFDeleteMaintenanceInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancedetail.IFGetMaintenanceDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancetypelist.IFGetMaintenanceTypeListMaintenanceTypeListResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertcustomerinfo.IFUpsertCustomerInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoMaintenanceInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo.IFUpsertMaintenanceInfoRequestBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * The activity passes itself to every processor as both the activity and the callback, so each
 * loader result comes back to one of the four onLoadFinished methods below.
 */
public class ToolMaintenanceDetailActivity extends PremierActivity implements View.OnClickListener, AllLoaderCallbackToolMaintenanceDetail {

    /**
     * 戻るボタン
     */
    private ImageButton buttonBack;

    /**
     * 次へボタン
     */
    private ImageButton buttonNext;

    /**
     * 決定ボタン
     */
    private ImageButton buttonCommit;

    /**
     * タイトルラベル
     */
    private TextView titleLabel;

    /**
     * 最終実施日
     */
    private EditText editTextDate;

    /**
     * 費用
     */
    private EditText editTextFee;

    /**
     * 走行距離
     */
    private EditText editTextOdmeter;

    /**
     * メモ
     */
    private EditText editTextMemo;

    /**
     * 削除ボタン
     */
    private Button buttonDelete;

    /*
     *  項目タイプID
     */
    private int itemTypeId;

    /*
     * 点検項目リスト
     */
    private List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean> maintenanceTypeList;

    /*
     * 登録情報保持用リスト
     */
    private List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceAnswerList;

    /**
     * Index into maintenanceTypeList of the item this screen edits. It is read from ANSWER_NUMBER,
     * stays 0 in single-item mode, and is handed to the next screen as answerNumber + 1.
     */
    private int answerNumber = 0;

    /* 顧客情報 */
    private IFUpsertCustomerInfoRequestBean requestBean;

    /* ダイアログのキャンセルチェック用 */
    private int cancelFlag = 0;

    /**
     * Created once in onCreate and reused. It is started from the single-item confirmation when
     * there is no customer info, and from onLoadFinishedIfUpsertCustomerInfo after the customer
     * upsert succeeds.
     */
    private IFUpsertMaintenanceInfoProcessor iFUpsertMaintenanceInfoProcessor;

    /**
     * Started only from the positive button of the delete confirmation dialog.
     */
    private IFDeleteMaintenanceInfoProcessor iFDeleteMaintenanceInfoProcessor;

    /**
     * Started on a confirmed save whenever customer info is involved, and always on the final
     * screen of a multi-item chain. Its success callback then starts the maintenance upsert.
     */
    private IFUpsertCustomerInfoProcessor iFUpsertCustomerInfoProcessor;

    /**
     * Binds views and reads the extras that choose single-item or multi-item mode. It then starts
     * the detail fetch under a progress dialog, which onLoadFinishedIfGetMaintenanceDetail closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tool_maintenance_detail);

        /*
         * タイトルテキスト設定
         * フォントの行間調整も行う
         */
        titleLabel = findViewById(R.id.TitleLabel);
        titleLabel.setTextSize(20f);
        titleLabel.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
        titleLabel.setIncludeFontPadding(false);
        // With a multiplier of 0 the line height equals only the added amount, which is 1.2 times
        // the text size in pixels. For example, 20sp at a density of 2 is 40px, giving 48px lines.
        titleLabel.setLineSpacing(titleLabel.getTextSize()*1.2f, 0f);

        buttonBack = new ImageButton(this);
        buttonNext = new ImageButton(this);
        buttonCommit = new ImageButton(this);
        editTextDate = new EditText(this);
        editTextFee = new EditText(this);
        editTextOdmeter = new EditText(this);
        editTextMemo = new EditText(this);

        /* View取得 */
        buttonBack = findViewById(R.id.buttonBack);
        buttonNext = findViewById(R.id.buttonNext);
        buttonCommit = findViewById(R.id.buttonCommit);
        // The layout ids do not follow the field order: editText1 is the date, editText2 the
        // odometer, editText3 the fee and editText4 the memo.
        editTextDate = findViewById(R.id.editText1);
        editTextOdmeter = findViewById(R.id.editText2);
        editTextFee = findViewById(R.id.editText3);
        editTextMemo = findViewById(R.id.editText4);

        buttonBack.setOnClickListener(this);
        buttonCommit.setOnClickListener(this);
        buttonNext.setOnClickListener(this);

        /* 次へボタンは通常非表示にしておく */
        buttonNext.setVisibility(View.GONE);

        /* 決定ボタンは通常表示にしておく */
        buttonCommit.setVisibility(View.VISIBLE);

        buttonDelete = new Button(this);
        buttonDelete = findViewById(R.id.buttonDelete);
        buttonDelete.setOnClickListener(this);

        /* 最終実施日を日付選択モーダルに設定 */
        setPicker();

        Intent intent = getIntent();
        // CUSTOMER_INFO may be absent. A null requestBean sends a single-item save straight to the
        // maintenance upsert, and a successful save then just finishes this screen instead of
        // returning to TopActivity.
        requestBean = (IFUpsertCustomerInfoRequestBean) intent.getSerializableExtra("CUSTOMER_INFO");

        /* 複数整備項目があるかのチェック */
        maintenanceTypeList = (List<IFGetMaintenanceTypeListMaintenanceTypeListResponseBean>)intent.getSerializableExtra("MAINTENANCE_TYPE_LIST");

        // Multi-item mode applies only for a non-null, non-empty list; anything else leaves the
        // screen in single-item mode driven by ITEM_TYPE_ID.
        if (maintenanceTypeList != null && !maintenanceTypeList.isEmpty()) {

            /* 複数項目の登録時は削除ボタンを非活性にする */
            buttonDelete.setEnabled(false);

            /* 登録画面ループ保持 */
            answerNumber = intent.getIntExtra("ANSWER_NUMBER", 0);

            /* 点検結果リスト保持 */
            maintenanceAnswerList = (List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean>)intent.getSerializableExtra("MAINTENANCE_ANSWER_LIST");
            // The first screen of a chain receives no answer list, so it starts from an empty one
            // that later screens receive and extend.
            if (maintenanceAnswerList == null || maintenanceAnswerList.isEmpty()) {
                maintenanceAnswerList = new ArrayList<>();
            }

            /* アクションバーの次へボタンの表示/非表示(決定／次へ) */
            if (maintenanceTypeList.size() != answerNumber + 1) {
                // On every step but the last, Next replaces Commit. With 3 types, answerNumber 0
                // and 1 show Next, and answerNumber 2 shows Commit because 3 == 2 + 1.
                buttonCommit.setVisibility(View.GONE);
                buttonNext.setVisibility(View.VISIBLE);
            }
        }

        // The fetch uses this id only in single-item mode, while the delete request always uses
        // it.
        itemTypeId = intent.getIntExtra("ITEM_TYPE_ID", 0);

        // Processorの生成と起動
        IFGetMaintenanceDetailProcessor iFGetMaintenanceDetailProcessor = new IFGetMaintenanceDetailProcessor();
        iFUpsertMaintenanceInfoProcessor = new IFUpsertMaintenanceInfoProcessor();
        iFDeleteMaintenanceInfoProcessor = new IFDeleteMaintenanceInfoProcessor();
        iFUpsertCustomerInfoProcessor = new IFUpsertCustomerInfoProcessor();

        // All four processors use loader id 0. restartLoader replaces whatever loader is
        // registered under that id with the new one and its callbacks.
        int loaderId = 0;
        iFGetMaintenanceDetailProcessor.startProcess(this, this, loaderId);
        showProgressDialog(R.string.message_title_progress);

        // システムバーのinsetを適用
        LinearLayout llMain = findViewById(R.id.ll_main);
        // Pads the root layout by the system bar insets so content is not drawn under the status
        // or navigation bar, and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets insetDetail = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(insetDetail.left, insetDetail.top, insetDetail.right, insetDetail.bottom);

                return insets;
            }
        });
    }

    /* (非 Javadoc)
     * イベントが発生したときに起動されるメソッド
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        /* 戻るボタンが押されたらクラスを終了する */
        if (v == buttonBack) {
            // Back only finishes this screen. Each Next starts a new screen without finishing the
            // current one, so the previous step of a chain reappears with its own fields.
            finish();

            /* 決定ボタンが押されたら登録情報を送信する */
        } else if (v == buttonCommit) {
            // Commit and Next share one path; updateMaintenanceInfo decides from answerNumber
            // whether to confirm a save or open the next screen.
            updateMaintenanceInfo();

            /* 次へボタンが押されたら項目ごとの情報を次画面に送信する */
        } else if (v == buttonNext) {
            updateMaintenanceInfo();

            /* 削除ボタンが押されたら削除確認モーダルを表示する */
        } else if (v == buttonDelete) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.title_Tool_maintenance_detail)
                    .setMessage(R.string.tool_message004)
                    .setPositiveButton(R.string.message001, (dialog, which) -> {

                        // The delete confirmation starts the delete loader; its request uses the
                        // ITEM_TYPE_ID extra, not the current list entry.
                        iFDeleteMaintenanceInfoProcessor.startProcess(this, this, 0);
                        showProgressDialog(R.string.message_title_progress);
                    })

                    .setNegativeButton(R.string.message002, (dialog, which) -> {
                        // Cancel button clicked
                    });

            builder.create();
            builder.show();
        }
    }
    /**
     * The date is the only required field, and the other fields may go out as empty strings. After
     * that check it either confirms a single-item save, or records this step's answer and then
     * confirms the final save or opens the next step.
     */
    private void updateMaintenanceInfo() {

        if (editTextDate.getText().toString() == null || editTextDate.getText().toString().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_Tool_maintenance_detail)
                    .setMessage(R.string.setting_message001)
                    .setPositiveButton(R.string.message_title_confirm, null);

            builder.create();
            builder.show();

        } else if (maintenanceTypeList == null || maintenanceTypeList.isEmpty()) {
            // Single-item mode: nothing is stored locally, and the maintenance upsert reads the
            // fields directly when its loader is created.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_Tool_maintenance_detail)
                    .setMessage(R.string.tool_message003)
                    .setPositiveButton(R.string.message001, (dialog, which) -> {

                        // With customer info, the customer upsert runs first and its success
                        // callback starts the maintenance upsert; without it, the maintenance
                        // upsert starts directly.
                        if (requestBean != null) {
                            iFUpsertCustomerInfoProcessor.startProcess(this, this, 0);
                            showProgressDialog(R.string.message_title_progress);

                        } else {
                            iFUpsertMaintenanceInfoProcessor.startProcess(this, this, 0);
                            showProgressDialog(R.string.message_title_progress);
                        }
                    })

                    .setNegativeButton(R.string.message002, (dialog, which) -> {
                        // Cancel button clicked
                    });

            builder.create();
            builder.show();
        } else {

            /* 項目複数のときは押されるたびに画面の入力内容を読み直す */
            if (cancelFlag != 1) {

                /* 入力結果リストに登録 */
                IFUpsertMaintenanceInfoMaintenanceInfoRequestBean maintenanceAnswer = new IFUpsertMaintenanceInfoMaintenanceInfoRequestBean();
                // The fields are read on every press, also after the final confirmation was
                // cancelled, so what is sent is what is on screen when the user confirms.
                maintenanceAnswer.setItemTypeId(maintenanceTypeList.get(answerNumber).getItemTypeId());
                // Date, fee, odometer and memo are stored as the raw field text without
                // conversion, so an empty fee or odometer is sent as an empty string.
                maintenanceAnswer.setMaintenanceDate(editTextDate.getText().toString());
                maintenanceAnswer.setFee(editTextFee.getText().toString());
                maintenanceAnswer.setOdmeter(editTextOdmeter.getText().toString());
                maintenanceAnswer.setMemo(editTextMemo.getText().toString());
                // Removes the first earlier answer for the same item type, then appends the new
                // one. The list therefore keeps one answer per type as long as every add goes
                // through here, but the order follows the last edit: re-answering A in [A, B]
                // gives [B, A].
                for (int i = 0; i < maintenanceAnswerList.size(); i++) {
                    if (maintenanceAnswerList.get(i).getItemTypeId() == maintenanceTypeList.get(answerNumber).getItemTypeId()) {
                        maintenanceAnswerList.remove(i);
                        break;
                    }
                }
                maintenanceAnswerList.add(maintenanceAnswer);
            }

            // Last step of the chain, for example size 3 with answerNumber 2. The confirmed save
            // always goes through the customer upsert first.
            if (maintenanceTypeList.size() == answerNumber + 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.title_Tool_maintenance_detail)
                        .setMessage(R.string.tool_message003)
                        .setPositiveButton(R.string.message001, (dialog, which) -> {

                            iFUpsertCustomerInfoProcessor.startProcess(this, this, 0);
                            showProgressDialog(R.string.message_title_progress);
                        })

                        .setNegativeButton(R.string.message002, (dialog, which) -> {
                            // Cancel button clicked
                        });

                builder.create();
                builder.show();
            } else {

                /* 次へボタンが押されたときは画面遷移する**/
                Intent intent = new Intent(this, ToolMaintenanceDetailActivity.class);
                intent.putExtra("MAINTENANCE_TYPE_LIST", (Serializable) maintenanceTypeList);
                intent.putExtra("MAINTENANCE_ANSWER_LIST", (Serializable) maintenanceAnswerList);
                intent.putExtra("ANSWER_NUMBER", answerNumber + 1);
                intent.putExtra("CUSTOMER_INFO", requestBean);
                startActivity(intent);
            }
        }
    }
    /**
     * 最終実施日の日付選択モーダル設定メソッド
     */
    private void setPicker() {
        /* 入力タイプ設定 */
        editTextDate.setInputType(InputType.TYPE_CLASS_TEXT);
        /* フォーカス無効 */
        editTextDate.setFocusable(false);
        // The date field is not focusable, so a tap opens a date picker instead of the keyboard.
        // The picker starts from the current text when it parses as year/month/day, and from today
        // otherwise.
        editTextDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            int year;
            int month;
            int day;

            if (editTextDate.getText() == null || editTextDate.getText().length() == 0) {
                /* 今日の日付を利用 */
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DATE);
            } else {
                // The text is expected in the year/MM/dd form that the listener below writes. The
                // month is reduced by one because Calendar and DatePickerDialog count months from
                // 0, so a month part of "03" becomes 2.
                String dates[] = editTextDate.getText().toString().split("/");

                // Any split that does not give exactly three parts, or any part that is not a
                // number, falls back to today's date.
                if (dates.length == 3) {
                    try {
                        year = Integer.parseInt(dates[0]);
                        month = Integer.parseInt(dates[1]) - 1;
                        day = Integer.parseInt(dates[2]);
                    } catch (NumberFormatException e) {
                        /* 念のため */
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DATE);
                    }
                } else {
                    /* 念のため */
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH);
                    day = calendar.get(Calendar.DATE);
                }
            }
            // Writes month1 + 1 and the day padded to two digits. For example, month1 0 and day 5
            // give "/01/05", which is the form the parser above splits back apart.
            DatePickerDialog.OnDateSetListener listener = (view, year1, month1, dayOfMonth) -> editTextDate.setText(year1 + "/" + String.format("%02d", month1 + 1) + "/" + String.format("%02d", dayOfMonth));

            DatePickerDialog datePickerDialog = new DatePickerDialog(ToolMaintenanceDetailActivity.this, listener, year, month, day);
            /* クリアボタン押下 */
            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "クリア", (dialogInterface, i) -> {
                editTextDate.setText("");
            });
            /* キャンセルボタン押下 */
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "キャンセル", (dialogInterface, i) -> {
                /* 何もしない */
            });
            datePickerDialog.show();
        });
    }

    /**
     * レスポンス結果セットメソッド
     *
     * @param getMaintenanceDetailResponseBean
     */
    private void setText(IFGetMaintenanceDetailResponseBean getMaintenanceDetailResponseBean) {
        // Fills all four fields and the title from the maintenance info in the response, replacing
        // anything already typed.
        editTextDate.setText(getMaintenanceDetailResponseBean.getMaintenanceInfo().getMaintenanceDate());
        editTextFee.setText(String.valueOf(getMaintenanceDetailResponseBean.getMaintenanceInfo().getFee()));
        editTextOdmeter.setText(String.valueOf(getMaintenanceDetailResponseBean.getMaintenanceInfo().getOdmeter()));
        editTextMemo.setText(getMaintenanceDetailResponseBean.getMaintenanceInfo().getMemo());
        editTextMemo.setText(getMaintenanceDetailResponseBean.getMaintenanceInfo().getMemo());
        titleLabel.setText(getMaintenanceDetailResponseBean.getMaintenanceInfo().getName());

        // An empty returned date disables delete; a non-empty one leaves the enabled state that
        // onCreate set, which is disabled in multi-item mode.
        if (getMaintenanceDetailResponseBean.getMaintenanceInfo().getMaintenanceDate().isEmpty()) {
            buttonDelete.setEnabled(false);
        }
    }

    /**
     * 点検項目詳細取得Processor.
     */
    public class IFGetMaintenanceDetailProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> {

        /**
         * Set by startProcess before the loader is restarted, because onCreateLoader uses this
         * activity to create the request bean and onLoadFinished uses this callback.
         */
        ToolMaintenanceDetailActivity activity;

        AllLoaderCallbackToolMaintenanceDetail callback;

        /**
         * Loaderを起動する
         *
         * @param activity   本Activity
         * @param callback   コールバック
         * @param loaderId   LoaderId
         */
        public void startProcess(ToolMaintenanceDetailActivity activity, AllLoaderCallbackToolMaintenanceDetail callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> onCreateLoader(int id, Bundle args) {
            // The loader comes from the shared factory and is given the application context, not
            // the activity.
            IFGetMaintenanceDetailAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFGetMaintenanceDetailAsyncTaskLoader(getApplicationContext());

            /* リクエスト生成 */
            IFGetMaintenanceDetailRequestBean request = loader.newRequestBean(this.activity);
            request.setGroupId(getGroupId());
            request.setCustomerId(getCustomerId());

            /*
             * 複数項目チェック
             */
            if (maintenanceTypeList != null && !maintenanceTypeList.isEmpty()) {
                // In multi-item mode the client id is the value of the first customer item in
                // requestBean and the item type comes from the current list entry. Otherwise both
                // come from the stored client id and the ITEM_TYPE_ID extra.
                request.setClientId(requestBean.getCustomerItem().get(0).getValue());
                request.setItemTypeId(maintenanceTypeList.get(answerNumber).getItemTypeId());
            } else {

                request.setClientId(getClientId());
                request.setItemTypeId(itemTypeId);
            }
            loader.setRequest(request);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> loader, AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean> asyncTaskLoaderResult) {
            // Passes the result straight to the activity, which handles it in
            // onLoadFinishedIfGetMaintenanceDetail.
            this.callback.onLoadFinishedIfGetMaintenanceDetail(loader, asyncTaskLoaderResult);
        }


        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> loader) {
            // NOP
        }
    }

    /**
     * Every failure path ends with an alert whose button finishes the screen, since there is no
     * record to edit. Only a response with error code 200 fills the fields.
     */
    @Override
    public void onLoadFinishedIfGetMaintenanceDetail(Loader<AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean>> loader, AsyncTaskLoaderResult<IFGetMaintenanceDetailResponseBean> result) {
        closeProgressDialog();

        try {
            // Network and task errors are checked before getResponse is read, so the response is
            // touched only in the last two branches.
            if (result.isNetworkNotConnected()) {
                /* 圏外処理 */
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            /* モーダル表示後、画面を閉じる */
                            finish();
                        }
                ).show();
            } else if (result.isTaskError()) {
                /* IFエラー処理 */
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            /* モーダル表示後、画面を閉じる */
                            finish();
                        }
                ).show();

            } else if (result.getResponse().getErrCode() == 200) {

                setText(result.getResponse());
            } else {
                // Any code other than 200 shows the server's own error message.
                newAlertDialog(getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            /* モーダル表示後、画面を閉じる */
                            finish();

                        }
                ).show();
            }
        } catch (Exception e) {
            // Catches anything thrown above, including from setText, and shows the generic alert
            // before finishing.
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
                    (dialog, which) -> {
                        /* モーダル表示後、画面を閉じる */
                        finish();
                    }
            ).show();
        }
    }

    /**
     * Sends one maintenance record or the whole accumulated answer list, and passes the result to
     * onLoadFinishedIfUpsertMaintenanceInfo.
     */
    public class IFUpsertMaintenanceInfoProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<BaseResponseBean>> {

        ToolMaintenanceDetailActivity activity;

        AllLoaderCallbackToolMaintenanceDetail callback;

        /**
         * Loaderを起動する
         *
         * @param activity   本Activity
         * @param callback   コールバック
         * @param loaderId   LoaderId
         */
        public void startProcess(ToolMaintenanceDetailActivity activity, AllLoaderCallbackToolMaintenanceDetail callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<BaseResponseBean>> onCreateLoader(int i, Bundle bundle) {
            IFUpsertMaintenanceInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFUpsertMaintenanceInfoAsyncTaskLoader(getApplicationContext());

            /* リクエスト生成 */
            IFUpsertMaintenanceInfoRequestBean request = loader.newRequestBean(this.activity);
            request.setGroupId(getGroupId());
            // When customer info was sent first, onLoadFinishedIfUpsertCustomerInfo stores the new
            // client and customer ids before starting this loader, so the values read here already
            // include them.
            request.setClientId(getClientId());
            request.setCustomerId(getCustomerId());

            List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceList = new ArrayList<>();

            /* 複数項目チェック */
            if (maintenanceAnswerList == null || maintenanceAnswerList.isEmpty()) {
                // A null or empty answer list means single-item mode: one entry is built from the
                // current fields and the ITEM_TYPE_ID extra.
                IFUpsertMaintenanceInfoMaintenanceInfoRequestBean maintenanceInfo = new IFUpsertMaintenanceInfoMaintenanceInfoRequestBean();
                maintenanceInfo.setItemTypeId(itemTypeId);
                maintenanceInfo.setMaintenanceDate(editTextDate.getText().toString());
                maintenanceInfo.setFee(editTextFee.getText().toString());
                maintenanceInfo.setOdmeter(editTextOdmeter.getText().toString());
                maintenanceInfo.setMemo(editTextMemo.getText().toString());
                maintenanceList.add(maintenanceInfo);
                request.setMaintenanceList(maintenanceList);
            } else {
                // In multi-item mode updateMaintenanceInfo adds the current step's answer before
                // the final confirmation while cancelFlag is not 1, and the whole list is sent in
                // one request.
                request.setMaintenanceList(maintenanceAnswerList);
            }

            loader.setRequest(request);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, AsyncTaskLoaderResult<BaseResponseBean> asyncTaskLoaderResult) {
            this.callback.onLoadFinishedIfUpsertMaintenanceInfo(loader, asyncTaskLoaderResult);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader) {
            // NOP
        }
    }

    /**
     * Failures only show an alert, and the screen stays open with its input so the user can
     * confirm again.
     */
    @Override
    public void onLoadFinishedIfUpsertMaintenanceInfo(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, AsyncTaskLoaderResult<BaseResponseBean> result) {
        closeProgressDialog();

        try {
            if (result.isNetworkNotConnected()) {
                /* 圏外処理 */
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            } else if (result.isTaskError()) {
                /* IFエラー処理 */
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();

            } else if (result.getResponse().getErrCode() == 200) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_Tool_maintenance_detail)
                        .setMessage(R.string.tool_message001)
                        .setPositiveButton(R.string.message_title_confirm, (dialog, which) -> {

                            // Without customer info the screen simply closes. With it, TopActivity
                            // opens with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
                            // above TopActivity when it is already in the back stack, including
                            // the detail screens of the chain.
                            if (requestBean == null) {
                                finish();
                            } else {
                                Intent intent = new Intent(this, TopActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });

                builder.create();
                builder.show();

            } else {
                newAlertDialog(getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
                    (dialog, which) -> {
                        // NOP
                    }
            ).show();
        }
    }

    /**
     * Deletes the record for ITEM_TYPE_ID using the stored group, client and customer ids, and
     * passes the result to onLoadFinishedIfDeleteMaintenanceInfo.
     */
    public class IFDeleteMaintenanceInfoProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<BaseResponseBean>> {

        ToolMaintenanceDetailActivity activity;

        AllLoaderCallbackToolMaintenanceDetail callback;

        /**
         * Loaderを起動する
         *
         * @param activity   本Activity
         * @param callback   コールバック
         * @param loaderId   LoaderId
         */
        public void startProcess(ToolMaintenanceDetailActivity activity, AllLoaderCallbackToolMaintenanceDetail callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<BaseResponseBean>> onCreateLoader(int id, Bundle args) {
            IFDeleteMaintenanceInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFDeleteMaintenanceInfoAsyncTaskLoader(getApplicationContext());
            /* リクエスト生成 */
            IFDeleteMaintenanceInfoRequestBean request = loader.newRequestBean(activity);

            request.setGroupId(getGroupId());
            request.setClientId(getClientId());
            request.setCustomerId(getCustomerId());
            // The item type comes from the ITEM_TYPE_ID extra; in multi-item mode onCreate
            // disables delete, so this runs from single-item screens.
            request.setItemTypeId(itemTypeId);
            loader.setRequest(request);

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, AsyncTaskLoaderResult<BaseResponseBean> asyncTaskLoaderResult) {
            this.callback.onLoadFinishedIfDeleteMaintenanceInfo(loader, asyncTaskLoaderResult);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader) {
            // NOP
        }
    }

    /**
     * On success the confirmation closes the screen; failures leave it open with an alert.
     */
    @Override
    public void onLoadFinishedIfDeleteMaintenanceInfo(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, AsyncTaskLoaderResult<BaseResponseBean> result) {
        closeProgressDialog();

        try {
            if (result.isNetworkNotConnected()) {
                /* 圏外処理 */
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            } else if (result.isTaskError()) {
                /* IFエラー処理 */
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();

            } else if (result.getResponse().getErrCode() == 200) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.title_Tool_maintenance_detail)
                        .setMessage(R.string.tool_message002)
                        .setPositiveButton(R.string.message_title_confirm, (dialog, which) -> {
                            finish();
                        });

                builder.create();
                builder.show();

            } else {
                newAlertDialog(getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
                    (dialog, which) -> {
                        // NOP
                    }
            ).show();
        }
    }

    /**
     * Sends the customer info received in the CUSTOMER_INFO extra and passes the result to
     * onLoadFinishedIfUpsertCustomerInfo, which starts the maintenance upsert on success.
     */
    public class IFUpsertCustomerInfoProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> {

        ToolMaintenanceDetailActivity activity;

        AllLoaderCallbackToolMaintenanceDetail callback;

        /**
         * Loaderを起動する
         *
         * @param activity   本Activity
         * @param callback   コールバック
         * @param loaderId   LoaderId
         */
        public void startProcess(ToolMaintenanceDetailActivity activity, AllLoaderCallbackToolMaintenanceDetail callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        @Override
        public Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> onCreateLoader(int id, Bundle args) {
            IFUpsertCustomerInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFUpsertCustomerInfoAsyncTaskLoader(getApplicationContext());
            // The request is the bean taken from the Intent, and it is sent unchanged.
            loader.setRequest(requestBean);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader, AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> asyncTaskLoaderResult) {
            this.callback.onLoadFinishedIfUpsertCustomerInfo(loader, asyncTaskLoaderResult);
        }

        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader) {
            // NOP
        }
    }

    /**
     * Second step of a save with customer info: on success it stores the ids and starts the
     * maintenance upsert; on failure it stops with an alert and sends no maintenance data.
     */
    @Override
    public void onLoadFinishedIfUpsertCustomerInfo(Loader<AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean>> loader, AsyncTaskLoaderResult<IFUpsertCustomerInfoResponseBean> result) {
        closeProgressDialog();

        try {
            if (result.isNetworkNotConnected()) {
                /* 圏外処理 */
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            } else if (result.isTaskError()) {
                /* IFエラー処理 */
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();

            } else if (result.getResponse().getErrCode() == 200) {

                // Stores the first customer item value as the client id and the id returned by the
                // server as the customer id. This has to happen before the next call, because the
                // maintenance upsert reads both when its loader is created.
                setClientId(requestBean.getCustomerItem().get(0).getValue());
                setCustomerId(String.valueOf(result.getResponse().getCustomerId()));

                // Starts the next request under a new progress dialog, since the dialog was closed
                // at the top of this callback.
                iFUpsertMaintenanceInfoProcessor.startProcess(this, this, 0);
                showProgressDialog(R.string.message_title_progress);

            } else {
                newAlertDialog(getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(),
                        (dialog, which) -> {
                            // NOP
                        }
                ).show();
            }
        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
                    (dialog, which) -> {
                        // NOP
                    }
            ).show();
        }
    }
}
