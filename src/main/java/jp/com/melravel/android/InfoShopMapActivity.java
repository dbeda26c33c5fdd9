/*
 * Shows a map of shops near the device's current position. When the map is ready and location
 * permissions are held, a LocationTask registers this activity for updates from GPS or the network
 * provider and waits up to ten seconds. The first fix, in onLocationChanged, stops that wait,
 * centres the camera, marks the spot and restarts loader 0, whose onCreateLoader sends the
 * position in a shop-list request. onLoadFinished turns a successful response into one marker per
 * shop, and tapping a marker's info window opens that shop's detail screen. The fields map,
 * position, provier, task and locationManager are set in onMapReady and read by the later
 * callbacks.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListRequestBean;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListResponseBean;
import jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist.IFGetCurrentPositionShopListShopListResponseBean;
import jp.com.melravel.android.common.CurrentPositionBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierFragment;

/**
 * Serves as its own location listener, click handler, loader callbacks and map-ready callback, so
 * every asynchronous result returns to this one instance.
 */
public class InfoShopMapActivity extends PremierFragment implements
		LocationListener, View.OnClickListener,
		LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetCurrentPositionShopListResponseBean>> , OnMapReadyCallback {
    private GoogleMap map;
	private ImageButton buttonBack;
    /**
     * Holds fixed default coordinates until the first fix overwrites them, and onCreateLoader
     * reads it when it builds the request.
     */
    private CurrentPositionBean position;
    private LocationManager locationManager;
	/**
	 * The location wait now running; onPostExecute replaces it when GPS falls back to the network
	 * provider.
	 */
	private LocationTask task;
	private Marker mMarker = null;
	/**
	 * Provider the current wait listens to; onPostExecute checks it to decide between falling back
	 * and giving up.
	 */
	private String provier;
	/**
	 * Closed before each wait and never opened in this class, so each wait runs to its timeout and
	 * returns false.
	 */
	private ConditionVariable condition = new ConditionVariable();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_shop_map);

		TextView titletv = (TextView) findViewById(R.id.TitleLabel);
		titletv.setText(R.string.title_info_shop_factory_search);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"NotoSansCJKjp-Regular.otf");
		titletv.setTypeface(typeface);
		titletv.setIncludeFontPadding(false);
		// With a multiplier of 0, each line is 1.2 times the text size; for example, 40px text
		// gives 48px lines.
		titletv.setLineSpacing(titletv.getTextSize() * 1.2f, 0);

		// バックボタン
		buttonBack = new ImageButton(this);
		buttonBack = (ImageButton) findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		// Google Map
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            mapFragment.getMapAsync(this);
        }

		// --- ステータスバー・ナビゲーションバー表示領域対応
		ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) findViewById(R.id.ll_main), new OnApplyWindowInsetsListener() {
			@Override
			public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
				// Pads the root layout by the system bar sizes so content stays clear of the
				// status and navigation bars. Returning the insets lets child views still receive
				// them.
				Insets bar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(bar.left, bar.top , bar.right, bar.bottom);
				return insets;
			}
		});
		// ---- ステータスバー・ナビゲーションバー表示領域対応
	}

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        MapsInitializer.initialize(this);

		// 初期位置を設定
		position = new CurrentPositionBean();
		// Default centre, replaced in onLocationChanged before the shop request is sent.
		position.setLatitude(35.681382);
		position.setLongitude(139.766084);

        // 現在地取得
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_DENIED) {
            // If either location permission is denied, a dialog ends the screen when it is
            // dismissed, and no updates are requested.
            newAlertDialog(getResources().getString(R.string.message_title_confirm), getResources().getString(R.string.info_message011), (dialog, which) -> {
                finish();
            }).show();
        } else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_DENIED) {
            newAlertDialog(getResources().getString(R.string.message_title_confirm), getResources().getString(R.string.info_message011), (dialog, which) -> {
                finish();
            }).show();
        } else {
			//SIMカード状態
			TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			int simState = telManager.getSimState();
			
            locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);
			// GPS is used only when it is enabled and a SIM is ready. Otherwise the network
			// provider is tried, and if it is also off, the screen ends after a dialog.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
					simState == TelephonyManager.SIM_STATE_READY) {
				showProgressDialog(R.string.message_title_get_current_position);
				provier = LocationManager.GPS_PROVIDER;
				task = new LocationTask();
				task.execute();
			} else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				showProgressDialog(R.string.message_title_get_current_position);
				provier = LocationManager.NETWORK_PROVIDER;
				task = new LocationTask();
				task.execute();
			} else {
				newAlertDialog(getResources().getString(R.string.message_title_confirm), getResources().getString(R.string.info_message011), (dialog, which) -> {
					finish();}).show();
			}
        }
    }

    @Override
    public void onPause() {
    	super.onPause();
    	// locationManager is null when onMapReady stopped at a permission check or has not run
    	// yet.
    	if(locationManager != null) {
    		locationManager.removeUpdates(this);
    	}
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// A location wait still running when the screen closes ends without its timeout handling.
    	if(task != null) {
    		task.cancel(true);
    	}
    }

	@Override
	public void onLocationChanged(Location location) {
		// Once cancelled, AsyncTask calls onCancelled rather than onPostExecute, so the fallback
		// and failure dialog are skipped.
		task.cancel(true);
		position.setLatitude(location.getLatitude());
		position.setLongitude(location.getLongitude());
		// 機能停止
		locationManager.removeUpdates(this);
		// Zoom 14 on the scale of 1 (world) to 20 (buildings).
		moveToCurrentPosition(position.getLatitude(), position.getLongitude(), 14);
		// 現在地マーク設定
		LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
		MarkerOptions options = new MarkerOptions();
		options.icon( BitmapDescriptorFactory.fromResource( R.drawable.current_icon ) );		// アイコンの設定
		options.position(latlng);
		mMarker = map.addMarker(options);

		// restartLoader discards any earlier loader 0 and calls onCreateLoader again, so each new
		// fix sends a request with the updated position.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	public void onClick(View v) {
		if(v == buttonBack) {
			finish();
		}
	}

	/**
	 * Waits for a fix on provier for at most ten seconds. It reaches onPostExecute only if
	 * onLocationChanged did not cancel it first.
	 */
	class LocationTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			condition.close();
			// Registers on the UI thread before the background wait starts, with no minimum time
			// or distance between updates.
			locationManager.requestLocationUpdates(provier, 0, 0, InfoShopMapActivity.this);
		}
		
        @Override
        protected Boolean doInBackground(Void... params) {
            // Blocks the background thread for 10000 ms, because the condition is closed.
            return condition.block(10000);
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
			// A GPS timeout retries once with the network provider if it is enabled. A network
			// timeout, or GPS with the network off, stops updates and shows a dialog that only
			// closes itself.
			if(provier .equals(LocationManager.GPS_PROVIDER)) {
				if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					provier = LocationManager.NETWORK_PROVIDER;
					task = new LocationTask();
					task.execute();
				}
				else {
					locationManager.removeUpdates(InfoShopMapActivity.this);
					closeProgressDialog();
					AlertDialog.Builder builder = new AlertDialog.Builder(InfoShopMapActivity.this);
					builder.setTitle(R.string.title_Tool_parking_marking);
					builder.setMessage(R.string.tool_message009);
					builder.setPositiveButton(R.string.message_title_confirm, (dialog, which) -> {
					});
					builder.create();
					builder.show();
				}
			} else {
				locationManager.removeUpdates(InfoShopMapActivity.this);
				closeProgressDialog();
				AlertDialog.Builder builder = new AlertDialog.Builder(InfoShopMapActivity.this);
				builder.setTitle(R.string.title_Tool_parking_marking);
				builder.setMessage(R.string.tool_message009);
				builder.setPositiveButton(R.string.message_title_confirm, (dialog, which) -> {
				});
				builder.create();
				builder.show();
			}
       
            super.onPostExecute(result);
        }
    }
    
    /**
     * Moves the camera at once, with no animation, to the given point and zoom.
     */
    protected void moveToCurrentPosition(double latitude, double longitude, int zoomLebel) {
        
        LatLng latlng = new LatLng(latitude, longitude);
        // 引数：緯度・経度・ズーム有効範囲(1:世界全体〜20:建物レベル)
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng, zoomLebel);
        map.moveCamera(cu);
    }
    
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
     * Adds one marker per shop, titled with its client name. The loop sets the map's single
     * info-window listener on each pass, and every pass captures the same list, so the final one
     * handles taps; an empty list adds nothing and sets no listener.
     */
    private void setMarker(final List<IFGetCurrentPositionShopListShopListResponseBean> list) {
    	
    	for (int i = 0; i < list.size(); i++) {
    		LatLng latlng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
    		MarkerOptions options = new MarkerOptions();
    		options.position(latlng);
    		options.title(list.get(i).getClientName());
    		
    		mMarker = map.addMarker(options);
    		
    		map.setOnInfoWindowClickListener(marker -> {
				LatLng _lat = marker.getPosition();
				String _shopId = "";
				// Finds the shop by exact coordinate equality with the tapped marker. The first
				// shop at those coordinates wins, and with no match an empty id is sent.
				for (int j = 0; j < list.size(); j++) {
					if (list.get(j).getLatitude() == _lat.latitude) {
						if (list.get(j).getLongitude() == _lat.longitude) {
							_shopId = list.get(j).getClientId();
							break;
						}
					}
				}
				Intent intent = new Intent();
				intent = new Intent(this, InfoShopDetailActivity.class);
				intent.putExtra("SEARCH_CLIENT_ID", _shopId);
				startActivity(intent);
    		});
		}
    }

	/**
	 * Builds the shop-list request from the inherited group, client and customer ids and the
	 * position held at the moment the loader is created.
	 */
	@Override
	public Loader<AsyncTaskLoaderResult<IFGetCurrentPositionShopListResponseBean>> onCreateLoader(
			int id, Bundle loaderArgs) {

		IFGetCurrentPositionShopListAsyncTaskLoader loader =
				IFTaskLoaderFactory.getInstance().getIFGetCurrentPositionShopListAsyncTaskLoader(getApplicationContext());
		IFGetCurrentPositionShopListRequestBean request = loader.newRequestBean(InfoShopMapActivity.this);

		request.setGroupId(getGroupId());
		request.setClientId(getClientId());
		request.setCustomerId(getCustomerId());
		request.setLatitude(position.getLatitude());
		request.setLongitude(position.getLongitude());

		loader.setRequest(request);

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetCurrentPositionShopListResponseBean>> loader, AsyncTaskLoaderResult<IFGetCurrentPositionShopListResponseBean> result) {
		// Closes the progress dialog shown since the location wait began, whatever the outcome.
		closeProgressDialog();
		try {
			// Each failure branch shows a dialog whose button ends the screen. Only error code 200
			// places markers.
			if(result.isNetworkNotConnected()) {
				Log.w(getString(R.string.log_tag), "圏外", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_001), (dialog, which) -> {
					InfoShopMapActivity.this.finish();}).show();
			} else if(result.isTaskError()) {
				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert), getResources().getString(R.string.message_alert_000), (dialog, which) -> {
					InfoShopMapActivity.this.finish();}).show();
			} else {
				if(result.getResponse().getErrCode() == 200) {
					setMarker(result.getResponse().getShopList());
				} else {
					newAlertDialog(getResources().getString(R.string.message_title_alert), result.getResponse().getErrMsg(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							InfoShopMapActivity.this.finish();
						}
					}).show();
				}
			}
		} catch (Exception e) {
			// Catches anything thrown while reading the result, such as a missing response, and
			// treats it like a task error.
			Log.w(getString(R.string.log_tag), "予期しないエラー", e);
			closeProgressDialog();
			newAlertDialog(R.string.message_title_alert, R.string.message_alert_000,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							InfoShopMapActivity.this.finish();
						}
					}).show();
		}
	}

	/**
	 * The loader holds nothing this activity must release.
	 */
	@Override
	public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetCurrentPositionShopListResponseBean>> arg0) {
		
	}
}
