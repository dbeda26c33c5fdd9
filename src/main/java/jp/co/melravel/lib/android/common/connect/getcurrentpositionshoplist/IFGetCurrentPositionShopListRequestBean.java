/*
 * Request bean for the nearby-shop call. It adds the current latitude and longitude, as doubles,
 * to the shared IDs. Decamelizing leaves their JSON keys unchanged as latitude and longitude.
 */
package jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist;

import jp.co.melravel.lib.android.common.connect.BaseRequestBean;
import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF22（現在地周辺ショップ一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCurrentPositionShopListRequestBean extends BaseRequestBean {

	/**
	 * 現在地の緯度
	 */
	@JsonKey
	private double latitude;

	/**
	 * 現在地の経度
	 */
	@JsonKey
	private double longitude;

	/**
	 * @return latitude
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 * セットする latitude
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return longitude
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 * セットする longitude
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
