/*
 * Shows a frequently-asked-questions list fetched through a loader from IFTaskLoaderFactory.
 * onCreate starts the loader and a progress dialog. onCreateLoader builds the request from the
 * group, client and customer IDs. onLoadFinished closes the dialog and either fills the list or
 * shows an alert whose button finishes the screen. setListViewAndOutputTextView appends an
 * answer-only notice row after the questions, and the adapter hides the question text of that last
 * row.
 */
package jp.com.melravel.android;

import android.app.LoaderManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListQuestionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListRequestBean;
import jp.co.melravel.lib.android.common.connect.getquestionlist.IFGetQuestionListResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

/**
 * よくあるご質問.
 */
public class QuestionListActivity extends PremierListActivity implements
		View.OnClickListener,
		LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetQuestionListResponseBean>> {

	/** The button back. */
	// 戻るボタン
	private ImageButton buttonBack;

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.com.melravel.android.widget.PremierListActivity#onCreate(android
	 * .os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		final LoaderManager loaderManager;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_list);
		// Define title
		TextView btn = (TextView) findViewById(R.id.TitleLabel);
		btn.setText(R.string.title_info_question);
		btn.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"NotoSansCJKjp-Regular.otf"));
		btn.setIncludeFontPadding(false);
		// The multiplier is 0, so the line height is 1.2 times the text size.
		btn.setLineSpacing(btn.getTextSize() * 1.2F, 0F);

		buttonBack = new ImageButton(this);

		buttonBack = findViewById(R.id.buttonBack);

		buttonBack.setOnClickListener(this);
		loaderManager = getLoaderManager();
		// restartLoader drops any existing loader with id 0 and starts a fresh one, so the list is
		// requested again each time the activity is created, including after a configuration
		// change. Results arrive in onLoadFinished.
		loaderManager.restartLoader(0, null, this);
		// onLoadFinished closes this dialog on every outcome.
		showProgressDialog(R.string.message_title_progress);

		// システムバー分の余白を設定
		LinearLayout ll = findViewById(R.id.ll_main);
		// Pads the root by the system bar insets so the list is not drawn under the status or
		// navigation bar. The insets are returned unconsumed for child views.
		ViewCompat.setOnApplyWindowInsetsListener(ll, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v,
					WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View viewArg) {

		// -----------------------------------------------------------------------------
		// [戻る]ボタンの処理
		// -----------------------------------------------------------------------------
		if (viewArg == buttonBack) {
			finish();
		}
	}

	//======================================================================
	// $[ライフサイクルメソッド]
	//======================================================================

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	//========================================================= $[UI]
	/**
	 * Sets the list view and output text view.
	 * @param itemList
	 *               リストアイテムリスト
	 */
	public void setListViewAndOutputTextView(
			final List<IFGetQuestionListQuestionListResponseBean> itemList) {

		// リストデータ成形（割り込み用）
		IFGetQuestionListQuestionListResponseBean item = new IFGetQuestionListQuestionListResponseBean();
		// The notice row has only an answer. The adapter depends on it being the last row to hide
		// its question field. The row is added to the list that was passed in.
		item.setAnswer(getString(R.string.info_message005));
		itemList.add(item);
		// リストからのデータ取得
		final IntentItemArrayAdapter adapter = new IntentItemArrayAdapter(this,
				itemList);

		// リストにアダプタを設定
		getListView().setAdapter(adapter);
	}

	//========================================================== $[タスクローダーメソッド]
	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.app.LoaderManager.LoaderCallbacks#onCreateLoader(int,
	 * android.os.Bundle)
	 */
	@Override
	public Loader<AsyncTaskLoaderResult<IFGetQuestionListResponseBean>> onCreateLoader(
			int id, Bundle args) {

		IFGetQuestionListAsyncTaskLoader ifGetQuestionListAsyncTaskLoader = null;
		// The loader comes from the shared factory. The request gets the group, client and
		// customer IDs from the base class before it is attached.
		ifGetQuestionListAsyncTaskLoader = IFTaskLoaderFactory.getInstance()
				.getIFGetQuestionListAsyncTaskLoader(getApplicationContext());
		final IFGetQuestionListRequestBean request = ifGetQuestionListAsyncTaskLoader
				.newRequestBean(this);
		request.setGroupId(getGroupId());
		request.setClientId(getClientId());
		request.setCustomerId(getCustomerId());
		ifGetQuestionListAsyncTaskLoader.setRequest(request);
		return ifGetQuestionListAsyncTaskLoader;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.LoaderManager.LoaderCallbacks#onLoadFinished(android.
	 * content.Loader, java.lang.Object)
	 */
	@Override
	public void onLoadFinished(
			final Loader<AsyncTaskLoaderResult<IFGetQuestionListResponseBean>> arg0,
			final AsyncTaskLoaderResult<IFGetQuestionListResponseBean> arg1) {

		// The dialog closes before any branch runs, so the list or an alert appears without it.
		closeProgressDialog();
		try {
			// A lost connection, a task failure and a server error code each show an alert whose
			// button finishes the activity. Only a successful response fills the list.
			if (arg1.isNetworkNotConnected()) {
				Log.w(getString(R.string.log_tag), "圏外", arg1.getException());
				newAlertDialog(
						getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(final DialogInterface dialog, final int which) -> {
							finish();
				}).show();
			} else if (arg1.isTaskError()) {
				Log.w(getString(R.string.log_tag), "IF処理エラー", arg1
						.getException());
				newAlertDialog(
						getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(final DialogInterface dialog, final int which) -> {
							finish();
				}).show();
			} else {
				// Only errCode 200 counts as success. Any other code shows the server's own
				// errMsg.
				if (arg1.getResponse().getErrCode() == 200) {
					setListViewAndOutputTextView(arg1.getResponse()
							.getQuestionList());
				} else {
					newAlertDialog(
							getResources().getString(
									R.string.message_title_alert), arg1.getResponse().getErrMsg(),
							(final DialogInterface dialog, final int which) -> {
								finish();
					}).show();
				}
			}
		} catch (final Exception e) {
			// Any exception thrown while handling the result ends in the generic alert and then
			// closes the screen.
			Log.w(getString(R.string.log_tag), "予期しないエラー", e);
			closeProgressDialog();
			newAlertDialog(
					R.string.message_title_alert, R.string.message_alert_000,
					(final DialogInterface dialog, final int which) -> {
						finish();
			}).show();
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.LoaderManager.LoaderCallbacks#onLoaderReset(android.content
	 * .Loader)
	 */
	@Override
	public void onLoaderReset(
			final Loader<AsyncTaskLoaderResult<IFGetQuestionListResponseBean>> arg0) {
	}

	//======================================================= $[アダプタ定義]
	/**
	 * インテント集アダプタ定義.
	 * 
	 */
	private class IntentItemArrayAdapter extends
			ArrayAdapter<IFGetQuestionListQuestionListResponseBean> {

		/** The m inflater. */
		// ヘルパーインスタンス
		private LayoutInflater mInflater;

		/**
		 * Instantiates a new intent item array adapter.
		 * 
		 * @param context
		 *            the context
		 * @param arg1
		 *            arg1
		 */
		public IntentItemArrayAdapter(
				final Context context,
				final List<IFGetQuestionListQuestionListResponseBean> arg1) {
			// Resource id 0 is passed because getView inflates question_row itself.
			super(context, 0, arg1);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Gets the view.
		 * 
		 * @param position
		 *            the position
		 * @param convertView
		 *            the convert view
		 * @param parent
		 *            the parent
		 * @return the view
		 */
		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {

			// A recycled row is reused; a new row is inflated only when none is offered.
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.question_row, null);
			}

			final IFGetQuestionListQuestionListResponseBean item = getItem(position);
			final TextView textView1 = view.findViewById(R.id.textView1);
			textView1.setText(item.getQuestion());
			final TextView textView2 = view.findViewById(R.id.textView2);
			textView2.setText(item.getAnswer());
			// 末尾に追加した案内行は質問欄を非表示
			if (position == getCount() - 1) {
				// INVISIBLE, not GONE, so the notice row keeps the question's space.
				textView1.setVisibility(View.INVISIBLE);
			} else {
				// Visibility must be restored here because a recycled view may come from the
				// notice row with its question hidden.
				textView1.setVisibility(View.VISIBLE);
			}

			return view;
		}
	}
}
