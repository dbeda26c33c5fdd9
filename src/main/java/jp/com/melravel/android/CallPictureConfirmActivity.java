/*
 * Shows the step that asks whether to attach a photo before a call or a status message is
 * recorded, and drives both answers. The "no" button takes a phone number or typed text, depending
 * on CallTopActivity.callFlag. It checks the call permission, starts LocationTask to wait for a
 * location fix, then restarts the loader that posts the yosei info with the coordinates. After the
 * post it places the call or goes back to the top menu. The "yes" button checks the camera and
 * media permissions, creates a MediaStore entry in the static pictureUri, and starts the camera.
 * When the camera returns, onActivityResult opens CallPictureCheckActivity. The fields position,
 * provier, task, condition and checkRresult carry state between these callbacks, so they run in a
 * fixed order.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoRequestBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoResponseBean;
import jp.co.melravel.lib.android.common.connect.insertyoseiinfo.IFInsertYoseiInfoYoseiInfoRequestBean;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierActivity;

/**
 * この画面は写真でコールの確認を表示する画面クラスです。
 */
public class CallPictureConfirmActivity extends PremierActivity implements View.OnClickListener, LocationListener, LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>>{


    /**
     *戻るボタン
     */
    private ImageButton buttonBack;
    /**
     *写真なしで進むボタン
     */
    private Button buttonNo;
    /**
     *写真を撮影するボタン
     */
    private Button buttonYes;
    /**
     *電話権限をリクエストするためのリクエストコード
     */
    private static final int CALL_PICTURE_CONFIRM_ACTIVITY_NO_PICTURE_CODE = 1000;
    /**
     *カメラ権限をリクエストするためのリクエストコード
     */
    private static final int CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE = 2000;
    /**
     *テキストメッセージ
     */
    private String inputText;
    /**
     *テレフォンナンバー
     */
    private String telNumber;
    /**
     * カメラを起動するためのリクエストコード
     */
	private static final int CAMERA_ACTIVITY_REQUEST_CODE = 100;
	/**
	 * 写真のUri
	 */
	public static Uri pictureUri;
	/**
	 * CurrentPositionBean
	 */
	private CurrentPositionBean position;
	/**
	 * 位置情報プロバイダ
	 */
	private String provier;
	/**
	 * LocationManager
	 */
	private LocationManager locationManager;
	/**
	 * ConditionVariable
	 */
	private ConditionVariable condition = new ConditionVariable();
	/**
	 * LocationTask
	 */
	private LocationTask task;
	/**
	 * パーミッションチェックの結果
	 */
	private int checkRresult = 0;
	
