/*
 * Lists a customer's vehicle maintenance records fetched from the server and opens a detail screen
 * for the tapped one. onCreate only sets up the title, back button and insets. The request starts
 * in onStart, so it is sent again each time the screen becomes visible, for example after
 * returning from the detail screen. onCreateLoader builds the request from group, client and
 * customer IDs. onLoadFinished closes the progress dialog and either shows an alert that finishes
 * the activity or passes the list to setListViewAndOutputTextView, where IntentItemArrayAdapter
 * draws each record as four text fields.
 */
package jp.com.melravel.android;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListMaintenanceListResponseBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListRequestBean;
import jp.co.melravel.lib.android.common.connect.getmaintenancelist.IFGetMaintenanceListResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

public class ToolMaintenanceListActivity extends PremierListActivity
implements View.OnClickListener, LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetMaintenanceListResponseBean>>{

	/** 戻るボタン */
	private ImageButton buttonBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tool_maintenance_list);

		// タイトル画面
		Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
		TextView titleLabel = (TextView) this.findViewById(R.id.TitleLabel);
		titleLabel.setText(R.string.title_Tool_maintenance_list);
		// setTextSize with a bare number uses sp units, while getTextSize below returns pixels, so
		// the line spacing follows the converted size.
		titleLabel.setTextSize(20);
		titleLabel.setTypeface(typeface);
		titleLabel.setIncludeFontPadding(false);
		titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2f, 0);

		// 戻るボタン
		buttonBack = new ImageButton(this);
		// The ImageButton created above is replaced by the laid-out one; onClick compares against
		// this field by reference.
		buttonBack = (ImageButton) this.findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		LinearLayout  llMain;
		llMain = findViewById(R.id.ll_main);
		// Pads the root layout by the system bar sizes and returns the insets unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

		// clientID がない場合の考慮
		if (getClientId() == null || getClientId().isEmpty()) {
			showSettingDialog();
		} else {
			// IFクライアント生成
			// Create task
			LoaderManager lm = getLoaderManager();
			// restartLoader discards the previous loader's result, so the list is reloaded on each
			// start; the progress dialog is closed in onLoadFinished.
			lm.restartLoader(0, null, this);
			showProgressDialog(R.string.message_title_progress);
		}
	}

	/** クライアント情報なし時のダイアログ */
	private void showSettingDialog() {
		// Not cancelable, so its only button, which finishes the activity, is the way out.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_Tool_maintenance_list);
		dialog.setMessage(R.string.top_message001);
		dialog.setPositiveButton(R.string.message001, (dialog1, which) -> {
			finish();
		});
		dialog.setCancelable(false);
		dialog.create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if ( v == buttonBack ) {
			//戻るボタン押下
			finish();
		}
	}

	/**
	 * リストビューを設定
	 * @param list 配列
	 */
	public void setListViewAndOutputTextView(List<IFGetMaintenanceListMaintenanceListResponseBean> list) {

		// The adapter wraps the response list as given; rows appear in the server's order.
		IntentItemArrayAdapter adapter = new IntentItemArrayAdapter(this,list);

		ListView listView = getListView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			// getItemAtPosition returns the adapter's item, which is always this bean type, so the
			// cast holds.
			IFGetMaintenanceListMaintenanceListResponseBean item =
					(IFGetMaintenanceListMaintenanceListResponseBean)parent.getItemAtPosition(position);

			Intent intent = new Intent(this,ToolMaintenanceDetailActivity.class);

			//画面遷移
			intent.putExtra("ITEM_TYPE_ID",item.getItemTypeId());
			startActivity(intent);
		});

	}

	/**
	 * Passes 0 as the row resource to ArrayAdapter because getView inflates maintenance_row itself
	 * instead of relying on the default TextView binding.
	 */
	private class IntentItemArrayAdapter extends ArrayAdapter<IFGetMaintenanceListMaintenanceListResponseBean> {

		/**
		 * Fetched once in the constructor and reused for every row that needs inflating.
		 */
		private LayoutInflater mInflater;

		/**
		 * インスタンスを生成します.
		 *
		 * @param context the context
		 * @param maintenanceList the maintenance list
		 */
		public IntentItemArrayAdapter(Context context, List<IFGetMaintenanceListMaintenanceListResponseBean> maintenanceList) {

			// 親クラスの初期化
			super(context, 0,maintenanceList);

			// レイアウトインフレータを取得
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * {@inheritDoc}
		 *
		 * ListView の1アイテム View を取得します.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 特定の行(position)のデータを得る
			IFGetMaintenanceListMaintenanceListResponseBean maintenance = this.getItem(position);

			// convertView は使いまわされている可能性があるのでnullの時だけ新しく作る
			if (null == convertView) {
				// A new row is inflated only when the ListView offers no recycled view to reuse.
				convertView = mInflater.inflate(R.layout.maintenance_row, null);

			}

			TextView textView1 = (TextView)convertView.findViewById(R.id.textView1);
			// Each field is set even when blank, because a recycled row may still show the
			// previous record's text; a null or empty value becomes "".
			if(maintenance.getItemName() == null || maintenance.getItemName().isEmpty()) {
				textView1.setText("");
			} else {
				textView1.setText(maintenance.getItemName());
			}

			TextView textView2 = (TextView)convertView.findViewById(R.id.textView2);
			if(maintenance.getMaintenanceDate() == null || maintenance.getMaintenanceDate().isEmpty()){
				textView2.setText("");
			} else {
				// Date is followed by a full-width space as a separator.
				textView2.setText(maintenance.getMaintenanceDate() + "　");
			}

			TextView textView3 = (TextView)convertView.findViewById(R.id.textView3);
			if(maintenance.getOdmeter() == null || maintenance.getOdmeter().isEmpty()){
				textView3.setText("");
			} else {
				textView3.setText(maintenance.getOdmeter() + "km　");
			}

			TextView textView4 = (TextView)convertView.findViewById(R.id.textView4);
			if(maintenance.getFee() == null ||maintenance.getFee().isEmpty()) {
				textView4.setText("");
			} else {
				// Fee gets a "円" suffix, e.g. "5000" shows as "5000円".
				textView4.setText(maintenance.getFee() + "円");
			}

			return convertView;
		}
	}

	/**
	 * 車両保守リストを取得
	 *
	 * @param id     Loader id
	 * @param args   extra args
	 * @return       loader
	 */
	@Override
	public Loader<AsyncTaskLoaderResult<IFGetMaintenanceListResponseBean>> onCreateLoader(final int id, final Bundle args) {
		// Unlike the function-list request, this one also carries the customer ID from the base
		// activity.
		IFGetMaintenanceListAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance()
				.getIFGetMaintenanceListAsyncTaskLoader(getApplicationContext());

		// Set the submission parameter
		IFGetMaintenanceListRequestBean requestBean = loader.newRequestBean(this);
		requestBean.setGroupId(this.getGroupId());
		requestBean.setClientId(this.getClientId());
		requestBean.setCustomerId(this.getCustomerId());
		loader.setRequest(requestBean);
		return loader;
	}

	/**
	 * @param loader Loader
	 * @param result response result
	 */
	@Override
	public void onLoadFinished(final Loader<AsyncTaskLoaderResult<IFGetMaintenanceListResponseBean>> loader, AsyncTaskLoaderResult<IFGetMaintenanceListResponseBean> result) {
		// ProgressDialog をクローズ
		closeProgressDialog();
		try {
			// Same order as the function list: no network, then task error, then error code, each
			// showing an alert that finishes the activity.
			if (result.isNetworkNotConnected()) {
				Log.w(getString(R.string.log_tag), "圏外", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(dialog1, which) -> {
							finish();
						}
				).show();
				return;
			}

			// 例外が発生した場合
			if (result.isTaskError()) {
				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(dialog1, which) -> {
							finish();
						}
				).show();
				return;
			}

			if (result.getResponse().getErrCode() == 200) {
				// On errCode 200 the rows come from getMaintenanceTypeList.
				List<IFGetMaintenanceListMaintenanceListResponseBean> maintenanceList = result.getResponse().getMaintenanceTypeList();
				setListViewAndOutputTextView(maintenanceList);
			}else {
				// The server's errMsg is shown as given for any code other than 200.
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						result.getResponse().getErrMsg(),
						(dialog1, which) -> {
							finish();
						}
				).show();
				return;
			}

		} catch (Exception ex) {
			// Any exception while reading the result, including a null response or list, shows the
			// generic message_alert_000 alert, which also finishes the activity.
			Log.w(getString(R.string.log_tag), "予期しないエラー", ex);
			closeProgressDialog();
			newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
					(dialog1, which) -> {
						finish();
					}
			).show();
		}
	}

	/**
	 * @param loader Loader
	 */
	@Override
	public void onLoaderReset(final Loader<AsyncTaskLoaderResult<IFGetMaintenanceListResponseBean>> loader) {
		// 何もしない
	}


}
