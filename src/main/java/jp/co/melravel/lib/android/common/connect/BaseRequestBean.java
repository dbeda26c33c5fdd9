package jp.co.melravel.lib.android.common.connect;

import java.io.Serializable;

import net.vvakame.util.jsonpullparser.annotation.JsonKey;
import net.vvakame.util.jsonpullparser.annotation.JsonModel;

/**
 * グループID・クライアントID・顧客IDを送る共通のリクエスト型Beanです。<br>
 * 各IFのリクエスト型Beanはこのクラスを継承するか、このクラスをそのまま使います。
 */
@JsonModel(decamelize = true)
public class BaseRequestBean implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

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
}
