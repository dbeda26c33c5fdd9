/*
 * Shows a menu of tool functions fetched from the server for the current client and opens the
 * screen for the one tapped. onCreate either shows a blocking dialog that closes the screen when
 * no client ID is set, or restarts loader 0 and shows a progress dialog. onCreateLoader builds the
 * function-list request, and onLoadFinished closes the progress dialog. It then shows an alert
 * that finishes the activity on a network error, task error, non-200 code or exception, or
 * otherwise passes the list to setList. setList turns option IDs 3 and 4 into rows and maps a
 * tapped row back to its ID to choose the next activity.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListFunctionListResponseBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListRequestBean;
import jp.co.melravel.lib.android.common.connect.getfunctionlist.IFGetFunctionListResponseBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

public class ToolActivity extends PremierListActivity
		implements View.OnClickListener, LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetFunctionListResponseBean>> {

	/** 戻るボタン */
	private ImageButton buttonBack;

	/**
	 * Starts empty and is replaced by the response's list only when the request returns errCode
	 * 200.
	 */
	private List<IFGetFunctionListFunctionListResponseBean> functionList = new ArrayList<IFGetFunctionListFunctionListResponseBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_tool);

		// タイトル画面
		Typeface typeface = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
		TextView titleLabel = (TextView) this.findViewById(R.id.TitleLabel);
		titleLabel.setText(R.string.title_Tool);
		titleLabel.setTypeface(typeface);
		titleLabel.setIncludeFontPadding(false);
		// With multiplier 0 the font's own line height drops out and the added amount sets the
		// line height, so 20px text gives 24px lines.
		titleLabel.setLineSpacing(titleLabel.getTextSize() * 1.2f, 0);

		// 戻るボタン
		buttonBack = new ImageButton(this);
		// The ImageButton created above is replaced by the laid-out one here; onClick compares
		// against this field by reference, so it must hold the button from the layout.
		buttonBack = (ImageButton) this.findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		// clientID がない場合の考慮
		if (getClientId() == null || getClientId().isEmpty()) {
			// No request is sent on this path; the dialog is not cancelable and its only button
			// finishes the activity.
			showSettingDialog();
		} else {
			// IFクライアント生成
			// Create task
			LoaderManager lm = getLoaderManager();
			// restartLoader drops any existing loader with ID 0 and builds a new one through
			// onCreateLoader, so a fresh request is sent; the progress dialog shown next is closed
			// in onLoadFinished.
			lm.restartLoader(0, null, this);
			showProgressDialog(R.string.message_title_progress);
		}

		LinearLayout  llMain;
		llMain = findViewById(R.id.ll_main);
		// Pads the root layout by the system bar sizes so content is not drawn under the status or
		// navigation bar; the insets are returned unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});
	}

	/** クライアント情報なし時のダイアログ */
	private void showSettingDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_Tool);
		dialog.setMessage(R.string.top_message001);
		dialog.setPositiveButton(R.string.message001, (dialog1, which) -> {
			finish();
		});
		dialog.setCancelable(false);
		dialog.create();
		dialog.show();
	}

	private void setList(List<IFGetFunctionListFunctionListResponseBean> functionList) {
		ArrayAdapter<String> adapter;
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		// 表示した行ごとの機能ID
		List<Integer> shownOptionIds = new ArrayList<Integer>();

		//メニュー初期化
		for (int i=0; i<functionList.size(); i++){
			// Only option IDs 3 and 4 become rows and other IDs are skipped, so row positions can
			// differ from list indices. shownOptionIds records each added row's ID in the same
			// order. For example, IDs [1, 4, 3] give rows [tool_list_002, tool_list_001] and
			// shownOptionIds [4, 3].
			int value = functionList.get(i).getOptionId();
			switch (value){
			case 3:		// 車両保守リスト
				adapter.add(getString(R.string.tool_list_001));
				shownOptionIds.add(value);
				break;
			case 4:
				adapter.add(getString(R.string.tool_list_002));
				shownOptionIds.add(value);
				break;
			}
		}

		ListView listView = getListView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = null;
			// shownOptionIds holds only 3 or 4, so one case below sets intent before startActivity
			// runs.
			int value = shownOptionIds.get(position);
			switch (value){
			case 3:		// 車両保守リスト
				intent = new Intent(this, ToolMaintenanceListActivity.class);
				break;
			case 4:		// 駐車記録
				/**
				 * パーミッションの承認チェック
				 */
				if ((this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
						&& (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					intent = new Intent(this, ParkingMarkingActivity.class);
				} else {
					// Without the permission, the dialog's positive action opens this app's page
					// in the system settings via a "package:" URI; the return below leaves the tap
					// without starting any activity.
					AlertDialog.Builder alertDialog = newConfirmDialog(
							getResources().getString(R.string.message_title_confirm),
							getResources().getString(R.string.message_permission_access_fine_location),
							(dialog, which) -> {
								String packageName = "package:" + this.getPackageName();
								Intent intentSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
										Uri.parse(packageName));
								startActivity(intentSettings);
							},
							null
					);
					alertDialog.show();
					return;
				}
				break;
			}
			startActivity(intent);
		});
	}

	@Override
	public void onClick(View v) {
		// Reference comparison with the button found in onCreate.
		if (v == buttonBack) {
			// 戻るボタン押下
			finish();
		}
	}

	/**
	 * 機能リストを取得
	 *
	 * @param id     Loader id
	 * @param args   extra args
	 * @return       loader
	 */
	@Override
	public Loader<AsyncTaskLoaderResult<IFGetFunctionListResponseBean>> onCreateLoader(int id, Bundle args) {
		// The request carries the group and client IDs held by the base activity, and flgDisp is
		// set to 1.
		IFGetFunctionListAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance()
				.getIFGetFunctionListAsyncTaskLoader(getApplicationContext());

		// Set the submission parameter
		IFGetFunctionListRequestBean requestBean = loader.newRequestBean(this);
		requestBean.setGroupId(this.getGroupId());
		requestBean.setClientId(this.getClientId());
		requestBean.setFlgDisp(1);
		loader.setRequest(requestBean);
		return loader;
	}

	/**
	 * @param loader Loader
	 * @param result response result
	 */
	@Override
	public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetFunctionListResponseBean>> loader, AsyncTaskLoaderResult<IFGetFunctionListResponseBean> result) {
		// ProgressDialog をクローズ
		closeProgressDialog();
		try {
			// Checks run in order: no network, then task error, then the server's error code. Each
			// failure shows an alert whose button finishes the activity, then returns.
			if (result.isNetworkNotConnected()) {
				Log.w(getString(R.string.log_tag), "圏外", result.getException());
				AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(dialog1, which) -> {
							finish();
						}
				);
				dialog.show();
				return;
			}

			// 例外が発生した場合
			if (result.isTaskError()) {
				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
				AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(dialog1, which) -> {
							finish();
						}
				);
				dialog.show();
				return;
			}

			//機能リスト設定
			if (result.getResponse().getErrCode() == 200) {
				//functionListを設定
				functionList = result.getResponse().getFunctionList();
				// Only errCode 200 counts as success; any other code shows the server's errMsg
				// instead of building rows.
				setList(functionList);
			}else {
				AlertDialog.Builder dialog = newAlertDialog(getResources().getString(R.string.message_title_alert),
						result.getResponse().getErrMsg(),
						(dialog1, which) -> {
							finish();
						}
				);
				dialog.show();
				return;
			}
		} catch (Exception ex) {
			// Any exception while reading the result, such as a null response, lands here and
			// shows the generic message_alert_000 alert, which also finishes the activity.
			Log.w(getString(R.string.log_tag), "予期しないエラー", ex);
			closeProgressDialog();
			AlertDialog.Builder dialog = newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
					(dialog1, which) -> {
						finish();
					});
			dialog.show();
		}
	}

	/**
	 * @param loader Loader
	 */
	@Override
	public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetFunctionListResponseBean>> loader) {
		// 何もしない
	}

}
