/*
 * Shows the call numbers from getTelNumberList and, once one is chosen, reports the user's
 * position to a server before placing the call. With a single entry it skips the list and calls at
 * once. With several, a tap stores the number and starts a location fix through LocationTask: GPS
 * first when a SIM is ready, otherwise the network provider. A fix, or the user's consent after
 * failure, starts the insert loader. If that succeeds, it either starts the image upload loader
 * (IMAGE_FLAG 1 with a pending picture) or shows a dialog whose OK button dials; position,
 * telNumber and imageKey carry state between these callbacks.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.gettelnumber.IFGetTelNumberTelNumberListResponseBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageRequestBean;
import jp.co.melravel.lib.android.common.connect.uploadyoseiimage.IFUploadYoseiImageResponseBean;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierListActivity;

/**
 *
 * Activity名　:　CallTelNumberSelectActivity（呼出番号選択画面）
 *
 * 機能概要　:　利用可能な呼出番号を表示する
 *
 * 注意　:　-
 *
 */
public class CallTelNumberSelectActivity extends PremierListActivity implements View.OnClickListener
, LocationListener, AllLoaderCallTelNumberSelect {
		
	/**
	 * Provider used by the current attempt; onPostExecute reads it to decide whether a GPS timeout
	 * falls back to the network provider.
	 */
	private String provier;
	/**
	 * Assigned only in getPositionAndYosei, so it stays null until the first attempt, which is why
	 * onPause checks it.
	 */
	private LocationManager locationManager;
	/**
	 * The running LocationTask; onLocationChanged cancels it so that its timeout handling in
	 * onPostExecute does not run after a fix.
	 */
	private LocationTask task;
	/**
	 * Reset to 0,0 at the start of each attempt and filled only by onLocationChanged, so after a
	 * timeout or a skipped fix the request carries "0.0" for both coordinates.
	 */
	private CurrentPositionBean position;
	/**
	 * Closed in onPreExecute; doInBackground waits on it for up to ten seconds.
	 */
	private ConditionVariable condition = new ConditionVariable();
	/**
	 * Number of the tapped row, dialed from the OK button of the final dialog.
	 */
	private String telNumber;
	/**
	 * Key taken from a successful insert response and sent with the upload request.
	 */
	private String imageKey;
	/**
	 * From the IMAGE_FLAG extra, 0 when absent; 1 together with a pending picture selects the
	 * two-step insert-then-upload path.
	 */
	private int ImageFlag;
	
	private ImageButton buttonBack;
	
	private IFInsertYoseiInfoProcessor ifInsertYoseiInfoProcessor;
	private IFUploadYoseiImageProcessor ifUploadYoseiImageProcessor;
	
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_call_tel_number_select);

		TextView title = findViewById(R.id.TitleLabel);
		title.setText(R.string.title_call_tel_umber_select);
		Typeface face = Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf");
		title.setTypeface(face);
		title.setIncludeFontPadding(false);
		// With a multiplier of 0, each line's height becomes the added amount alone, 1.2 times the
		// text size: 20px text gives 24px lines.
		title.setLineSpacing(title.getTextSize() * 1.2f, 0f);

		buttonBack = new ImageButton(this);
		buttonBack = findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		ifInsertYoseiInfoProcessor = new IFInsertYoseiInfoProcessor();
		ifUploadYoseiImageProcessor = new IFUploadYoseiImageProcessor();
		
		Intent intent = getIntent();
		
		ImageFlag = intent.getIntExtra("IMAGE_FLAG", 0);
		
		// A null list ends the activity, and a one-entry list calls directly with no location
		// report. An empty list falls to the else branch and shows an empty list.
		if(getTelNumberList() == null){
			finish();
		}else if(getTelNumberList() != null && getTelNumberList().size() == 1){
			Intent telIntent = new Intent(CallTelNumberSelectActivity.this, TopActivity.class);
			telIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(telIntent);
			
			// Dials only when the single entry has a non-empty number; otherwise only TopActivity
			// is shown.
			if(getTelNumberList().get(0).getTelNumber() != null && !getTelNumberList().get(0).getTelNumber().isEmpty()){
				tel(getTelNumberList().get(0).getTelNumber());
			}
		}else{
			setListViewAndOutputTextView(getTelNumberList());
		}
		
		LinearLayout llMain = findViewById(R.id.ll_main);
		// Pads the root layout by the system bar insets so content stays clear of the status and
		// navigation bars; the insets are returned unconsumed.
		ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
				Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
				view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
				return windowInsets;
			}
		});

	}

	/** {@inheritDoc} */
	@Override
    public void onPause() {

    	super.onPause();

    	// Stops location updates when the screen leaves the foreground; the null check covers the
    	// case where no attempt has started yet.
    	if (locationManager != null) {
    		locationManager.removeUpdates(this);
    	}
    }
	
	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {	

		//戻るボタン
		if(v == buttonBack){
			
			finish();
			
		}
				
	}

	//　呼出番号リストの表示
	public void setListViewAndOutputTextView(List<IFGetTelNumberTelNumberListResponseBean> telNumberList) {
		
		IntentItemArrayAdapter adapter = new IntentItemArrayAdapter(this, telNumberList);
		ListView lv = getListView();
		lv.setAdapter(adapter);
		// A tap only records the number and starts the location step; dialing waits until the
		// server round trip ends.
		lv.setOnItemClickListener((adapterview, view, position, id) -> {
			
			telNumber =
					((IFGetTelNumberTelNumberListResponseBean)adapterview.getItemAtPosition(position)).getTelNumber();
			
			postYoseiInfo();
		});
	}

	//　呼出番号リストの項目として表示するビューを生成するクラス
	private class IntentItemArrayAdapter 
	extends ArrayAdapter<IFGetTelNumberTelNumberListResponseBean> {

		// レイアウトのインフレートに使用されるオブジェクト。
		private LayoutInflater mInflater;

		/**
		 * コンストラクタ。
		 * 
		 * @param context
		 *            インフレートに使用されるコンテキスト。
		 */
		public IntentItemArrayAdapter(Context context, List<IFGetTelNumberTelNumberListResponseBean> telNumberList) {
			super(context, 0, telNumberList);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/** {@inheritDoc} */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Reuses a recycled row when the list passes one and inflates tel_row only when it
			// does not.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.tel_row, null);
			}
			IFGetTelNumberTelNumberListResponseBean telNumberListItem = getItem(position);
			TextView textView1 = (TextView) view.findViewById(R.id.textView1);
			// Name goes in textView1 and number in textView2.
			textView1.setText(telNumberListItem.getName());
			TextView textView2 = (TextView) view.findViewById(R.id.textView2);
			textView2.setText(telNumberListItem.getTelNumber());
			return view;
		}
	}

	//　呼出番号の呼び出し
	private void tel(String tel) {
		// Clears the back stack down to TopActivity first, then sends ACTION_CALL with a "tel:"
		// URI, which places the call directly rather than opening the dialer.
		Intent telIntent = new Intent(CallTelNumberSelectActivity.this, TopActivity.class);
		telIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(telIntent);
		telIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		startActivity(telIntent);
	}

	
	/**
	 * 
	 * 現在位置と予勢配信をする
	 * 
	 * @return GPSが有効かつSIMがある場合（位置サービス）＝ true
     *         上記以外でネットワークが有効な場合（Wi-Fi/キャリアネットワーク）＝ true
     *         位置情報の権限がない場合、またはGPSが使えずネットワークも無効な場合 ＝ false
	 * 
	 */
	private boolean getPositionAndYosei(){
		
		// Reset before any check, so a failed or timed-out attempt leaves 0,0 behind.
		position = new CurrentPositionBean();
		position.setLatitude(0);
		position.setLongitude(0);
		
		// Both permissions are required here; without them the method returns false and the caller
		// shows the error dialog.
		if ((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
				(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	        int simState = tm.getSimState();

			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			// GPS is chosen only when it is enabled and the SIM state is READY; otherwise the
			// network provider is used if it is enabled.
			if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && simState == TelephonyManager.SIM_STATE_READY){

				provier = LocationManager.GPS_PROVIDER;

				task = new LocationTask();
				task.execute();

				// The progress dialog stays open until onLocationChanged, the final timeout branch
				// or a loader result closes it.
				showProgressDialog(R.string.message_title_get_current_position);
			} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

				provier = LocationManager.NETWORK_PROVIDER;

				task = new LocationTask();
				task.execute();

				showProgressDialog(R.string.message_title_get_current_position);
			} else {

				return false;

			}
			
		} else {
			
			return false;

		}
		
		// True means a fix attempt is running, not that a position has been obtained.
		return true;
		
	}
	
	//　予勢情報送信
	private void postYoseiInfo(){
		
		//　位置情報の取得を開始できない場合はエラーダイアログを表示
		if (!getPositionAndYosei()) {
			
			// The error dialog lets the user send the report anyway with position 0,0.
			showErrorDialog();
			
		}
		
	}
	
	//　エラーダイアログ表示
	private void showErrorDialog() {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_call_tel_umber_select);
		dialog.setMessage(R.string.call_message038);
		dialog.setPositiveButton(R.string.message001,
				(dialog1, which) -> {
					// Sends with whatever position holds, 0,0 on this path, so the result dialog
					// picks call_message039; the negative button leaves the user on the list.
					ifInsertYoseiInfoProcessor.startProcess(this, this, 0);
					showProgressDialog(R.string.message_title_progress);
				});
		dialog.setNegativeButton(R.string.message002,
				(dialog1, which) -> {
					
				});
		dialog.create();
		dialog.show();
		
	}
	
	//　位置情報取得中の処理定義
	class LocationTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {

			// Closing before requesting updates makes the wait in doInBackground block until the
			// timeout.
			condition.close();

			if ((ActivityCompat.checkSelfPermission(CallTelNumberSelectActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
					(ActivityCompat.checkSelfPermission(CallTelNumberSelectActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
				// A minimum time and distance of 0 ask for every update; the first one arrives
				// through onLocationChanged.
				locationManager.requestLocationUpdates(provier, 0, 0, CallTelNumberSelectActivity.this);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Returns after at most 10,000 ms; block reports true only if the condition was
			// opened.
			return condition.block(10*1000);
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Runs only on timeout, because a fix cancels the task first; the result is not
			// inspected. A GPS timeout retries once with the network provider if it is enabled,
			// adding another ten seconds, while a network timeout ends in the error dialog.
			if (provier.equals(LocationManager.GPS_PROVIDER)) {
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					provier = LocationManager.NETWORK_PROVIDER;

					task = new LocationTask();
					task.execute();

				} else {
					locationManager.removeUpdates(CallTelNumberSelectActivity.this);
					closeProgressDialog();
					showErrorDialog();
				}
			} else {
				locationManager.removeUpdates(CallTelNumberSelectActivity.this);
				closeProgressDialog();
				showErrorDialog();
			}

			super.onPostExecute(result);
		}
	}



//	*********************************　現在位置サービスに関するメソッド　****************************************
	//　位置情報が変化した場合
	@Override
	public void onLocationChanged(Location location) {

		// The first fix closes the progress dialog, stores the coordinates and stops updates, then
		// asks for confirmation before sending.
		closeProgressDialog();

		// cancel(true) keeps onPostExecute from running, so no fallback or error dialog follows a
		// successful fix.
		task.cancel(true);
		
		position.setLatitude(location.getLatitude());
		position.setLongitude(location.getLongitude());

		locationManager.removeUpdates(this);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.title_call_tel_umber_select);
		dialog.setMessage(R.string.call_message028);
		dialog.setPositiveButton(R.string.message001,
				(dialog1, which) -> {

					ifInsertYoseiInfoProcessor.startProcess(this, this, 0);
					showProgressDialog(R.string.message_title_progress);
				});
		dialog.setNegativeButton(R.string.message002,
				(dialog1, which) -> {

				});
		dialog.create();
		dialog.show();
		
	}

	//　プロバイダが無効になる場合
	@Override
	public void onProviderDisabled(String provider) {
		;//何もなし
		
	}

	//　プロバイダが有効になった場合
	@Override
	public void onProviderEnabled(String provider) {
		;//何もなし
		
	}

	//　プロバイダの状態が変化した場合
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		;//何もなし
		
	}
	
//	*********************************　IF処理に関するメソッド　****************************************

	//　IF第１要素　ローダー
	public class IFInsertYoseiInfoProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>>{

		/**
		 * Set by startProcess and read by onCreateLoader to build the request.
		 */
		CallTelNumberSelectActivity activity;
		AllLoaderCallTelNumberSelect callback;

		//　IF実行開始
		public void startProcess(CallTelNumberSelectActivity activity,
				AllLoaderCallTelNumberSelect callback, int loaderId) {
			this.activity = activity;
			this.callback = callback;
			// restartLoader discards any loader with this id and calls onCreateLoader again, so
			// each send builds a fresh request from the current position and flags. Both
			// processors use id 0 on the same LoaderManager, and the upload is started only after
			// the insert result arrives.
			activity.getLoaderManager().restartLoader(loaderId, null, this);

		}

		//　IF呼び出し
		@Override
		public Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> onCreateLoader(int id,
				Bundle args) {
			
			IFInsertYoseiInfoAsyncTaskLoader loader =
					IFTaskLoaderFactory.getInstance().
							getIFInsertYoseiInfoAsyncTaskLoader(getApplicationContext());
			
			IFInsertYoseiInfoRequestBean requestBean = loader.newRequestBean(activity);
			
			// The group, client and customer IDs come from accessors the activity inherits.
			requestBean.setGroupId(getGroupId());
			requestBean.setClientId(getClientId());
			requestBean.setCustomerId(getCustomerId());
			
			IFInsertYoseiInfoYoseiInfoRequestBean yoseiInfo = new IFInsertYoseiInfoYoseiInfoRequestBean();
			// Coordinates go as strings, e.g. 35.68 becomes "35.68" and the default becomes "0.0".
			yoseiInfo.setLatitude(String.valueOf(position.getLatitude()));
			yoseiInfo.setLongitude(String.valueOf(position.getLongitude()));
			
			//　画像フラグがONかつ画像パスが存在する場合
			if (ImageFlag == 1 && CallPictureConfirmActivity.pictureUri != null) {
				
				yoseiInfo.setFlgImage(1);
				
			} else {
				yoseiInfo.setFlgImage(0);
			}
			
			requestBean.setYoseiInfo(yoseiInfo);
			
			
			loader.setRequest(requestBean);
			
			return loader;
			
		}

		@Override
		public void onLoadFinished(
				Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader,
				AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> result) {
			
			// Forwards to the callback, which is the activity itself.
			callback.onLoadFinishedIfInsertYoseiInfo(loader, result);
			
		}

		@Override
		public void onLoaderReset(
				Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader) {
			
			;
			
		}
		
	}
	
	//　IF第２要素　ローダー
	public class IFUploadYoseiImageProcessor implements LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>>{

		CallTelNumberSelectActivity activity;
		AllLoaderCallTelNumberSelect callback;

		//　IF実行開始
		public void startProcess(CallTelNumberSelectActivity activity,
				AllLoaderCallTelNumberSelect callback, int loaderId) {
			this.activity = activity;
			this.callback = callback;
			activity.getLoaderManager().restartLoader(loaderId, null, this);

		}

		//　IF呼び出し
		@Override
		public Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> onCreateLoader(int id,
				Bundle args) {
			
			IFUploadYoseiImageAsyncTaskLoader loader =
					IFTaskLoaderFactory.getInstance().
							getIFUploadYoseiImageAsyncTaskLoader(getApplicationContext());
			
			IFUploadYoseiImageRequestBean requestBean = loader.newRequestBean(activity);
			
			requestBean.setGroupId(getGroupId());
			requestBean.setCustomerId(getCustomerId());
			requestBean.setImageKey(imageKey);
			requestBean.setImageFile(CallPictureConfirmActivity.pictureUri.toString());
			
			loader.setRequest(requestBean);
			
			return loader;
			
		}

		@Override
		public void onLoadFinished(
				Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader,
				AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean> result) {
			
			callback.onLoadFinishedIfUploadYoseiImage(loader, result);
			
		}

		@Override
		public void onLoaderReset(
				Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader) {
			
			;
			
		}
		
	}
	
	//　IF第１要素　受信処理
	@Override
	public void onLoadFinishedIfInsertYoseiInfo(
			Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> result) {

		try {

			// Network and task errors are checked before getResponse is touched; each closes the
			// progress dialog, shows a generic alert and ends the flow without dialing.
			if(result.isNetworkNotConnected()){
				/*
				 * ネットワーク未接続時処理　
				 */
				closeProgressDialog();

				Log.w(getString(R.string.log_tag), "圏外", result.getException());

				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(dialog, which) -> { }).show();
				return;

			} 

	        if(result.isTaskError()){
	            /*
	             *	IF処理エラー時
	             */
				closeProgressDialog();

				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());

				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(dialog, which) -> { }).show();

	            return;
	        }

            /*
             *	処理済
             */

			if (result.getResponse().getErrCode() == 200) {

				if (ImageFlag == 1 && CallPictureConfirmActivity.pictureUri != null) {

					// The upload path leaves the progress dialog open; the upload result handler
					// closes it.
					imageKey = result.getResponse().getImageKey();

					ifUploadYoseiImageProcessor.startProcess(this, CallTelNumberSelectActivity.this, 0);

				} else {
					closeProgressDialog();
					// Picks call_message026 when latitude or longitude is above 0, else
					// call_message039: a fix at 35.6, 139.7 gives 026, while 0,0 gives 039. Only
					// positive values count.
					newAlertDialog(getResources().getString(R.string.message_title_alert),
							((position.getLatitude()>0)||(position.getLongitude()>0)) ?
										 getResources().getString(R.string.call_message026)
										:getResources().getString(R.string.call_message039),
							(dialog, which) -> {
								// Dials only when a non-empty number was chosen.
								if(telNumber != null && !telNumber.isEmpty()){
									tel(telNumber);
								}
							}).show();
				}

			} else {
				closeProgressDialog();

				newAlertDialog(getResources().getString(R.string.message_title_alert),
						result.getResponse().getErrMsg(),
								(dialog, which) -> { }).show();

			}

		}catch (Exception e){
            /*
             *	予期しないエラー
             */
    		closeProgressDialog();

    		// Any exception thrown above ends here with a generic alert and no call.
    		Log.w(getString(R.string.log_tag), "予期しないエラー", e);

    		closeProgressDialog();

    		newAlertDialog(R.string.message_title_alert,
    					R.string.message_alert_000,
    					(dialog, which) -> { }).show();

            return;
        }
	
	}
	
	//　IF第２要素　受信処理
	@Override
	public void onLoadFinishedIfUploadYoseiImage(
			Loader<AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean>> loader,
			AsyncTaskLoaderResult<IFUploadYoseiImageResponseBean> result) {

		// Closed up front, since this handler is the last step of the chain on every branch.
		closeProgressDialog();

		try {

			if(result.isNetworkNotConnected()){
				/*
				 * ネットワーク未接続時処理　
				 */

				Log.w(getString(R.string.log_tag), "圏外", result.getException());

				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(dialog, which) -> { }).show();
				return;

			}

	        if(result.isTaskError()){
	            /*
	             *	IF処理エラー時
	             */

				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());

				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(dialog, which) -> { }).show();

	            return;
	        }

            /*
             *	処理済
             */

			if (result.getResponse().getErrCode() == 200) {

				// Deletes the temporary picture and clears the shared URI, so a later insert sends
				// flgImage 0.
				delPicture(CallPictureConfirmActivity.pictureUri);

				// The message depends on CallTopActivity.callFlag: 1 uses the same position rule
				// as the insert handler, 2 uses call_message029, and any other value gives a null
				// message.
				newAlertDialog(getResources().getString(R.string.message_title_confirm),
						(CallTopActivity.callFlag == 1) ?
									(((position.getLatitude()>0)||(position.getLongitude()>0)) ?
											 getResources().getString(R.string.call_message026)
											:getResources().getString(R.string.call_message039))
								:(CallTopActivity.callFlag == 2) ?
										getResources().getString(R.string.call_message029)
									:null,
						(dialog, which) -> {
							// With no number chosen, OK returns to TopActivity instead of dialing.
							if(telNumber != null && !telNumber.isEmpty()){
								tel(telNumber);
							}else{
								Intent telIntent = new Intent(CallTelNumberSelectActivity.this, TopActivity.class);
								telIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(telIntent);
							}
						}).show();

			} else {
				// Non-200 codes show the server's errMsg, and the picture is kept.
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						result.getResponse().getErrMsg(),
								(dialog, which) -> { }).show();

			}

		}catch (Exception e){
            /*
             *	予期しないエラー
             */
    		Log.w(getString(R.string.log_tag), "予期しないエラー", e);

    		closeProgressDialog();

    		newAlertDialog(R.string.message_title_alert,
    					R.string.message_alert_000,
    					(dialog, which) -> { }).show();

            return;
        }
	
	}
	
		//　一時Pictureパスの削除処理
		private void delPicture(Uri pictureUri) {

			// Reached only on the upload path, which starts only when pictureUri was non-null at
			// insert time.
			getContentResolver().delete(pictureUri, null, null);
			
			CallPictureConfirmActivity.pictureUri = null;
			
		}

}
