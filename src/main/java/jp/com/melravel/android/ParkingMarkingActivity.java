/*
 * Lets the user place, save, remove and revisit one parking spot on a Google map, kept in shared
 * preferences as latitude and longitude strings. onCreate wires the buttons and requests the map.
 * onMapReady restores any saved spot, sets a default center and, when permission and a provider
 * allow it, starts LocationTask to wait for a fix. onLocationChanged receives that fix, marks the
 * current position and proposes it as the spot if none exists yet. onClick saves or clears the
 * spot after a confirm dialog. markerFlag, mMarker and the marking coordinates are shared by all
 * these paths and decide which actions are allowed.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jp.com.melravel.android.common.Constants;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.widget.PremierFragment;

/**
 * The Class ParkingMarkingActivity. 駐車場マーキング機能を提供する
 */
public class ParkingMarkingActivity extends PremierFragment implements
		View.OnClickListener, LocationListener, OnMapReadyCallback {

	/** The button back. */
	// 戻るボタン
	private ImageButton buttonBack;
	
	/** The button current position. */
	// 現在位置取得ボタン
	private Button buttonCurrentPosition;
	
	/** The button setdelete. */
	// マーキング登録削除ボタン
	private Button buttonSetDelete;
	
	/** The button marker position. */
	// マーキング位置取得ボタン
	private Button buttonMarkerPosition;
	
	/** マーキング位置(緯度). */
	private double markingLatitude = 0;
	
	/** マーキング位置(経度). */
	private double markingLongitude = 0;
	
	/** The s map. */
	// マップ表示コンポーネント
	private SupportMapFragment sMap;
	
	/** The map. */
	private GoogleMap map;
	
	/** The location manager. */
	// ロケーションマネージャ（一定時間後にデフォルトも参照）
	private LocationManager locationManager;
	
	/** The provier. */
	// （暫定）プロバイダ情報
	private String provier;
	
	/** 現在位置情報 **. */
	private CurrentPositionBean position;
	
	/** The m marker. */
	// マーカー情報
	private Marker mMarker = null;
	
	/** The marker flag. */
	// マーキングフラグ
	private int markerFlag = 0;
	
	/** The prefs. */
	private SharedPreferences prefs;
	
	/** The editor. */
	private SharedPreferences.Editor editor;
	
	/** The task. */
	// ロケーションタスク
	private LocationTask task;
	
	/** The condition. */
	private ConditionVariable condition = new ConditionVariable();

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.google.android.gms.maps.OnMapReadyCallback#onMapReady(com.google.
	 * android.gms.maps.GoogleMap)
	 */
	@Override
	public void onMapReady(final GoogleMap mapArg) {

		// Runs once the map requested by getMapAsync in onCreate is ready. Every path that draws
		// markers or moves the camera relies on map being set here, and the buttons that reach
		// moveToCurrentPosition are enabled only in this method, in onLocationChanged or in the
		// save dialog.
		map = mapArg;

		// マップクリック
		map.setOnMapClickListener((point) -> {

			// A click moves the pending spot only while nothing is saved (markerFlag 0); once a
			// spot is saved, clicks are ignored until it is deleted. The old marker is removed
			// first, so at most one spot marker is shown.
			if (markerFlag == 0) {
				// マーキング未の場合のみ
				markingLatitude = point.latitude;
				markingLongitude = point.longitude;
				LatLng pos2 = new LatLng(markingLatitude, markingLongitude);
				MarkerOptions options2 = new MarkerOptions();
				options2.position(pos2);
				if (mMarker != null) {
					mMarker.remove();
				}
				mMarker = map.addMarker(options2);

				// Enabling the set button lets the clicked point be saved through onClick.
				buttonSetDelete.setEnabled(true);
			}
		});

		MapsInitializer.initialize(this);
		// プリファレンスから読み込み
		prefs = getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
		// Coordinates are stored as strings, and a missing key falls back to "0", so a first run
		// reads 0/0 and counts as having no spot.
		markingLatitude = Double.parseDouble(prefs.getString(
				Constants.PREF_LATITUDE_KEY, "0"));
		markingLongitude = Double.parseDouble(prefs.getString(
				Constants.PREF_LONGITUDE_KEY, "0"));

		// A marking counts as saved when either coordinate is not zero, for example
		// 35.68/139.77. Deletion writes "0" to both, which fails this test.
		if (markingLatitude != 0 || markingLongitude != 0) {

			// Flag 1 means a spot is saved. It switches onClick to the delete dialog and stops map
			// clicks from moving the spot.
			markerFlag = 1;
			// マーキング位置ボタンを有効
			buttonMarkerPosition.setEnabled(true);
			// The label switches to its delete text (message012); deleting sets it back to
			// message011.
			buttonSetDelete.setText(R.string.message012);

			// プリファレンスに値が存在する場合、マーキングする
			LatLng pos = new LatLng(markingLatitude, markingLongitude);
			MarkerOptions options1 = new MarkerOptions();
			options1.position(pos);
			if (mMarker != null) {
				mMarker.remove();
			}
			mMarker = map.addMarker(options1);

			buttonSetDelete.setEnabled(true);
		}
		// デフォルト位置（仮）
		position = new CurrentPositionBean();
		// Fallback center used when no fix arrives or permission is missing; onLocationChanged
		// overwrites it with the real fix.
		position.setLatitude(35.681382);
		position.setLongitude(139.766084);

		// SIM差し込み、通信回線の状態を取得
		TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int state = manager.getSimState();

		// Both fine and coarse location must be granted. Otherwise only the default center and any
		// saved spot are shown.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// GPS is tried first only when the SIM is also ready; otherwise the network provider
			// is used alone. If neither provider is enabled, no wait is started.
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// GPSが有効で、SIMカードが読み込める場合、GPSから取得
			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)
					&& state == TelephonyManager.SIM_STATE_READY) {
				// The progress dialog stays up until onLocationChanged or
				// LocationTask.onPostExecute closes it.
				showProgressDialog(R.string.message_title_get_current_position);
				// provier tells LocationTask which provider to subscribe to, and after a timeout
				// whether a network retry is still possible.
				provier = LocationManager.GPS_PROVIDER;
				task = new LocationTask();
				task.execute();
			} else if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				// ネットワークから取得（網羅率は悪い）
				showProgressDialog(R.string.message_title_get_current_position);
				provier = LocationManager.NETWORK_PROVIDER;
				task = new LocationTask();
				task.execute();
			} else {
				// その他の場合は、初期値と設定されているピンの位置で表示
				if (markingLatitude == 0 && markingLongitude == 0) {
					// With no saved spot and no fix to propose, there is nothing to save, so the
					// set button stays off.
					buttonSetDelete.setEnabled(false);
				}

				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setTitle(R.string.title_Tool_parking_marking);
				messageBox.setTitle(R.string.message_title_confirm);
				messageBox.setMessage(R.string.tool_message009);
				messageBox.setMessage(R.string.tool_message010);
				messageBox.setPositiveButton(R.string.message_title_confirm,
						(dialog, which) -> {
						});
				messageBox.create();
				messageBox.show();

				// Without a fix, the current-position button would only show the default center,
				// so it stays disabled.
				buttonCurrentPosition.setEnabled(false);
				// Zoom 5 shows a wide area around the default center instead of street level.
				moveToCurrentPosition(position.getLatitude(),
						position.getLongitude(), 5);

			}
		} else {
			// 位置情報の権限がない場合
			// その他の場合は、初期値と設定されているピンの位置で表示
			if (markingLatitude == 0 && markingLongitude == 0) {
				// Same rule as the no-provider case: with no saved spot, there is nothing for the
				// set button to act on.
				buttonSetDelete.setEnabled(false);
			}

			AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
			messageBox.setTitle(R.string.title_Tool_parking_marking);
			messageBox.setMessage(R.string.tool_message009);
			messageBox.setPositiveButton(R.string.message_title_confirm,
					(dialog, which) -> {
			});
			messageBox.create();
			messageBox.show();
			buttonCurrentPosition.setEnabled(false);
			moveToCurrentPosition(position.getLatitude(),
					position.getLongitude(), 5);

		}

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.com.melravel.android.widget.PremierFragment#onCreate(android.os
	 * .Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_marking);

		// Define title
		TextView btn = (TextView) findViewById(R.id.TitleLabel);
		btn.setText(R.string.title_Tool_parking_marking);
		btn.setTypeface(Typeface.createFromAsset(this.getAssets(),
				"NotoSansCJKjp-Regular.otf"));
		btn.setIncludeFontPadding(false);
		// The multiplier is 0, so only the added amount counts and the line height becomes 1.2
		// times the text size.
		btn.setLineSpacing(btn.getTextSize() * 1.2F, 0F);

		buttonBack = new ImageButton(this);
		buttonCurrentPosition = new Button(this);
		buttonSetDelete = new Button(this);
		buttonMarkerPosition = new Button(this);

		buttonBack = findViewById(R.id.buttonBack);
		buttonCurrentPosition = findViewById(R.id.buttonCurrentPosition);
		buttonSetDelete = findViewById(R.id.buttonSetDelete);
		buttonMarkerPosition = findViewById(R.id.buttonMarkerPosition);

		// All four buttons share onClick, which tells them apart by reference.
		buttonBack.setOnClickListener(this);
		buttonCurrentPosition.setOnClickListener(this);
		buttonSetDelete.setOnClickListener(this);
		buttonMarkerPosition.setOnClickListener(this);

		// デフォルトボタンを半透明化
		buttonCurrentPosition.setEnabled(false);
		// All action buttons start disabled. onMapReady, onLocationChanged and the save dialog
		// enable them as the state allows.
		buttonSetDelete.setEnabled(false);
		buttonMarkerPosition.setEnabled(false);

		// Get a handle to the Map Fragment
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

			// getMapAsync later calls onMapReady on the main thread. Without Play services this is
			// never called, so map stays null and the buttons stay off.
			sMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map));

			sMap.getMapAsync(this);
		} else {
			// Google Play開発者サービスが利用できない場合、ボタンを無効化する

			buttonCurrentPosition.setEnabled(false);
			buttonSetDelete.setEnabled(false);
			buttonMarkerPosition.setEnabled(false);

		}

		// システムバー分の余白を設定
		RelativeLayout rl = findViewById(R.id.rl_main);
		// Pads the root by the system bar insets so content is not drawn under the status or
		// navigation bar. The insets are returned unconsumed so child views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(rl, new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
				return insets;
			}
		});
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.com.melravel.android.widget.PremierFragment#onPause()
	 */
	@Override
	public void onPause() {
		// Stops location updates while the screen is not in the foreground, so no fixes reach a
		// paused activity.
		super.onPause();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A location wait still running when the screen closes ends without its timeout handling.
		if (task != null) {
			task.cancel(true);
		}
	}
	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View viewArg) {

		// Zoom 18 is street level. The current-position button centers on the last fix held in
		// position. The marker-position button reads the spot back from preferences rather than
		// from the fields, so it shows what was actually stored.
		if (viewArg == buttonBack) {
			// 戻るボタン
			finish();
		} else if (viewArg == buttonCurrentPosition) {
			// 現在位置取得ボタン

			moveToCurrentPosition(position.getLatitude(),
					position.getLongitude(), 18);

		} else if (viewArg == buttonMarkerPosition) {

			// プリファレンスから読み込み
			moveToCurrentPosition(Double.parseDouble(prefs.getString(
					Constants.PREF_LATITUDE_KEY, "0")),
					Double.valueOf(prefs.getString(Constants.PREF_LONGITUDE_KEY,
							"0")), 18);

		} else if (viewArg == buttonSetDelete) {
			// マーキングの登録・削除
			if (markerFlag == 0) {
				// With no saved spot, confirming stores the current markingLatitude and
				// markingLongitude and sets flag 1. apply writes in the background, and the label
				// switches to the delete text.
				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setTitle(R.string.title_Tool_parking_marking);
				messageBox.setMessage(R.string.tool_message007);
				messageBox.setPositiveButton(R.string.message001,
						(dialog, which) -> {
						
							markerFlag = 1;
							// 登録ボタン

							// 保存
							// プリファレンスからの読み込み
							prefs = getSharedPreferences(Constants.PREF_NAME,
									Context.MODE_PRIVATE);
							editor = prefs.edit();
							// String.valueOf keeps the double's digits, so a value such as
							// 35.681382 is written as "35.681382" and parses back to the same
							// number in onMapReady.
							editor.putString(Constants.PREF_LATITUDE_KEY, String.valueOf(markingLatitude));
							editor.putString(Constants.PREF_LONGITUDE_KEY, String.valueOf(markingLongitude));
							editor.apply();

							// OKボタンを実行
							LatLng pos = new LatLng(markingLatitude,
									markingLongitude);
							MarkerOptions options = new MarkerOptions();
							options.position(pos);
							if (mMarker != null) {
								mMarker.remove();
							}
							mMarker = map.addMarker(options);

							buttonSetDelete.setEnabled(true);
							buttonMarkerPosition.setEnabled(true);
							buttonSetDelete
									.setText(R.string.message012);
						});
				messageBox.setNegativeButton(R.string.message002,
						(dialog, which) -> {
				});
				messageBox.create();
				messageBox.show();
			} else {
				// With a saved spot, confirming writes "0" to both keys, which onMapReady later
				// reads as no spot, and removes the marker.
				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setTitle(R.string.title_Tool_parking_marking);
				messageBox.setMessage(R.string.tool_message005);
				messageBox.setPositiveButton(R.string.message001,
						(dialog, which) -> {

							// Back at flag 0, map clicks can place a new spot again.
							markerFlag = 0;

							// 保存
							// プリファレンスからの読み込み
							prefs = getSharedPreferences(Constants.PREF_NAME,
									Context.MODE_PRIVATE);
							editor = prefs.edit();
							editor.putString(Constants.PREF_LATITUDE_KEY, "0");
							editor.putString(Constants.PREF_LONGITUDE_KEY, "0");
							editor.apply();

							// OKボタンを実行
							if (mMarker != null) {
								mMarker.remove();
							}

							buttonSetDelete
									.setText(R.string.message011);
							// Both buttons stay off until a map click or a new fix proposes
							// another spot.
							buttonSetDelete.setEnabled(false);
							buttonMarkerPosition.setEnabled(false);

						});
				messageBox.setNegativeButton(R.string.message002,
						(dialog, which) -> {
				});
				messageBox.create();
				messageBox.show();
			}

		}
	}

	/**
	 * 現在位置から算出された位置で地図を表示.
	 */
	protected void moveToCurrentPosition(final double latitude_arg,
	        final double longitude_arg, final int zoom_arg) {

		// Moves the camera at once, with no animation, to the given point and zoom. map must
		// already have been set by onMapReady.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
		        new LatLng(latitude_arg, longitude_arg), zoom_arg);

		map.moveCamera(cameraUpdate);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.location.LocationListener#onLocationChanged(android.location.Location
	 * )
	 */
	@Override
	public void onLocationChanged(final Location locationArg) {
		// Runs on a fix from the provider that LocationTask subscribed to. Cancelling the task
		// ends its 10-second wait, so its onPostExecute, with the fallback and failure dialogs,
		// does not run.
		closeProgressDialog();
		task.cancel(true);
		position.setLatitude(locationArg.getLatitude());
		position.setLongitude(locationArg.getLongitude());
		// Removing updates here means later fixes no longer reach this method.
		locationManager.removeUpdates(this);
		LatLng pos = new LatLng(locationArg.getLatitude(),
				locationArg.getLongitude());
		MarkerOptions options = new MarkerOptions();
		// The current position gets its own icon and is not kept in mMarker, so replacing the spot
		// marker leaves it in place.
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.current_icon));
		options.position(pos);
		map.addMarker(options);
		
		// The fix becomes the proposed spot only when no spot is saved or chosen yet. It is not
		// saved until the user confirms in onClick.
		if (markingLatitude == 0 && markingLongitude == 0) {
			markingLatitude = locationArg.getLatitude();
			markingLongitude = locationArg.getLongitude();
			LatLng pos2 = new LatLng(markingLatitude, markingLongitude);
			MarkerOptions options2 = new MarkerOptions();
			options2.position(pos2);
			if (mMarker != null) {
				mMarker.remove();
			}
			mMarker = map.addMarker(options2);

			buttonSetDelete.setEnabled(true);
		} 
		
		moveToCurrentPosition(position.getLatitude(), position.getLongitude(),
				18);

		// From here on, the current-position button can recenter on this fix.
		buttonCurrentPosition.setEnabled(true);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(final String arg0) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(final String arg0) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String,
	 * int, android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(final String arg0, final int arg1,
			final Bundle arg2) {
	}

	// 非同期プログレス設定
	class LocationTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Runs on the main thread before the background wait. Closing the condition first makes
		 * the wait block again for each new task, and the subscription reports fixes to
		 * onLocationChanged.
		 */
		@Override
		protected void onPreExecute() {
			// 位置情報の更新を要求
			condition.close();
			locationManager.requestLocationUpdates(provier, 0, 0,
					ParkingMarkingActivity.this);
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			// Blocks a worker thread for at most 10000 ms (10 s); onPostExecute does not read the
			// returned boolean.
			return condition.block(10000);
		}

		/**
		 * Reached only when the wait ends without the task being cancelled by onLocationChanged. A
		 * GPS timeout retries once with the network provider if it is enabled. A network timeout,
		 * or a GPS timeout with no network, stops all updates and reports failure.
		 */
		@Override
		protected void onPostExecute(final Boolean result) {
			// プログレスダイアログ解除
			if (provier.equals(LocationManager.GPS_PROVIDER)) {
				// GPSの待機がタイムアウトした場合、NETWORKをチェックする
				if (locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					// ネットワークプロバイダが取得できる場合、設定
					provier = LocationManager.NETWORK_PROVIDER;
					// The new task is stored in task so that onLocationChanged and onDestroy
					// cancel the one that is currently waiting.
					task = new LocationTask();
					task.execute();
				} else {
					// ネットを超えても現在位置が取得できない場合、全GPS,ネットワーク情報を停止
					locationManager
							.removeUpdates(ParkingMarkingActivity.this);

					closeProgressDialog();

					AlertDialog.Builder messageBox = new AlertDialog.Builder(
							ParkingMarkingActivity.this);
					messageBox.setTitle(R.string.title_Tool_parking_marking);
					messageBox.setMessage(R.string.tool_message009);
					messageBox.setPositiveButton(
							R.string.message_title_confirm,
							(dialog, which) -> {
					});
					messageBox.create();
					messageBox.show();
				}
			} else {
				// NETWORKも失敗した場合、
				locationManager.removeUpdates(ParkingMarkingActivity.this);

				closeProgressDialog();

				AlertDialog.Builder messageBox = new AlertDialog.Builder(
						ParkingMarkingActivity.this);
				messageBox.setTitle(R.string.title_Tool_parking_marking);
				messageBox.setMessage(R.string.tool_message009);
				messageBox.setPositiveButton(R.string.message_title_confirm,
						(dialog, which) -> {

				});
				messageBox.create();
				messageBox.show();
			}

			super.onPostExecute(result);
		}
	}
}