	/**
	 * Binds the three buttons from the layout, styles the title, sets the "no" button label from
	 * callFlag, and pads the main layout for the system bars.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_call_picture_confirm);
		
		// タイトルを設定する。
		TextView textViewTitle = (TextView) findViewById(R.id.TitleLabel);
		textViewTitle.setText(R.string.title_call_picture_confirm);
        
        // タイトルのフォントを設定する。
		textViewTitle.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
		textViewTitle.setIncludeFontPadding(false);
		// With a multiplier of 0, each line is only the added spacing, 1.2 times the text size;
		// for example, 20px text gives 24px lines.
		textViewTitle.setLineSpacing(textViewTitle.getTextSize() * 1.2f, 0f);
		
		// 画面部品を初期化する。
		buttonBack = new ImageButton(this);
		buttonNo = new Button(this);
		buttonYes = new Button(this);
		
		// 画面部品のオブジェクトを取得する
		buttonBack = (ImageButton) findViewById(R.id.buttonBack);
		buttonNo = (Button) findViewById(R.id.buttonNo);
		buttonYes = (Button) findViewById(R.id.buttonYes);
		
		// イベントリスナーを登録する。
		buttonBack.setOnClickListener(this);
		buttonNo.setOnClickListener(this);
		buttonYes.setOnClickListener(this);
		
		// フラグによってボタンの名称を差し替える。
		if(CallTopActivity.callFlag == 1){
			// Only callFlag 1 and 2 change the label; any other value keeps the text from the
			// layout.
			buttonNo.setText(R.string.call_message030);
		}else if(CallTopActivity.callFlag == 2){
			buttonNo.setText(R.string.call_message031);
		}

		// メインレイアウト取得
        LinearLayout llMain = (LinearLayout) findViewById(R.id.ll_main);

        // インセット設定
        ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // システムバー領域のインセットを取得
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Padding by the system bar insets keeps the content clear of the status and
                // navigation bars. The insets are returned unconsumed, so child views still
                // receive them.
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);

                return windowInsets;
            }
        });
	}
	
    
	@Override
	public void onPause() {
		// locationManager stays null until getPositionAndYosei has run, so the null check covers a
		// pause before any location request.
		super.onPause();
		// リソースの開放処理
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
    
	/**
	 * Handles all three buttons. onRequestPermissionsResult also calls performClick on the "no"
	 * and "yes" buttons, so these branches run again once a permission is granted.
	 */
	public void onClick(View view) {
		// 戻るボタン
		if (view == buttonBack){
			finish();
		}else if(view == buttonNo){
			
			// Phone path: inputText is cleared, so onCreateLoader sends no text. A null number
			// list shows an alert, and exactly one number is used directly. Any other size,
			// including an empty list, opens the number selection screen instead of posting.
			if(CallTopActivity.callFlag == 1){
				
				// テキストフィールド値を空にする
				inputText = null;
				
				// テレフォンナンバーが取得できなかった場合
				if(getTelNumberList() == null){
					// アラート表示
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.title_call_picture_confirm);
					builder.setMessage(R.string.call_message025);
					builder.setPositiveButton(R.string.message_title_confirm, null);
					AlertDialog alert = builder.create();
					alert.show();					
				}else{
					if(getTelNumberList() != null && getTelNumberList().size() == 1){
						// 電話番号を取得していれば、与精保存を行う。
						telNumber = getTelNumberList().get(0).getTelNumber();
						
						postYoseiInfo();
					}else{
						// 電話選択画面を出す。
						Intent intent = new Intent(CallPictureConfirmActivity.this, CallTelNumberSelectActivity.class);
						startActivity(intent);
					}
				}
			}else if(CallTopActivity.callFlag == 2){
				// テキストフィールドの文言をテキスト記録に登録する。

				// メッセージ送信
				inputText = CallStatusTextInputActivity.inputText;
				// Text path: telNumber is null, so the success dialog in onLoadFinished returns to
				// the top menu instead of calling.
				telNumber = null;

				postYoseiInfo();
			}
		}else if(view == buttonYes){
			try {
				// From API 33 the request is for READ_MEDIA_IMAGES and CAMERA; older releases need
				// CAMERA plus the external storage pair. The explanation texts are empty on this
				// first request. onRequestPermissionsResult sends real texts when it asks again.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					checkRresult = checkPermission(
							new String[]{Manifest.permission.READ_MEDIA_IMAGES,
									Manifest.permission.CAMERA},
							new String[]{
									"",
									"",
									""
							},
							CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE);
				} else {
					checkRresult = checkPermission(
							new String[]{Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE},
							new String[]{
									"",
									"",
									""
							},
							CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE);
				}

				// Only a result of 0 goes on to the camera. Any other result waits for
				// onRequestPermissionsResult, which clicks buttonYes again once the permission is
				// granted.
				if (checkRresult == 0) {//パーミッション許可済みの場合
					ContentValues values = new ContentValues();
					// The title is the current time in milliseconds followed by ".jpg".
					values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".jpg");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					//撮影した写真を保存するためのUriを作成
					pictureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

					//カメラを起動するIntentの生成
					Intent intent = new Intent();
					intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

					intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
					//カメラのIntentを開始
					startActivityForResult(intent, CAMERA_ACTIVITY_REQUEST_CODE);
				}
			}catch (IllegalStateException | UnsupportedOperationException e) {
				// The catch covers the IllegalStateException and UnsupportedOperationException
				// named in it, from the MediaStore insert or the camera launch. Either one shows
				// an alert whose button only closes it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.title_call_picture_confirm);
				builder.setMessage(R.string.call_message037);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				};
				builder.setPositiveButton(R.string.message_title_confirm, listener);
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * 引数で指定された電話番号に電話をかける。
	 * @param phoneNumber 電話番号
	 */
	private void tel(String phoneNumber) {
		// コールした後に、トップメニューに戻るようにする。
		Intent intentTop = new Intent(CallPictureConfirmActivity.this, TopActivity.class);
		// TopActivity is started with CLEAR_TOP before the call intent, so leaving the call
		// returns to the top menu, not to this screen.
		intentTop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentTop);
		
		// 電話をかける。
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		// ACTION_CALL dials at once. postYoseiInfo checks the CALL_PHONE permission before any
		// path that reaches here.
		startActivity(intent);
	}
	
	/**
     * 現在位置と与精保存する。
     * @return 現在位置取得処理を開始したかどうか。
     */
    private boolean getPositionAndYosei(){
    	
    	// 現在位置を初期化
    	position = new CurrentPositionBean();
    	// 0,0 marks "no position". onLoadFinished picks its success message by whether either
    	// coordinate is above 0, and the loader sends 0,0 if no fix arrives.
    	position.setLatitude(0);
    	position.setLongitude(0);
    
    	// 位置情報利用許諾があるかどうかを判定
    	if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED 
    			|| checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
    		
    		// 現在位置取得に失敗の場合
    		return false;
    	}
    	
    	// 電話状態取得
    	TelephonyManager telManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    	// SIM状態取得
    	int simState = telManager.getSimState();
    	
    	// ロケーションマネージャータスク生成
    	locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
    	// Here both fine and coarse location must be granted. GPS is tried first, but only while
    	// the SIM is ready; otherwise the network provider is used, and with neither enabled the
    	// method returns false.
    	if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) 
    			&& simState == TelephonyManager.SIM_STATE_READY) {
    		
    		// 現在位置プロバイダ取得
    		provier = LocationManager.GPS_PROVIDER;
    		
    		// 取得タスク生成
    		task = new LocationTask();
    		// The task registers this activity for updates in onPreExecute and then waits up to 10
    		// seconds in the background.
    		task.execute();
    		
    		// 現在位置取得中画面表示
    		showProgressDialog(R.string.message_title_get_current_position);
    		
    	} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
    		// 現在位置プロバイダ取得
    		provier = LocationManager.NETWORK_PROVIDER;
    		
    		// 取得タスク生成
    		task = new LocationTask();
    		task.execute();
    		
    		// 現在位置取得中画面表示
    		showProgressDialog(R.string.message_title_get_current_position);
    	} else {
    		
    		// 現在位置取得に失敗の場合
    		return false;
    	}
    	
    	// true means the result comes later, either through onLocationChanged or through
    	// LocationTask.onPostExecute when the wait times out.
    	return true;
    }
	
	/**
	 * 与精保存を行う。
	 */
	private void postYoseiInfo(){

		// 電話利用許諾があるかどうかを判定
		checkRresult = checkPermission(
			new String[]{
				Manifest.permission.CALL_PHONE,
			},
			new String[]{
				""
			}, 
			CALL_PICTURE_CONFIRM_ACTIVITY_NO_PICTURE_CODE);
		
		// Only a granted CALL_PHONE leads to the location step. If location cannot be started, the
		// error dialog can still post with position at 0,0.
		if(checkRresult == 0){
        	if (!getPositionAndYosei()) {
        		// エラーダイアログ表示
        		showErrorDialog();
        	}
		}
	}
    
    /**
     * エラーダイアログ表示処理を行う。
     */
    private void showErrorDialog() {
    	// The positive button restarts loader id 0, which drops any earlier loader, so every press
    	// sends a new request with the current position. The negative button only closes the
    	// dialog.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_call_picture_confirm);
		builder.setMessage(R.string.call_message038);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// Loader開始
				getLoaderManager().restartLoader(0, null, CallPictureConfirmActivity.this);
				
    			// プログレス表示開始
				showProgressDialog(R.string.message_title_progress);
			}
		};
		builder.setPositiveButton(R.string.message001, listener);
		
		DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		};
		builder.setNegativeButton(R.string.message002, listener2);
		
		AlertDialog alert = builder.create();
		alert.show();
    }
	
    /**
     * 現在位置取得処理を行う。
     */
    class LocationTask extends AsyncTask<Void, Void, Boolean> {
    	
    	/**
    	 * 事前処理
    	 */
    	@Override
    	protected void onPreExecute() {
    		
    		// CONDITIONをクローズする。
    		condition.close();
    		
    		// 位置情報利用許諾がある場合
    		if (ActivityCompat.checkSelfPermission(CallPictureConfirmActivity.this, 
    				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    			|| ActivityCompat.checkSelfPermission(CallPictureConfirmActivity.this, 
    					Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
    			
    			// A minimum time and distance of 0 deliver every fix to onLocationChanged.
    			// onPreExecute needs only one of fine or coarse, while getPositionAndYosei
    			// required both.
    			locationManager.requestLocationUpdates(provier, 0, 0, CallPictureConfirmActivity.this);
    		}
    	}
    	
		/**
		 * condition was closed in onPreExecute. block returns true if the condition is opened and
		 * false after 10000 ms.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			// 最大10秒間待機する。
			return condition.block(10000);
		}
		
		/**
		 * Runs only when the task was not cancelled; cancelling it in onLocationChanged skips this
		 * method. The Boolean result is not read.
		 */
		@Override
		protected void onPostExecute(Boolean bool) {
			
			// A GPS timeout falls back to a new task on the network provider when that provider is
			// enabled. For example, GPS with no fix, then the network, allows up to about 20
			// seconds in total. A timeout on the network provider, or no network fallback, ends in
			// the error dialog.
			if (provier.equals(LocationManager.GPS_PROVIDER)) {
	    		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	    			
	    			// GPSに失敗したので、ネットワークで取得を試みる。
	    			provier = LocationManager.NETWORK_PROVIDER;
	    			task = new LocationTask();
	    			task.execute();
	    		} else {
	    			
	    			// プロバイダ利用のリクエストを解除する。
	    			locationManager.removeUpdates(CallPictureConfirmActivity.this);

	    			// プログレス表示を閉じる。
	    			closeProgressDialog();
	    			
	    			// エラーダイアログを表示する。
	    			showErrorDialog();
	    		}
			} else {
				
				// プロバイダ利用のリクエストを解除する。
    			locationManager.removeUpdates(CallPictureConfirmActivity.this);
    			
    			// プログレス表示を閉じる。
	    		closeProgressDialog();
    			
    			// エラーダイアログを表示する。
    			showErrorDialog();
			}
			super.onPostExecute(bool);
		}
	}

	/**
	 * The first fix closes the progress dialog and cancels the task, so the timeout fallback in
	 * onPostExecute does not run. It then stores the coordinates and stops updates, so later fixes
	 * are not handled.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
		// プログレス表示を閉じる。
		closeProgressDialog();

		// 10秒待ちを解除する。
		task.cancel(true);

		// 緯度、経度を現在位置Beanにセットする。
		position.setLatitude(location.getLatitude());
		position.setLongitude(location.getLongitude());
		
		// プロバイダ利用のリクエストを解除する。
		locationManager.removeUpdates(this);

		// 位置情報取得完了ダイアログを表示する。
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_call_picture_confirm);
		builder.setMessage(getString(R.string.call_message028));
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				// Loader開始
				getLoaderManager().restartLoader(0, null, CallPictureConfirmActivity.this);
				
    			// プログレス表示開始
				showProgressDialog(R.string.message_title_progress);
			}
		};
		// Only the positive button starts the post. The negative button leaves the screen as it
		// is, and the "no" button can be pressed again.
		builder.setPositiveButton(R.string.message001, listener);
		
		DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		};
		builder.setNegativeButton(R.string.message002, listener2);
		
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * These three provider callbacks are left empty; they exist only to complete LocationListener.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	/**
	 * カメラ呼び出し結果を取得する。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a capture that returns RESULT_OK is handled. A cancelled capture does nothing here.
		if (requestCode == CAMERA_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
			
			// pictureUri is null when the MediaStore insert in onClick returned null.
			if (CallPictureConfirmActivity.this.pictureUri == null){
        		// エラーメッセージ
        		newAlertDialog(this.getResources().getString(R.string.message_title_alert),
        				getString(R.string.call_message032),
        				null).show();
        	} else {
        		// 確認画面起動
        		Intent intent = new Intent(CallPictureConfirmActivity.this, CallPictureCheckActivity.class);
        		startActivity(intent);
        	}
		}
	}

	@Override
	public Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> onCreateLoader(
			int id, Bundle args) {

		// The factory supplies the loader, and the request takes its group, client and customer
		// ids from the PremierActivity getters.
		IFInsertYoseiInfoAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFInsertYoseiInfoAsyncTaskLoader(getApplicationContext());
		IFInsertYoseiInfoRequestBean request = loader.newRequestBean(this);
		
		request.setGroupId(this.getGroupId());
		request.setClientId(this.getClientId());
		request.setCustomerId(this.getCustomerId());

		IFInsertYoseiInfoYoseiInfoRequestBean yoseiInfo = new IFInsertYoseiInfoYoseiInfoRequestBean();
		// Coordinates are sent as decimal strings; for example, 35.5 becomes "35.5", and a
		// position with no fix sends "0.0".
		yoseiInfo.setLatitude(String.valueOf(position.getLatitude()));
		yoseiInfo.setLongitude(String.valueOf(position.getLongitude()));
		// flgImage is always 0 on this screen, since posts from here never carry a picture.
		yoseiInfo.setFlgImage(0);
		

		// テキストフィールド値をセット
		if(inputText != null && !inputText.isEmpty()){
			yoseiInfo.setText(inputText);
		}
		request.setYoseiInfo(yoseiInfo);

		loader.setRequest(request);

		return loader;
	}

	@Override
	public void onLoadFinished(
			Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader,
			AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean> result) {
		
		// The progress dialog is closed first, so every branch below, errors included, leaves it
		// closed.
		closeProgressDialog();
		
		try{
			// エラーハンドリング処理
			if (result.isNetworkNotConnected()) {
		        // 圏外
				Log.w(getString(R.string.log_tag),	"圏外",result.getException());
				newAlertDialog(
						getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
				return;
			}

			if (result.isTaskError()) {
		        // タスクエラー
				Log.w(getString(R.string.log_tag), "IF処理エラー",result.getException());
				newAlertDialog(
						getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).show();
				return;
			}
			
			// レスポンスのエラーコードを判定
			if(result.getResponse().getErrCode() == 200){

				// フラグによって、完了メッセージを変更する。
				String message = null;
				if(CallTopActivity.callFlag == 1){
					// A fix such as 35.6, 139.7 gives message026, while the 0,0 default gives
					// message039.
					if( position.getLatitude() > 0 || position.getLongitude() > 0){
						message = CallPictureConfirmActivity.this.getResources().getString(R.string.call_message026);
					}else{
						message = CallPictureConfirmActivity.this.getResources().getString(R.string.call_message039);
					}
				}else if(CallTopActivity.callFlag == 2){
					message = CallPictureConfirmActivity.this.getResources().getString(R.string.call_message029);
				}
				
				// telNumber is set only on the single-number phone path, so only that path calls;
				// the others return to the top menu.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// 電話番号があればコールし、なければトップメニューに戻る。
							if(telNumber != null && !telNumber.isEmpty()){
								tel(telNumber);
							}else{
								Intent intent = new Intent(CallPictureConfirmActivity.this, TopActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
							}
				        }
					};
				newAlertDialog(CallPictureConfirmActivity.this.getResources().getString(R.string.message_title_confirm),
						message,
						listener).show();
				
			}else{
				// エラーメッセージ
        		newAlertDialog(this.getResources().getString(R.string.message_title_alert),
        				result.getResponse().getErrMsg(),
        				new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	
                            }
                        }).show();
			}
		}catch(Exception e){
			// Any other exception in the handling above, such as a null response, ends in the
			// generic alert.
			Log.w(getString(R.string.log_tag), "予期しないエラー",e);
			closeProgressDialog();
			newAlertDialog(
					R.string.message_title_alert,
					R.string.message_alert_000,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	
                        }
                    }).show();
		}
	}

	/**
	 * No loader data is held by the activity, so there is nothing to clear.
	 */
	@Override
	public void onLoaderReset(
			Loader<AsyncTaskLoaderResult<IFInsertYoseiInfoResponseBean>> loader) {

	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// grantResults is empty when the request was interrupted, so such results are ignored.
		if (grantResults.length == 0) {
			return;
		}
		switch(requestCode){
			// Only grantResults[0] is checked. A grant clicks the button again, which rechecks
			// permissions from the start. A denial asks again, with explanation texts, only when
			// checkRresult is 2.
			case CALL_PICTURE_CONFIRM_ACTIVITY_NO_PICTURE_CODE:{
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){ //パーミッションを許可した場合
					// ボタン処理を再実行する。
					buttonNo.performClick();
				}else if(grantResults[0] == PackageManager.PERMISSION_DENIED && checkRresult == 2){//パーミッションを拒否した場合
					//再リクエストする。
					checkPermission(
							new String[]{
									Manifest.permission.CALL_PHONE,
							},
							new String[]{
									getResources().getString(R.string.message_permission_call)
							},
							CALL_PICTURE_CONFIRM_ACTIVITY_NO_PICTURE_CODE);
				}
				break;
			}
			case CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE:{
				// For the multi-permission camera request, only the first permission's grant
				// decides the re-click. The re-click's own checkPermission call then covers any
				// permission still missing.
				if(grantResults[0] == PackageManager.PERMISSION_GRANTED){ //パーミッションを許可した場合
					buttonYes.performClick();
					break;
				}else if(grantResults[0] == PackageManager.PERMISSION_DENIED && checkRresult == 2){//パーミッションを拒否した場合
					//再リクエストする。API 33からはbuttonYesと同じくREAD_MEDIA_IMAGESとCAMERA。
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						checkPermission(
								new String[]{Manifest.permission.READ_MEDIA_IMAGES,
										Manifest.permission.CAMERA},
								new String[]{
										getResources().getString(R.string.message_permission_read_external_storage),
										getResources().getString(R.string.message_permission_camera)
								},
								CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE);
						break;
					}
					// Before API 33 the request is asked again with CAMERA and both external
					// storage permissions, each with its own explanation text.
					checkPermission(
							new String[]{
									Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE
							},
							new String[]{
									getResources().getString(R.string.message_permission_camera),
									getResources().getString(R.string.message_permission_write_external_storage),
									getResources().getString(R.string.message_permission_read_external_storage)
							},
							CALL_PICTURE_CONFIRM_ACTIVITY_PICTURE_CODE);
				}
				break;
			}
		}
	}
}
