package jp.co.melravel.lib.android.common.connect.getcurrentpositionshoplist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF22（現在地周辺ショップ一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetCurrentPositionShopListRequestBean {

	/**
	 * グループID
	 */
	@JsonKey
	private String groupId;

	/**
	 * クライアントID
	 */
	@JsonKey
	private String clientId;

	/**
	 * 顧客ID
	 */
	@JsonKey
	private String customerId;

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
	 * @return groupId
	 */
	public String getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId
	 * セットする groupId
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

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
	 * @return customerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param customerId
	 * セットする customerId
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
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
