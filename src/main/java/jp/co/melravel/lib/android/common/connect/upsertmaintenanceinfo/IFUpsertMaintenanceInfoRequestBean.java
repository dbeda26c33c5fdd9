package jp.co.melravel.lib.android.common.connect.upsertmaintenanceinfo;

import java.util.List;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * IF18（メンテナンス情報登録更新）のリクエスト型Beanです。
 */
@JsonModel(decamelize = true)
public class IFUpsertMaintenanceInfoRequestBean {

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
	 * メンテナンスリスト
	 */
	@JsonKey
	private List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceList;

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
	 * @return maintenanceList
	 */
	public List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> getMaintenanceList() {
		return maintenanceList;
	}

	/**
	 * @param maintenanceList
	 * セットする maintenanceList
	 */
	public void setMaintenanceList(List<IFUpsertMaintenanceInfoMaintenanceInfoRequestBean> maintenanceList) {
		this.maintenanceList = maintenanceList;
	}
}
