/*
 * Request for the maintenance-type-list call. It stands alone rather than extending
 * BaseRequestBean, so only a group ID and client ID are written to the JSON, each null until set.
 */
package jp.co.melravel.lib.android.common.connect.getmaintenancetypelist;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF25（メンテナンス種別一覧取得）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFGetMaintenanceTypeListRequestBean {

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
		// Stored as given; null is accepted.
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
}
