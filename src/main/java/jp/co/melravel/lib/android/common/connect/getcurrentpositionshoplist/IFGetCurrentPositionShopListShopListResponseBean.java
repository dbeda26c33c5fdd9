package jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF22（現在地周辺ショップ一覧取得）のレスポンスのショップリスト要素Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCurrentPositionShopListShopListResponseBean {

	/**
	 * クライアントID
	 */
	@JsonKey
	private String clientId;

	/**
	 * クライアント名
	 */
	@JsonKey
	private String clientName;

	/**
	 * 緯度
	 */
	@JsonKey
	private double latitude;

	/**
	 * 経度
	 */
	@JsonKey
	private double longitude;

	/**
	 * @return clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId
	 * セットする clientId
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return clientName
	 */
	public String getClientName() {
		return clientName;
	}

	/**
	 * @param clientName
	 * セットする clientName
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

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
