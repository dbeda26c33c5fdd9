package jp.co.melravel.lib.android.common.connect.getaccessurl;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF10（アクセスURL取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetAccessUrlRequestBean {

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
	 * URL ID
	 */
	@JsonKey
	private int urlId;

	/**
	 * 表示するページの名称
	 */
	@JsonKey
	private String info;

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
	 * @return urlId
	 */
	public int getUrlId() {
		return urlId;
	}

	/**
	 * @param urlId
	 * セットする urlId
	 */
	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}

	/**
	 * @return info
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * @param info
	 * セットする info
	 */
	public void setInfo(String info) {
		this.info = info;
	}
}
