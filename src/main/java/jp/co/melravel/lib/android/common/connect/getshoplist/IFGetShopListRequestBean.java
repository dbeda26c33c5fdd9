package jp.co.melravel.lib.android.common.connect.getshoplist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF15（ショップ一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetShopListRequestBean {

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
	 * 検索条件の都道府県ID
	 */
	@JsonKey
	private String searchPrefectureId;

	/**
	 * 検索条件のクライアントID
	 */
	@JsonKey
	private String searchClientId;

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
	 * @return searchPrefectureId
	 */
	public String getSearchPrefectureId() {
		return searchPrefectureId;
	}

	/**
	 * @param searchPrefectureId
	 * セットする searchPrefectureId
	 */
	public void setSearchPrefectureId(String searchPrefectureId) {
		this.searchPrefectureId = searchPrefectureId;
	}

	/**
	 * @return searchClientId
	 */
	public String getSearchClientId() {
		return searchClientId;
	}

	/**
	 * @param searchClientId
	 * セットする searchClientId
	 */
	public void setSearchClientId(String searchClientId) {
		this.searchClientId = searchClientId;
	}
}
