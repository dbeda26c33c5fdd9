/*
 * Shows one notice fetched from the server by its ID, optionally with an image and a single-choice
 * questionnaire, and sends the chosen answer back. onCreate reads the notice ID and push flag from
 * the launching Intent and starts a loader through IFGetNoticeDetailProcessor, whose result
 * reaches onLoadFinishedIfGetNoticeDetail and, on code 200, fills the screen through setNoticeInfo
 * and setAnswerList. The answer list and answerId are shared by the row adapter's checkboxes and
 * the send button, whose confirmed tap starts IFInsertQuestionnaireProcessor, whose result arrives
 * in onLoadFinishedIfInsertQuestionnaire. The downloaded image is kept in the static mBmp so
 * InfoNoticeImageActivity can read it.
 */
package jp.com.melravel.android;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.BaseResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailNoticeInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getnoticedetail.IFGetNoticeDetailResponseBean;
import jp.co.melravel.lib.android.common.connect.insertquestionnaire.IFInsertQuestionnaireAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertquestionnaire.IFInsertQuestionnaireRequestBean;
import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.common.IdValueBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * 通知情報 通知詳細
 */
public class InfoNoticeDetailActivity extends PremierActivity implements View.OnClickListener
        , AllLoaderCallbackInfoNoticeDetail {

    /* 表示対象の通知ID */
    private int noticeId;
    /* 画像 */
    private ImageView imageView;
    /* プッシュ表示か */
    private int pushFlag;
    /**
     * 画像のビットマップ
     */
    public static Bitmap mBmp;
    /**
     * Becomes 1 in setAnswerList when the server reports an answer already given; the row adapter
     * then disables every checkbox, so the stored answer cannot be changed.
     */
    private int answerFlag = 0;
    //回答リスト（回答選択時に使用）
    private List<IdValueBean> answerList = null;

    /**
     * 回答アダプタ
     */
    private ArrayAdapter<IdValueBean> adapter;
    /**
     * アンケート送信回答ID（回答選択時に使用）
     */
    private int answerId;
    /**
     * 戻るボタン
     */
    private ImageButton buttonBack;
    /**
     * 送信ボタン
     */
    private ImageButton buttonSend;
    /**
     * アンケート送信実行処理クラス
     */
    private IFInsertQuestionnaireProcessor iFInsertQuestionnaireProcessor;

    /**
     * 通知詳細取得
     */
    public class IFGetNoticeDetailProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> {

        /**
         * 呼び出し元Activity
         */
        InfoNoticeDetailActivity activity;
        /**
         * 戻りデータ呼び出し先
         */
        AllLoaderCallbackInfoNoticeDetail callback;

        /**
         * 実行メソッド
         * @param activity {@link InfoNoticeDetailActivity }
         * @param callback {@link AllLoaderCallbackInfoNoticeDetail }
         * @param loaderId
         */
        public void startProcess(InfoNoticeDetailActivity activity, AllLoaderCallbackInfoNoticeDetail callback, int loaderId) {
            // The activity and callback are stored before the loader starts, because
            // onLoadFinished forwards its result through callback.
            this.activity = activity;
            this.callback = callback;
            // restartLoader drops any loader already held under this id and builds a new one
            // through onCreateLoader, so each call sends a fresh request instead of handing back
            // an earlier result.
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        /** {@inheritDoc} */
        @Override
        public Loader<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> onCreateLoader(int id, Bundle args) {
            // The request is built when the loader is created and reads the enclosing activity's
            // noticeId, so onCreate must read the Intent extras before startProcess is called.
            IFGetNoticeDetailAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFGetNoticeDetailAsyncTaskLoader(
                            getApplicationContext());
            IFGetNoticeDetailRequestBean reqBean = loader.newRequestBean(InfoNoticeDetailActivity.this);
            reqBean.setGroupId(getGroupId());
            reqBean.setClientId(getClientId());
            reqBean.setCustomerId(getCustomerId());
            reqBean.setNoticeId(noticeId);// 表示対象の通知ID取得
            loader.setRequest(reqBean);
            return loader;
        }

        /** {@inheritDoc} */
        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> loader,
                                   AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean> result) {
            // Forwards the result unchanged; in this activity the callback is the activity itself.
            callback.onLoadFinishedIfGetNoticeDetail(loader, result);
        }

        /** {@inheritDoc} */
        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> loader) {
        }
    }

    /**
     * アンケート送信
     */
    public class IFInsertQuestionnaireProcessor implements
            LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<BaseResponseBean>> {
        /**
         * 呼び出し元Activity
         */
        InfoNoticeDetailActivity activity;
        /**
         * 戻りデータ呼び出し先
         */
        AllLoaderCallbackInfoNoticeDetail callback;

        /** 実行メソッド
         * @param activity {@link InfoNoticeDetailActivity }
         * @param callback {@link AllLoaderCallbackInfoNoticeDetail }
         * @param loaderId
         */
        public void startProcess(InfoNoticeDetailActivity activity, AllLoaderCallbackInfoNoticeDetail callback, int loaderId) {
            this.activity = activity;
            this.callback = callback;
            // Same restart behaviour as the detail request, so every confirmed send posts a new
            // request.
            activity.getLoaderManager().restartLoader(loaderId, null, this);
        }

        /** {@inheritDoc} */
        @Override
        public Loader<AsyncTaskLoaderResult<BaseResponseBean>> onCreateLoader(int id, Bundle args) {
            IFInsertQuestionnaireAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFInsertQuestionnaireAsyncTaskLoader(
                            getApplicationContext());
            IFInsertQuestionnaireRequestBean reqBean = loader.newRequestBean(InfoNoticeDetailActivity.this);
            reqBean.setGroupId(getGroupId());
            reqBean.setClientId(getClientId());
            reqBean.setCustomerId(getCustomerId());
            reqBean.setNoticeId(noticeId); //表示対象の通知ID取得
            // answerId is read here, at loader creation, so the request carries the selection that
            // was current when the user confirmed the send dialog.
            reqBean.setAnswer(answerId);
            loader.setRequest(reqBean);
            return loader;
        }

        /** {@inheritDoc} */
        @Override
        public void onLoadFinished(Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader,
                                   AsyncTaskLoaderResult<BaseResponseBean> result) {
            // Forwards the send result to the callback, which closes the progress dialog and
            // reports the outcome.
            callback.onLoadFinishedIfInsertQuestionnaire(loader, result);
        }

        /** {@inheritDoc} */
        @Override
        public void onLoaderReset(Loader<AsyncTaskLoaderResult<BaseResponseBean>> arg0) {
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // スレッドポリシー違反をログに出力する
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());

        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_info_notice_detail);

        // タイトル文字列
        TextView titleLabel = findViewById(R.id.TitleLabel);
        titleLabel.setText(R.string.title_info_notice_detail);
        // The Japanese font is loaded from the app's assets on each creation and applied only to
        // the title.
        Typeface tf = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
        titleLabel.setTypeface(tf);
        // 上下の謎の余白を消す
        titleLabel.setIncludeFontPadding(false);
        // 行間設定
        titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2F, 0.0F);

        // 各ボタンの設定
        buttonBack = new ImageButton(this);
        buttonSend = new ImageButton(this);

        // The layout's buttons replace the ImageButtons created just above; the listeners are
        // attached to these, and onClick tells them apart by reference.
        buttonBack = findViewById(R.id.buttonBack);
        buttonSend = findViewById(R.id.buttonSend);

        buttonBack.setOnClickListener(this);
        buttonSend.setOnClickListener(this);

        // 引数取得
        Intent in = getIntent();
        // 通知ID取得
        noticeId = in.getIntExtra("NOTICE_ID", 0);

        // プッシュ表示フラグ
        pushFlag = in.getIntExtra("PUSH_FLAG", 0);

        // 通知取得
        IFGetNoticeDetailProcessor iFGetNoticeDetailProcessor = new IFGetNoticeDetailProcessor();
        // Kept in a field because onClick starts it later, after the user confirms sending.
        iFInsertQuestionnaireProcessor = new IFInsertQuestionnaireProcessor();

        // Loader id 0 is used, and this activity serves as both caller and callback.
        iFGetNoticeDetailProcessor.startProcess(this, this, 0);
        // The progress dialog stays up until onLoadFinishedIfGetNoticeDetail closes it.
        showProgressDialog(R.string.message_title_progress);

        // システムバー分の余白を設定
        LinearLayout ll = findViewById(R.id.ll_main);
        // Pads the root layout by the system bar sizes so that content is not drawn under the
        // status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(ll, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insets.left,insets.top,insets.right,insets.bottom);
                // The insets are returned unchanged rather than consumed, so child views still
                // receive them.
                return windowInsets;
            }
        });
    }

    /**
     * 画面上にnoticeInfo情報を反映させる処理
     *
     * @param result IFGetNoticeDetailResponseBean
     */
    private void setNoticeInfo(IFGetNoticeDetailResponseBean result) {
        // プッシュ表示の場合の数値調整
        if (pushFlag == 1) {
            //プッシュから既読とするので未読数を引く
            incBadgeCount(-1);
        }

        // 送信日時
        TextView textViewDate = findViewById(R.id.textViewDate);
        // getNoticeInfo() is used without a null check here; if it is null, the exception is
        // caught in onLoadFinishedIfGetNoticeDetail and an error dialog is shown.
        textViewDate.setText(result.getNoticeInfo().getSendDate());

        // タイトル
        TextView textViewTitle = findViewById(R.id.textViewTitle);
        textViewTitle.setText(result.getNoticeInfo().getTitle());

        // メッセージ
        TextView textViewBody = findViewById(R.id.textViewBody);
        textViewBody.setText(result.getNoticeInfo().getMessage());

        // 画像
        imageView = findViewById(R.id.imageView);
        // The image branch runs only for a non-null, non-empty image name; otherwise the image
        // area is hidden.
        if (result.getNoticeInfo().getImageName() != null && !result.getNoticeInfo().
                getImageName().isEmpty()) {
            // 画像をimageView内に読み込む
            Bitmap pushImage = getBitmapFromURL(result.getNoticeInfo().getImageName());//getBitmapFromURLメソッドを呼び出し
            // mBmp is assigned even when the download returned null, so the image screen then
            // finds nothing to show.
            mBmp = pushImage;//Bitmap型を変数mBmpに格納
            if (pushImage != null) {
                int bmpWidth = pushImage.getWidth();//画像の幅取得
                int bmpHeight = pushImage.getHeight();//画像の高さ取得
                // 変更後の大きさを指定
                Matrix mat = new Matrix();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int displayWidth = dm.widthPixels;//画面の幅に合わせる
                // The float cast avoids integer division: a 1080-pixel-wide display and a
                // 540-pixel-wide bitmap give 2.0, so a 540x300 image becomes 1080x600.
                float scale = (float) displayWidth / bmpWidth;//拡縮倍率
                mat.postScale(scale, scale);//縦横の拡大率設定

                // Builds a scaled copy using the matrix; the false filter flag turns off
                // smoothing. The original unscaled bitmap stays in mBmp.
                Bitmap resizedImage = Bitmap.createBitmap(pushImage, 0, 0, bmpWidth, bmpHeight, mat, false);//bitmapそのものを調整
                imageView.setImageBitmap(resizedImage);//端末に応じて拡大・縮小
                // Tapping opens the zoomable image screen, which reads the static mBmp rather than
                // receiving the image through the Intent.
                imageView.setOnClickListener(v -> {
                    //画像のビューがクリックされたら呼ばれるメソッド
                    Intent intent = new Intent(InfoNoticeDetailActivity.this, InfoNoticeImageActivity.class);
                    startActivity(intent);//画像を大きく表示するアクティビティを起動
                });

            }
            //文字列が表示されている場所の改行を削除
            TextView t = findViewById(R.id.newLine);
            // This spacer is hidden whenever an image name exists, even if the download failed.
            t.setVisibility(View.GONE); // 改行の削除
        }
        else { //画像がない場合はimageViewを非表示にする
            // INVISIBLE hides the image but keeps its space in the layout, unlike the GONE used on
            // the spacer below.
            imageView.setVisibility(View.INVISIBLE);
            //文字列と画像の間にある改行を削除
            findViewById(R.id.TextView03).setVisibility(View.GONE); // visibilityをGONE（要素自体の消去）に変更
        }
        //画像がimageViewに表示されてるか否かに関わらず（下の位置に表示させる）
        setAnswerList(result.getNoticeInfo());
    }

    /**
     * 戻るボタン処理
     */
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the list screen is brought to the front.
        super.onBackPressed();
        // 通知一覧へ遷移
        ReturnList();
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the views taken from the layout in onCreate.
        if (v == buttonBack) {// 戻るボタン
            // Clearing the static bitmap means the image screen will show nothing until another
            // detail screen loads an image.
            mBmp = null;//Bitmapへの参照を外す
            // A screen opened from a push returns to the notice list; otherwise it simply closes
            // and shows whatever lay beneath it.
            if (pushFlag == 1) {
                ReturnList();
            } else {
                finish();
            }
        } else if (v == buttonSend) {
            // Zero stands for no selection, since answer IDs run from 1 to 5.
            answerId = 0;
            //チェックされた回答のIDを取得
            for (int i = 0; i < answerList.size(); i++) {
                // If several items were checked, the last one wins, but the adapter keeps at most
                // one checked.
                if (answerList.get(i).isBool()) {
                    answerId = answerList.get(i).getId();
                }
            }
            //回答してないとき
            if (answerId == 0) {
                //アラートダイアログ表示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // When nothing is checked, a notice is shown and the send is abandoned.
                builder.setTitle(R.string.title_info_notice_detail);
                builder.setMessage(R.string.setting_message007);
                builder.setPositiveButton(R.string.message_title_confirm, (dialog, which) -> {

                });

                builder.create();
                builder.show();
                // Returning here skips the confirmation dialog, so no request is sent without an
                // answer.
                return;
            }
            //アラートダイアログ表示
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.title_info_notice_detail);
            builder.setMessage(R.string.info_message015);
            // Only the positive button starts the send; the negative button just dismisses the
            // dialog.
            builder.setPositiveButton(R.string.message001, (dialog, which) -> {
                //アンケート送信
                iFInsertQuestionnaireProcessor.startProcess(this, this, 0);
                //プログレスバーを表示
                showProgressDialog(R.string.message_title_progress);

            });
            // ボタン(No)処理
            builder.setNegativeButton(R.string.message002, (dialog, which) -> {

            });

            builder.create();
            builder.show();
        }
    }

    /**
     * 画像表示のためにURLから画像を読み取る処理
     * @param imgFileName サーバーから取得した通知詳細の画像名
     * @return bitmap 読み取りに失敗した場合はnull
     */

    public Bitmap getBitmapFromURL(String imgFileName) {//imgFileNameはサーバーから取得した通知詳細の画像名
        // Downloads and decodes the notice image on the calling thread and returns null on any
        // failure.
        Bitmap bitmap = null;
        URLConnection urlConnection_bitmap = null;
        InputStream inputStream = null;
        // The image name is appended to the base path as it is, with no encoding.
        String urlsring = Constants.IMAGE_PATH + imgFileName; //URLが入った変数
        try {
            URL url = new URL(urlsring);
            urlConnection_bitmap = url.openConnection();//URLからURLConnectionを取得
            // The connect and read timeouts are both 3 seconds, so a slow server can delay this
            // call by roughly 6 seconds before a timeout is raised.
            urlConnection_bitmap.setReadTimeout(3000);//データを読み込むまでのタイムアウトとなる時間[msec]でのURLConnectionの設定
            urlConnection_bitmap.setConnectTimeout(3000);//接続までのタイムアウトとなる時間[msec]でのURLConnectionの設定
            urlConnection_bitmap.connect();//接続処理
            inputStream = urlConnection_bitmap.getInputStream();
            // decodeStream returns null if the data is not a decodable image, and the caller
            // handles that null.
            bitmap = BitmapFactory.decodeStream(inputStream);//バイトストリームをデコードする
            // The stream is closed only on the success path.
            inputStream.close();//ストリームを閉じる
        } catch (SocketTimeoutException e) {//SocketTimeoutException例外が発生したときにここの処理が行われる
            // Needs imageView to be assigned already, which setNoticeInfo does before calling this
            // method.
            imageView.setVisibility(View.INVISIBLE);//画像読み取りに失敗した場合は非表示にする
        } catch (IOException e) {
            // Other I/O errors are only logged, and the method returns the null bitmap.
            e.printStackTrace();
        }
        // The result is null after a timeout, an I/O error or an undecodable response.
        return bitmap;

    }

    /**
     * 回答リスト作成
     */
    public void setAnswerList(IFGetNoticeDetailNoticeInfoResponseBean noticeInfo) {
        // 回答リスト
        answerList = new ArrayList<>();
        // １個目
        if (noticeInfo.getAnswer1() != null && !noticeInfo.getAnswer1().isEmpty()) {
            // Each answer's ID is fixed by its slot rather than its place in the list: if only
            // answers 1 and 3 are filled, the list holds IDs 1 and 3. This is the value sent to
            // the server.
            IdValueBean idValueBean = new IdValueBean();
            idValueBean.setId(1);
            idValueBean.setValue(noticeInfo.getAnswer1());
            idValueBean.setBool(false);
            answerList.add(idValueBean);
        }
        // ２個目
        if (noticeInfo.getAnswer2() != null && !noticeInfo.getAnswer2().isEmpty()) {
            // Slot 2 uses ID 2 even when slot 1 was empty.
            IdValueBean idValueBean = new IdValueBean();
            idValueBean.setId(2);
            idValueBean.setValue(noticeInfo.getAnswer2());
            idValueBean.setBool(false);
            answerList.add(idValueBean);
        }
        // ３個目
        if (noticeInfo.getAnswer3() != null && !noticeInfo.getAnswer3().isEmpty()) {
            IdValueBean idValueBean = new IdValueBean();
            idValueBean.setId(3);
            idValueBean.setValue(noticeInfo.getAnswer3());
            idValueBean.setBool(false);
            answerList.add(idValueBean);
        }
        // ４個目
        if (noticeInfo.getAnswer4() != null && !noticeInfo.getAnswer4().isEmpty()) {
            IdValueBean idValueBean = new IdValueBean();
            idValueBean.setId(4);
            idValueBean.setValue(noticeInfo.getAnswer4());
            idValueBean.setBool(false);
            answerList.add(idValueBean);
        }
        // ５個目
        if (noticeInfo.getAnswer5() != null && !noticeInfo.getAnswer5().isEmpty()) {
            IdValueBean idValueBean = new IdValueBean();
            idValueBean.setId(5);
            idValueBean.setValue(noticeInfo.getAnswer5());
            idValueBean.setBool(false);
            answerList.add(idValueBean);
        }
        // Without answer options the questionnaire controls stay in their layout-default state and
        // no adapter is set.
        if (!answerList.isEmpty()) {
            //設問ある時は送信ボタン表示
            buttonSend.setVisibility(View.VISIBLE);
            //設問ある時
            TextView t = findViewById(R.id.TextView04);
            // Shows the questionnaire heading, which is replaced by an answered message below if
            // an answer already exists.
            t.setVisibility(View.VISIBLE); // visibilityをVisible（表示）に変更
            // A non-zero stored answer means the questionnaire has been answered: rows are locked
            // and the send button is hidden.
            if (noticeInfo.getAnswer() != 0) {
                answerFlag = 1;
                t.setText(R.string.info_list_015);
                buttonSend.setVisibility(View.INVISIBLE);
            }

            // 回答済みの場合のみ
            for (int i = 0; i < answerList.size(); i++) {
                //返答IDチェック
                if (noticeInfo.getAnswer() == answerList.get(i).getId()) {
                    //回答を値渡し
                    answerList.get(i).setBool(true);
                    // Marks the stored answer as checked, so the rows show the earlier choice. An
                    // answer ID that matches no listed item checks nothing.
                    answerId = noticeInfo.getAnswer();
                }
            }
            //アダプター設定
            adapter = new IntentItemArrayAdapter(InfoNoticeDetailActivity.this, answerList);
            ListView listView = findViewById(R.id.noticeDetailAnswerListView);
            // The adapter wraps answerList itself, so checkbox changes update the same objects
            // that onClick reads.
            listView.setAdapter(adapter);

            // リスト項目をクリックされたときの処理が追加可能
            listView.setOnItemClickListener((parent, view, position, id) -> {
            });
            //画面一番上にする
            ScrollView sv = findViewById(R.id.ScrollView);
            // post delays the scroll until after layout; otherwise the newly filled list could
            // leave the view scrolled away from the top.
            sv.post(() -> sv.fullScroll(ScrollView.FOCUS_UP));// FOCUS_UP 画面の一番上に
        }
    }

    /**
     * Draws each answer as a label with a checkbox and makes the checkboxes act as a single choice
     * by writing to the shared answerList and answerId.
     */
    private class IntentItemArrayAdapter extends ArrayAdapter<IdValueBean> {

        private LayoutInflater mInflater;

        public IntentItemArrayAdapter(Context context, List<IdValueBean> list) {

            // Resource ID 0 is passed because getView inflates its own row layout.
            super(context, 0, list);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // A new row is inflated only when there is no recycled view to reuse.
                convertView = mInflater.inflate(R.layout.answer_row, null);
            }

            IdValueBean listItem = getItem(position);

            TextView nameLabel = convertView.findViewById(R.id.textView);
            nameLabel.setText(listItem.getValue());

            CheckBox checkBox = convertView.findViewById(R.id.checkbox);
            // Recycled rows keep their old state, so both checked and enabled must be set on every
            // call. The old row's listener is removed first so setting the state does not fire it.
            checkBox.setOnCheckedChangeListener(null);
            if (listItem.isBool()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Checkboxes are locked once the stored answer has been loaded as answered.
            if (answerFlag == 1) {
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
            }

            // position is captured per call, so a recycled row's listener always refers to the
            // item it is currently showing.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // Unchecking clears only that item's flag and leaves answerId unchanged; onClick
                // recomputes answerId from the flags before sending.
                if (isChecked) {

                    //選択した場合
                    answerId = answerList.get(position).getId();

                    // 選択された回答だけtrue
                    for (int i = 0; i < answerList.size(); i++) {
                        // Example with three answers: checking ID 2 sets the flags to false, true,
                        // false.
                        if (answerList.get(i).getId() == answerId) {
                            answerList.get(i).setBool(true);
                        } else {
                            answerList.get(i).setBool(false);
                        }
                    }

                } else {
                    // それ以外は外す
                    answerList.get(position).setBool(false);
                }
                // Redrawing the rows unchecks the box that was checked before, since each row's
                // state is rebuilt from the flags.
                adapter.notifyDataSetChanged();
            });
            return convertView;
        }
    }

    /**
     * 表示画面（通知画面）をListに戻す
     */
    public void ReturnList() {
        // 通知一覧へ遷移
        Intent intent = new Intent(InfoNoticeDetailActivity.this, InfoNoticeListActivity.class);
        // If the list screen is already in the task, every screen above it, this one included, is
        // closed and the existing list screen receives the Intent instead of a new one being
        // created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);// トップまで戻る
        startActivity(intent);
    }

    /**
     * 端末の戻ボタン
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 戻るボタンの処理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This follows the same rule as the on-screen back button: a push-opened screen
            // returns to the list, otherwise it just closes. The key is used up here, so
            // onBackPressed does not open the list again.
            if (pushFlag == 1) {
                ReturnList();
            } else {
                finish();
            }
            // Returning true marks the back key as handled.
            return true;
        }
        // Other keys return false without calling the superclass, so the activity's default key
        // handling does not run for them.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void onLoadFinishedIfGetNoticeDetail(
            Loader<AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean>> loader, AsyncTaskLoaderResult<IFGetNoticeDetailResponseBean> result) {

        // プログレスダイアログを閉じる
        closeProgressDialog();

        // The checks run in order: no network, then task error, then the server code. getResponse
        // is read only after both failure flags have been ruled out.
        try {
            if (result.isNetworkNotConnected()) {
                // ネットワークに接続されていない場合
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                // Confirming the dialog closes the screen, because there is no notice to show.
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                        message_title_alert), getResources().getString(R.string.message_alert_001)
                        , (dialog1, which) -> finish());
                dialog.show();
            } else if (result.isTaskError()) {
                // IF処理がエラーの場合
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                        message_title_alert), getResources().getString(R.string.message_alert_000)
                        , (dialog1, which) -> finish());
                dialog.show();

            } else if (result.getResponse().getErrCode() == 200) {

                // エラーなしの場合
                setNoticeInfo(result.getResponse());

            } else {
                // Any code other than 200 shows the server's own error message.
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                        message_title_alert), result.getResponse().getErrMsg()
                        , (dialog1, which) -> finish());
                dialog.show();
            }

        } catch (Exception e) {
            // Also catches exceptions thrown while filling the screen in setNoticeInfo and
            // setAnswerList.
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            // Closed again in case the exception came before the dialog had been closed above.
            closeProgressDialog();
            AlertDialog.Builder dialog = newAlertDialog(R.string.message_title_alert,
                    R.string.message_alert_000, (dialog1, which) -> finish());
            dialog.show();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onLoadFinishedIfInsertQuestionnaire(
            Loader<AsyncTaskLoaderResult<BaseResponseBean>> loader, AsyncTaskLoaderResult<BaseResponseBean> result) {
        // The dialog shown when the send was confirmed is closed first, whatever the outcome.
        closeProgressDialog();

        try {
            // On send failures, empty button handlers keep the screen open so the user can retry.
            if (result.isNetworkNotConnected()) {
                // ネットワークに接続されていない場合
                Log.w(getString(R.string.log_tag), "圏外", result.getException());
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                        message_title_alert), getResources().getString(R.string.message_alert_001)
                        , (dialog1, which) -> {
                });
                dialog.show();
            } else if (result.isTaskError()) {
                // IF処理がエラーの場合
                Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                                message_title_alert), getResources().getString(R.string.message_alert_000)
                        , (dialog1, which) -> {
                });
                dialog.show();

            } else if (result.getResponse().getErrCode() == 200) {
                // エラーなしの場合

                // アラートダイアログ表示
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // After a successful send, confirming this dialog closes the screen.
                builder.setTitle(R.string.title_info_notice_detail);
                builder.setMessage(R.string.setting_message002);
                // OKボタン
                builder.setPositiveButton(R.string.message_title_confirm, (dialog, which) -> finish());

                builder.create();
                builder.show();
            } else {
                // Shows the server's error message and leaves the selection in place.
                AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.
                        message_title_alert), result.getResponse().getErrMsg()
                        , (dialog1, which) -> {
                });
                dialog.show();
            }

        } catch (Exception e) {
            Log.w(getString(R.string.log_tag), "予期しないエラー", e);
            closeProgressDialog();
            // Unexpected errors also leave the screen open.
            AlertDialog.Builder dialog = newAlertDialog(R.string.message_title_alert, R.string.
                    message_alert_000, (dialog1, which) -> {
            });
            dialog.show();
        }
    }

}
