/*
 * Shows one shop's details as a list of labelled rows and, when Google Play services are present,
 * as a marker on a map. The shop id comes from the starting intent. With Play services, the map is
 * requested asynchronously and onMapReady starts the loader; without them, onCreate starts the
 * loader at once. onCreateLoader builds the request, and onLoadFinished either shows an alert that
 * closes the screen or builds the rows and plots the position. While building the rows it records
 * the phone number and counts how many rows come before it in telCount, so the list adapter and
 * the tap handler can find the phone row.
 */
package jp.com.melravel.android;

import android.Manifest;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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

import androidx.annotation.NonNull;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import jp.co.melravel.lib.android.common.connect.AsyncTaskLoaderResult;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailAsyncTaskLoader;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailRequestBean;
import jp.co.melravel.lib.android.common.connect.getshopdetail.IFGetShopDetailResponseBean;
import jp.com.melravel.android.common.TitleValueBean;
import jp.com.melravel.android.connect.IFTaskLoaderFactory;
import jp.com.melravel.android.widget.PremierFragment;

/**
 * 店舗詳細画面
 */
public class InfoShopDetailActivity extends PremierFragment implements View.OnClickListener ,LoaderManager.LoaderCallbacks<AsyncTaskLoaderResult<IFGetShopDetailResponseBean>>,
		OnMapReadyCallback {

	private SupportMapFragment sMap;                          // Map
	private GoogleMap map;                              // Google map
	private Marker mMarker = null;                      // マーカー
	private ImageButton buttonBack;                       // 戻る
	private String searchClientId;
	/**
	 * Index the phone row will have, raised once for each row shown ahead of it (name and
	 * address), so it ends at 0, 1 or 2; for example, with both name and address present it is 2,
	 * making the phone the third row.
	 */
	private int telCount = 0;                              // listviewのOnItemClickListenerのpositionとの比較用
	/**
	 * Stays null when the response has no phone, which keeps a tap on the row at telCount from
	 * dialling and keeps that row's value text black.
	 */
	private String telNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_shop_detail);

		TextView label = findViewById(R.id.TitleLabel);
		label.setText(R.string.title_info_shop_detail);
		label.setTypeface(Typeface.createFromAsset(getAssets(), "NotoSansCJKjp-Regular.otf"));
		label.setIncludeFontPadding(false);
		float fontSize = label.getTextSize();
		// With multiplier 0 the line height becomes the added amount alone, 1.2 times the text
		// size; a 20px title gets 24px lines.
		label.setLineSpacing(fontSize * 1.2f, 0);

		// 戻るボタン
		buttonBack = new ImageButton(this);
		// The button created on the line above is replaced by the layout's button, and onClick
		// compares views by identity against this instance.
		buttonBack = findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		// IF
		searchClientId = getIntent().getStringExtra("SEARCH_CLIENT_ID");

		// The loader is started on one path or the other, after the map is ready when Play
		// services are present and straight away otherwise, so in the first case onLoadFinished
		// finds map already set.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
			// SupportMapFragment取得
            sMap = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
            // onMapReady, not onCreate, starts the request and the progress dialog on this path.
            sMap.getMapAsync(this);
        } else {
            // IF処理実行
            getLoaderManager().restartLoader(0, null, this);
            // プログレスダイアログ表示
            showProgressDialog(R.string.message_title_progress);
        }

		LinearLayout llMain = findViewById(R.id.ll_main);
		ViewCompat.setOnApplyWindowInsetsListener(llMain, new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				// Pads the root by the system bar insets so content is not drawn under the status
				// or navigation bar; returning the insets lets child views still receive them.
				v.setPadding(statusBars.left, statusBars.top, statusBars.right, statusBars.bottom);
				return insets;
			}
		});
	}

	/***
	 * 戻るボタン
	 */
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener in the shown code.
		if(v == buttonBack) {
			finish();
		}
	}

	/**
	 * 電話機能
	 * @param numberWithHyphen 電話番号
     */
	private void tel(String numberWithHyphen) {
		// 電話番号チェック＆ハイフン削除
		// ACTION_CALL places the call directly rather than opening the dialer, so the app needs the
		// CALL_PHONE permission. Without it the permission is requested and the row is tapped again
		// once it is granted. Hyphens are removed, for example "03-1234-5678" becomes "0312345678".
		if(numberWithHyphen != null && !numberWithHyphen.isEmpty()
				&& checkPermission(Manifest.permission.CALL_PHONE, "", 0) == 0) {
			// Nothing happens when the number is null or empty or the check does not return 0;
			// otherwise hyphens are dropped, so "03-1234-5678" is dialled as "0312345678".
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberWithHyphen.replace("-", ""))));
		}
	}

	/**
	 * IF結果で返ってきた店舗情報のTitleValueBean要素をリストに表示する
	 * @param shopInfo 店舗情報
	 */
	public void setListViewAndOutputTextView(List<TitleValueBean> shopInfo) {

		ArrayAdapter<TitleValueBean> adapter = new IntentItemArrayAdapter(this,shopInfo);
		ListView lv =  findViewById(R.id.shopInfoListView);
		lv.setAdapter(adapter);

		// Only the row whose position equals telCount reacts to a tap.
		lv.setOnItemClickListener((parent, view, position, id) -> {

			// 電話
			if(position == telCount) {
				// When no phone was returned, telCount points at whatever row follows the address
				// (for example FAX), and tel does nothing because telNumber is null.
				tel(telNumber);
			}
		});
	}

	/**
	 * 店舗情報リスト用
	 */
	private class IntentItemArrayAdapter extends ArrayAdapter<TitleValueBean> {

		private LayoutInflater mInflater;

		public IntentItemArrayAdapter(Context context, List<TitleValueBean> objects) {
			super(context, 0, objects);
			// Looked up once per adapter and reused for every row inflated.
			mInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused, so both texts and the colour are set again on every call.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.shop_info_list_row, null);
			}
			// The title goes in the first text view and the value in the second.
			TitleValueBean bean = this.getItem(position);
			TextView childTextView = convertView.findViewById(R.id.textView1);
			childTextView.setText(bean.getTitle());
			// 電話番号の行の場合、文言を青くする
			TextView telView = convertView.findViewById(R.id.textView2);
			telView.setText(bean.getValue());
			// The else branch resets a recycled row that may have been blue when it showed the
			// phone number.
			if(position == telCount && telNumber != null) {
				telView.setTextColor(Color.BLUE);
			} else {
				telView.setTextColor(Color.BLACK);
			}
			return convertView;
		}
	}

	/**
	 * 地図の準備完了時
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		// An empty click listener: taps on the map do nothing.
		map.setOnMapClickListener(latLng -> {
			// Do Nothing
		});

		// Runs before any camera update is built with CameraUpdateFactory.
		MapsInitializer.initialize(this);

		// IF処理実行
		getLoaderManager().restartLoader(0, null, this);
		// プログレスダイアログ表示
		showProgressDialog(R.string.message_title_progress);
	}

	/**
	 * 指定座標へ移動
	 * @param latitude	緯度
	 * @param longitude	経度
	 * @param zoom		ズーム倍率
	 */
	private void moveToCurrentPosition(double latitude, double longitude, int zoom) {
		CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom);
		// moveCamera jumps to the target at once, without animation.
		map.moveCamera(camera);
	}

	/*** 処理実装***/

	/**
	 * Loader生成
	 */
	@Override
	public Loader<AsyncTaskLoaderResult<IFGetShopDetailResponseBean>> onCreateLoader(int id, Bundle args) {
		// Loader初期化
		IFGetShopDetailAsyncTaskLoader loader = IFTaskLoaderFactory.getInstance().getIFGetShopDetailAsyncTaskLoader(getApplicationContext());
		// リクエスト生成
		IFGetShopDetailRequestBean bean = loader.newRequestBean(this);
		// The group, client and customer ids come from the base class getters, and the shop id
		// comes from the intent; each restartLoader call builds a fresh request.
		bean.setGroupId(getGroupId());                // グループID
		bean.setClientId(getClientId());              // クライアントID
		bean.setCustomerId(getCustomerId());          // 顧客ID
		bean.setSearchClientId(searchClientId);       // 店舗コード
		loader.setRequest(bean);
		return loader;
	}

	/**
	 * Loader終了
	 */
	@Override
	public void onLoadFinished(Loader<AsyncTaskLoaderResult<IFGetShopDetailResponseBean>> loader, AsyncTaskLoaderResult<IFGetShopDetailResponseBean> result) {

		// プログレス閉じる
		closeProgressDialog();

		// Each error branch shows an alert whose button closes the screen and then returns, so no
		// rows or marker are set.
		try {
			// 圏外
			if(result.isNetworkNotConnected()) {
				Log.w(getString(R.string.log_tag), "圏外", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_001),
						(dialog, which) -> finish()).show();
				return;
			}
			// IFエラー
			if(result.isTaskError()) {
				Log.w(getString(R.string.log_tag), "IF処理エラー", result.getException());
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						getResources().getString(R.string.message_alert_000),
						(dialog, which) -> finish()).show();
				return;
			}
			// ビジネスエラー
			if(result.getResponse().getErrCode() != 200) {
				newAlertDialog(getResources().getString(R.string.message_title_alert),
						result.getResponse().getErrMsg(),
						(dialog, which) -> finish()).show();
				return;
			}

			// 店舗情報を設定
			List<TitleValueBean> list = new ArrayList<>();

			// Each field is added only when it is non-null and non-empty, in a fixed order, so the
			// rows keep that order and telCount tracks the phone row's position.
			if(result.getResponse().getShopInfo().getClientName() != null && !result.getResponse().getShopInfo().getClientName().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("店舗名");
				// The name row shows the dealer name, a full-width space, then the client name;
				// only the client name is checked before it is added.
				bean.setValue(result.getResponse().getShopInfo().getDealerName() + "　" + result.getResponse().getShopInfo().getClientName());
				list.add(bean);
				telCount ++;
			}
			if(result.getResponse().getShopInfo().getShopAddress() != null && !result.getResponse().getShopInfo().getShopAddress().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("住所");
				bean.setValue(result.getResponse().getShopInfo().getShopAddress());
				list.add(bean);
				telCount ++;
			}
			if(result.getResponse().getShopInfo().getShopTel() != null && !result.getResponse().getShopInfo().getShopTel().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("電話番号");
				bean.setValue(result.getResponse().getShopInfo().getShopTel());
				list.add(bean);
				// Only this branch sets telNumber; the FAX, mail and later rows come after the
				// phone row and do not change telCount.
				telNumber = result.getResponse().getShopInfo().getShopTel();
			}
			if(result.getResponse().getShopInfo().getShopFax() != null && !result.getResponse().getShopInfo().getShopFax().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("FAX番号");
				bean.setValue(result.getResponse().getShopInfo().getShopFax());
				list.add(bean);
			}
			if(result.getResponse().getShopInfo().getShopEmail() != null && !result.getResponse().getShopInfo().getShopEmail().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("E-mail");
				bean.setValue(result.getResponse().getShopInfo().getShopEmail());
				list.add(bean);
			}
			if(result.getResponse().getShopInfo().getShopBusinessHours() != null && !result.getResponse().getShopInfo().getShopBusinessHours().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("営業時間");
				bean.setValue(result.getResponse().getShopInfo().getShopBusinessHours());
				list.add(bean);
			}
			if(result.getResponse().getShopInfo().getShopBusinessHoursEquip() != null && !result.getResponse().getShopInfo().getShopBusinessHoursEquip().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("整備受付");
				bean.setValue(result.getResponse().getShopInfo().getShopBusinessHoursEquip());
				list.add(bean);
			}
			if(result.getResponse().getShopInfo().getShopHoliday() != null && !result.getResponse().getShopInfo().getShopHoliday().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("休店日");
				bean.setValue(result.getResponse().getShopInfo().getShopHoliday());
				list.add(bean);
			}
			if(result.getResponse().getShopInfo().getShopComment() != null && !result.getResponse().getShopInfo().getShopComment().isEmpty()) {
				TitleValueBean bean = new TitleValueBean();
				bean.setTitle("コメント");
				bean.setValue(result.getResponse().getShopInfo().getShopComment());
				list.add(bean);
			}
			// The list is bound before plotting, so the rows still appear when no marker can be
			// placed.
			setListViewAndOutputTextView(list);

			// プロットする
			if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
				// Plots only when both coordinates are greater than zero; for example, 35.68 and
				// 139.76 move the camera there at zoom 18 and add a marker, while 0 or any
				// negative value leaves the map untouched.
				if(map != null
						&& result.getResponse().getShopInfo().getShopLatitude() > 0
						&& result.getResponse().getShopInfo().getShopLongitude() > 0) {
					// 座標を移動
					moveToCurrentPosition(
							result.getResponse().getShopInfo().getShopLatitude(),
							result.getResponse().getShopInfo().getShopLongitude(),
							18);
					// 座標を設定
					LatLng latLng = new LatLng(
							result.getResponse().getShopInfo().getShopLatitude(),
							result.getResponse().getShopInfo().getShopLongitude());
					// マーカー設定
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng);
					// マーカーがすでに画面にある場合は削除
					if(mMarker != null) {
						// Removing the earlier marker keeps at most one marker on the map when
						// results arrive more than once.
						mMarker.remove();
					}
					// マーカーを画面にセット
					mMarker = map.addMarker(markerOptions);
				}
			}
		} catch(Exception e) {
			// Any exception in the steps above, such as a null response or shop info, ends here;
			// the progress dialog is closed again and a generic alert closes the screen.
			Log.w(getString(R.string.log_tag), "予期しないエラー", e);
			// プログレス閉じる
			closeProgressDialog();
			// アラートダイアログ表示(※IFエラー)
			newAlertDialog(
					R.string.message_title_alert,
					R.string.message_alert_000,
					(dialog, which) -> finish())
					.show();
		}
	}

	/**
	 * No loader data is kept outside the views, so nothing is released here.
	 */
	@Override
	public void onLoaderReset(Loader<AsyncTaskLoaderResult<IFGetShopDetailResponseBean>> loader) {

	}
}
